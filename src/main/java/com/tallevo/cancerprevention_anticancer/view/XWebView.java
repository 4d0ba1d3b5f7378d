/*
 * A WebView that passes every scroll change to one optional listener after the WebView has handled
 * it. resetScrollState lets code holding a plain WebView report the current scroll as a move from
 * that same position. It does anything only for an XWebView with a listener.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling, so a screen can fade its title bar in as the page moves.
 */
public class XWebView extends WebView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int left, int top, int oldLeft, int oldTop);
    }

    private OnScrollChangedListener mOnScrollChangedCallback;

    public XWebView(Context context) {
        super(context);
    }

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnScrollChangedCallback(OnScrollChangedListener callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the WebView's own handling comes before the callback.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /** After a page has loaded: tells the listener of the view the scroll it starts at. */
    public static void resetScrollState(WebView view) {
        // The old and new positions are equal, so the listener sees no movement and can set its
        // state from the absolute position.
        if (view instanceof XWebView && ((XWebView) view).mOnScrollChangedCallback != null) {
            ((XWebView) view).mOnScrollChangedCallback.onScrollChanged(view.getScrollX(),
                    view.getScrollY(), view.getScrollX(), view.getScrollY());
        }
    }
}
