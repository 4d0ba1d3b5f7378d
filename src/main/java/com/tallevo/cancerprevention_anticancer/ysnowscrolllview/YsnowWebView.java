/*
 * Bases upward scrollability on its own scrollY, so at scrollY 0 a SlidingMenu parent sees it at
 * its top and may take a downward pull; downward checks stay with WebView.
 */
package com.tallevo.cancerprevention_anticancer.ysnowscrolllview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The description page of a SlidingMenu: a WebView that tells whether it is at its top, so that
 * a pull down there collapses the menu instead of scrolling the page.
 */
public class YsnowWebView extends WebView {

    public YsnowWebView(Context context) {
        super(context);
    }

    public YsnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Any positive scroll means there is content above to scroll back to.
            return getScrollY() > 0;
        }
        return super.canScrollVertically(direction);
    }
}
