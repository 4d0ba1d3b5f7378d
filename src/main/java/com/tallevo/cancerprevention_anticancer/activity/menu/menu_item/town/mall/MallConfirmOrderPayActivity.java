/*
 * Lets the user pay for a mall order that arrives as a serialized bean in the launching intent: it
 * shows the order's money price and credit deduction, lets the user choose between "wx" and
 * "alipay", asks the server for a charge, and hands that charge to the Ping++ PaymentActivity.
 * onCreate must read the bean and find the views before wiring the price and listeners, because
 * those steps use both. A successful payment posts a code-0 UserProfile event on RxBus, opens the
 * success screen, returns a result flagged with EXTRA_PAY_SUCCESS and finishes. Any open page
 * subscribed to that code, this one included, closes on the same event.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.io.InputStream;

import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MallConfirmOrderPayActivity extends BackBaseActivity {
    public static final String EXTRA_MALL_BRIEF_BEAN = "mallbriefbean";
    /**
     * Request code for the charge launch; onActivityResult only reacts to results that carry this
     * code.
     */
    private static final int REQUEST_CODE_PAYMENT = 2016;
    /**
     * Boolean extra set to true in the result intent once payment succeeds, so the caller can tell
     * success from a plain back navigation.
     */
    public static final String EXTRA_PAY_SUCCESS = "pay_scuess";
    public static final int REQUEST_CODE_OTHER = 2017;
    private static final String PAY_TYPE_WX = "wx";
    private static final String PAY_TYPE_ALIPAY = "alipay";
    /**
     * Starts as "wx" to match the WeChat check view, which setupPriceAndListeners marks as
     * selected; the click listener changes it, and submitPayment sends the current value to the
     * server.
     */
    private String selectedPayType = PAY_TYPE_WX;
    private LinearLayout wxLayout;
    private LinearLayout alipayLayout;
    private TextView wxCheckView;
    private TextView alipayCheckView;
    private Button payNowButton;
    private TextView total_price_text;
    private MallBriefBean mallBriefBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order_pay);
        GrowingIO.getInstance().setPageName(this, "chose_payment_way");
        setTitleText("确认支付");
        dismissLoading();
        // Must run before setupPriceAndListeners, which dereferences the bean without a null
        // check.
        readIntentBean();
        findViews();
        setupPriceAndListeners();
        subscribeFinishEvent();
    }

    private void readIntentBean() {
        Intent intent = getIntent();
        mallBriefBean = (MallBriefBean) intent.getSerializableExtra(EXTRA_MALL_BRIEF_BEAN);
        if (mallBriefBean == null) {
            // An activity started without the bean fails at once instead of crashing later when
            // the price is shown or the order is charged.
            throw new RuntimeException("payBean must not be null");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bean is saved here so that onRestoreInstanceState can put it back into the field
        // when the activity is recreated.
        outState.putSerializable(EXTRA_MALL_BRIEF_BEAN, mallBriefBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mallBriefBean = (MallBriefBean) savedInstanceState.getSerializable(EXTRA_MALL_BRIEF_BEAN);
        }
    }

    private void findViews() {
        total_price_text = (TextView) findViewById(R.id.tv_tall_money);
        wxCheckView = (TextView) findViewById(R.id.cb_wx);
        alipayCheckView = (TextView) findViewById(R.id.cb_zfb);
        wxLayout = (LinearLayout) findViewById(R.id.ll_wx);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_zfb);
        payNowButton = (Button) findViewById(R.id.btn_pay_now);
    }

    private void setupPriceAndListeners() {
        wxCheckView.setSelected(true);
        wxLayout.setOnClickListener(payTypeClickListener);
        alipayLayout.setOnClickListener(payTypeClickListener);
        // The debounced listener keeps a quick double tap from starting two charge requests;
        // submitPayment also disables the button until the request ends.
        payNowButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                submitPayment();
            }
        });

        // The price line is hidden only when both the money total and the credit deduction are
        // zero. For example, a total of 0 with 50 credits still shows the formatted zero price
        // followed by "+50" and the integral string.
        if (mallBriefBean.getTotalPrice() == 0 && mallBriefBean.getCredits_deduct_credits() == 0) {
            total_price_text.setVisibility(View.GONE);
        } else {
            String total_price_str = CommonUtil.formatCurrency(mallBriefBean.getTotalPrice());
            // Credits are appended only when nonzero, so a pure-money order shows just the
            // formatted currency.
            if (mallBriefBean.getCredits_deduct_credits() != 0) {
                total_price_str += "+" + mallBriefBean.getCredits_deduct_credits() + getString(R.string.integral);
            }
            total_price_text.setText(total_price_str);
            total_price_text.setVisibility(View.VISIBLE);
        }
    }

    // Closes this page once a successful payment event is posted on the bus
    private void subscribeFinishEvent() {
        addSubscription(RxBus.getInstance().observeWithCode(0, UserProfile.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The bus emits untyped objects here; the cast relies on observeWithCode
                        // filtering the events to UserProfile.
                        onFinishEvent((UserProfile) o);
                    }

                    public void onFinishEvent(UserProfile userProfile) {
                        finish();
                    }
                })
        );
    }

    private void submitPayment() {
        payNowButton.setEnabled(false);
        payNowButton.setClickable(false);
        showLoading();
        // Sends the signed POST with the stored user key, the order id and the chosen pay type;
        // the server reply body is the charge text passed to Ping++.
        addSubscription(ApiManager.getInstance().getCachedV4Api().chargeMallOrder(
                ApiManager.getInstance().buildSignature("POST"),
                new UserDataManager(this).getUserKey(), mallBriefBean.getId(), selectedPayType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1() {

                    @Override
                    public Object call(Object o) {
                        // Turns the raw Retrofit Response into its body text, so the subscriber
                        // below receives a String or null.
                        return readResponseBody((Response) o);
                    }

                    public String readResponseBody(Response result) {
                        try {
                            InputStream inputStream = result.getBody().in();
                            // Reads the body in 2048-byte chunks and decodes each chunk with the
                            // platform default charset until read returns -1.
                            byte[] bytes = new byte[2048];
                            int len = 0;
                            StringBuilder builder = new StringBuilder();
                            while ((len = inputStream.read(bytes)) != -1) {
                                builder.append(new String(bytes, 0, len));
                            }
                            return builder.toString();
                        } catch (IOException e) {
                        }
                        // An IOException while reading gives null, which onChargeReceived reports
                        // as a payment failure instead of launching Ping++.
                        return null;
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        // The button is enabled again on a network or server error so the user can
                        // retry; onChargeReceived does the same on success.
                        payNowButton.setEnabled(true);
                        payNowButton.setClickable(true);
                        dismissLoading();
                    }
                    @Override
                    public void onNext(String charge) {
						onChargeReceived(charge);
					}
                    public void onChargeReceived(String charge) {
                        dismissLoading();
                        payNowButton.setEnabled(true);
                        payNowButton.setClickable(true);
                        if (charge != null) {
                            Intent intent = new Intent(MallConfirmOrderPayActivity.this, PaymentActivity.class);
                            // Ping++ reads the charge from this exact extra key; the result comes
                            // back to onActivityResult under REQUEST_CODE_PAYMENT.
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        } else {
                            RxThrowable.showThrowable("支付失败,请重试");
                        }
                    }
                })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result should be "success", "fail", "cancel", "invalid"
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Results other than RESULT_OK are ignored, so the user stays on this page without any
            // message.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                LogUtils.debug("--->", "errorMsg :" + errorMsg);
                LogUtils.debug("--->", "extraMsg :" + extraMsg);
                if (result.equals("success")) {
                    showToast("支付成功", 1);
                    // Posting code 0 closes every open page subscribed to that code, including
                    // this one through subscribeFinishEvent.
                    RxBus.getInstance().postWithCode(0, new UserProfile());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_MALL_BRIEF_BEAN, mallBriefBean);
                    // The "tag_vid" list is passed straight from the launching intent to the
                    // success screen; it is null when the caller did not supply it.
                    bundle.putStringArrayList("tag_vid", getIntent().getStringArrayListExtra("tag_vid"));
                    openActivity(MallPayScuessActivity.class, bundle);
                    Intent i = new Intent();
                    i.putExtra(EXTRA_PAY_SUCCESS, true);
                    // The result is set before finish so the caller receives EXTRA_PAY_SUCCESS =
                    // true.
                    setResult(RESULT_OK, i);
                    finish();
                } else if (result.equals("fail")) {
                    // On fail, cancel or invalid only a toast is shown and the page stays open, so
                    // the user can pick another method and pay again; any other result string
                    // shows nothing.
                    showToast("支付失败", 2);
                } else if (result.equals("cancel")) {
                    showToast("用户中途取消", 2);
                } else if (result.equals("invalid")) {
                    showToast("微信尚未安装", 2);
                }

            }

        }
    }

    private View.OnClickListener payTypeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO agent before the normal handling runs.
            VdsAgent.onClick(this, v);
            if (v.getId() == R.id.ll_wx) {
                // Both check views are updated together, so exactly one pay type looks selected.
                selectedPayType = PAY_TYPE_WX;
                wxCheckView.setSelected(true);
                alipayCheckView.setSelected(false);
            } else if (v.getId() == R.id.ibt_back_v3_title_bar) {
                // A click on the title bar back button ends the page with RESULT_OK but without
                // EXTRA_PAY_SUCCESS, which the caller can tell apart from a paid order.
                setResult(RESULT_OK, new Intent());
                finish();
            }
            else {
                // Any other view, which in practice is the Alipay row, selects Alipay.
                wxCheckView.setSelected(false);
                alipayCheckView.setSelected(true);
                selectedPayType =PAY_TYPE_ALIPAY;
            }
        }
    };
}
