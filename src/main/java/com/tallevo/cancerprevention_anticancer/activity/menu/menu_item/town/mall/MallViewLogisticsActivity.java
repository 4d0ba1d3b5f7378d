/*
 * Shows the shipping logs for one order, identified by the EXTRA_ORDER_ID extra. ButterKnife binds
 * three fields after setContentView. The content container stays hidden until a response arrives.
 * loadLogistics makes an RxJava request that runs on the io scheduler, is observed on the main
 * thread, and is registered through addSubscription. onNext fills the carrier name, the tracking
 * number and the log list. Both onCompleted and onError hide the loading indicator.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.MallLogisticsAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallShippingLogsBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//查看物流
public class MallViewLogisticsActivity extends BackBaseActivity {
    /**
     * Intent key for the order id string, sent unchanged as the request's order parameter.
     */
    public static final String EXTRA_ORDER_ID = "tag_order_id";
    private String orderId;
    private MyListView logisticsList;
    private MallLogisticsAdapter logisticsAdapter;


    @BindView(R.id.tv_shipping_company)
    TextView tvShippingCompany;
    @BindView(R.id.tv_shipping_no)
    TextView tvShippingNo;
    @BindView(R.id.ll_content)
    LinearLayout llContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set. When the extra is absent, getStringExtra yields null and
        // the request is sent with it.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        setContentView(R.layout.activity_mall_view_logistics);
        // Must follow setContentView, because the bindings look up views in the inflated layout.
        ButterKnife.bind(this);
        setTitleText("查看物流");

        initListView();
        initAdapter();

        loadLogistics();
    }

    private void initListView() {
        logisticsList = (MyListView) findViewById(R.id.mlv_logistics);
    }

    private void initAdapter() {
        logisticsAdapter = new MallLogisticsAdapter();
        logisticsList.setAdapter(logisticsAdapter);
        // Kept hidden so the empty carrier and number fields do not show while the request is
        // pending.
        llContent.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        logisticsList.setFocusable(false);
    }

    private void loadLogistics() {
        UserDataManager mUserDataManager = new UserDataManager(this);
        addSubscription(ApiManager.getInstance()
                .getCachedV4Api()
                .getShipmentLogs(ApiManager.getInstance().buildSignature("GET"), orderId, mUserDataManager.getUserKey())
                .observeOn(AndroidSchedulers.mainThread())//在UI线程观察返回
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<MallShippingLogsBean>() {
                    @Override
                    public void onNext(MallShippingLogsBean bean) {
                        showLogistics(bean);

                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        hideLoading();
                    }

                    private void showLogistics(MallShippingLogsBean bean) {
                        // Made visible even when the bean is null. In that case the fields keep
                        // whatever text they already had.
                        llContent.setVisibility(View.VISIBLE);
                        if (bean != null) {
                            // The carrier name is shown followed by a colon, with the tracking
                            // number in the next view.
                            tvShippingCompany.setText(bean.getShippingCompany() + ":");
                            tvShippingNo.setText(bean.getShippingNo());
                            // Cleared before addAll, so any later emission replaces the list. A
                            // null item list leaves it empty.
                            logisticsAdapter.clear();
                            if (bean.getItems() != null) {
                                logisticsAdapter.addAll(bean.getItems());
                            }
                        }
                    }
                }));
    }
}
