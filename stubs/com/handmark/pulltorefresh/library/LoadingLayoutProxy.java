/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork): hands each
 * label or icon on to every loading layout it holds; getmLoadingLayouts() is the fork's addition.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.LinkedHashSet;

public class LoadingLayoutProxy implements ILoadingLayout {

	private final LinkedHashSet<LoadingLayout> mLoadingLayouts = new LinkedHashSet<LoadingLayout>();

	void addLayout(LoadingLayout layout) {
		if (layout != null) {
			mLoadingLayouts.add(layout);
		}
	}

	public LinkedHashSet<LoadingLayout> getmLoadingLayouts() {
		return mLoadingLayouts;
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setPullLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setRefreshingLabel(label);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setReleaseLabel(label);
		}
	}
}
