/*
 * Shows the current user's VIP orders as a paged pull-to-refresh list. initViews reads the user
 * key. bindView binds the views, sets the title and listens on the bus for a reload event.
 * loadData, loadNetData and that event all go through loadOrders, which fetches page pageIndex
 * from the inherited paging state. A first page replaces the list, or shows an empty-state adapter
 * that leads to KawsManagerFillDataActivity. Later pages append and report whether more data
 * exists. Every loaded order is stamped with an absolute deadline in seconds before it is shown.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.KawsListAppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.EmptyStateAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.MyVipOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyVipOrderBean;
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

public class KawsManagerBuyRecordActivity extends KawsListAppBaseActivity {
    @BindView(R.id.ptr_square)
    PullToRefreshListView ptrSquare;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;

    /**
     * Created once, on the first non-empty first page; later pages append to it and assume it
     * already exists.
     */
    private MyVipOrderAdapter adapter;
    /**
     * Read in initViews; loadOrders sends it with every request, so it must be set before the
     * first load.
     */
    private String userKey;

    @Override
    public void bindView(View mContentView) {
        ButterKnife.bind(this, mContentView);
        // The title is set here because createTitleBar inflates the bar without any text.
        txt_title_v3_title_bar.setText("购买记录");
        subscribeRefreshEvent();
    }

    @Override
    protected void loadData() {
        loadOrders();
    }

    // Reloads the first page when the bus event with code 126 arrives
    private void subscribeRefreshEvent() {
        this.addSubscription(RxBus.getInstance().observeWithCode(126,
                UserProfile.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onRefreshEvent((UserProfile) o);
            }

            public void onRefreshEvent(UserProfile event) {
                // Resetting to page 1 makes the reload replace the list rather than append to it.
                pageIndex = 1;
                loadOrders();
            }
        }));
    }

    private void loadOrders() {
        // Signed GET for one page: pageIndex selects the page and getPageSize gives its size.
        this.addSubscription(
                ApiManager.getInstance().getCachedV4Api()
                        .getVipMyOrders(ApiManager.getInstance().buildSignature("GET"), userKey,
                                pageIndex, ApiManager.getInstance().getPageSize())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<List<MyVipOrderBean>>() {
                            @Override
                            public void onNext(final List<MyVipOrderBean> myVipOrderBeans) {
                                onOrdersLoaded(myVipOrderBeans);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                RxThrowable.showThrowable(throwable);
                            }

                            public void onOrdersLoaded(final List<MyVipOrderBean> myVipOrderBeans) {
                                if (loadingView != null) {
                                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                                }
                                // Page 1 always replaces what is shown; any other page is appended
                                // to the existing adapter.
                                if (pageIndex == 1) {
                                    if (myVipOrderBeans == null || myVipOrderBeans.size() == 0) {
                                        // Five resource ids are passed in this order: two
                                        // drawables, then three strings, followed by the constant
                                        // 3.
                                        ArrayList<Integer> blankItems = new ArrayList<>();
                                        blankItems.add(R.drawable.v4_blank_view);
                                        blankItems.add(R.drawable.v4_shape_theme_oval);
                                        blankItems.add(R.string.my_vip_blank);
                                        blankItems.add(R.string.my_vip_button);
                                        blankItems.add(R.string.my_vip_title);
                                        EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(KawsManagerBuyRecordActivity.this, blankItems, 3);
                                        emptyStateAdapter.setListener(new EmptyStateAdapter.OnActionListener() {
                                            @Override
                                            public void onAction(int position) {
                                                //跳到填写信息界面
                                                Intent intent1 = new Intent(KawsManagerBuyRecordActivity.this, KawsManagerFillDataActivity.class);
                                                intent1.putExtra("again_or_not", "service_type");
                                                startActivity(intent1);
                                            }
                                        });
                                        ptrSquare.setAdapter(emptyStateAdapter);
                                    } else {
                                        if (adapter == null) {
                                            adapter = new MyVipOrderAdapter(KawsManagerBuyRecordActivity.this);
                                            ptrSquare.setAdapter(adapter);
                                        }
                                        adapter.getItems().clear();
                                        if ((myVipOrderBeans != null && myVipOrderBeans.size() != 0)) {
                                            for (MyVipOrderBean myVipOrderBean : myVipOrderBeans) {
                                                // due_to_expire is truncated to whole seconds and
                                                // added to the current time in seconds, so
                                                // pay_remaining_time holds an absolute time. For
                                                // example, 900.7 at a current time of 1000000 stores
                                                // 1000900.
                                                double due_to_expire = myVipOrderBean.getDue_to_expire();
                                                long time = System.currentTimeMillis() / 1000;
                                                myVipOrderBean.setPay_remaining_time(Double.valueOf
                                                        (due_to_expire).longValue() + time);
                                            }
                                        }
                                        adapter.addAll(myVipOrderBeans);
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (myVipOrderBeans != null) {
                                        // The page size is handed to the base class, which decides
                                        // from it whether more pages remain; a null list skips
                                        // this step.
                                        setNoMoreData(myVipOrderBeans.size());
                                    }
                                    // An empty or null later page shows the no-more-data state and
                                    // adds nothing.
                                    if (myVipOrderBeans == null || myVipOrderBeans.size() == 0) {
                                        showNoMoreData();
                                    } else {
                                        if (myVipOrderBeans != null && myVipOrderBeans.size() != 0) {
                                            for (MyVipOrderBean myVipOrderBean : myVipOrderBeans) {
                                                double due_to_expire = myVipOrderBean.getDue_to_expire();
                                                long time = System.currentTimeMillis() / 1000;
                                                myVipOrderBean.setPay_remaining_time(Double.valueOf
                                                        (due_to_expire).longValue() + time);
                                            }
                                        }
                                        // Later-page orders get the same deadline stamping and are
                                        // appended after the existing items.
                                        adapter.getItems().addAll(myVipOrderBeans);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                                // The refresh indicator is ended after either branch; the error
                                // path does not reach this point.
                                if (ptrSquare != null) {
                                    ptrSquare.onRefreshComplete();
                                }
                            }
                        })
        );
    }

    @Override
    public void loadNetData() {
        loadOrders();
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.fragment_square, null);
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // Only the bar layout is inflated here; its title text is filled in bindView.
        View inflate = View.inflate(this, R.layout.v3_tittle_bar, null);
        return inflate;
    }

    @Override
    public void initViews() {
        UserDataManager dataManager = new UserDataManager(this);
        // The user key comes from UserDataManager once, when the views are set up.
        userKey = dataManager.getUserKey();
        hideLoadingView();
    }

}
