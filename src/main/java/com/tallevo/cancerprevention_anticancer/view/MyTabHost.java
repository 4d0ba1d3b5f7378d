/*
 * A TabHost that passes a click on the already-selected tab to an optional listener, then selects
 * the tab as usual.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

public class MyTabHost extends TabHost {
    private TabClickListener listener;

    public MyTabHost(Context context) {
        super(context);
    }

    public MyTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentTab(int index) {

        try {
        // This is compared before super changes the tab, so equality means the current tab was
        // picked again. An exception thrown by the listener is logged and does not stop the tab
        // change.
        if (index == getCurrentTab())
        {
            // 当前tab被点击
            if (listener != null)
                listener.onClick(index);
        }
        } catch (Exception e) {
            LogUtils.log(e.toString());
        }
        super.setCurrentTab(index);
    }

    public void setTabClickListener(TabClickListener listener){
        this.listener = listener;
    }

    public interface TabClickListener {
        public void onClick(int index);
    }
}
