/*
 * A full-screen popup that lists the given strings in a ListView through a TextListAdapter, with
 * the caller's SelectListener handed to that adapter. Tapping the blank view closes the popup.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MenuListPopup extends PopupWindow {

    private View blank;
    private Context context;
    private ListView listView;

    public MenuListPopup(Context context, SelectListener listener, String[] stringArray) {
        this.context = context;
        View view = View.inflate(context, R.layout.list_popup, null);
        listView = (ListView) view.findViewById(R.id.mlv_popup);
        blank = view.findViewById(R.id.blank);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The color's alpha byte is zero, so this background is fully transparent and the popup
        // draws no visible tint.
        setBackgroundDrawable(new ColorDrawable(0x555555));
        setOutsideTouchable(true);
        setFocusable(true);
        TextListAdapter adapter = new TextListAdapter(context, stringArray);
        adapter.setOnItemSelectedListener(listener);
        listView.setAdapter(adapter);
        // The popup is MATCH_PARENT in both directions, so the blank view is the only way to close
        // it by tapping the screen.
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    /**
     * The constructor passes this callback to the TextListAdapter, which reports a chosen row as
     * an int position.
     */
    public interface SelectListener {
        void onItemSelected(int position);
    }
}
