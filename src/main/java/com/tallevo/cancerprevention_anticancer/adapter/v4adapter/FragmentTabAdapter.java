/*
 * Supplies a FragmentPagerAdapter from a list of fragments given by the caller. getItem returns
 * the list entry at the page index and getCount returns the list's size, so the list order is the
 * page order.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * The list is kept by reference, not copied, so later changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments) {
       this(fm);
        this.fragments=fragments;
    }

    /**
     * Leaves fragments null, and getItem and getCount both dereference it, so pages can only be
     * served when the two-argument constructor is used.
     */
    public FragmentTabAdapter(FragmentManager fm) {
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

    // -2 (POSITION_NONE): pages are always recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
