/*
 * Lets the user pay for an expert consultation order. The launching Intent supplies the amounts,
 * user key, order id, team name and whether this is a deposit or a balance payment; loadNetData
 * copies these into fields, and onRefreshUi binds the views and fills them in. Tapping a channel
 * row stores "wx" or "alipay" in payChannel. Pay Now then posts an MDTChangePostBean through
 * submitPayment, reads the response body as a charge string, and hands it to the payment SDK's
 * PaymentActivity. onActivityResult turns the returned pay_result into the success screen or a
 * toast, and every exit ends with RxBus code 108, which finishes this screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTChangePostBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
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

public class KawsPreciseServiceBuyActivity extends AppBaseActivity {

    @BindView(R.id.cb_wx)
    TextView cbWx;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.cb_zfb)
    TextView cbZfb;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.btn_use_v3_title_bar)
    Button btn_use_v3_title_bar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.tv_deposit)
    TextView tv_deposit;
    @BindView(R.id.tv_deposit_tip)
    TextView tv_depositTip;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * Copied from the Intent in loadNetData. userKey goes into the request body, while mdOrderId
     * selects the order in the charge call.
     */
    private String userKey;
    private String mdOrderId;
    /**
     * Null until a channel row is tapped, then "wx" or "alipay". Pay Now refuses to submit while
     * it is empty.
     */
    String payChannel;
    private double price;
    private double deposit;
    private String leaderName;
    /**
     * True when this payment is the deposit and false for the balance. It picks the labels here
     * and is forwarded to the success screen.
     */
    private boolean payDeposit;

    @Override
    public void initViews() {
        loadNetData();
        // Registered through addSubscription so that both the exit dialog and the success screen
        // can close this screen by posting code 108.
        subscribeFinishEvent();
    }

    // Event 108 closes the purchase flow
    private void subscribeFinishEvent() {
        // Any post with this code finishes the screen, whatever the UserProfile payload holds.
        addSubscription(RxBus.getInstance().observeWithCode(108, UserProfile.class).subscribe(new Action1<UserProfile>() {
            @Override
            public void call(UserProfile o) {
                finish();
            }
        }));
    }

    @Override
    public void loadNetData() {
        // Missing extras fall back to 0, null or false, so a launch without pay_deposit is treated
        // as a balance payment.
        price = getIntent().getDoubleExtra("price", 0);
        deposit = getIntent().getDoubleExtra("deposit", 0);
        userKey = getIntent().getStringExtra("userkey");
        mdOrderId = getIntent().getStringExtra("md_order_id");
        leaderName = getIntent().getStringExtra("leader_name");
        payDeposit = getIntent().getBooleanExtra("pay_deposit",false);
        // loadingView may be null. When present it is switched straight to SUCCESS, because
        // nothing is fetched from the network here.
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_kaws_precise_service_buy, null);
    }

    @Override
    public void onRefreshUi(View view) {
        // Binding must come first, since every view field below is null until ButterKnife fills
        // it. The labels read fields that loadNetData set, so loadNetData has to have run before
        // this.
        ButterKnife.bind(this, view);
        txt_title_v3_title_bar.setText("购买专家会诊服务");
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        btn_use_v3_title_bar.setText("");
        btn_use_v3_title_bar.setBackgroundResource(R.drawable.v4_icon_phone_theme);
        // The title bar's spare button becomes a phone icon that opens the assistant screen with
        // multi set to online_message.
        btn_use_v3_title_bar.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                Intent intent = new Intent(KawsPreciseServiceBuyActivity.this, CallDoctorAssistant.class);
                intent.putExtra("multi", "online_message");
                startActivity(intent);
            }
        });
        // Concatenating a double prints Java's default form, so a deposit of 200 shows as
        // "200.0元".
        tv_deposit.setText(deposit + "元");
        tv_name.setText(leaderName + "团队");
        // A deposit payment is labelled as a service fee with a "pay deposit now" button. A
        // balance payment is labelled as a consultation fee with a "pay balance now" button.
        if (payDeposit) {
            tv_depositTip.setText("服务费");
            tvPayNow.setText("立即支付定金");
        }else {
            tvPayNow.setText("立即支付尾款");
            tv_depositTip.setText("会诊费");
        }
        // The two rows act as a single choice: each tap sets payChannel, selects its own indicator
        // and clears the other one. Only the last tapped channel is highlighted and sent.
        llWx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                payChannel = "wx";
                cbWx.setSelected(true);
                cbZfb.setSelected(false);
            }
        });
        llZfb.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                payChannel = "alipay";
                cbWx.setSelected(false);
                cbZfb.setSelected(true);
            }
        });
        tvPayNow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // TextUtils.isEmpty treats the initial null as empty, so until a row is tapped
                // nothing is sent and a "choose a payment method" toast appears instead.
                if (TextUtils.isEmpty(payChannel)) {
                    showToast("请选择支付方式", 3);
                } else {
                    // The body carries only the user key and the chosen channel. The order is
                    // identified separately by mdOrderId in submitPayment.
                    MDTChangePostBean mdtChangePostBean = new MDTChangePostBean();
                    mdtChangePostBean.setUserkey(userKey);
                    mdtChangePostBean.setChannel(payChannel);
                    submitPayment(mdtChangePostBean);
                }
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }

    public void submitPayment(MDTChangePostBean bean) {
        // The button is disabled before the request so that repeated taps cannot start several
        // charges. Both onError and handleCharge enable it again.
        showLoadingDialog();
        tvPayNow.setEnabled(false);
        tvPayNow.setClickable(false);
        // Posts the bean for mdOrderId with a POST signature, runs the call on the io scheduler
        // and delivers results on the main thread, where the callbacks update views.
        addSubscription(ApiManager
                .getInstance()
                .getCachedV4Api()
                .chargeMdtOrder(ApiManager.getInstance().buildSignature("POST"), mdOrderId, bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        return readBody(response);
                    }

                    // Reads the charge JSON from the raw response body; null on read failure
                    public String readBody(Response response) {
                        // Reads up to 2048 bytes per pass and appends each chunk until read
                        // returns -1. For example, a 5000-byte body read in full passes takes
                        // 2048, 2048 and then 904 bytes.
                        try {
                            InputStream inputStream = response.getBody().in();
                            byte[] buffer = new byte[1024 * 2];

                            int len = 0;
                            StringBuilder sb = new StringBuilder();
                            while ((len = inputStream.read(buffer)) != -1) {
                                String str = new String(buffer, 0, len);
                                sb.append(str);
                            }
                            return sb.toString();
                        } catch (IOException e) {
                        }
                        return null;
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request restores the button and closes the loading dialog,
                        // mirroring handleCharge, so the user can try again.
                        RxThrowable.showThrowable(throwable);
                        tvPayNow.setEnabled(true);
                        tvPayNow.setClickable(true);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(String s) {
                        handleCharge(s);
                    }

                    public void handleCharge(String s) {
                        dismissLoadingDialog();
                        tvPayNow.setEnabled(true);
                        tvPayNow.setClickable(true);
                        // A null charge means readBody failed, so a "payment failed, please retry"
                        // message is shown instead. Otherwise the raw charge text goes under the
                        // SDK's CHARGE key with request code 931, which onActivityResult matches.
                        if (s == null) {
                            RxThrowable.showThrowable("支付失败,请重试");
                        } else {
                            startActivityForResult(
                                    new Intent(KawsPreciseServiceBuyActivity.this, PaymentActivity.class)
                                            .putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", s),
                                    931);
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 931 that come back with RESULT_OK are read. Any other request
        // or result code is ignored here.
        if (requestCode == 931) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtils.debug("--->", "errorMsg :" + errorMsg);
                LogUtils.debug("--->", "extraMsg :" + extraMsg);
                // "success" opens the success screen and forwards payDeposit so it can show or
                // hide its bottom section. "fail", "cancel" and "invalid" each show a toast, and
                // any other value does nothing. This screen stays open until code 108 arrives.
                if (result.equals("success")) {
                   Intent intent = new Intent(KawsPreciseServiceBuyActivity.this,KawsPreciseServiceBuyScuessActivity.class);
                   intent.putExtra("pay_deposit",payDeposit);
                    startActivity(intent);
                } else if (result.equals("fail")) {
                    showToast("支付失败", 2);
                } else if (result.equals("cancel")) {
                    showToast("用户中途取消", 2);
                } else if (result.equals("invalid")) {
                    showToast("微信尚未安装", 2);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and is routed to the confirmation dialog instead of
        // closing the screen. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reached through the binding's debouncing listener on the title bar back button, so it leads
     * to the same confirmation as the hardware back key.
     */
    @OnClick(R.id.ibt_back_v3_title_bar)
    void onClick() {
        showExitDialog();
    }

    private void showExitDialog() {
        final AskDialog dialog = new AskDialog(this);
        dialog.show();
        dialog.getContent().setText("放弃付款离开界面");
        dialog.getTitle().setText("温馨提示");
        dialog.getCancelButton().setText("取消");
        // Only the "leave" button is given a listener here. The cancel button is labelled but
        // keeps whatever AskDialog does by itself.
        dialog.getSubButton().setText("离开");
        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                // Leaving posts code 108 rather than calling finish, so this screen closes through
                // its own subscription, along with any other subscriber to that code.
                RxBus.getInstance().postWithCode(108, new UserProfile());
            }
        });
    }
}
