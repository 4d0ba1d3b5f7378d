/*
 * Feeds a list of strings to an AdapterView, one inflated row per string, and picks each row's
 * colours by its position. Callers hand the list in with setItems, and until they do getCount
 * reports zero. Each row's views are looked up once and kept in a holder stored as the view tag,
 * so a recycled row skips the lookups.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

import java.util.List;

public class CustomChildAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public CustomChildAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is the state right after construction.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_child, null);
            holder = new CustomChildHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CustomChildHolder) convertView.getTag();
        }
//颜色
        if (position == 0) {
            // The first row gets grey text on light grey, the last row dark grey text on white,
            // and every middle row blue text on light grey. With a single item, position 0 is also
            // the last position, and the first branch wins.
            holder.childText.setTextColor(Color.rgb(174, 174, 173));
            holder.chooseLayout.setBackgroundColor(Color.rgb(241, 241, 241));
        } else if (position == ( items.size() - 1)) {
            holder.childText.setTextColor(Color.rgb(88, 88, 88));
            holder.chooseLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        } else {
            holder.childText.setTextColor(Color.rgb(43, 184, 237));
            holder.chooseLayout.setBackgroundColor(Color.rgb(241, 241, 241));
        }
        //赋值
        holder.childText.setText(items.get(position));
        return convertView;
    }
    class CustomChildHolder {
        private RelativeLayout chooseLayout;
        private TextView childText;

        public CustomChildHolder(View convertView) {
            chooseLayout = (RelativeLayout) convertView.findViewById(R.id.btn_item_custom_choose);
            childText = (TextView) convertView.findViewById(R.id.txt_customChild);
        }
    }
    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }
}
