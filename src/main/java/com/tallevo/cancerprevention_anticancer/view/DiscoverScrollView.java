/*
 * Forwards each scroll change of the ScrollView to one ProgressCallback as the new vertical
 * offset. Setting another callback replaces the first, and null stops the reports.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tallevo.cancerprevention_anticancer.interfaces.ProgressCallback;

/**
 * A ScrollView that reports its vertical scroll position, so a screen can fade its title bar.
 */
public class DiscoverScrollView extends ScrollView {

    private ProgressCallback scrollCallback;

    public DiscoverScrollView(Context context) {
        super(context);
    }

    public DiscoverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callback hears onProgress(scrollY) on every scroll. */
    public void setCallBack_scrollChanged(ProgressCallback callback) {
        scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            // t is the new scrollY in pixels, 0 at the very top; scrolls made from code are
            // reported too.
            scrollCallback.onProgress(t);
        }
    }
}
