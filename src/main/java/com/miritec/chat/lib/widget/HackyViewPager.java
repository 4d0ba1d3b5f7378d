/*
 * Only interception is guarded. When the exception is caught, it returns false, so the pager does
 * not take the gesture and the child PhotoView keeps handling it. onTouchEvent is left as
 * ViewPager has it.
 */
package com.miritec.chat.lib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures: a pinch on a PhotoView can hand the pager a pointer index it no
 * longer knows, which ViewPager answers with IllegalArgumentException; such a touch is ignored.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
