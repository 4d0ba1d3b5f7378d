/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork; the served
 * apklib is source without the fork's members): a vertical layout holding the refreshable view with a
 * loading layout above and below it. Pulling past the loading layout's height at the top (or the
 * bottom) and letting go, or setRefreshing(), starts a refresh and calls the refresh listener;
 * onRefreshComplete() ends it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.KawsLoadingLayout;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private static final float FRICTION = 2.0f;

	private final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private boolean mBuilt;

	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing;
	private boolean mIsLoadingData;
	private boolean mScrollingWhileRefreshingEnabled = true;
	private boolean mBeingDragged;
	private float mInitialY;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new KawsLoadingLayout(context, true);
		mFooterLayout = new KawsLoadingLayout(context, false);
		// Pull attributes from the layout, such as ptrMode, are not read here, as they are in the
		// library: attrs only reach the refreshable view, so the mode always starts as
		// PULL_FROM_START.
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mBuilt = true;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its first item (or nothing) at its top edge. */
	public abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its last item (or nothing) at its bottom edge. */
	public abstract boolean isReadyForPullEnd();

	/** Views inflated inside this one from a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (!mBuilt) {
			super.addView(child, index, params);
		} else if (mRefreshableView instanceof ViewGroup) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
		if (!mRefreshing) {
			mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		}
	}

	/** false disables pulling; true allows a pull from the start. */
	public final void setPullToRefreshEnabled(boolean enable) {
		setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	/** The end a refresh was started from: PULL_FROM_START or PULL_FROM_END. */
	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// Both loading layouts are added here whatever the mode is; the library adds each one only
		// if the current mode shows it.
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) {
			proxy.addLayout(mHeaderLayout);
		}
		if (includeEnd) {
			proxy.addLayout(mFooterLayout);
		}
		return proxy;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public boolean isLoadingData() {
		return mIsLoadingData;
	}

	public void setIsLoadingData(boolean isLoadingData) {
		mIsLoadingData = isLoadingData;
	}

	/** Whether a pull can start now from an end that the mode allows. */
	public boolean isReadyForPull() {
		return (mMode.showHeaderLoadingLayout() && isReadyForPullStart())
				|| (mMode.showFooterLoadingLayout() && isReadyForPullEnd());
	}

	/** Shows the start's loading layout as refreshing and then calls the refresh listener. */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	public final void setRefreshing(boolean doScroll) {
		if (mRefreshing || mMode == Mode.DISABLED) {
			return;
		}
		startRefreshing(mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
		if (doScroll) {
			post(new Runnable() {
				@Override
				public void run() {
					callRefreshListener();
				}
			});
		} else {
			callRefreshListener();
		}
	}

	/** Ends a refresh: the loading layouts are hidden and reset. */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mIsLoadingData = false;
		showPull(mHeaderLayout, 0);
		showPull(mFooterLayout, 0);
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	private void startRefreshing(Mode from) {
		mRefreshing = true;
		mCurrentMode = from;
		LoadingLayout layout = from == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		layout.refreshing();
		showPull(layout, layout.getContentSize());
	}

	private void callRefreshListener() {
		if (!mRefreshing) {
			return;
		}
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void showPull(LoadingLayout layout, int height) {
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			layout.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED) {
			return false;
		}
		if (mRefreshing) {
			return !mScrollingWhileRefreshingEnabled;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				mBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged) {
					float dy = event.getY() - mInitialY;
					// Only the vertical distance is tested here; by default the library also needs
					// it to exceed the horizontal distance, so that a sideways move doesn't start
					// a pull.
					if (dy > mTouchSlop && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
						mBeingDragged = true;
						mCurrentMode = Mode.PULL_FROM_START;
					} else if (dy < -mTouchSlop && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
						mBeingDragged = true;
						mCurrentMode = Mode.PULL_FROM_END;
					}
				}
				break;
			default:
				mBeingDragged = false;
				break;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mMode == Mode.DISABLED || mRefreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mInitialY = event.getY();
				return isReadyForPull();
			case MotionEvent.ACTION_MOVE:
				if (!mBeingDragged) {
					return onInterceptTouchEvent(event);
				}
				LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
				int pull = Math.round(Math.max(0, mCurrentMode == Mode.PULL_FROM_START
						? event.getY() - mInitialY : mInitialY - event.getY()) / FRICTION);
				showPull(layout, pull);
				if (pull >= layout.getContentSize()) {
					layout.releaseToRefresh();
				} else {
					layout.pullToRefresh();
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (!mBeingDragged) {
					return false;
				}
				mBeingDragged = false;
				LoadingLayout pulled = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
				// A release past the loading layout's height starts a refresh here even when no
				// refresh listener is set, and the refresh lasts until onRefreshComplete(); the
				// library starts one only when a listener is set.
				if (pulled.getLayoutParams().height >= pulled.getContentSize()) {
					startRefreshing(mCurrentMode);
					callRefreshListener();
				} else {
					onRefreshComplete();
				}
				return true;
			default:
				return false;
		}
	}
}
