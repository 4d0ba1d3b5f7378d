/*
 * Lets the user pick a payment channel for a VIP order and pay it through the payment SDK's
 * PaymentActivity. initViews reads the order from the intent and subscribes to a finish event.
 * onRefreshUi binds the views, selects the "wx" channel by default and wires the two channel rows
 * and the confirm button. Confirming posts the channel and user key to chargeVipOrder; the JSON
 * reply supplies a charge, which is handed to PaymentActivity, and hints, which are kept in
 * hintBean. onActivityResult then reads pay_result and, on success, marks the VIP state and opens
 * the success screen with those hints.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsBuyConsultSuccess;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HintBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTChangePostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyVipOrderBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KawsVipServicePayActivity extends AppBaseActivity {
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;
    @BindView(R.id.ll_zfb)
    LinearLayout ll_zfb;
    @BindView(R.id.cb_wx)
    TextView cb_wx;
    @BindView(R.id.cb_zfb)
    TextView cb_zfb;
    @BindView(R.id.tv_pay_confirm)
    TextView tv_pay_confirm;
    @BindView(R.id.tv_money)
    TextView tv_money;

    /**
     * Order passed in under the "myVipOrderBean" extra; its price fills tv_money and its id is the
     * order that gets charged.
     */
    private MyVipOrderBean order;

    /**
     * Starts as the "wx" channel to match the selection first shown in onRefreshUi, and is only
     * ever set to one of the two channel constants.
     */
    private String payChannel = WECHAT_CHANNEL;
    private String userKey;
    private static final String WECHAT_CHANNEL = "wx";
    private static final String ALIPAY_CHANNEL = "alipay";
    /**
     * Request code that tells the payment screen's result apart from the success screen's, which
     * is started with 916 and not handled here.
     */
    private static final int REQUEST_PAY = 2016;
    /**
     * Set from the charge reply before the payment screen opens, so it is available when a success
     * result comes back.
     */
    private HintBean hintBean;


    /**
     * Nothing is fetched here; it only switches the loading view, when there is one, to its
     * success state.
     */
    @Override
    public void loadNetData() {
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_pay_vip, null);
    }

    @Override
    public View createTitleBar() {
        View tittle = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView title = (TextView) tittle.findViewById(R.id.txt_title_v3_title_bar);
        title.setText("选择支付方式");
        return tittle;
    }


    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);

        // The selected state of the two channel marks mirrors payChannel; each click handler below
        // updates both marks and the field together so they stay in step.
        cb_wx.setSelected(true);
        cb_zfb.setSelected(false);

        if (order != null) {
            tv_money.setText(order.getPrice() + "元");
        }
        //选择支付渠道
        ll_wx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                cb_wx.setSelected(true);
                cb_zfb.setSelected(false);
                payChannel = WECHAT_CHANNEL;
            }
        });
        ll_zfb.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                cb_wx.setSelected(false);
                cb_zfb.setSelected(true);
                payChannel = ALIPAY_CHANNEL;
            }
        });
        tv_pay_confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (TextUtils.isEmpty(payChannel)){
                    showToast("请选择一种支付方式",3);
                }else {
                    //进入支付
                    if(TextUtils.isEmpty(order.getId())){
                        showToast("没有获取到订单号，请返回重新操作",3);
                    }else {
                        // Request body for the charge: the chosen channel plus the current user
                        // key, which is also kept in userKey for use after payment.
                        MDTChangePostBean postBean = new MDTChangePostBean();
                        postBean.setChannel(payChannel);
                        UserDataManager dataManager = new UserDataManager(KawsVipServicePayActivity.this);
                        userKey = dataManager.getUserKey();
                        postBean.setUserkey(userKey);
                        requestCharge(order.getId(),postBean);
                    }
                }
            }
        });
    }

    /**
     * Sends a signed POST for the order, turns the raw response into a string, then parses it and
     * starts payment in onNext; request errors go to RxThrowable.showThrowable.
     */
    private void requestCharge(String orderId,MDTChangePostBean bean) {
        Subscription subscription = HttpUtils.getInstance().getCachedV4Api().chargeVipOrder(HttpUtils.getInstance().buildSignature("POST"), orderId, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Response, String>() {
            @Override
            public String call(Response response) {
                return readResponseBody(response);
            }

            // Reads the body stream in 2048-byte chunks until read returns -1, decoding each chunk
            // with the platform default charset; an IOException yields null instead of a partial
            // body.
            public String readResponseBody(Response response) {
                String responseBody = null;
                try {
                    StringBuilder sb = new StringBuilder();
                    InputStream in = response.getBody().in();
                    int i;
                    byte[] bytes = new byte[2048];
                    while ((i = in.read(bytes)) != -1) {
                        sb.append(new String(bytes, 0, i));
                    }
                    responseBody = sb.toString();
                } catch (IOException e) {
                    return null;
                }
                return responseBody;
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onNext(String s) {
                parseCharge(s);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxThrowable.showThrowable(e);
            }

            // Expects a JSON object with both a "charge" and a "hints" member; if either is
            // missing or the text is not a JSON object, the JSONException branch shows a toast and
            // no payment starts.
            public void parseCharge(String s){
                try {
                    JSONObject o = new JSONObject(s);
                    Object charge = o.get("charge");
                    Object hints = o.get("hints");
                    Gson gson = new Gson();
                    // hints is turned back into JSON text and mapped with Gson onto HintBean, so
                    // it can later travel as an intent extra.
                    hintBean = gson.fromJson(hints.toString(), HintBean.class);
                    LogUtils.print(charge.toString());
                    Intent intent = new Intent(KawsVipServicePayActivity.this, PaymentActivity.class);
                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge.toString());
                    startActivityForResult(intent, REQUEST_PAY);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("调取支付失败",3);
                }
            }
        });

        addSubscription(subscription);
    }

    @Override
    public void initViews() {
        // Reads the order before it is needed for the price and the order id; a missing extra
        // leaves order null.
        order = (MyVipOrderBean) getIntent().getSerializableExtra("myVipOrderBean");
        hideLoadingView();
        subscribeFinishEvent();
    }

    /**
     * Closes this screen when an event with code 126 carrying a UserProfile is posted on RxBus;
     * the payload itself is ignored.
     */
    private void subscribeFinishEvent() {
        Subscription subscription =
                RxBus.getInstance().observeWithCode(126, UserProfile.class).subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        finishOnEvent(userProfile);
                    }
                    private void finishOnEvent(UserProfile userProfile) {
                        KawsVipServicePayActivity.this.finish();
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理返回值
         * "success" - 支付成功
         * "fail"    - 支付失败
         * "cancel"  - 取消支付
         * "invalid" - 支付插件未安装（一般是微信客户端未安装的情况）
         */
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            // Only results for REQUEST_PAY with RESULT_OK get here; the outcome is in the
            // pay_result extra, and the error and extra messages are only logged.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            LogUtils.log("--->", "errorMsg :" + errorMsg);
            LogUtils.log("--->", "extraMsg :" + extraMsg);
            if (result.equals("success")) {
                // userKey is set only by the confirm click, so it is read again from
                // UserDataManager when the field is empty.
                if (TextUtils.isEmpty(userKey)) {
                    UserDataManager dataManager = new UserDataManager(this);
                    userKey = dataManager.getUserKey();
                }
                //支付成功
                UserPrefs userPrefs = new UserPrefs(this, userKey);
                // Stores the VIP state in this user's preferences before the success screen is
                // shown.
                userPrefs.setButlerHomeVipState("enabled");
                Intent i = new Intent(this, KawsBuyConsultSuccess.class);
                i.putExtra("success_type", "service_again_type");
                // The success screen gets the type value service_again_type and the hints parsed
                // from the charge reply.
                i.putExtra("hintbean", hintBean);
                startActivityForResult(i, 916);

            } else if (result.equals("fail")) {
                showToast("支付失败",2);
            } else if (result.equals("cancel")) {
                showToast("用户中途取消",2);
            } else if (result.equals("invalid")) {
                showToast("微信尚未安装",2);
            }
        }
    }

}
