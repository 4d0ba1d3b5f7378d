/*
 * Contract for a component that follows a ViewPager's page changes, binds to a pager optionally at
 * a start position, and forwards changes to another listener.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.support.v4.view.ViewPager;

public interface PagerController extends ViewPager.OnPageChangeListener {
    void refresh();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);
}
