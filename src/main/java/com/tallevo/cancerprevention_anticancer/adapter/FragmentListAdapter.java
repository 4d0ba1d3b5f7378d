/*
 * Feeds a ViewPager from a list whose elements must all be Fragments: getItem casts the element at
 * a position, getCount is the list size, and setPages swaps the list and notifies the pager.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.List;

public class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private List<?> pages;
	android.support.v4.app.FragmentManager manager;
	public FragmentListAdapter(android.support.v4.app.FragmentManager fm,List<?> list) {
		super(fm);
		pages = list;
		manager=fm;
	}
	@Override
	public Fragment getItem(int position) {
		return (Fragment) pages.get(position);
	}
	@Override
	public int getCount() {
		return pages.size();
	}
	public void setPages(List<?> pages2) {
		pages.clear();
		pages = null;
		pages = pages2;
		this.notifyDataSetChanged();
	}
	
	/**
	 * Skipping super leaves each fragment attached instead of detached.
	 */
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) { 
		//不销毁页面中的fragment
    }  
}
