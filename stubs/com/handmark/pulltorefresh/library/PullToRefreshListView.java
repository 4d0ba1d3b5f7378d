/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork): a pull
 * view around a ListView, which takes the layout's ListView attributes. As in the library, whose
 * ListView extras are on by default, the list's first header row holds a header loading layout
 * (hidden), so data row i is at list position i + 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.internal.KawsLoadingLayout;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		FrameLayout frame = new FrameLayout(context);
		KawsLoadingLayout headerLoadingView = new KawsLoadingLayout(context, true);
		headerLoadingView.setVisibility(View.GONE);
		frame.addView(headerLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		listView.addHeaderView(frame, null, false);
		return listView;
	}
}
