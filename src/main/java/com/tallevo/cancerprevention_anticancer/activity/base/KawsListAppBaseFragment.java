/*
 * Fragment version of the paged pull-to-refresh list. Pull-down refresh restarts at page 1, and
 * reaching the last item or tapping load-more requests the next page through the subclass's
 * loadData. The show methods roll the page counter back after an empty or failed page. The list is
 * looked up in the fragment's own view, and setup is skipped when the view or the list is missing.
 * showNoMoreData also sets the end flag, every scroll callback reaches onListScrolled, and
 * handleError reports network failures.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import retrofit.RetrofitError;

/**
 * 列表基类
 */
public abstract class KawsListAppBaseFragment extends AppBaseFragment {

    protected PullToRefreshListView listView;

    protected Boolean noMoreData = false;
    /**
     * 1-based page counter: reset to 1 by refresh, raised by loadNextPage, lowered by the show
     * methods.
     */
    public int pageIndex = 1;

    @Override
    public void onRefreshUi(View view) {
        // Views are bound before the list is wired, and the list is looked up under getView(), so
        // this must run after the fragment's view exists.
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
    private void initListView() {

        LogUtils.print("init");
        // With no view, or no list under ptr_square, the method returns early and no listeners are
        // attached.
        if (getView() != null) {
            listView = (PullToRefreshListView) getView().findViewById(R.id.ptr_square);
            if (listView == null) {
                return;
            }
            // Added only while the list has no footer, so running this again does not add a second
            // one.
            if (listView.getRefreshableView().getFooterViewsCount() == 0) {
                listView.getRefreshableView().addFooterView(initFooterView());
            }
            // Stops the ListView from drawing a divider above the footer row.
            listView.getRefreshableView().setFooterDividersEnabled(false);
            loadMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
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
                        if (!listView.isLoadingData()) {
                            // Setting the loading flag first makes repeated last-item callbacks do
                            // nothing while it stays set.
                            listView.setIsLoadingData(true);

                            // 上拉时，判断网络是否可用，网络不可用时，给予提示
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                // When offline, the load is abandoned without touching pageIndex.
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
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        showToast("无法连接服务器，请检查网络",
                                2);
                        pullToRefreshBase.onRefreshComplete();
                    } else {
                        // Clears the end flag and restarts at page 1, so paging resumes from the
                        // top.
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
                    // Called for every onScroll callback, which the list also fires during layout,
                    // so overrides should stay cheap.
                    onListScrolled();
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any drag or fling shows the footer while more pages may exist.
                    if (scrollState != SCROLL_STATE_IDLE && !noMoreData) {
                        footerContent.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Empty by default. Subclasses override it to react to list scrolling.
     */
    public void onListScrolled() {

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
        // Sets the end flag as well as rolling back the page, so later last-item callbacks stop
        // loading. An empty page 5 leaves pageIndex at 4 and noMoreData true.
        noMoreData = true;
        pageIndex--;
        showMessage(1, "没有更多数据",
                getActivity());
        if (footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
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

        // The message needs an attached activity. The page rollback and the footer hiding happen
        // either way.
        if (getActivity() != null) {
            showMessage(1, "请求数据错误！", getActivity());
        }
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

    /**
     * Hides the footer, then reports the failure. When attached and offline, it shows a network
     * toast. Otherwise a non-null error goes to RxThrowable.showThrowable, with a generic retry
     * toast if that throws. A null error while online shows nothing, and pageIndex is never
     * changed here.
     */
    public void handleError(RetrofitError error) {
        if (footerContent != null) {
            footerContent.setVisibility(View.GONE);
        }
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            if (error != null) {
                try {
                    RxThrowable.showThrowable(error);
                } catch (Exception e) {
                    showToast("数据加载失败,请重试", 2);
                }
            }
        }
    }
}
