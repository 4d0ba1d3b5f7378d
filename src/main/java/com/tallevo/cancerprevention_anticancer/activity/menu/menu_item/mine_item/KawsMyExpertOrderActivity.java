/*
 * Shows the orders as a paged pull-to-refresh list, fetched for the user key passed in the
 * launching intent. loadNetData reads the key, builds the order adapter and asks for the first
 * page with load-state feedback. loadData and bus events with code 108 ask again without touching
 * the loading view, and the event path first resets pageIndex to 1. Each reply arrives on the main
 * thread in handleOrders: page 1 replaces the list content, and any later page appends to it or
 * reports that nothing more came back. pageIndex is inherited state shared by every request.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MdtOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MDTOrderListBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的专家订单列表
 */
public class KawsMyExpertOrderActivity extends KawsListAppBaseActivity {


    /**
     * Hosts whichever adapter handleOrders picks, the empty-state adapter or the order adapter.
     */
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;
    /**
     * Optional binding; it stays null when the layout has no back button, which bindView checks.
     */
    @Nullable
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    /**
     * Not bound by ButterKnife; it is set when createTitleBar inflates the title bar.
     */
    TextView titleView;
    private MdtOrderAdapter adapter;
    /**
     * Read from the intent extra "userkey" and sent unchanged with every order request.
     */
    private String userKey;

    @Override
    public void loadNetData() {
        // The key and adapter must exist before loadOrders runs, since the request sends userKey
        // and handleOrders writes into this adapter.
        userKey = getIntent().getStringExtra("userkey");
        adapter = new MdtOrderAdapter(this, userKey);
        // Passing true lets this first load move the loading view to its success or error state.
        loadOrders(true);
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.fragment_square, null);
    }

    @Override
    public void bindView(final View view) {
        ButterKnife.bind(this, view);
        // Subscribing here means refresh events that arrive after binding reload the list.
        subscribeRefresh();
        if (ibt_back_v3_title_bar != null) {
            ibt_back_v3_title_bar.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    finish();
                }
            });
        }
    }

    private void subscribeRefresh() {
        addSubscription(RxBus.getInstance().
                observeWithCode(108, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        handleRefresh(userProfile);
                    }

                    public void handleRefresh(UserProfile userProfile) {
                        // With pageIndex at 1, handleOrders replaces the list instead of
                        // appending, so the refresh shows the first page again.
                        pageIndex = 1;
                        loadOrders(false);
                    }
                }));
    }

    @Override
    protected void loadData() {
        // Requests whatever page pageIndex currently holds and leaves the loading view as it is.
        loadOrders(false);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View view = View.inflate(this, R.layout.v3_tittle_bar, null);
        titleView = (TextView) view.findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("专家会诊订单");
        return view;
    }

    @Override
    public void initViews() {
        // Hides the loading view at once instead of waiting for the first reply.
        hideLoadingView();
    }

    /**
     * Fetches page pageIndex of the orders with the signature, page size and user key on an io
     * thread, and delivers results on the main thread; showState decides whether the loading view
     * is updated.
     */
    public void loadOrders(final boolean showState) {
        addSubscription(ApiManager.getInstance().getCachedV4Api().
                getMyMdtOrders(ApiManager.getInstance().buildSignature("GET"), userKey,
                        pageIndex, ApiManager.getInstance().getPageSize())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MDTOrderListBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RxThrowable.showThrowable(throwable);
                        // Only loads that asked for state feedback show the error state;
                        // later-page or refresh failures leave the list as it was.
                        if (loadingView != null && showState) {
                            loadingView.setState(LoadingView.LoadedResult.ERROR.getState());
                        }
                        if (null != ptrSquare) {
                            // Stopping the indicator here lets the user pull again after a
                            // failure.
                            ptrSquare.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onNext(List<MDTOrderListBean> orders) {
                        handleOrders(orders);
                    }

                    public void handleOrders(List<MDTOrderListBean> orders) {
                        if (pageIndex == 1) {
                            if (loadingView != null && showState) {
                                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                            }
                            // An empty or null first page swaps in an empty-state adapter built
                            // from a drawable and a string resource instead of the order list.
                            if (orders == null || orders.size() == 0) {
                                List<Integer> values = new ArrayList<>();
                                values.add(R.drawable.v4_blank_view);
                                values.add(R.string.mdt_content_blak);
                                EmptyStateAdapter adapter = new EmptyStateAdapter(KawsMyExpertOrderActivity.this, values, 2);
                                ptrSquare.setAdapter(adapter);
                            } else {
                                // Hands the first page to the order adapter and attaches it, so
                                // the list shows orders again even after an earlier empty-state
                                // result.
                                KawsMyExpertOrderActivity.this.adapter.setOrders(orders);
                                ptrSquare.setAdapter(KawsMyExpertOrderActivity.this.adapter);
                            }
                        } else {
                            if (orders != null) {
                                // Later pages report their size to the base class before the empty
                                // check below.
                                setNoMoreData(orders.size());
                            }
                            if (orders == null || orders.size() == 0) {
                                // A later page that came back empty or null means no more orders
                                // follow.
                                showNoMoreData();
                            } else {
                                // Later pages append to the list getOrders returns; the notify
                                // call below then redraws.
                                KawsMyExpertOrderActivity.this.adapter.getOrders().addAll(orders);
                            }
                        }
                        // Here adapter is the activity's order adapter, because the empty-state
                        // local above is scoped to its branch; it is notified on every reply.
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                        if (null != ptrSquare) {
                            // This ends the pull-to-refresh indicator after a result. onError
                            // ends it too.
                            ptrSquare.onRefreshComplete();
                        }
                    }
                }));
    }

}
