/*
 * Shows the details of one mall order and lets the user act on it. onCreate takes the user key and
 * order id from the intent, finds the views, fills the action-label map, requests the order and
 * subscribes to bus events; the request callback fills every section and hands the server's action
 * codes to setupActionButtons. Each button click goes through onActionClick, which either opens
 * another screen with the order's data or calls confirmReceipt, undoCancel or abandonOrder. Those
 * three post a code-0 bus event, and this screen's own code-0 listener reloads the order only when
 * the posted profile's VIP flag is false; code 109 closes the page. initViews must run before
 * loadOrderDetail, because the callback writes into the view fields.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.MallOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.InvoiceBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 市场订单详情
 */
public class MyMarketOrderDetailActivity extends BackBaseActivity {
    /**
     * The order-number view gets the text "订单号" followed by the server's order number, with no
     * space between them.
     */
    private TextView tvOrderId, tvOrderStatus;//订单号 订单状态
    private MyListView listGoods, listRecommend;
    private TextView tvPayStyle, tvDistributionStyle, tvInvoice1, tvInvoice2, tvInvoice3;//付款方式 配送方式 发票内容 发票抬头 发票类型
    /**
     * userKey comes from the "userkey" extra, or from UserDataManager when that extra is empty;
     * orderId comes from "order_id". Every request below sends userKey, and the detail request
     * also sends orderId.
     */
    private String userKey, orderId;
    /**
     * Starts from the "gone" extra and is set to true when the order state is "待付款". Being a
     * field, it stays true on later reloads, and the code only ever uses it to hide the logistics
     * row, never to show it again.
     */
    private boolean hideLogistics;
    private TextView tvGoodsCount, tvGoodsScore, tvDistributionMoney, tvRealCount, tvOrderTime;//商品金额 商品贡献值 运费 实付款 下单时间

    private TextView tvName, tvTelephone, tvAddress;//收货人 电话 地址

    /**
     * btnPay always shows the first server action, btnDistribution the second and btnChange the
     * third.
     */
    private Button btnChange, btnDistribution, btnPay;//功能按钮

    private TextView tvMessage;//订单备注
    /**
     * Maps server action codes to button labels. Two pairs share a label ("return" and
     * "customer_service"; "finish" and "receipt"), but clicks are dispatched by code, so they
     * behave differently. A code missing from the map gets a hidden button.
     */
    HashMap<String, String> actionNames = new HashMap<>();             //后台action -> 按钮文字
    /**
     * rlContributionOld shows the plain credit total when no credits were deducted;
     * rlDeductContribution shows the deduction when credits were used.
     */
    private RelativeLayout rlContribution, rlContributionOld, rlDeductContribution, rlDeductCoupon, rlFavor;//贡献值抵扣 优惠券栏
    private TextView tvContributionStatus, tvDeductContribution, tvFavorStatus, tvDeductCoupon;//贡献值抵扣状态 优惠券状态
    private LinearLayout llInvoice1, llInvoice2, llInvoice3;//发票栏
    RelativeLayout rlAddress;
    private RelativeLayout rlLogisticsDetail;
    private TextView tvLogisticsStatus, tvLogisticsTime;//物流状态 物流时间
    /**
     * Start empty so that a missing province or city adds nothing to the address text. They are
     * not cleared between loads, so a value from an earlier load stays in place when a later load
     * lacks that part.
     */
    private String provinceName = "", cityName = "";


