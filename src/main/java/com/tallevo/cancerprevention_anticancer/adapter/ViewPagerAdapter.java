/*
 * Serves a list of ready-made views as ViewPager pages, using each view itself as the page key.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pages;

    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page view must not already have a parent, or addView throws. The same view is returned
        // as the key, which isViewFromObject compares by identity.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page by position from the same list, so the list must not be reordered while
        // pages are shown.
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    public List<View> getPages() {
        return pages;
    }
}
