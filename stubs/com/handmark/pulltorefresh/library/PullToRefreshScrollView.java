/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork): a pull
 * view around a ScrollView; the fork's setCallBack_listScroll() hears each new scroll position.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.internal.CallBack_ListScroll;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	private CallBack_ListScroll mCallBackListScroll;

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallBack_listScroll(CallBack_ListScroll callBack) {
		mCallBackListScroll = callBack;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				if (mCallBackListScroll != null) {
					mCallBackListScroll.onScrollChanged(t);
				}
			}
		};
		scrollView.setId(android.R.id.list);
		return scrollView;
	}

	@Override
	public boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	public boolean isReadyForPullEnd() {
		ScrollView view = getRefreshableView();
		View child = view.getChildAt(0);
		// An empty ScrollView counts as ready for a pull from the end here; the library returns
		// false when the ScrollView has no child.
		return child == null || view.getScrollY() >= child.getHeight() - view.getHeight();
	}
}
