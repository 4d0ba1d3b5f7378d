/*
 * Backs a ViewPager with a list of fragments supplied by the caller. getItem and getCount read
 * directly from that list, and getItemPosition makes the pager rebuild its pages whenever the data
 * set changes.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm , List<Fragment> fragments){
        this(fm);
        this.fragments = fragments;
    }

    /**
     * This constructor leaves the list null; only the two-argument constructor gives getItem and
     * getCount a list to read.
     */
    public FragmentListPagerAdapter(FragmentManager fm){
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // Always recreate pages so data set changes are shown
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
