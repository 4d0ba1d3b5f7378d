/*
 * Turns an activity's layout into a paged list with pull-to-refresh and loading of the next page
 * on scroll. Calling setContentView wires the PullToRefreshListView with id ptr_square, adds a
 * footer and sets four listeners, each of which can lead to the subclass's requestData, which
 * reads the shared page counter. Pull-down resets page to 1 and clears noMoreData, while reaching
 * the last item or tapping the footer button raises page by one first. The protected helpers step
 * page back or update noMoreData once a request's outcome is known, and onLoadFinished ends the
 * refresh indicator.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 带加载更多和下拉刷新的列表界面
 */
public abstract class ListAutoLoadActivity extends BackBaseActivity {

    /**
     * Once true, reaching the last item only hides the footer instead of requesting; a pull-down
     * refresh sets it back to false.
     */
    protected Boolean noMoreData = false;
    /**
     * One-based number of the page requestData should fetch; raised before a next-page request and
     * lowered again when that page turns out empty or fails.
     */
    protected int page = 1;
    protected PullToRefreshListView refreshList;

    @Override
    public void setContentView(int layoutResID) {
        // The list view can only be found after the layout is inflated, so initListView must
        // follow super; every layout passed here must contain a PullToRefreshListView with id
        // ptr_square or the cast or the calls on it fail.
        super.setContentView(layoutResID);
        initListView(); //设置刷新效果
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        refreshList = (PullToRefreshListView) findViewById(R.id.ptr_square);
        // The footer returned by initFooterView is attached below the list rows of the inner
        // ListView.
        refreshList.getRefreshableView().addFooterView(initFooterView());
        /**
         * 点击重新加载
         */
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Hiding the button before requesting means it cannot be tapped again to advance
                // page a second time while the first request runs.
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
                }else {
                    // The loading flag lets only the first of repeated last-item callbacks start a
                    // request; later ones are ignored while the flag stays set.
                    if (!refreshList.isLoadingData()){
                        refreshList.setIsLoadingData(true);
                        if (!NetworkUtils.isNetworkAvailable(ListAutoLoadActivity.this)){
                            // With no network the request is skipped and the refresh indicator
                            // ended; page is not touched, so the next attempt asks for the same
                            // page.
                            refreshList.onRefreshComplete();
                            // Toast and footer hiding run 200 ms later, so a footer made visible
                            // by the scroll listener in that window is hidden again.
                            footerContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("无法连接服务器，请检查网络", 2);
                                    if (footerContent.getVisibility() != View.GONE) {
                                        footerContent.setVisibility(View.GONE);
                                    }
                                }
                            }, 200);
                        }else {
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
                if (!NetworkUtils.isNetworkAvailable(ListAutoLoadActivity.this)){
                    showToast("无法连接服务器，请检查网络", 2);
                    refreshView.onRefreshComplete();
                }else {
                    // A refresh starts over at page 1 with more data assumed, whatever earlier
                    // loads reported.
                    noMoreData=false;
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
                // Any drag or fling shows the loading footer unless the end of the data was
                // already reached.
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
     * Increments before requesting, e.g. page 2 becomes 3 and requestData then fetches page 3.
     */
    protected void loadNextPage() {
        page++;
        requestData();
    }

    /**
     * 显示没有更多数据
     */
    protected void showNoMoreData() {
        // Steps back to the last page that had data, e.g. page 4 came back empty so page becomes 3
        // and a later loadNextPage asks for 4 again; noMoreData is left to setNoMoreData.
        page--;
        showMessage(1, "没有更多数据",this);
        if (footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * 显示请求错误
     */
    protected void showLoadError() {
        // Undoes the increment from loadNextPage, clamped at 1 because a failed refresh already
        // sits at page 1: 1 becomes 0 and is reset to 1, while 3 becomes 2.
        page--;
        if (page < 1) {
            page = 1;
        }
        showMessage(1, "请求数据错误！",this);
        if (footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
        }

    }


    /**
     * 根据获取的数据数量设置是否还有更多数据
     */
    protected void setNoMoreData(int size){
        // Only an empty result ends paging; any non-empty page, even a short one, leaves more
        // pages possible.
        if (size==0){
            noMoreData=true;
        }else {
            noMoreData=false;
        }
    }


    /**
     * 一次请求结束（成功或失败）
     */
    protected void onLoadFinished() {
        // Ends the pull-to-refresh indicator, for refresh and next-page requests alike.
        refreshList.onRefreshComplete();
    }

    /**
     * 子类实现，请求服务器数据
     */
    protected abstract void requestData();
}