    /**
     * Binds every view field to the layout. It must run after setContentView, or the lookups find
     * nothing.
     */
    private void initViews() {
        setTitleText("订单详情");

        tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        rlContribution = (RelativeLayout) findViewById(R.id.rl_contribution);
        rlContributionOld = (RelativeLayout) findViewById(R.id.rl_contribution_old);
        rlDeductContribution = (RelativeLayout) findViewById(R.id.rl_deduct_contribution);
        rlDeductCoupon = (RelativeLayout) findViewById(R.id.rl_deduct_youhuiquan);
        tvContributionStatus = (TextView) findViewById(R.id.tv_contribution_status);
        tvDeductContribution = (TextView) findViewById(R.id.tv_deduct_contribution);
        tvDeductCoupon = (TextView) findViewById(R.id.tv_deduct_youhuiquan);
        llInvoice1 = (LinearLayout) findViewById(R.id.ll_invoice1);
        llInvoice2 = (LinearLayout) findViewById(R.id.ll_invoice2);
        llInvoice3 = (LinearLayout) findViewById(R.id.ll_invoice3);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        rlLogisticsDetail = (RelativeLayout) findViewById(R.id.rl_wuliu_detail);
        tvLogisticsStatus = (TextView) findViewById(R.id.tv_wuliu_status);
        tvLogisticsTime = (TextView) findViewById(R.id.tv_wuliu_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTelephone = (TextView) findViewById(R.id.tv_telephone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        listGoods = (MyListView) findViewById(R.id.list_goods);
        tvPayStyle = (TextView) findViewById(R.id.tv_pay_style);
        tvDistributionStyle = (TextView) findViewById(R.id.tv_distribution_style);

        tvInvoice1 = (TextView) findViewById(R.id.tv_invoice1);
        tvInvoice2 = (TextView) findViewById(R.id.tv_invoice2);
        tvInvoice3 = (TextView) findViewById(R.id.tv_invoice3);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        rlFavor = (RelativeLayout) findViewById(R.id.rl_favor);
        tvFavorStatus = (TextView) findViewById(R.id.tv_favor_status);
        tvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        tvGoodsScore = (TextView) findViewById(R.id.tv_goods_score);
        tvDistributionMoney = (TextView) findViewById(R.id.tv_distribution_money);
        tvRealCount = (TextView) findViewById(R.id.tv_real_count);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        btnChange = (Button) findViewById(R.id.button_change);
        btnDistribution = (Button) findViewById(R.id.button_distribution);
        btnPay = (Button) findViewById(R.id.button_pay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_market_order_detail);

        // The "gone" extra defaults to false, so the logistics row stays visible unless the caller
        // asks to hide it or the order is waiting for payment.
        if (getIntent() != null) {
            userKey = getIntent().getStringExtra("userkey");
            orderId = getIntent().getStringExtra("order_id");
            hideLogistics = getIntent().getBooleanExtra("gone", false);
        }
        // Falls back to the stored key when the extra is missing or empty.
        if (TextUtils.isEmpty(userKey)) {
            userKey = new UserDataManager(this).getUserKey();
        }

        // The views and the label map must be ready before the request is sent, because its
        // callback writes into the views and reads the map through setupActionButtons.
        initViews();
        initActionNames();
        loadOrderDetail();
        registerEvents();
    }

    /**
     * Fills the map consulted by setupActionButtons. Keys must match the codes the server sends
     * and the codes tested in onActionClick.
     */
    private void initActionNames() {
        actionNames.put("buy_again", "再次购买");
        actionNames.put("cancel", "取消订单");
        actionNames.put("finish", "确认收货");
        actionNames.put("modify_evaluation", "修改评价");
        actionNames.put("return", "我要退换");
        actionNames.put("view_return", "查看退换");
        actionNames.put("view_shipping_logs", "查看物流");
        actionNames.put("undo_cancel", "继续发货");
        actionNames.put("rate", "立即评价");
        actionNames.put("pay", "立即付款");
        actionNames.put("customer_service", "我要退换");
        actionNames.put("abandon", "撤销订单");
        actionNames.put("receipt", "确认收货");
    }

    /**
     * Code 0 is the refresh channel that this page and the action methods below post to; code 109
     * closes this page whatever profile it carries.
     */
    private void registerEvents() {
        //收到刷新事件时重新加载订单
        this.addSubscription(RxBus.getInstance().observeWithCode(0, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {

                    @Override
                    public void call(UserProfile userProfile) {
                        onEvent(userProfile);
                    }

                    public void onEvent(UserProfile userProfile) {
                        // confirmReceipt and abandonOrder post a profile with VIP set to true, so
                        // their own events do not reload this page, which closes soon after
                        // anyway; a profile whose flag is false triggers a new detail request.
                        if (!userProfile.isVip()) {
                            loadOrderDetail();
                        }
                    }
                }));

        //收到关闭事件时结束页面
        this.addSubscription(RxBus
                .getInstance()
                .observeWithCode(109,
                        UserProfile.class)
                .subscribe(new Action1<UserProfile>() {

                    @Override
                    public void call(UserProfile userProfile) {
                        onEvent(userProfile);
                    }

                    public void onEvent(UserProfile userProfile) {
                        finish();
                    }
                }));
    }

    /**
     * @Description: 控制功能按钮
     */
    private void setupActionButtons(final MallOrderListBean order) {

        // The position of each code in the list decides which button shows it: index 0 goes to
        // btnPay, 1 to btnDistribution and 2 to btnChange.
        List<String> actions = order.getActions();
        final ArrayList<MallBean> lineItems = order.getLine_items();

        // Exactly one action: only btnPay can show; the other two are hidden.
        if (actions != null && actions.size() == 1) { // 只显示一个按钮 情况

            btnChange.setVisibility(View.GONE);
            btnDistribution.setVisibility(View.GONE);
//为按钮设置text   根据键值对的map获取到后台的key值  对应的具体需求文字
            if (TextUtils.isEmpty(actionNames.get(actions.get(0)))) {
                btnPay.setVisibility(View.GONE);
            } else {

                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText(actionNames.get(actions.get(0)));

                btnPay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The listener reads actions.get(0) when clicked, from the list captured
                        // for this order, so a later reload installs a new listener with the new
                        // order's list.
                        onActionClick(btnPay, lineItems, actions.get(0), order);
                    }
                });
            }

        } else if (actions != null && actions.size() == 2) {
            // 显示两个按钮情况
            btnChange.setVisibility(View.GONE);

            // Two actions: btnChange is hidden, the first code goes to btnPay and the second to
            // btnDistribution, each hidden on its own when its label is unknown.
            if (TextUtils.isEmpty(actionNames.get(actions.get(0)))) {
                btnPay.setVisibility(View.GONE);
            } else {

                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText(actionNames.get(actions.get(0)));

                btnPay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onActionClick(btnPay, lineItems, actions.get(0), order);
                    }
                });
            }

            if (TextUtils.isEmpty(actionNames.get(actions.get(1)))) {
                btnDistribution.setVisibility(View.GONE);
            } else {

                btnDistribution.setVisibility(View.VISIBLE);
                btnDistribution.setText(actionNames.get(actions.get(1)));

                btnDistribution.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onActionClick(btnDistribution, lineItems, actions.get(1), order);
                    }
                });
            }
        } else if (actions != null && actions.size() == 3) { // 显示全部按钮情况

            // Three actions: each button takes one code in list order, for example
            // ["pay","cancel","view_shipping_logs"] shows "立即付款", "取消订单" and "查看物流".
            if (TextUtils.isEmpty(actionNames.get(actions.get(0)))) {
                btnPay.setVisibility(View.GONE);
            } else {

                btnPay.setVisibility(View.VISIBLE);
                btnPay.setText(actionNames.get(actions.get(0)));

                btnPay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onActionClick(btnPay, lineItems, actions.get(0), order);
                    }
                });
            }

            if (TextUtils.isEmpty(actionNames.get(actions.get(1)))) {
                btnDistribution.setVisibility(View.GONE);
            } else {

                btnDistribution.setVisibility(View.VISIBLE);
                btnDistribution.setText(actionNames.get(actions.get(1)));

                btnDistribution.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onActionClick(btnDistribution, lineItems, actions.get(1), order);
                    }
                });
            }

            if (TextUtils.isEmpty(actionNames.get(actions.get(2)))) {
                btnChange.setVisibility(View.GONE);
            } else {

                btnChange.setVisibility(View.VISIBLE);
                btnChange.setText(actionNames.get(actions.get(2)));

                btnChange.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onActionClick(btnChange, lineItems, actions.get(2), order);
                    }
                });
            }
        } else { // 默认情况不显示任何按钮
            // A null list, an empty list or more than three codes hides all three buttons.
            btnChange.setVisibility(View.GONE);
            btnDistribution.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
        }

    }

    /**
     * Signs a GET request and fetches the order asynchronously; everything shown on the page is
     * filled inside the success callback, and failures go to the base class handler.
     */
    private void loadOrderDetail() {
        String authorization = ApiManager.getInstance().buildSignature("GET");
        Callback<MallOrderListBean> callback = new Callback<MallOrderListBean>() {

            @Override
            public void success(final MallOrderListBean order,
                                final Response response) {
                onOrderLoaded(order, response);
            }

            public void onOrderLoaded(final MallOrderListBean order,
                                      final Response response) {
                // Closes the loading dialog before anything else, so it also closes when the body
                // is null.
                dismissLoadingDialog();

                if (order != null) {
                    String state = order.getDisp_state();
                    // An order waiting for payment has no shipment, so the logistics row is hidden
                    // even if the caller did not ask for that.
                    if ("待付款".equals(state)) {
                        hideLogistics = true;
                    }

                    if (hideLogistics) {
                        rlLogisticsDetail.setVisibility(View.GONE);
                    }
                    tvOrderId.setText("订单号" + order.getOrder_no());
                    tvOrderStatus.setText(order.getDisp_state());

                    // With a latest shipping entry, the row shows its content and formatted time
                    // and opens the logistics screen with the order id under "tag_order_id";
                    // without one, the row is hidden.
                    if (order.getLatest_shipping_log() != null) {
                        tvLogisticsStatus.setText(order.getLatest_shipping_log().getContent());
                        tvLogisticsTime.setText(DateUtils2.formatTime(order.getLatest_shipping_log().getTime_at()));
                        rlLogisticsDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(MyMarketOrderDetailActivity.this, MallViewLogisticsActivity.class);
                                intent.putExtra("tag_order_id", order.getId());
                                startActivity(intent);
                            }
                        });
                    } else {
                        rlLogisticsDetail.setVisibility(View.GONE);
                    }
// 付款方式
                    if (!TextUtils.isEmpty(order.getPayment_channel())) {
                        // When the payment channel is empty, the view keeps whatever text it
                        // already had.
                        tvPayStyle.setText(order.getPayment_channel());
                    }


                    // 用户地址
                    MallShipAddressItemBean ssab = order.getShipping_address();
                    // With no shipping address, the whole address row is hidden.
                    if (ssab != null) {
                        tvName.setText(ssab.getReceiver());// 设置收货人

                        // 设置手机号
                        String phone = ssab.getPhone_number();
                        // Masks the middle four digits: "12345678901" becomes "123" + "****" +
                        // "8901". Numbers of seven characters or fewer are shown unmasked.
                        if (phone.length() > 7) {
                            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                        }

                        tvTelephone.setText(phone);

                        // 设置地址
                        if (ssab.getProvince() != null) {
                            // Province and city are optional; each fills its own field only when
                            // present.
                            provinceName = ssab.getProvince().getName();
                        }

                        if (ssab.getCity() != null) {
                            cityName = ssab.getCity().getName();
                        }

                        // Province, city and street are joined with no separator.
                        tvAddress.setText(provinceName + cityName + ssab.getAddress());
                    } else {
                        rlAddress.setVisibility(View.GONE);
                    }

                    // 购买的商品信息不固定，使用集合表示
                    final ArrayList<MallBean> lineItems = order.getLine_items();
                    // The adapter runs in "detail" mode and receives the order id and user key
                    // along with the line items.
                    MallOrderAdapter adapter = new MallOrderAdapter(MyMarketOrderDetailActivity.this, "detail");
                    adapter.setOrderData(lineItems, "detail", order.getId(), userKey);
                    listGoods.setAdapter(adapter);

                    //控制功能按钮
                    setupActionButtons(order);

                    tvDistributionStyle.setText(order.getShipping_method());   //配送方式

                    tvOrderTime.setText(DateUtils2.formatTime(order.getCreated_at()));          //下单时间


                    // The paid amount shows as money plus credits, for example "¥10.00+200贡献值" if
                    // formatCurrency renders 10 that way.
                    tvRealCount.setText(CommonUtil.formatCurrency(order.getTotal_price()) + "+" +
                            order.getTotal_credits() + "贡献值");                    //实付款
                    tvDistributionMoney.setText(CommonUtil.formatCurrency(order.getShipping_price()));//运费
                    tvGoodsCount.setText(CommonUtil.formatCurrency(order.getTotal_variants_price()));              //商品金额
                    // The text set just above is replaced here: a shipping price of 0 shows
                    // without a sign, and any other price gets a leading "-".
                    if (order.getShipping_price() == 0) {
                        tvDistributionMoney.setText(CommonUtil.formatCurrency(order.getShipping_price()));
                    } else
                        tvDistributionMoney.setText("-" + CommonUtil.formatCurrency(order.getShipping_price()));
                    // With no invoice object, all three invoice rows are hidden; otherwise each
                    // row is hidden on its own.
                    InvoiceBean invoiceBean = order.getInvoice();
                    if (invoiceBean == null) {    //没有发票信息
                        llInvoice1.setVisibility(View.GONE);
                        llInvoice3.setVisibility(View.GONE);
                        llInvoice2.setVisibility(View.GONE);
                    } else {
                        // A field that is empty or reads "不开发票" hides its row; otherwise its text
                        // is shown.
                        if (!TextUtils.isEmpty(invoiceBean.getTitle()) && !"不开发票".equals(invoiceBean.getTitle())) {
                            tvInvoice2.setText(order.getInvoice().getTitle());
                        }else
                            llInvoice2.setVisibility(View.GONE);

                        if (!TextUtils.isEmpty(invoiceBean.getContent_type()) && !"不开发票".equals(invoiceBean.getContent_type())) {
                            tvInvoice1.setText(order.getInvoice().getContent_type());
                        } else
                            llInvoice1.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(invoiceBean.getType()) && !"不开发票".equals(invoiceBean.getType())) {
                            tvInvoice3.setText(order.getInvoice().getType());
                        } else
                            llInvoice3.setVisibility(View.GONE);
                    }

                    // An empty remark shows "无".
                    if (TextUtils.isEmpty(order.getRemark())) {
                        tvMessage.setText("无");
                    } else
                        tvMessage.setText(order.getRemark());

                    // With no credit deduction, the old row shows the credit total. Otherwise the
                    // new row shows a string such as "200贡献值 抵<deduction>2.50 </deduction>元" for
                    // 200 credits deducting 2.5; HighlightUtils renders the tagged part, and the
                    // amount line shows "-" before the trimmed price.
                    if (order.getCredits_deduct_amount() == 0) { //没有进行贡献值抵扣
                        rlContribution.setVisibility(View.GONE);
                        rlContributionOld.setVisibility(View.VISIBLE);
                        rlDeductContribution.setVisibility(View.GONE);
                        tvGoodsScore.setText(order.getTotal_credits() + " 贡献值");
                    } else {
                        rlContributionOld.setVisibility(View.GONE);
                        rlDeductContribution.setVisibility(View.VISIBLE);
                        String s = String.format("%1$s贡献值 抵<deduction>%2$.2f </deduction>元", order.getTotal_credits(), order.getCredits_deduct_amount());
                        tvContributionStatus.setText(HighlightUtils.highlight(s));
                        tvDeductContribution.setText("-" + CommonUtil.formatPriceTrimmed(order.getCredits_deduct_amount()));
                    }
