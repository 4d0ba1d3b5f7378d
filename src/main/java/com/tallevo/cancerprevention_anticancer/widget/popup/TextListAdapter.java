/*
 * List adapter that renders strings as single TextView rows and tracks one selected position. A
 * click on a row notifies the MenuListPopup.SelectListener and then stores that position as
 * selected. Storing it refreshes the list, so only the row at selectedIndex shows the selected
 * state.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TextListAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row appears selected before any click.
     */
    private int selectedIndex = 0;

    public String[] items = {};

    public Context context;

    public TextListAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TextView tvItem;
        View view = convertView;
        // Recycled rows keep their TextView in the view tag, so only newly inflated rows search
        // the layout for it.
        if (view == null) {
            view = View.inflate(context, R.layout.item_poup_consult, null);
            tvItem = (TextView) view
                    .findViewById(R.id.tv_item_consult_popup);
            view.setTag(tvItem);
        } else {
            tvItem = (TextView) view.getTag();
        }
        tvItem.setText(items[position]);
        // The selected state is set on every bind, because a recycled row may still carry the
        // state of its previous position.
        if (position == selectedIndex) {
            tvItem.setSelected(true);
        } else {
            tvItem.setSelected(false);
        }
        // A new listener is attached on every bind, so the captured position always matches the
        // row's current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before setSelectedIndex, so during the callback selectedIndex
                // still holds the previous choice.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                setSelectedIndex(position);
            }
        });

        return view;
    }

    private MenuListPopup.SelectListener listener;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // notifyDataSetChanged rebinds the visible rows, so the old row loses the selected state
        // and the new row gains it.
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(MenuListPopup.SelectListener listener) {
        this.listener = listener;
    }
}
