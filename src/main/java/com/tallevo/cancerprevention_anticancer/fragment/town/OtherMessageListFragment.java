/*
 * Shows the user's notifications in a pull-to-refresh list, with a footer for loading more pages
 * and actions to mark every notification read or to clear them. The token comes from
 * UserDataManager, read in the constructor or again on activity creation if it is empty.
 * onCreateView inflates the layout and wires the list, footer and listeners, and onActivityCreated
 * shows the loading dialog and loads page 1. loadMessages is the single fetch path for the first
 * load, for pull-to-refresh (page reset to 1) and for loadMore (page increased while the footer is
 * shown). The footer's visibility works as the in-flight marker for paging. context is cast to
 * BaseActivity for dialogs and toasts, and the mark-read and clear actions also cast the host to
 * KawsMessageCenterActivity to hide its unread icon.
 */
package com.tallevo.cancerprevention_anticancer.fragment.town;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.adapter.MessageAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OtherMessageListFragment extends BaseFragment {

    private Context context;
    private String token;
    private View rootView;
    private PullToRefreshListView listView;
    private MessageAdapter adapter;
    private LinearLayout emptyView;
    /**
     * One-based page number sent with each request; it is stepped back after an empty or failed
     * paging load, so it names the last page actually shown.
     */
    private int page = 1;
    /**
     * Set when a later page comes back empty, which stops the last-item auto load; a page-1 reload
     * clears it.
     */
    private boolean noMoreData = false;

    public OtherMessageListFragment() {
    }

    @SuppressLint("ValidFragment")
    public OtherMessageListFragment(Context context) {
        this.context = context;
        token = new UserDataManager(context).getUserKey();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_message_list, null);
        initListView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With the no-argument constructor context is null, so the host activity is used and the
        // token is read here instead.
        if (context == null) {
            context = getActivity();
        }
        // Any exception from the cast or from starting the request is caught and dropped, for
        // example a ClassCastException when the host is not a BaseActivity.
        try {
            ((BaseActivity) context).showLoadingDialog();
            if (TextUtils.isEmpty(token)) {
                token = new UserDataManager(context).getUserKey();
            }
            loadMessages();
        } catch (Exception e) {

        }
    }

    /**
     * 初始化列表和底部视图
     */
    private void initListView() {
        if (rootView != null) {
            emptyView = (LinearLayout) rootView.findViewById(R.id.ll_otherMessageList_none);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.message_list);
            // Pull-to-refresh stays disabled until the first page arrives and creates the adapter,
            // where the mode is switched to PULL_FROM_START.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
            // The footer is added before any adapter is set, which older ListView versions require
            // for footer views.
            listView.getRefreshableView().addFooterView(createFooterView());
            bindListeners();
        }
    }

    public void bindListeners() {
        // 加载更多按钮
        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                loadMoreButton.setVisibility(View.GONE);
                loadMore();
            }
        });
        // Reaching the last item loads the next page only while more data is expected; without a
        // network it shows a toast and ends the refresh state instead.
        listView.setOnLastItemVisibleListener(
                new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        if (!noMoreData) {
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                ((BaseActivity) context).showToast("无法连接服务器，请检查网络", 2);
                                listView.onRefreshComplete();
                            } else {
                                loadMore();
                            }
                        }
                    }
                });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh always restarts from page 1, whose response replaces the items.
                page = 1;
                loadMessages();
            }
        });
    }

    public void loadMessages() {
        HttpUtils.getInstance().getCachedV3Api().getUserNotifications(HttpUtils.getInstance()
                        .buildSignature("GET"), token, page,
                HttpUtils.getInstance().getPageSize(), new Callback<List<JumpItemBean>>() {
                    @Override
                    public void success(List<JumpItemBean> list, Response response) {
                        if (page == 1) {
                            // The adapter is created lazily on the first page-1 response, which
                            // also enables pulling from the start; later page-1 responses clear
                            // and refill it.
                            if (adapter == null) {

                                adapter = new MessageAdapter(context);
                                adapter.setEmptyView(emptyView);
                                adapter.getItems().addAll(list);
                                listView.setAdapter(adapter);
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else {
                                adapter.getItems().clear();
                                adapter.getItems().addAll(list);
                            }
                            noMoreData = false;
                            if(list.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }

                        } else {
                            // An empty later page undoes the increment from loadMore: for example
                            // after page 2, loadMore asks for page 3, gets nothing and page
                            // returns to 2, so noMoreData stops further auto loads.
                            if (list.size() == 0) {
                                page -= 1;
                                ((BaseActivity) context).showToast("没有更多数据", -1);
                                noMoreData = true;
                            }
                            adapter.getItems().addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        listView.getRefreshableView().setFocusable(false);
                        // Hiding the footer clears the in-flight marker, so loadMore can start the
                        // next page.
                        footerContent.setVisibility(View.GONE);
                        ((BaseActivity) context).dismissLoadingDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Only a paging request, recognised by the visible footer, rolls page
                        // back: a failed page 3 returns to 2, while a failed page-1 refresh leaves
                        // page at 1.
                        if (page > 1 && footerContent.getVisibility() == View.VISIBLE) {
                            page -= 1;
                        }
                        footerContent.setVisibility(View.GONE);
                        listView.onRefreshComplete();
                        ((BaseActivity) context).handleRequestError(error);
                    }
                }
        );
    }

    public void loadMore() {
        // A second trigger while the footer is showing is ignored, so page cannot be increased
        // twice for one request.
        if (footerContent.getVisibility() != View.VISIBLE) {
            footerContent.setVisibility(View.VISIBLE);
            page += 1;
            loadMessages();
        }
    }

    /**
     * 全部标为已读
     */
    public void markAllRead() {
        ((BaseActivity) context).showLoadingDialog();
        HttpUtils.getInstance().getCachedV3Api().markNotificationsRead(HttpUtils.getInstance()
                        .buildSignature("PUT"), token,
                new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        if (adapter != null) {
                            // The items are marked read on the device without fetching the list
                            // again.
                            for (JumpItemBean o : adapter.getItems()) {
                                o.setHas_read(true);
                            }
                            // If the host is not a KawsMessageCenterActivity, the cast throws and
                            // notifyDataSetChanged in the same block is skipped too.
                            try {
                                ((KawsMessageCenterActivity) getActivity()).getLeftUnreadIcon().setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ((BaseActivity) context).handleRequestError(error);
                    }
                }
        );
    }

    /**
     * 刷新列表
     */
    public void fetchMessages() {
        ((BaseActivity) context).showLoadingDialog();
        // The clear request runs on the io scheduler, and its results are delivered on the main
        // thread because they touch views.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().clearUserNotifications(HttpUtils.getInstance()
                .buildSignature("POST"), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        ((BaseActivity) context).dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(String s) {
                        // After clearing, the unread icon is hidden and the list is put into its
                        // refreshing state; the onRefresh listener from bindListeners reloads page
                        // 1.
                        listView.getRefreshableView().setFocusable(false);
                        ((KawsMessageCenterActivity) getActivity()).getLeftUnreadIcon().setVisibility(View.GONE);
                        listView.setRefreshing(true);
                    }
                }));
    }
}
