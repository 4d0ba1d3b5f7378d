/*
 * Lets the user ask to cancel a mall order. It loads the order by the intent's id, shows its items
 * and total, and collects a reason picked from a fixed list plus a written description. onCreate
 * reads the id and builds the reason list before wiring the views, because the reason handler and
 * the submit call use both. Submitting posts the reason and description and keeps the button
 * disabled while the request runs. On success it posts a UserProfile event on RxBus, opens
 * MallOrderCanceActivity for the same order and closes this screen. The order id is also saved to
 * and restored from instance state.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ConfirmOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCancleOrderBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.ProgressStatusView;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MallOrderCommitCancelActivity extends BackBaseActivity {

    /**
     * Same key string as MallOrderCanceActivity.ORDER_ID_KEY; it is also the key in saved instance
     * state.
     */
    public static final String ORDER_ID_KEY = "TAG_ORDER_ID";
    private ProgressStatusView statusView;
    private MyListView goodsList;
    private TextView orderNoView;
    private TextView orderStatusView;
    private TextView cancelReasonView;
    private TextView totalMoneyView;
    private ConfirmOrderAdapter goodsAdapter;
    private String orderId;
    private View scrollView;
    private Button commitButton;
    private EditText reasonEdit;
    private ArrayList<String> cancelReasons;
    /**
     * Index into cancelReasons of the last chosen reason, passed back to the popup on the next
     * open. It starts at the first entry, but no reason counts as chosen until the label text
     * changes.
     */
    private int selectedReasonIndex = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_commit_cancel);
        setTitleText("取消订单");
        this.readOrderId();
        this.initCancelReasons();
        this.findViews();
        this.setListeners();
        this.loadOrderDetail();

    }

    private void findViews() {
        this.statusView = (ProgressStatusView) this.findViewById(R.id.psv_order_status);
        this.goodsList = (MyListView) this.findViewById(R.id.mlv_goods);
        this.totalMoneyView = (TextView) this.findViewById(R.id.tv_totall_money);
        this.commitButton = (Button) this.findViewById(R.id.btn_commit);
        this.reasonEdit = (EditText) this.findViewById(R.id.et_cancel_reason);
        this.cancelReasonView = (TextView) findViewById(R.id.tv_cancel_reason);
        this.orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        this.orderNoView = (TextView) findViewById(R.id.tv_order_no);
        this.scrollView = this.findViewById(R.id.sv_scroll);
    }

    private void setListeners() {
        // Content stays hidden until the order loads. The indicator is set to its first state
        // here, not from the response.
        this.scrollView.setVisibility(View.GONE);
        this.statusView.setStatus1();
        this.goodsAdapter = new ConfirmOrderAdapter();
        this.goodsAdapter.setConfirmMode();
        this.goodsList.setAdapter(this.goodsAdapter);
        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The label's text is the reason sent to the server, so the picker is the only way
                // to set it. While the label still reads 必填, the code treats it as no reason
                // chosen and refuses to submit.
                String reason = cancelReasonView.getText().toString().toString();
                if (reason.equals("必填")) {
                    showMessage("请选择取消原因", 3);
                    return;
                }
                String description = reasonEdit.getText().toString();
                // The description checks run in order: empty first, then StringUtils2.isNumeric.
                // Only text that passes both is submitted, together with the chosen reason string.
                if (TextUtils.isEmpty(description)) {
                    showMessage("请填写问题描述", 3);
                } else if(StringUtils2.isNumeric(description)){
                    showMessage("不能填写空白字符", 3);
                } else {
                    submitCancel(reason, description);
                }
            }
        });
        cancelReasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup gets the fixed reason list and the last chosen index, and is anchored
                // to the tapped label.
                TimeSlotPopup.showListPopup(cancelReasons, selectedReasonIndex, MallOrderCommitCancelActivity.this, v, new TimeSlotPopup.ItemSelectListener() {
                    @Override
                    public void onItemChosen(String cItem, int position) {
                        // Both the index and the label are updated, so the next popup starts from
                        // this choice and submit reads this text.
                        selectedReasonIndex = position;
                        cancelReasonView.setText(cItem);
                    }
                });
            }
        });
        // keep the parent from stealing touches so the text field can scroll itself
        reasonEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The block is released on ACTION_UP, using the masked action so pointer index
                // bits do not affect the match. Returning false lets the EditText still handle
                // every event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    private void initCancelReasons() {
        // The order of this list fixes the indices stored in selectedReasonIndex. The text of the
        // chosen entry, not its index, is what gets submitted.
        this.cancelReasons = new ArrayList<>();
        this.cancelReasons.add("现在不想购买");
        this.cancelReasons.add("重复下单");
        this.cancelReasons.add("价格波动");
        this.cancelReasons.add("收货人信息有误");
        this.cancelReasons.add("送货时间过长");
        this.cancelReasons.add("商品价格贵");
        this.cancelReasons.add("商品缺货");
        this.cancelReasons.add("添加或删除商品");
        this.cancelReasons.add("发票信息有误/发票未开");
        this.cancelReasons.add("其他原因");
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.goodsList.setFocusable(false);
    }

    private void loadOrderDetail() {
        UserDataManager manager = new UserDataManager(this);
        // Uses the same signed GET, getCancelingOrders, as the cancelled-order screen, but only
        // the number, state, items and total are shown here.
        HttpUtils.getInstance().getCachedV4Api().getCancelingOrders(
                HttpUtils.getInstance().buildSignature("GET"),
                manager.getUserKey(), this.orderId, new Callback<MallCancleOrderBean>() {

                    @Override
                    public void success(MallCancleOrderBean order, Response response) {
                        this.onOrderLoaded(order, response);
                    }

                    public void onOrderLoaded(final MallCancleOrderBean order, final Response response) {
                        MallOrderCommitCancelActivity.this.goodsAdapter.clear();
                        MallOrderCommitCancelActivity.this.goodsAdapter.addAll(order.getLineItems());

                        MallOrderCommitCancelActivity.this.orderNoView.setText("订单号" + order.getOrderNo());
                        MallOrderCommitCancelActivity.this.orderStatusView.setText(order.getCancelingState());
                        String total = "合计:" + CommonUtil.formatCurrency(order.getTotalPrice());
                        if (order.getTotalCredits() != 0) {
                            // Unlike the cancelled-order screen, credits are appended without an
                            // int cast, so the value prints in its own type's format.
                            total += "+" + order.getTotalCredits() + getString(R.string.integral);
                        }
                        if (order.getShippingPrice() != 0) {
                            total += "(含运费" + CommonUtil.formatCurrency(order.getShippingPrice()) + ")";
                        }
                        MallOrderCommitCancelActivity.this.totalMoneyView.setText(total);
                        hideLoading();
                        MallOrderCommitCancelActivity.this.scrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        MallOrderCommitCancelActivity.this.handleError(error);
                        hideLoading();
                    }
                });
    }


    private void submitCancel(String reason, String description) {
        // Disabling the button before the request stops a second tap from posting a second
        // cancellation; both success and failure enable it again.
        this.commitButton.setEnabled(false);
        this.showLoading();
        UserDataManager manager = new UserDataManager(this);
        HttpUtils.getInstance().getCachedV4Api().cancelMallOrder(
                HttpUtils.getInstance().buildSignature("POST"),
                manager.getUserKey(), orderId, reason, description, new Callback<ErrorBean>() {

                    @Override
                    public void success(ErrorBean unused, Response response) {
                        this.onCancelSuccess(unused, response);
                    }

                    public void onCancelSuccess(final ErrorBean unused, final Response response) {
                        hideLoading();
                        MallOrderCommitCancelActivity.this.commitButton.setEnabled(true);
                        // Listeners on RxBus code 0 receive a new UserProfile here, and the same
                        // post is repeated after the next screen is opened.
                        RxBus.getInstance().postWithCode(0, new UserProfile());
                        MallOrderCommitCancelActivity.this.showMessage("请等待客服处理", 1);
                        Bundle args = new Bundle();
                        // The next screen gets the same order id under its own key, and its
                        // readOrderId requires that id to be non-empty.
                        args.putString(MallOrderCanceActivity.ORDER_ID_KEY, MallOrderCommitCancelActivity.this.orderId);
                        MallOrderCommitCancelActivity.this.openActivity(MallOrderCanceActivity.class, args);
                        RxBus.getInstance().postWithCode(0, new UserProfile());
                        // Finishing removes this form, so going back from the cancelled-order
                        // screen does not return to it.
                        MallOrderCommitCancelActivity.this.finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the screen stays open with the entered reason and
                        // description, and the button is enabled again for a retry.
                        MallOrderCommitCancelActivity.this.handleError(error);
                        hideLoading();
                        MallOrderCommitCancelActivity.this.commitButton.setEnabled(true);
                    }
                });
    }

    public void readOrderId() {
        this.orderId = this.getIntent().getStringExtra(ORDER_ID_KEY);
        if (TextUtils.isEmpty(this.orderId)) {
            throw new RuntimeException("orderid must not be null");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is saved so onRestoreInstanceState can put it back. onCreate still reads it from
        // the intent first and throws if that is empty.
        outState.putString(ORDER_ID_KEY, this.orderId);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // When a bundle is present, the saved id replaces the one read from the intent in
        // onCreate.
        if (savedInstanceState != null) {
            this.orderId = savedInstanceState.getString(ORDER_ID_KEY);
        }
    }
}
