/*
 * Gives a fragment the same paged pull-to-refresh list as the activity variant, wired once the
 * host activity is created, plus shared handling of Retrofit errors. The PullToRefreshListView
 * with id ptr_square in the fragment's view gets a footer and listeners that can each lead to the
 * subclass's requestData, which reads the public page counter. Refresh resets page to 1, last-item
 * and footer-button loads raise it first, and showNoMoreData and showLoadError step it back.
 * handleError forwards to onRequestError, which hides the footer and picks a message, while
 * onLoadFailed forwards to showLoadError.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import retrofit.RetrofitError;

/**
 * 带加载更多和下拉刷新的列表界面
 */
public abstract class ListAutoLoadFragment extends FocusFragment {

    protected Boolean noMoreData = false;
    /**
     * Public, so code outside the class can read or set the page requestData will fetch; starts at
     * 1.
     */
    public  int page = 1;
    protected PullToRefreshListView refreshList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initListView calls getView() without a null check, so by now the fragment must have a
        // view holding a PullToRefreshListView with id ptr_square.
        initListView(); //设置刷新效果
    }


    /**
     * 初始化listview
     */
    private void initListView() {
        refreshList = (PullToRefreshListView) getView().findViewById(R.id.ptr_square);
        refreshList.getRefreshableView().addFooterView(createFooterView());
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
                }else {
                    // The loading flag lets only the first of repeated last-item callbacks start a
                    // request while it stays set.
                    if (!refreshList.isLoadingData()){
                        refreshList.setIsLoadingData(true);
                        if (!NetworkUtils.isNetworkAvailable(getActivity())){
                            // Offline, no request is made and page stays as it is, so the same
                            // page is asked for on the next try.
                            refreshList.onRefreshComplete();
                            // Runs 200 ms later, so a footer the scroll listener made visible in
                            // the meantime is hidden again.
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
                if (!NetworkUtils.isNetworkAvailable(getActivity())){
                    showToast("无法连接服务器，请检查网络", 2);
                    refreshView.onRefreshComplete();
                }else {
                    // A refresh starts over at page 1 and assumes more data, clearing any end
                    // marked by showNoMoreData.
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
                // Any drag or fling shows the loading footer unless the end was already reached.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !noMoreData) {
                    footerContent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               // Every scroll event is forwarded to the onScrolled hook.
               onScrolled();
            }
        });

    }

    /**
     * Empty hook called on each scroll event of the list; subclasses override it to react to
     * scrolling.
     */
    public void onScrolled() {
    }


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
        // Marks the end directly, so later last-item callbacks only hide the footer until a
        // refresh; page steps back, e.g. an empty page 4 leaves page at 3.
        noMoreData = true;
        page--;
        showToastOfType(1, "没有更多数据", getActivity());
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
        // When the fragment is detached getActivity() is null and the toast is skipped, but the
        // footer is still hidden.
        if (getActivity() != null) {
            showToastOfType(1, "请求数据错误！", getActivity());
        }
        if (footerContent.getVisibility() != View.GONE) {
            footerContent.setVisibility(View.GONE);
        }
    }

    /**
     * 根据获取的数据数量设置是否还有更多数据
     */
    protected void setNoMoreData(int size){
        // Only an empty result ends paging; any non-empty page leaves more pages possible.
        if (size==0){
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
     * call throws. page is left unchanged, and a null e while online shows nothing.
     */
    public void onRequestError(RetrofitError e) {
        if (footerContent!=null){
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
    /**
     * Lowers page through showLoadError so the failed page is requested again next time.
     */
    public void onLoadFailed() {
        showLoadError();
    }

    /**
     * Forwards straight to onRequestError.
     */
    public void handleError(RetrofitError e) {
        onRequestError(e);
    }

    public PullToRefreshListView getRefreshList(){
        return refreshList;
    }
}
