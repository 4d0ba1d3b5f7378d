/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork): the pull
 * view around a list or grid. It forwards the adapter, listeners and empty view to that view, and
 * calls the last-item listener when a scroll comes to rest with the last item shown.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
		implements AbsListView.OnScrollListener {

	private boolean mLastItemVisible;
	private AbsListView.OnScrollListener mOnScrollListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private boolean mShowIndicator = true;

	public PullToRefreshAdapterViewBase(Context context) {
		this(context, null);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(this);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
			mOnLastItemVisibleListener.onLastItemVisible();
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, state);
		}
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		getRefreshableView().setOnItemLongClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/** The empty view is shown in place of the list while its adapter is empty. */
	public final void setEmptyView(View emptyView) {
		if (emptyView != null && emptyView.getParent() == null) {
			getRefreshableViewWrapper().addView(emptyView);
		}
		getRefreshableView().setEmptyView(emptyView);
	}

	/**
	 * Only stores the flag in this stub, unlike the PullToRefresh library, where setting it also
	 * adds or removes the indicator views over the list.
	 */
	public void setShowIndicator(boolean showIndicator) {
		mShowIndicator = showIndicator;
	}

	public boolean getShowIndicator() {
		return mShowIndicator;
	}

	@Override
	public boolean isReadyForPullStart() {
		T view = getRefreshableView();
		if (view.getAdapter() == null || view.getAdapter().isEmpty()) {
			return true;
		}
		View first = view.getChildAt(0);
		return view.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= view.getPaddingTop());
	}

	@Override
	public boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getAdapter() == null || view.getAdapter().isEmpty()) {
			return true;
		}
		int count = view.getCount();
		View last = view.getChildAt(view.getChildCount() - 1);
		return view.getLastVisiblePosition() >= count - 1
				&& (last == null || last.getBottom() <= view.getHeight() - view.getPaddingBottom());
	}
}
