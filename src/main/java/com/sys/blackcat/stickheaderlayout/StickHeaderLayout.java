/*
 * Vertical LinearLayout that hides its header child by scrolling itself, driven by touch drags.
 * onMeasure sizes the last child so that, with the header scrolled fully away, it fills exactly
 * the space left under the retained strip and any middle children; getMaxScroll gives that scroll
 * distance. onInterceptTouchEvent takes over a vertical move once it passes the touch slop and
 * canDrag allows it. After that, onTouchEvent feeds each move to scrollBy. scrollTo clamps every
 * scroll and reports progress, collapse and expand to the ScrollCallback, and collapsed remembers
 * the last state sent.
 */
package com.sys.blackcat.stickheaderlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可收起头部的布局: the first child is the header, the last child the content. Dragging up scrolls
 * the header away until only the retention height of it stays; dragging down brings it back while
 * the ScrollCallback says the content can scroll (its list is at the top). The content is as tall
 * as the layout less the retention height and the children between header and content.
 */
public class StickHeaderLayout extends LinearLayout {

    /**
     * Header pixels still shown when fully collapsed; a value at or above the header height makes
     * the maximum scroll 0.
     */
    private int retentionHeight;
    private ScrollCallback scrollCallback;
    /**
     * Density-scaled distance a move must exceed before it counts as a drag.
     */
    private final int touchSlop;
    /**
     * Y of the previous event, shared by the intercept and touch handlers so a drag continues from
     * where interception left it.
     */
    private float lastY;
    private boolean dragging;
    private boolean collapsed;

    public StickHeaderLayout(Context context) {
        this(context, null);
    }

    public StickHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScroll(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setRetentionHeight(int height) {
        retentionHeight = height;
        requestLayout();
    }

    public int getRetentionHeight() {
        return retentionHeight;
    }

    /** How far the header can scroll away. */
    private int getMaxScroll() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: header measured at 300 with retention 100 can scroll 200; with retention 400
        // the result clamps to 0.
        return Math.max(0, getChildAt(0).getMeasuredHeight() - retentionHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so every child already has the measured height read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        // With fewer than two children there is no separate content, and an UNSPECIFIED height
        // gives no total to divide.
        if (count < 2 || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return;
        }
        // Example: layout 1000, retention 100, one middle child of 50 leaves 850 for the content,
        // so at maximum scroll the strip, the middle child and the content fill the 1000.
        int contentHeight = getMeasuredHeight() - retentionHeight;
        for (int i = 1; i < count - 1; i++) {
            contentHeight -= getChildAt(i).getMeasuredHeight();
        }
        View content = getChildAt(count - 1);
        // Keeps the width super measured and forces the height; max(0) keeps the spec non-negative
        // when the middle children alone exceed the space.
        content.measure(MeasureSpec.makeMeasureSpec(content.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Until a drag starts this measures from the down point; negative means the finger
                // moved up.
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop && canDrag(dy)) {
                    dragging = true;
                    // Resetting here makes the first onTouchEvent move start from this point, so
                    // the content does not jump by the slop.
                    lastY = ev.getY();
                }
                break;
            default:
                // Up, cancel and other actions end any drag, so a new gesture must pass the slop
                // again.
                dragging = false;
                break;
        }
        // True makes the child receive a cancel and routes the rest of the gesture to
        // onTouchEvent.
        return dragging;
    }

    /** Up while the header still shows; down while it is scrolled away and the content is at its top. */
    private boolean canDrag(float dy) {
        if (dy < 0) {
            return getScrollY() < getMaxScroll();
        }
        // Without a callback, a downward drag is allowed whenever the header is partly hidden.
        return getScrollY() > 0 && (scrollCallback == null || scrollCallback.canScroll());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Consuming the down keeps the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // Upward moves always scroll; downward ones only while the callback allows;
                // scrollTo clamps both.
                if (dy < 0 || scrollCallback == null || scrollCallback.canScroll()) {
                    // The scroll runs opposite to the finger: dy -20 scrolls by +20 and hides more
                    // header. The cast drops fractions of a pixel.
                    scrollBy(0, (int) -dy);
                }
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = getMaxScroll();
        // Example: max 200 and a requested 250 gives 200; -30 gives 0.
        y = Math.max(0, Math.min(y, max));
        // An unchanged position returns early, so the callbacks never repeat for it.
        if (y == getScrollY()) {
            return;
        }
        super.scrollTo(x, y);
        // With max 0 there is nothing to collapse, so no callbacks are made.
        if (scrollCallback == null || max == 0) {
            return;
        }
        scrollCallback.onScrolled(y, max);
        // collapse and expand fire only when the position crosses max, not on every scroll.
        if (y == max && !collapsed) {
            collapsed = true;
            scrollCallback.collapse();
        } else if (y < max && collapsed) {
            collapsed = false;
            scrollCallback.expand();
        }
    }
}
