/*
 * Base activity for a paged pull-to-refresh list. Pulling down resets to page 1 and reloads.
 * Reaching the last item or tapping the load-more button raises pageIndex and calls the subclass's
 * loadData. setNoMoreData, showNoMoreData and showRequestError report how a page turned out. The
 * last two roll pageIndex back, so the same page can be requested again.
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
 * 列表基类
 */
public abstract class KawsListAppBaseActivity extends AppBaseActivity {

    protected PullToRefreshListView listView;

    /**
     * Changed through setNoMoreData. While true, reaching the last item only hides the footer, and
     * scrolling no longer reveals it.
     */
    protected Boolean noMoreData = false;
    /**
     * 1-based page counter: reset to 1 by refresh, raised by loadNextPage before each load,
     * lowered by the show methods.
     */
    protected int pageIndex = 1;

    @Override
    public void onRefreshUi(View view) {
        // bindView runs first, so subclass views are in place before the list, found by id in the
        // activity, is wired.
        bindView(view);
        initListView();
    }

    /**
     * 绑定view
     *
     * @param view 嵌套的View
     */
    public abstract void bindView(View view);

    /**
     * 初始化Listview
     */
    public void initListView() {
        listView = (PullToRefreshListView) findViewById(R.id.ptr_square);
        // The footer is added only while the list has none, so running this again does not stack a
        // second footer.
        if (listView.getRefreshableView().getFooterViewsCount() == 0) {
            listView.getRefreshableView().addFooterView(initFooterView());
        }

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The button hides itself before loading, so it cannot start a second request for
                // the same page while hidden.
                loadMoreButton.setVisibility(View.GONE);
                loadNextPage();
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (noMoreData) {
                    footerContent.setVisibility(View.GONE);
                } else {
                    // The list's loading flag is set before anything else, so further last-item
                    // callbacks are ignored while it stays set.
                    if (!listView.isLoadingData()) {
                        listView.setIsLoadingData(true);

                        // 上拉时，判断网络是否可用，网络不可用时，给予提示
                        if (!NetworkUtils.isNetworkAvailable(KawsListAppBaseActivity.this)) {
                            // When offline, the load is abandoned and pageIndex stays as it was.
                            // 200 ms later a toast appears and the footer is hidden.
                            listView.onRefreshComplete();
                            footerContent.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("无法连接服务器，请检查网络",
                                            2);
                                    // 不能让上拉显示，隐藏上拉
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

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                if (!NetworkUtils.isNetworkAvailable(KawsListAppBaseActivity.this)) {
                    showToast("无法连接服务器，请检查网络",
                            2);
                    pullToRefreshBase.onRefreshComplete();
                } else {
                    // Refresh clears the end flag and restarts at page 1, so paging can continue
                    // from the top.
                    noMoreData = false;
                    pageIndex = 1;
                    loadData();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any drag or fling shows the footer as long as more pages may exist.
                if (scrollState != SCROLL_STATE_IDLE && !noMoreData) {
                    footerContent.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 加载更多
     */
    protected void loadNextPage() {
        // Raised before loading: starting from page 2, this call loads page 3.
        pageIndex++;
        loadData();
    }

    /**
     * 无更多数据
     */
    protected void showNoMoreData() {
        // Undoes loadNextPage's increment: if page 4 came back empty, pageIndex returns to 3.
        // noMoreData is left to setNoMoreData.
        pageIndex--;
        showMessage(1, "没有更多数据",
                this);
        if (footerContent != null) {
            if (footerContent.getVisibility() != View.GONE) {
                footerContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求数据异常
     */
    protected void showRequestError() {
        // Rolls back the failed page but never below 1: a failed refresh at page 1 gives 0, which
        // is clamped back to 1.
        pageIndex--;
        if (pageIndex < 1) {
            pageIndex = 1;
        }

        showMessage(1, "请求数据错误！",
                this);
        if (footerContent != null) {
            if (footerContent.getVisibility() != View.GONE) {
                footerContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求数据
     */
    protected abstract void loadData();

    /**
     * 数据是否全部加载完毕
     */
    protected void setNoMoreData(int isOver) {
        // An isOver of 0 marks the end of the data. Any other value, including negatives, means
        // more pages remain.
        if (isOver == 0) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }
    }
}
