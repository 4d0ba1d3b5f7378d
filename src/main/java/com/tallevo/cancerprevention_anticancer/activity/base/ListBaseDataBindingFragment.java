/*
 * Adds the paged pull-to-refresh list to data-binding fragments, wiring it each time onRefreshUi
 * runs, after bindView. initListView finds the PullToRefreshListView with id ptr_square in the
 * fragment's view and returns early if the view or the list is missing. Otherwise it adds a footer
 * only once and sets the refresh, last-item, footer-button and scroll listeners, each of which can
 * lead to the subclass's requestData through the public page counter. setNoMoreData ends paging on
 * a short page, and showNoMoreData, showLoadError and onRequestError reset page, footer and
 * messages after a request.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import retrofit.RetrofitError;

/**
 * 带databinding的加载更多列表界面
 */
public abstract class ListBaseDataBindingFragment<T extends ViewDataBinding> extends NotitleBaseDataBindingFragment<T> {

    protected Boolean noMoreData = false;
    /**
     * Public, so code outside the class can read or set the page requestData will fetch; starts at
     * 1.
     */
    public int page = 1;
    protected PullToRefreshListView refreshList;

    @Override
    public void onRefreshUi(View view) {
        bindView(view);
        initListView(); //设置刷新效果
    }


    /**
     * 初始化listview
     */
    private void initListView() {
        LogUtils.d("init");
        // If either the fragment view or the list is missing, nothing is wired and the listeners
        // stay unset.
        if (getView() != null) {
            refreshList = (PullToRefreshListView) getView().findViewById(R.id.ptr_square);
            if(refreshList == null){
                return;
            }

            // initListView can run on every onRefreshUi, so the footer count check keeps a second
            // footer from being added.
            if (refreshList.getRefreshableView().getFooterViewsCount()==0){
                refreshList.getRefreshableView().addFooterView(initFooterView());
            }
            // Suppresses the divider the ListView would otherwise draw before the footer.
            refreshList.getRefreshableView().setFooterDividersEnabled(false);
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
                        // The loading flag lets only the first of repeated last-item callbacks
                        // start a request while it stays set.
                        if (!refreshList.isLoadingData()) {
                            refreshList.setIsLoadingData(true);
                            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                                // Offline, no request is made and page is not raised, so the next
                                // attempt asks for the same page.
                                refreshList.onRefreshComplete();
                                // Runs 200 ms later, so a footer the scroll listener made visible
                                // in that window is hidden again.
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
                    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                        showToast("无法连接服务器，请检查网络", 2);
                        refreshView.onRefreshComplete();
                    } else {
                        // A refresh starts over at page 1 and clears any end set by setNoMoreData
                        // or showNoMoreData.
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
                    // Any drag or fling shows the loading footer unless the end was already
                    // reached.
                    if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData) {
                        footerContent.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    onScrolled();
                }
            });

        }

    }

    /**
     * Empty hook called on each scroll event of the list; subclasses override it to react to
     * scrolling.
     */
    public void onScrolled() {
    }

    /**
     * 绑定控件
     */
    public abstract void bindView(View view);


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
        // Marks the end directly and steps page back, e.g. an empty page 4 leaves page at 3; later
        // last-item callbacks only hide the footer until a refresh.
        noMoreData = true;
        page--;
        showMessage(1, "没有更多数据", getActivity());
        if (footerContent.getVisibility() != View.GONE) {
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
        // When the fragment is detached getActivity() is null and the message is skipped, but page
        // is still reset.
        if (getActivity() != null) {
            showMessage(1, "请求数据错误！", getActivity());
        }
        // The null check lets this run even when no footer content exists.
        if (footerContent!=null&&footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * 获取的数据少于一页时，设置为没有更多数据
     */
    protected void setNoMoreData(int size){
        // Ends paging as soon as a page holds fewer items than the page size from HttpUtils; with
        // a page size of 10, 7 items end it, while exactly 10 keep paging.
        if (size<HttpUtils.getInstance().getPageSize()){
            noMoreData=true;
        }else {
            noMoreData=false;
        }
    }


    /**
     * 子类实现，请求服务器数据
     * 在 loadNextPage()和onRefresh()方法中会改变page的值。
     */
    protected abstract void requestData();


    /**
     * Hides the footer, then shows one message: a network toast when attached and offline,
     * otherwise whatever RxThrowable.showThrowable shows for e, with a generic retry toast if that
     * call throws; page is not changed here.
     */
    public void onRequestError(RetrofitError e) {
        if (footerContent != null) {
            footerContent.setVisibility(View.GONE);
        }
        // When detached, getActivity() is null, so the offline check is skipped and a non-null
        // error still goes to RxThrowable.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            showToast("无法连接服务器，请检查网络", 2);
        } else {
            if (e != null) {
                try {
                    RxThrowable.showThrowable(e);
                } catch (Exception ex) {
                    showToast("数据加载失败,请重试", 2);
                }
            }
        }
    }
}
