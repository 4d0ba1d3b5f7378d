/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork): the header
 * or footer shown while a list is pulled, with an icon, a spinner while refreshing, and a label for
 * each state.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;

public abstract class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView mIcon;
	private final ProgressBar mSpinner;
	private final TextView mLabel;
	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;
	private CharSequence mShown;

	public LoadingLayout(Context context, boolean atStart) {
		super(context);
		setGravity(Gravity.CENTER);
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		mIcon = new ImageView(context);
		mSpinner = new ProgressBar(context);
		mLabel = new TextView(context);
		addView(mIcon, new LayoutParams(size, size));
		addView(mSpinner, new LayoutParams(size, size));
		addView(mLabel);
		mPullLabel = atStart ? "下拉刷新" : "上拉加载更多";
		mRefreshingLabel = "正在加载...";
		mReleaseLabel = atStart ? "松开刷新" : "松开加载更多";
		reset();
	}

	/** The height at which a release starts a refresh, and which the layout keeps while refreshing. */
	public int getContentSize() {
		// A fixed 56 dp here; the library returns the measured height of the layout's inner
		// content.
		return (int) (56 * getResources().getDisplayMetrics().density);
	}

	public final void pullToRefresh() {
		show(mPullLabel, false);
	}

	public final void releaseToRefresh() {
		show(mReleaseLabel, false);
	}

	public final void refreshing() {
		show(mRefreshingLabel, true);
	}

	public final void reset() {
		show(mPullLabel, false);
	}

	private void show(CharSequence label, boolean spinning) {
		mShown = label;
		mLabel.setText(label);
		mSpinner.setVisibility(spinning ? VISIBLE : GONE);
		mIcon.setVisibility(spinning || mIcon.getDrawable() == null ? GONE : VISIBLE);
	}

	public CharSequence getLabel() {
		return mLabel.getText();
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		mIcon.setImageDrawable(drawable);
		show(mShown, mSpinner.getVisibility() == VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = relabel(mPullLabel, pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = relabel(mRefreshingLabel, refreshingLabel);
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = relabel(mReleaseLabel, releaseLabel);
	}

	private CharSequence relabel(CharSequence old, CharSequence label) {
		// If the old label is on show, it is replaced at once here; the library only stores the
		// new label, which shows at the next state change.
		if (mShown == old) {
			show(label, mSpinner.getVisibility() == VISIBLE);
		}
		return label;
	}
}
