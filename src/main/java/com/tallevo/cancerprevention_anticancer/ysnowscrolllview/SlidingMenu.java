/*
 * Stacks its first two children as full-height pages and switches between them by scrolling itself
 * by one view height. onInterceptTouchEvent takes over a gesture only at an edge: pulling up when
 * the first page can scroll no further, or pulling down when the second is at its top.
 * onTouchEvent then drags the content with the finger and, on release, calls expand, collapse or
 * snaps back. expand and collapse set expanded, start a Scroller animation that computeScroll
 * plays out, and tell the callback.
 */
package com.tallevo.cancerprevention_anticancer.ysnowscrolllview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages one above the other, each as high as the view: its first child (the product) and
 * its second (the description). Pulling up past the end of the first page slides to the second
 * (expand); pulling down at the top of the second slides back (collapse). The callback hears
 * both.
 */
public class SlidingMenu extends ViewGroup {

    public interface ExpandCallback {
        void onExpand();

        void onCollapse();
    }

    public interface OnPageSwitchListener {
        void onSwitchToFirstPage();

        void onSwitchToSecondPage();
    }

    private final Scroller scroller;
    /**
     * How far a finger must travel before a pull counts as one.
     */
    private final int touchSlop;
    private ExpandCallback callback;
    private boolean expanded;
    private float downY;
    private float lastY;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only one callback at a time; a new one replaces the old.
     */
    public void setCallBack_addRefreshUi(ExpandCallback callback) {
        this.callback = callback;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        // The guard makes the callback fire once per change of state. It fires as the animation
        // starts, not when it ends.
        if (!expanded) {
            expanded = true;
            smoothScrollTo(getHeight());
            if (callback != null) {
                callback.onExpand();
            }
        }
    }

    public void collapse() {
        if (expanded) {
            expanded = false;
            smoothScrollTo(0);
            if (callback != null) {
                callback.onCollapse();
            }
        }
    }

    private void smoothScrollTo(int y) {
        // Animates over 300 ms from wherever the content is now, so this also works after a
        // partial drag.
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called while drawing, so each postInvalidate brings the next animated position until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are forced to exactly this view's size, so each page fills it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are laid out, the second directly below the first at y =
        // height.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // An animation in progress is left to run; otherwise the scroll is snapped to the page
        // matching expanded, e.g. after a size change.
        if (!scroller.isFinished()) {
            return;
        }
        scrollTo(0, expanded ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downY measures total travel for the decisions; lastY measures the step between
                // moves for dragging.
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The page now in sight; with fewer children there is nothing to switch.
                View page = getChildAt(expanded ? 1 : 0);
                if (page == null) {
                    break;
                }
                // at the end of the first page and pulled up, or at the top of the second and
                // pulled down
                if (!expanded && dy < -touchSlop && !page.canScrollVertically(1)) {
                    // Returning true routes the rest of the gesture to onTouchEvent. It relies on
                    // downY and lastY set on the down event here.
                    return true;
                }
                if (expanded && dy > touchSlop && !page.canScrollVertically(-1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down lowers the scroll. The clamp keeps the content between
                // the first page (0) and the second (height).
                int target = getScrollY() - (int) (ev.getY() - lastY);
                scrollTo(0, Math.max(0, Math.min(getHeight(), target)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = ev.getY() - downY;
                // A pull of more than a sixth of the height switches pages: at height 1200 that is
                // 200 px. A shorter one snaps back.
                if (!expanded && moved < -getHeight() / 6f) {
                    expand();
                } else if (expanded && moved > getHeight() / 6f) {
                    collapse();
                } else {
                    smoothScrollTo(expanded ? getHeight() : 0);
                }
                return true;
            default:
                // All other events are consumed too, so the gesture stays with this view.
                return true;
        }
    }
}
