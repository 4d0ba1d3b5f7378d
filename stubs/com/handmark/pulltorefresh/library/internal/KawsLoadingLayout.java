/*
 * Stand-in for the PullToRefresh library's fork (com.handmark.pulltorefresh): the fork's own loading
 * layout, the one PullToRefreshBase puts at both ends of each pull view.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;

public class KawsLoadingLayout extends LoadingLayout {

	public KawsLoadingLayout(Context context, boolean atStart) {
		super(context, atStart);
	}
}