//                    不使用优惠券时
                    if (TextUtils.isEmpty(order.getCoupon_name()) || "未使用".equals(order.getCoupon_name())) {
                        // An empty coupon name or "未使用" hides the coupon row; otherwise the name
                        // is shown.
                        rlFavor.setVisibility(View.GONE);
                    } else
                        tvFavorStatus.setText(order.getCoupon_name());

                    // A coupon amount of 0 shows "0"; anything else shows "-" and the trimmed
                    // value, so 5.0 becomes "-5" and 2.50 becomes "-2.5".
                    if (order.getCoupon_amount() == 0) {
                        tvDeductCoupon.setText("0");
                    } else
                        tvDeductCoupon.setText("-" + trimDecimal(order.getCoupon_amount()));
                }
            }

            @Override
            public void failure(final RetrofitError error) {
                // Failures are handed to the base class handler.
                handleRetrofitError(error);
            }
        };
        // The call returns at once, and the result arrives through the callback above.
        ApiManager.getInstance().getV4Api().getMallOrderDetails(authorization, userKey, orderId,
                callback);
    }

    //去掉小数末尾多余的0和小数点
    public String trimDecimal(double data) {
        // Strips trailing zeros and then a trailing point from the double's string: 10.0 gives
        // "10.0", then "10.", then "10", and 12.50 gives "12.5".
        String s = String.valueOf(data);
        // Only strings with a point are trimmed, so text such as "NaN" is returned unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * 控制各个按钮的响应
     *
     * @param button
     * @param lineItems
     * @param actions
     * @param order
     */
    public void onActionClick(View button, ArrayList<MallBean> lineItems, final String actions,
                              MallOrderListBean order) {
        // Dispatches on the action code bound to the clicked button. A code not tested here does
        // nothing, even if the map gives it a label.
        if ("buy_again".equals(actions))                       //再次购买
            buyAgain(lineItems);
        else if ("cancel".equals(actions)) {                       //取消订单
            // Cancelling opens its own screen with the order id under "TAG_ORDER_ID".
            Intent intent = new Intent(this, MallOrderCommitCancelActivity.class);
            intent.putExtra("TAG_ORDER_ID", order.getId());
            startActivity(intent);

        } else if ("finish".equals(actions)) {                   //确认收货

            Intent intent = new Intent(this, MallConfirmrReceiptActivity.class);
            // The whole order bean goes to the receipt screen, so it must be a type an Intent can
            // carry.
            intent.putExtra(MallConfirmrReceiptActivity.orderBeanKey, order);
            startActivity(intent);

        } else if ("modify_evaluation".equals(actions)) {              //修改评价

            // Modifying a review opens the same screen as "finish" and "rate", with the rate flag
            // set to true.
            Intent intent = new Intent(this, MallConfirmrReceiptActivity.class);
            intent.putExtra(MallConfirmrReceiptActivity.orderBeanKey, order);
            intent.putExtra(MallConfirmrReceiptActivity.rateTagKey, true);
            startActivity(intent);

        } else if ("pay".equals(actions)) {                 //待付款

            // Payment reuses this order's total price, credits and id instead of creating a new
            // order.
            MallBriefBean briefBean = new MallBriefBean();
            briefBean.setTotalPrice(order.getTotal_price());
            briefBean.setTotalCredits(order.getTotal_credits());
            briefBean.setId(order.getId());

            List<String> vidList = new ArrayList<>();

            // Collects each line item's product id. The cast below holds because the list is
            // created as an ArrayList.
            for (MallBean bean : order.getLine_items()) {
                vidList.add(bean.getProduct().getId());
            }
            Intent intent = new Intent(this, MallConfirmOrderPayActivity.class);
            intent.putExtra("mallbriefbean", briefBean);
            intent.putExtra("tag_vid", (ArrayList<String>) vidList);
            startActivity(intent);

        } else if ("rate".equals(actions)) {                 //立即评价

            Intent intent = new Intent(this, MallConfirmrReceiptActivity.class);
            intent.putExtra(MallConfirmrReceiptActivity.orderBeanKey, order);
            startActivity(intent);

        } else if ("return".equals(actions)) {                 //我要退换

            // "return" and "view_return" open the same exchange screen with the same order id and
            // user key.
            Intent intent = new Intent(this,
                    MarketOrderExchangeActivity.class);
            intent.putExtra("order_id", order
                    .getId());
            intent.putExtra("userkey", userKey);
            startActivity(intent);

        } else if ("undo_cancel".equals(actions)) {               //继续发货

            // The clicked button is passed along so it can be disabled while the request runs.
            undoCancel(button, order.getId());

        } else if ("view_shipping_logs".equals(actions)) {          //查看物流

            Intent intent = new Intent(this, MallViewLogisticsActivity.class);
            intent.putExtra("tag_order_id", order.getId());
            startActivity(intent);
        } else if ("view_return".equals(actions)) {  //查看退换

            Intent intent = new Intent(this,
                    MarketOrderExchangeActivity.class);
            intent.putExtra("order_id", order
                    .getId());
            intent.putExtra("userkey", userKey);
            startActivity(intent);

        } else if ("customer_service".equals(actions)) {
            // ACTION_DIAL opens the dialer with a fixed number filled in; it does not place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-555-0100"));
            startActivity(intent);
        } else if ("abandon".equals(actions)) {     //撤销订单

            // Only the confirm button is wired here, and it closes the dialog before the abandon
            // request starts.
            AskDialog askDialog = new AskDialog(MyMarketOrderDetailActivity.this);

            askDialog.show();
            askDialog.getContent().setText("撤销订单,所涉及的贡献值和优惠券将返回至您的账户。");
            askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askDialog.dismiss();
                    abandonOrder(order.getId());
                }
            });

        } else if ("receipt".equals(actions)) {             //确认收货

            // Relabels both dialog buttons; the order is confirmed before the dialog closes.
            AskDialog askDialog = new AskDialog(MyMarketOrderDetailActivity.this);

            askDialog.show();
            askDialog.getContent().setText("您是否确认已收到商家寄过来的商品。");
            askDialog.getSubButton().setText("确认收货");
            askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmReceipt(order.getId());
                    askDialog.dismiss();
                }
            });
            askDialog.getCancelButton().setText("关闭");
            askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askDialog.dismiss();
                }
            });
        }

    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String orderId) {

        // Shows the base loading dialog, posts the signed receipt confirmation and ignores the
        // response body. Success posts a refresh with VIP set to true, so this page does not
        // reload itself, and closes the page after 300 ms; errors are shown and the dialog is
        // closed.
        showLoadingDialog();

        addSubscription(ApiManager.getInstance()
                .getV4Api()
                .confirmMallOrderReceipt(ApiManager.getInstance().buildSignature("POST"), orderId, userKey)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {

                    @Override
                    public void onNext(ErrorBean errorBean) {
                        onResult(errorBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        RxThrowable.showThrowable(throwable);
                        dismissLoadingDialog();
                    }

                    public void onResult(ErrorBean errorBean) {
                        dismissLoadingDialog();

                        // The VIP flag set to true makes this page's code-0 listener skip its
                        // reload, while other listeners on code 0 still receive the event.
                        UserProfile userProfile = new UserProfile();
                        userProfile.setVip(true);

                        RxBus.getInstance().postWithCode(0, userProfile);

                        // The delay lets the loading dialog close and the refresh event go out
                        // before the page finishes.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);

                    }
                }));
    }

    /**
     * 继续发货
     */
    private void undoCancel(View button, String orderId) {
        // Uses its own loading dialog and disables the clicked button, so it cannot be pressed
        // again before the request returns. Both outcomes close the dialog and enable the button
        // again.
        final Dialog dialog = DialogFactory.createLoadingDialog(this);
        dialog.show();
        button.setEnabled(false);
        String authorization = ApiManager.getInstance().buildSignature("POST");

        ApiManager.getInstance().getV4Api().undoMallOrderCancel(authorization, userKey, orderId, new Callback<MallOrderListBean>() {
            @Override
            public void success(MallOrderListBean order, Response response) {
                onUndoResult(order, response);
            }

            public void onUndoResult(MallOrderListBean order, Response response) {
                dialog.dismiss();
                button.setEnabled(true);
                // Posts a profile whose VIP flag is left unset; this page reloads only if that
                // flag reads false.
                RxBus.getInstance().postWithCode(0, new UserProfile());
                ToastUtils.show(MyMarketOrderDetailActivity.this, "撤销成功",
                        2000, 1);

            }

            @Override
            public void failure(RetrofitError error) {
                // The error is handled first, then the dialog is closed and the button is enabled
                // again.
                handleRetrofitError(error);
                dialog.dismiss();
                button.setEnabled(true);
            }
        });

    }

    /**
     * 撤销订单
     *
     * @param cancelId
     */
    private void abandonOrder(String cancelId) {

        // Posts the signed abandon request on the io scheduler and handles the result on the main
        // thread. Success posts a refresh with VIP set to true and closes the page after 300 ms.
        showLoadingDialog();
        addSubscription(ApiManager.getInstance()
                .getV4Api()
                .abandonMallOrder(ApiManager.getInstance().buildSignature("POST"), userKey, cancelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {

                    @Override
                    public void onNext(final ErrorBean errorBean) {
                        onResult(errorBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingDialog();
                        /**
                         * 24小时未付款 订单已被撤销
                         */
                        if (RxThrowable.getHttpCode(throwable) == 400) {

                            // HTTP 400 is taken to mean the order was already withdrawn after 24
                            // hours without payment: other pages are told to refresh, and the tips
                            // dialog closes the page when confirmed.
                            UserProfile userProfile = new UserProfile();
                            userProfile.setVip(true);
                            RxBus.getInstance().postWithCode(0, userProfile);

                            TipsDialog tipsDialog = new TipsDialog(MyMarketOrderDetailActivity.this);
                            tipsDialog.show();
                            tipsDialog.getContentTextView().setText("24小时未付款已被撤销。请重新选购商品。");
                            tipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tipsDialog.dismiss();
                                    finish();
                                }
                            });


                        } else {
                            // Any other error is shown to the user, and the page stays open.
                            RxThrowable.showThrowable(throwable);

                        }
                    }

                    public void onResult(final ErrorBean errorBean) {
                        dismissLoadingDialog();

                        // As in confirmReceipt, the VIP flag set to true stops this page from
                        // reloading before it closes.
                        UserProfile userProfile = new UserProfile();
                        userProfile.setVip(true);

                        RxBus.getInstance().postWithCode(0, userProfile);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }
                }));
    }

    /**
     * 再次购买
     */
    private void buyAgain(ArrayList<MallBean> lineItems) {
        // Rebuilds a cart from the order's line items and opens the confirm-order screen with it
        // under "LocalMallBeanPost".
        LocalMallBeanPost beanPost = new LocalMallBeanPost();
        beanPost.setUserkey(userKey);
        List<LoaclMallBean> items = new ArrayList<>();
        // Copies each item's product id, name, cover image and quantity. An empty item list sends
        // an empty cart.
        for (MallBean bean : lineItems) {
            items.add(
                    new LoaclMallBean(bean.getProduct().getId(), bean.getProduct().getName(),
                            bean.getProduct().getCover_image_url(), bean.getQuantity()));
        }


        beanPost.setItems(items);

        Intent intent = new Intent(this, MallConfirmOrderActivity.class);
        intent.putExtra("LocalMallBeanPost", beanPost);

        startActivity(intent);
    }

}
