/*
 * Stand-in for the PullToRefresh library (com.handmark.pulltorefresh, the project's fork), which no
 * registry serves as a jar: the labels and icon of a loading layout, as the project sets them.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
