/*
 * A ViewPager that, on every touch event it dispatches, tells its parent whether it may intercept.
 * This stops a surrounding scroll container from stealing horizontal swipes.
 */
package com.tallevo.cancerprevention_anticancer.widget.mypager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The picture pager of the old screens, placed inside scrolling lists: while it is being
 * swiped, its parents are asked not to take the touch.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // True for down and move events, false on up or cancel, so the parent gets its normal
        // interception back when the gesture ends.
        getParent().requestDisallowInterceptTouchEvent(ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
