/*
 * Feeds a ViewPager with fragments from a caller-supplied list, held by reference so the page
 * count follows the list's current size.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter2 extends FragmentPagerAdapter {

    private List<?> fragments;

    public FragmentListAdapter2(FragmentManager fm, List<?> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // Each element must be a Fragment, or this cast throws ClassCastException when its page is
        // requested.
        return (Fragment) fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
