/*
 * Runs the shop's order-confirmation screen. It builds or receives the checkout request, posts it
 * to create a server checkout, and shows the returned items, prices, coupon, credit deduction and
 * consignee. Address, invoice and coupon screens feed their results back through onActivityResult
 * or an RxBus event. Address, coupon and credit-deduction changes go to updateOrder, which
 * re-sends the checkout and rebinds the response. submitOrder turns the checkout into an order and
 * opens the pay screen. confirmOrderBean holds the latest server checkout; its order ID is reused
 * by every later call.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.mall.ConfirmOrderAdapter;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.MallConfirmOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.MallShipAddressItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCouponBeanList;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;
import com.tallevo.cancerprevention_anticancer.view.MyListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

public class MallConfirmOrderActivity extends BackBaseActivity {
    private MyListView goodsListView;
    private Button payButton;
    private TextView shippingAddressView;
    private TextView invoiceInfoView;

    private View scrollView;
    private View bottomLayout;

    private TextView originPriceView;
    private TextView originCreditsView;
    private TextView shippingPriceView;
    private TextView totalPriceView;
    /**
     * Sent with every updateCheckout call. It is taken from the server in bindOrder and from the
     * checkbox when the user toggles it.
     */
    private boolean hasCreditsDeduction;

    private TextView consigneeView;
    private TextView shippingPhoneView;
    EditText messageEdit;
    private boolean isLocalOrder;

    public static final String KEY_LOCAL_MALL_BEAN_POST = "LocalMallBeanPost";
    public static final String KEY_MALL_CONFIRM_ORDER_BEAN = "MallConfirmOrderBean";

    private LocalMallBeanPost localMallBean;
    private MallConfirmOrderBean confirmOrderBean;

    /**
     * Set only from the server's checkout in bindOrder. It can be null, in which case submitOrder
     * refuses to submit and the address row opens the add-address screen.
     */
    private MallShipAddressItemBean shippingAddress;
    /**
     * Invoice fields hold the display strings returned by the invoice screen. submitOrder maps
     * them to request values.
     */
    private String invoiceCompany = null;
    private String invoiceType = null;

    private ConfirmOrderAdapter goodsAdapter;

    /**
     * Product ids collected from bound items and handed to the pay screen.
     */
    private ArrayList<String> vidTags = new ArrayList<>();
    @BindView(R.id.ll_consignee)
    View ll_consignee;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    /**
     * Coupon applied to the checkout. handleCoupon compares incoming choices against it to skip
     * redundant updates.
     */
    private String couponId = null;


    /**
     * One debounced listener is shared by the address, invoice, coupon and pay views, and each
     * case is chosen by view id.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {

            switch (v.getId()) {
                //收货地址
                case R.id.tv_shipping_address:
                    // With no address yet, the add-address screen opens (result 927). Otherwise
                    // the management screen opens (result 928) with the current address id
                    // preselected.
                    if (shippingAddress == null) {
                        Intent intent = new Intent(MallConfirmOrderActivity.this, MallAddShippingAddressActivity.class);
                        startActivityForResult(intent, 927);

                    } else {
                        Intent intent = new Intent(MallConfirmOrderActivity.this, MallShippingAddressManagementActivity.class);
                        if (shippingAddress != null)
                            intent.putExtra("address_default", shippingAddress.getId());
                        startActivityForResult(intent, 928);
                    }
                    break;

                //发票信息
                case R.id.tv_invoice_information:
                    Intent intent = new Intent(MallConfirmOrderActivity.this, MallInvoiceInformationActivity.class);
                    intent.putExtra("Invoice_type", invoiceType);
                    intent.putExtra("Invoice_company", invoiceCompany);
                    startActivityForResult(intent, 929);
                    break;
                //优惠券
                case R.id.tv_coupon:
                    // Opened without a result code. The chosen coupon comes back as an RxBus event
                    // with code 3, handled in subscribeCouponEvent.
                    Intent i = new Intent(MallConfirmOrderActivity.this, MallCouponActivity.class);
                    i.putExtra("checkout_id", confirmOrderBean.getOrderID());
                    if (couponId != null)
                        i.putExtra("couponID", couponId);
                    startActivity(i);
                    break;

                // 提交订单
                case R.id.btn_pay_now:
                    submitOrder();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before setListeners, because setListeners uses tvCoupon.
        // initOrderParams must run before fetchOrder, because localMallBean is the request body.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        GrowingIO.getInstance().setPageName(this, "order_confirm");
        ButterKnife.bind(this);
        setTitleText("确认订单");
        initOrderParams();
        bindViews();
        setListeners();
        fetchOrder();
        subscribeFinishEvent();

        subscribeCouponEvent();
    }

    // 订阅关闭本页面的事件
    private void subscribeFinishEvent() {
        // Any UserProfile posted on the bus with code 0 closes this screen. The subscription is
        // registered through addSubscription.
        addSubscription(RxBus.getInstance().observeWithCode(0, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile profile) {
                        finish();
                    }
                }));
    }

    private void bindViews() {
        goodsListView = (MyListView) findViewById(R.id.mlv_goods);
        payButton = (Button) findViewById(R.id.btn_pay_now);
        shippingAddressView = (TextView) findViewById(R.id.tv_shipping_address);
        invoiceInfoView = (TextView) findViewById(R.id.tv_invoice_information);
        scrollView = findViewById(R.id.sv_scroll);
        bottomLayout = findViewById(R.id.ll_bottom);
        originPriceView = (TextView) findViewById(R.id.tv_origin_price);
        originCreditsView = (TextView) findViewById(R.id.tv_origin_credits);
        shippingPriceView = (TextView) findViewById(R.id.tv_shipping_price);
        totalPriceView = (TextView) findViewById(R.id.tv_tall_money);
        consigneeView = (TextView) findViewById(R.id.tv_consignee);
        shippingPhoneView = (TextView) findViewById(R.id.tv_shipping_phone);
        messageEdit = (EditText) findViewById(R.id.edit_message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Address results trigger updateOrder so the server picks
        // the address; invoice results are kept locally until submission.
        if (resultCode == RESULT_OK) {
            if (requestCode == 927) {
                if (data != null) {
                    MallShipAddressItemBean addressBean = (MallShipAddressItemBean) data.getSerializableExtra("MallShipAddressItemBean");
                    updateOrder(confirmOrderBean.getOrderID(), couponId, addressBean.getId());
                }

            } else if (requestCode == 928) {
                String stringExtra = data.getStringExtra("address_default");
                updateOrder(confirmOrderBean.getOrderID(), couponId, stringExtra);

            } else if (requestCode == 929) {
                if (data != null) {
                    invoiceType = data.getStringExtra("Invoice_type");
                    invoiceCompany = data.getStringExtra("Invoice_company");
                    invoiceInfoView.setText(invoiceType);
                }
            } else if (requestCode == 2017) {
                if (data != null) {
                    boolean pay_scuess = data.getBooleanExtra("pay_scuess", false);
                    if (pay_scuess) {
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Both content areas start hidden, and showOrder reveals them once the checkout arrives.
     */
    private void setListeners() {
        goodsAdapter = new ConfirmOrderAdapter();
        goodsListView.setAdapter(goodsAdapter);

        payButton.setOnClickListener(clickListener);
        shippingAddressView.setOnClickListener(clickListener);
        invoiceInfoView.setOnClickListener(clickListener);

        scrollView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        tvCoupon.setOnClickListener(clickListener);

        // Returning false lets the edit box handle the touch normally.
        messageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the goods list from taking focus when the screen returns.
        goodsListView.setFocusable(false);
    }

    /**
     * Without a posted bean in the intent, a one-item request is built from the "v_id" and
     * "quantity" extras (quantity defaults to 0) and the stored user key.
     */
    public void initOrderParams() {
        localMallBean = (LocalMallBeanPost) getIntent().getSerializableExtra(KEY_LOCAL_MALL_BEAN_POST);
        if (localMallBean == null) {
            isLocalOrder = true;
            int quantity = getIntent().getIntExtra("quantity", 0);
            String vid = getIntent().getStringExtra("v_id");
            LoaclMallBean loaclMallBean = new LoaclMallBean(vid, null, null, quantity);
            localMallBean = new LocalMallBeanPost();
            UserDataManager userDataManager = new UserDataManager(this);
            localMallBean.setUserkey(userDataManager.getUserKey());
            List<LoaclMallBean> loaclMallBeens = new ArrayList<>();
            loaclMallBeens.add(loaclMallBean);
            localMallBean.setItems(loaclMallBeens);
        }
    }

    /**
     * Creates the server checkout. On failure the error is shown and the content stays hidden.
     */
    public void fetchOrder() {
        HttpUtils.getInstance().getApiV4().createCheckout(
                HttpUtils.getInstance().buildSignature("POST"), localMallBean, new Callback<MallConfirmOrderBean>() {
                    @Override
                    public void success(MallConfirmOrderBean order, Response response) {
                        showOrder(order);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        RxThrowable.showThrowable(error);
                        hideLoading();
                    }
                });
    }

    /**
     * Reveals the content, attaches the keyboard watcher that hides and shows the pay bar, binds
     * the order, then sets the coupon text.
     */
    private void showOrder(final MallConfirmOrderBean order) {
        hideLoading();
        scrollView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        /**
         * 处理输入法的弹出，当输入法弹出时，隐藏底部支付条，输入法收起时显示
         */
        final LinearLayout llRoot = (LinearLayout) findViewById(R.id.root_layout);
        // Keyboard detection: root height minus visible frame bottom, less the smallest such
        // difference seen. Example: root 1920, visible bottom 1100 gives 820 > 0, so the pay bar
        // hides. A difference of 0 shows it again.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // the smallest difference seen: the system bars' height, with no keyboard
                    private int minDifference = Integer.MAX_VALUE;

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        MallConfirmOrderActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int screenHeight = MallConfirmOrderActivity.this.getWindow().getDecorView().getRootView().getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        // The first layout gives the baseline, so later values above it mean the
                        // keyboard is open. For example, a baseline of 96 and a reading of 916
                        // give 820, which hides the bar.
                        minDifference = Math.min(minDifference, heightDifference);
                        heightDifference -= minDifference;
                        if (heightDifference > 0) { // 输入法弹出
                            bottomLayout.setVisibility(View.GONE);
                        } else if (heightDifference == 0) { // 输入法收起
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        bindOrder(order);

        // Runs after bindOrder, so on first display the count text replaces any coupon name
        // bindOrder wrote.
        updateCouponCount();
        hideLoading();
    }

    /**
     * Re-prices the checkout with the given coupon and address and the current hasCreditsDeduction
     * flag. It is called for address results, coupon events and the deduction checkbox. On
     * success, bindOrder replaces confirmOrderBean.
     */
    public void updateOrder(String orderId, String couponId, String shippingAddressId) {
        showLoading();
        HttpUtils.getInstance().getApiV4().updateCheckout(
                HttpUtils.getInstance().buildSignature("PUT"),
                orderId,
                new UserDataManager(this).getUserKey(),
                couponId,
                shippingAddressId,
                hasCreditsDeduction,
                new Callback<MallConfirmOrderBean>() {
                    @Override
                    public void success(MallConfirmOrderBean order, Response response) {
                        hideLoading();
                        bindOrder(order);
                        hideLoading();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        RxThrowable.showThrowable(error);
                        hideLoading();
                    }
                });
    }

    // 点击“提交按钮”
    private void submitOrder() {
        // These locals stay null unless the stored display text matches a known type. "个人明细" sends
        // "personal" with no company, and "单位明细" sends "company" with the company name. Any other
        // text, or none, sends neither.
        String invoiceCompany = null;
        String invoiceType = null;
        String message = messageEdit.getText().toString();
        if (shippingAddress == null) {
            showToast("请填写收货地址", 3);
        } else {
            if (!TextUtils.isEmpty(this.invoiceType)) {
                switch (this.invoiceType) {
                    case "个人明细":
                        invoiceType = "personal";
                        break;
                    case "单位明细":
                        invoiceType = "company";
                        invoiceCompany = this.invoiceCompany;
                        break;
                    case "不开发票":
                        break;
                }
            }

            showLoading();
            // Disabled while the request runs so it cannot be sent twice. It is re-enabled on
            // either outcome.
            payButton.setEnabled(false);

            HttpUtils.getInstance().getApiV4().submitCheckout(
                    HttpUtils.getInstance().buildSignature("POST"),
                    new UserDataManager(this).getUserKey(),
                    confirmOrderBean.getOrderID(),
                    invoiceCompany,
                    invoiceType,
                    message,
                    new Callback<MallBriefBean>() {
                        @Override
                        public void success(MallBriefBean mallbriefbean, Response response) {
                            hideLoading();
                            payButton.setEnabled(true);
                            if (mallbriefbean == null) {
                                showToast("订单创建失败", 3);
                            } else {
                                // Request 2017 lets onActivityResult close this page after a
                                // successful payment.
                                Intent intent = new Intent(MallConfirmOrderActivity.this, MallConfirmOrderPayActivity.class);
                                intent.putExtra("mallbriefbean", mallbriefbean);
                                intent.putStringArrayListExtra("tag_vid", vidTags);
                                startActivityForResult(intent, 2017);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            RxThrowable.showThrowable(error);
                            hideLoading();
                            payButton.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Stores the order as the current checkout and refreshes the list, prices, address, coupon and
     * deduction rows. A null or empty item list leaves the adapter and vidTags untouched.
     */
    private void bindOrder(MallConfirmOrderBean order) {
        confirmOrderBean = order;
        if (!(order.getItems() == null || order.getItems().size() == 0)) {
            // The first bind fills the empty adapter; later binds update the products already
            // shown.
            if (goodsAdapter.getCount() == 0) {
                goodsAdapter.addAll(order.getItems());
            } else {
                goodsAdapter.updateProducts(order.getItems());
            }
            for (MallBean mallBean : order.getItems()) {
                vidTags.add(mallBean.getProduct().getId());
            }

        }


        originPriceView.setText(CommonUtil.formatPriceTrimmed(order.getOriginPrice()));
        shippingPriceView.setText(CommonUtil.formatPriceTrimmed(order.getShippingPrice()));

        // The total row is hidden only when both money and credits are zero. For example, price
        // 12.5 with 300 credits shows the formatted 12.5, then "+300", then the integral string.
        if (order.getTotalPrice() == 0 && order.getTotalCredits() == 0) {
            totalPriceView.setVisibility(View.GONE);
        } else {
            String moneyText = CommonUtil.formatPriceTrimmed(order.getTotalPrice());
            String creditsText = order.getTotalCredits() != 0 ?
                    moneyText + "+" + order.getTotalCredits() + getString(R.string.integral) : moneyText;
            totalPriceView.setText(creditsText);
            totalPriceView.setVisibility(View.VISIBLE);
        }
        shippingAddress = order.getShippingAddress();
        updateConsigneeInfo();

        MallConfirmOrderBean.Coupon coupon = order.getCoupon();
        // Without a coupon in the response, the previous couponId and coupon text stay.
        if (coupon != null) {
            couponId = coupon.id;
            CommonUtil.setTextOrEmpty(coupon.name, tvCoupon);
        }

        //优惠券金额
        TextView tv_coupon = (TextView) findViewById(R.id.tv_tickets);
        CommonUtil.setTextOrEmpty("-" + CommonUtil.formatPriceTrimmed(order.getCoupon_discount_amount()), tv_coupon);


        // With zero deductible credits, the deduction rows are hidden and hasCreditsDeduction
        // keeps its previous value.
        if (order.getCreditsDeductCredits() == 0) {
            findViewById(R.id.ll_deduction_tip).setVisibility(View.GONE);
            findViewById(R.id.v_deduction_tip).setVisibility(View.GONE);
            findViewById(R.id.ll_origin_credits).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_deduction_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.v_deduction_tip).setVisibility(View.VISIBLE);
            CheckBox cb = (CheckBox) findViewById(R.id.cb_deduction_tip);
            // Detaching first stops setChecked from firing the listener. That would call
            // updateOrder, whose success calls bindOrder again, and so on.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(order.isHasCreditsDeduction());
            hasCreditsDeduction = order.isHasCreditsDeduction();
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    hasCreditsDeduction = isChecked;
                    if (shippingAddress != null) {
                        updateOrder(confirmOrderBean.getOrderID(), couponId, shippingAddress.getId());
                    } else {
                        updateOrder(confirmOrderBean.getOrderID(), couponId, null);
                    }
                }
            });

            String deductionTip;
            String deductionAmount;
            deductionAmount = CommonUtil.formatPriceTrimmed(order.getCreditsDeductAmount());

            // substring(1) drops the first character of the formatted amount before it is wrapped
            // in the highlight tag.
            deductionTip = String.format("%s贡献值 抵<deduction>%s </deduction>元",
                    order.getCreditsDeductCredits(), deductionAmount.substring(1));
            ((TextView) findViewById(R.id.tv_deduction_tip)).setText(HighlightUtils.highlight(deductionTip));
            // When the deduction is applied, the row shows the deducted amount; otherwise it shows
            // a formatted zero.
            if (order.isHasCreditsDeduction()) {
                originCreditsView.setText("-" + deductionAmount);
            } else {
                originCreditsView.setText("-" + CommonUtil.formatPriceTrimmed(0.0));
            }

        }
    }

    private void updateCouponCount() {
        // Zero shows "暂无可用"; for example, 3 shows "3张可用".
        int count = confirmOrderBean.getCouponCount();
        if (count == 0) {
            tvCoupon.setText("暂无可用");
        } else {
            tvCoupon.setText(count + "张可用");
        }
    }

    private void updateConsigneeInfo() {
        // The phone is masked to its first three and last four digits, so "12345678901" becomes
        // "123****8901".
        if (shippingAddress != null) {
            ll_consignee.setVisibility(View.VISIBLE);
            consigneeView.setText("收货人:" + shippingAddress.getReceiver());
            String phoneNum = shippingAddress.getPhone_number();
            String sub = phoneNum.substring(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
            shippingPhoneView.setText(sub);

            // The address text is replaced only when both province and city are present; otherwise
            // the earlier text stays.
            if (shippingAddress.getProvince() != null && shippingAddress.getCity() != null) {
                shippingAddressView.setText(shippingAddress.getProvince().getName() + " "
                        + shippingAddress.getCity().getName() + " "
                        + shippingAddress.getAddress());
            }
        } else {
            consigneeView.setText("收货人:");
            shippingPhoneView.setText("");
            shippingAddressView.setText("请填写收货地址");
            ll_consignee.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The request, checkout, invoice choice, product ids and deduction flag are saved. Empty
        // invoice strings and an empty id list are left out.
        outState.putSerializable(KEY_LOCAL_MALL_BEAN_POST, localMallBean);
        outState.putSerializable(KEY_MALL_CONFIRM_ORDER_BEAN, confirmOrderBean);
        if (!TextUtils.isEmpty(invoiceType)) {
            outState.putString("Invoice_type", invoiceType);
        }
        if (!TextUtils.isEmpty(invoiceCompany)) {
            outState.putString("Invoice_company", invoiceCompany);
        }
        if (vidTags.size() != 0) {
            outState.putStringArrayList("tag_vid", vidTags);
        }
        outState.putSerializable("has_credits_deduction", hasCreditsDeduction);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the fetch started there has already used the intent-built
        // request. These values then overwrite the fields.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            localMallBean = (LocalMallBeanPost) savedInstanceState.getSerializable(KEY_LOCAL_MALL_BEAN_POST);
            confirmOrderBean = (MallConfirmOrderBean) savedInstanceState.getSerializable(KEY_MALL_CONFIRM_ORDER_BEAN);
            invoiceType = savedInstanceState.getString("Invoice_type");
            invoiceCompany = savedInstanceState.getString("Invoice_company");
            // the list is only saved when it is not empty
            ArrayList<String> restoredTags = savedInstanceState.getStringArrayList("tag_vid");
            if (restoredTags != null) {
                vidTags = restoredTags;
            }
            // The flag was stored boxed with putSerializable, and getBoolean reads it back, giving
            // false when the key is absent.
            hasCreditsDeduction = savedInstanceState.getBoolean("has_credits_deduction");
        }
    }

    /**
     * Receives the coupon chosen on the coupon screen, which is posted with code 3.
     */
    private void subscribeCouponEvent() {
        addSubscription(RxBus.getInstance().observeWithCode(3, MallCouponBeanList.MallCouponBean.class)
                .subscribe(new Action1<MallCouponBeanList.MallCouponBean>() {
                    @Override
                    public void call(MallCouponBeanList.MallCouponBean mallCouponBean) {
                        handleCoupon(mallCouponBean);
                    }

                    public void handleCoupon(MallCouponBeanList.MallCouponBean couponBean) {
                        String couponId = null;
                        String data = couponBean.getId();
                        String couponName = couponBean.getName();
                        // This branch is taken unless both id and name are empty. An empty pick
                        // means "no coupon", and the label falls back to the available count.
                        if (!(TextUtils.isEmpty(data) && TextUtils.isEmpty(couponName))) {
                            couponId = couponBean.getId();
                            tvCoupon.setText(couponBean.getName());
                        } else {
                            updateCouponCount();
                        }
                        // No update when nothing changes. For example, current "c1" with new "c1"
                        // returns early. Current "c1" with an empty pick clears couponId and
                        // re-prices the checkout without a coupon.
                        if (TextUtils.isEmpty(couponId) && TextUtils.isEmpty(MallConfirmOrderActivity.this.couponId)
                                || !TextUtils.isEmpty(couponId)
                                && !TextUtils.isEmpty(MallConfirmOrderActivity.this.couponId)
                                && couponId.equals(MallConfirmOrderActivity.this.couponId)) {
                            return;
                        }
                        MallConfirmOrderActivity.this.couponId = couponId;
                        if (shippingAddress != null) {
                            updateOrder(confirmOrderBean.getOrderID(), MallConfirmOrderActivity.this.couponId, shippingAddress.getId());
                        } else {
                            updateOrder(confirmOrderBean.getOrderID(), MallConfirmOrderActivity.this.couponId, null);
                        }
                    }
                }));
    }
}
