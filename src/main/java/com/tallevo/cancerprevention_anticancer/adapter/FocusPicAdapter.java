/*
 * Feeds a ViewPager from a fixed list of prebuilt views. instantiateItem adds the page's view to
 * the container and returns that view as its key. isViewFromObject compares by identity, and
 * destroyItem removes the view again.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FocusPicAdapter extends PagerAdapter{
	
	private List<View> list_adapter;
	
	public FocusPicAdapter(List<View> list_adapter){
		this.list_adapter = list_adapter;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return list_adapter==null ? 0:list_adapter.size();
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list_adapter.get(position));
		return list_adapter.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list_adapter.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public List<View> getList_adapter() {
		return list_adapter;
	}

}
