/*
 * Serves a fixed list of prebuilt Views as ViewPager pages. Each View is added to the container
 * when its page is created, removed when the page is destroyed, and serves as the page's key.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {
    private List<View> views;
    private Context context;

    public ViewPagerAdapter2(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same View instance that instantiateItem added for this position.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        // Pages are keyed by their View, so comparing identities is enough.
        return arg0 == arg1;
    }


}
