/*
 * Provides the paged pull-to-refresh list for data-binding activities, whose list is located
 * through getRefreshListId. onRefreshUi lets the subclass bind its views first, then initListView
 * attaches a footer and the refresh, last-item, footer-button and scroll listeners, each of which
 * can lead to the subclass's requestData with the shared page counter. Refresh sets page to 1 and
 * clears noMoreData, next-page loads raise page first, and showNoMoreData or showLoadError step it
 * back after a request.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 带databinding的加载更多列表界面
 */
public abstract class ListBaseDataBindingActivity<T extends ViewDataBinding, C extends ViewDataBinding> extends BaseDataBindingActivity<T, C> {

    protected Boolean noMoreData = false;
    protected int page = 1;
    protected PullToRefreshListView refreshList;

    @Override
    public void onRefreshUi(View view) {
        LogUtils.d(" onRefreshUi ");
        // bindView gets the same view first; only then is the list looked up and wired.
        bindView(view);
        initListView(); //设置刷新效果
    }

    /**
     * Can run on every onRefreshUi: the footer is added only while the list has none, so repeated
     * calls do not stack footers, while the listeners are set anew each time.
     */
    public void initListView() {
        // The id from getRefreshListId must name a PullToRefreshListView in this activity, or the
        // cast or the calls on it fail.
        refreshList = (PullToRefreshListView) findViewById(getRefreshListId());
        if (refreshList.getRefreshableView().getFooterViewsCount() == 0) {
            refreshList.getRefreshableView().addFooterView(initFooterView());
        }
        /**
         * 点击重新加载
         */
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                loadMoreButton.setVisibility(View.GONE);
                loadNextPage();
            }
        });
        /**
         * 实现“load more”效果
         */
        refreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (noMoreData) {
                    footerContent.setVisibility(View.GONE);
                } else {
                    // The loading flag lets only the first of repeated last-item callbacks start a
                    // request while it stays set.
                    if (!refreshList.isLoadingData()) {
                        refreshList.setIsLoadingData(true);
                        if (!NetworkUtils.isNetworkAvailable(ListBaseDataBindingActivity.this)) {
                            // Offline, no request is made and page is not raised, so the next
                            // attempt asks for the same page.
                            refreshList.onRefreshComplete();
                            // Runs 200 ms later, so a footer the scroll listener made visible in
                            // that window is hidden again.
                            footerContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("无法连接服务器，请检查网络", 2);
                                    if (footerContent.getVisibility() != View.GONE) {
                                        footerContent.setVisibility(View.GONE);
                                    }
                                }
                            }, 200);
                        } else {
                            loadNextPage();
                        }
                    }

                }
            }
        });

        /**
         * 实现“下拉刷新”
         */
        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!NetworkUtils.isNetworkAvailable(ListBaseDataBindingActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                    refreshView.onRefreshComplete();
                } else {
                    // A refresh starts over at page 1 with more data assumed.
                    noMoreData = false;
                    page = 1;
                    requestData();//请求服务器获取数据
                }
            }
        });

        /**
         * 滚动时是否显示自动加载图
         */
        refreshList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any drag or fling shows the loading footer unless the end was already reached.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData) {
                    footerContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 什么都不用做
            }
        });

    }

    /**
     * 绑定控件
     */
    public abstract void bindView(View view);

    /**
     * 获取需要刷新的控件的id
     */
    public abstract int getRefreshListId();


    /**
     * Increments before requesting, e.g. page 2 becomes 3 and requestData fetches page 3.
     */
    protected void loadNextPage() {
        page++;
        requestData();
    }

    /**
     * 显示没有更多数据
     */
    protected void showNoMoreData() {
        // Steps back after an empty page, e.g. 4 becomes 3 so a later loadNextPage asks for 4
        // again; noMoreData is left to setNoMoreData.
        page--;
        showMessage(1, "没有更多数据", this);
        // The null check lets this run even when no footer content exists.
        if (footerContent != null&&footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * 显示请求错误
     */
    protected void showLoadError() {
        // Undoes the increment from loadNextPage, clamped at 1: 1 becomes 0 and is reset to 1,
        // while 3 becomes 2.
        page--;
        if (page < 1) {
            page = 1;
        }
        showMessage(1, "请求数据错误！", this);
        if (footerContent != null&&footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
        }

    }


    /**
     * 根据获取的数据数量设置是否还有更多数据
     */
    protected void setNoMoreData(int size) {
        // Only an empty result ends paging; any non-empty page leaves more pages possible.
        if (size == 0) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
    }

    /**
     * 子类实现，请求服务器数据
     */
    protected abstract void requestData();
}
