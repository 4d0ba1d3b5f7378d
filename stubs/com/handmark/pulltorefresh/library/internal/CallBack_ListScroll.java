/*
 * Stand-in for the PullToRefresh library's fork (com.handmark.pulltorefresh): the callback that
 * PullToRefreshScrollView calls with the new scroll position of its ScrollView.
 */
package com.handmark.pulltorefresh.library.internal;

public interface CallBack_ListScroll {

	void onScrollChanged(int scrollY);
}
