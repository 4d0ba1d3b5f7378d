/*
 * Shows a mall order whose cancellation is under way or finished, fetched by the order id passed
 * in the intent. onCreate reads the id first and throws if it is empty. It then binds the views
 * and builds the goods adapter before starting the request, because the callback writes into both.
 * The scroll area stays hidden until the response has filled the fields. The cancelling step in
 * the response picks the order number label, the progress indicator state and whether the reply
 * block is shown.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ConfirmOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCancleOrderBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.view.ProgressStatusView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 订单已经取消
 */
public class MallOrderCanceActivity extends BackBaseActivity {

    /**
     * Intent key for the order id; MallOrderCommitCancelActivity puts the id under this constant
     * when it opens this screen.
     */
    public static final String ORDER_ID_KEY = "TAG_ORDER_ID";
    private ProgressStatusView statusView;
    private MyListView goodsList;
    private TextView orderNoView;
    private TextView orderStatusView;
    private TextView totalMoneyView;
    private TextView cancelReasonView;
    private TextView cancelDescView;
    private TextView cancelTimeView;
    private ConfirmOrderAdapter goodsAdapter;
    private String orderId;
    private View scrollView;
    private View statusExtraLayout;
    private TextView replyView;
    private TextView replyTimeView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_cance);
        setTitleText("取消订单");
        this.readOrderId();
        this.findViews();
        this.setupViews();
        this.requestOrderDetail();

    }

    private void findViews() {
        this.statusView = (ProgressStatusView) this.findViewById(R.id.psv_order_status);
        this.goodsList = (MyListView) this.findViewById(R.id.mlv_goods);
        this.statusExtraLayout = findViewById(R.id.ll_status_extr);
        this.scrollView = findViewById(R.id.sv_scroll);
        this.orderNoView = (TextView) findViewById(R.id.tv_order_no);
        this.orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        this.totalMoneyView = (TextView) findViewById(R.id.tv_totall_money);
        this.cancelReasonView = (TextView) findViewById(R.id.tv_cancel_reason);
        this.cancelDescView = (TextView) findViewById(R.id.tv_cancel_desc);
        this.cancelTimeView = (TextView) findViewById(R.id.tv_cancel_time);
        this.replyView = (TextView) findViewById(R.id.tv_reply);
        this.replyTimeView = (TextView) findViewById(R.id.tv_reply_time);
    }

    private void setupViews() {
        // Hidden until onOrderLoaded has filled it, so half-empty fields are not shown while the
        // request runs.
        this.scrollView.setVisibility(View.GONE);
        this.goodsAdapter = new ConfirmOrderAdapter();
        this.goodsAdapter.setConfirmMode();
        this.goodsList.setAdapter(this.goodsAdapter);
    }

    public void readOrderId() {
        this.orderId = this.getIntent().getStringExtra(ORDER_ID_KEY);
        // An empty or missing id stops the activity during creation with an exception instead of
        // sending a request with no order.
        if (TextUtils.isEmpty(this.orderId)) {
            throw new RuntimeException("orderid must not be null");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once, so the list is made unfocusable again each time the
        // screen comes back.
        this.goodsList.setFocusable(false);
    }

    private void requestOrderDetail() {
        UserDataManager manager = new UserDataManager(this);
        // The request is signed for GET and sent with the stored user key. Retrofit 1 delivers
        // callbacks on the Android main thread, which is why success sets views directly.
        HttpUtils.getInstance().getCachedV4Api().getCancelingOrders(HttpUtils.getInstance().buildSignature("GET"),
                manager.getUserKey(), this.orderId, new Callback<MallCancleOrderBean>() {

                    @Override
                    public void success(MallCancleOrderBean order, Response response) {
                        this.onOrderLoaded(order, response);
                    }

                    public void onOrderLoaded(final MallCancleOrderBean order, final Response response) {
                        // Clearing before addAll keeps a repeated load from duplicating the line
                        // items.
                        MallOrderCanceActivity.this.goodsAdapter.clear();
                        MallOrderCanceActivity.this.goodsAdapter.addAll(order.getLineItems());
                        // Only the steps review and refunded change the header. Any other step, or
                        // none, leaves the number label, the indicator and the reply block as they
                        // were before the response.
                        if (order.getCancelingStep() != null) {
                            if (order.getCancelingStep().equals("review")) {
                                MallOrderCanceActivity.this.orderNoView.setText("订单号" + order.getOrderNo());
                                MallOrderCanceActivity.this.statusView.setStatus2();
                                MallOrderCanceActivity.this.statusExtraLayout.setVisibility(View.GONE);
                            }else if (order.getCancelingStep().equals("refunded")){
                                MallOrderCanceActivity.this.orderNoView.setText("退换单" + order.getOrderNo());
                                MallOrderCanceActivity.this.statusView.setStatus3();
                                MallOrderCanceActivity.this.statusExtraLayout.setVisibility(View.VISIBLE);

                                // For this step getReply() is read without a null check, so the
                                // code relies on the response carrying a reply.
                                MallOrderCanceActivity.this.replyTimeView.setText(DateUtils2.formatDateTime(order.getReply().getReplied_at()));
                                MallOrderCanceActivity.this.replyView.setText(order.getReply().getContent());
                            }
                        }
                        MallOrderCanceActivity.this.orderStatusView.setText(order.getCancelingState());
                        // The total is built in order: price, then credits if nonzero, then
                        // shipping if nonzero. For example, price 100, credits 50 and shipping 10
                        // give 合计: with the formatted 100, then +50 with the integral string, then
                        // (含运费 with the formatted 10).
                        String total = "合计:" + CommonUtil.formatCurrency(order.getTotalPrice());
                        if(order.getTotalCredits()!=0){
                            // If the credits value has a fraction, the int cast drops it, so 12.9
                            // shows as 12.
                            total+="+"+(int)order.getTotalCredits()+ getString(R.string.integral);
                        }
                        if(order.getShippingPrice()!=0){
                            total+="(含运费"+CommonUtil.formatCurrency(order.getShippingPrice())+")";
                        }

                        MallOrderCanceActivity.this.totalMoneyView.setText(total);
                        MallOrderCanceActivity.this.cancelDescView.setText(order.getCancelDescription());
                        MallOrderCanceActivity.this.cancelReasonView.setText(order.getCancelReason());
                        MallOrderCanceActivity.this.cancelTimeView.setText(DateUtils2.formatDate(order.getCanceledaAt()));
                        // Loading is hidden and the content revealed only after every field has
                        // been set.
                        hideLoading();
                        MallOrderCanceActivity.this.scrollView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the content stays hidden; only the loading indicator is
                        // removed.
                        MallOrderCanceActivity.this.handleError(error);
                        hideLoading();
                    }
                });
    }
}
