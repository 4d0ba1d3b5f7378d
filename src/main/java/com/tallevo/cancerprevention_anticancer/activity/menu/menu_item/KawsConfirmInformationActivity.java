/*
 * Shows one VIP order passed in the "myVipOrderBean" intent extra, lets the user pick a payment
 * channel, and runs the charge and payment flow. initViews reads the order, onRefreshUi fills the
 * labels and wires the channel rows and the confirm button, and submitPayment posts the channel
 * and user key for the order. The response's "charge" object goes to PaymentActivity, and its
 * "hints" object is kept in hintBean. onActivityResult then reads the payment outcome and, on
 * success, marks the VIP state in the user's prefs and opens KawsBuyConsultSuccess with that hint
 * bean.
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
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HintBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTChangePostBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyVipOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.mime.TypedInput;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KawsConfirmInformationActivity extends AppBaseActivity {
    /**
     * Channel values sent in the charge request; whichever the user picked is held in channel.
     */
    private static final String ALIPAY_CHANNEL = "alipay";
    private static final String WX_CHANNEL = "wx";
    /**
     * Request code that onActivityResult matches to tell the payment result apart from other
     * results.
     */
    private static final int REQUEST_CODE_PAY = 2016;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_telephone)
    TextView tv_telephone;

    @BindView(R.id.tv_identity)
    TextView tv_identity;

    @BindView(R.id.tv_combo)
    TextView tv_combo;

    @BindView(R.id.tv_period1)
    TextView tv_period;

    @BindView(R.id.pay_money)
    TextView pay_money;

    @BindView(R.id.ll_zfb)
    LinearLayout ll_zfb;

    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;

    @BindView(R.id.cb_zfb)
    TextView cb_zfb;

    @BindView(R.id.cb_wx)
    TextView cb_wx;

    @BindView(R.id.tv_pay_confirm)
    TextView tv_pay_confirm;

    /**
     * Read from the intent in initViews; when it is null, onRefreshUi leaves the labels unfilled
     * and orderId stays null.
     */
    private MyVipOrderBean vipOrder;

    /**
     * Copied from vipOrder in onRefreshUi and passed to chargeVipOrder when confirm is tapped.
     */
    private String orderId;

    /**
     * Holds ALIPAY_CHANNEL or WX_CHANNEL: onRefreshUi sets it to WX_CHANNEL, the two payment rows
     * change it, and the confirm click reads it.
     */
    private String channel;

    /**
     * Filled when confirm is tapped; onActivityResult reloads it from UserDataManager if it is
     * still empty when a successful result arrives.
     */
    private String userKey;

    /**
     * Set from the "hints" object of the charge response before PaymentActivity starts, so the
     * success branch of onActivityResult can forward it.
     */
    private HintBean hintBean;

    @Override
    public void loadNetData() {
        subscribePayFinished();
        if (loadingView != null) {
            // No network request feeds this screen; the loading view is switched straight to its
            // success state so the content shows.
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    // Closes this screen when the bus event with code 126 arrives
    private void subscribePayFinished() {
        // The subscription is registered through addSubscription like the API calls; the
        // UserProfile payload is cast but not used.
        this.addSubscription(RxBus.getInstance().observeWithCode(126,
                UserProfile.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onPayFinished((UserProfile) o);
            }

            public void onPayFinished(UserProfile event) {
                KawsConfirmInformationActivity.this.finish();
            }
        }));
    }

    //创建内容试图
    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_confirm_service_information, null);
    }

    //刷新数据
    @Override
    public void onRefreshUi(View mContentView) {
        // Binding must happen before any bound field is touched below, or those fields are still
        // null.
        ButterKnife.bind(this, mContentView);
        if (vipOrder != null) {
            orderId = vipOrder.getId();

            OrderPhoneBena user_phone_number = vipOrder.getUser_phone_number();
            if (user_phone_number != null) {
                tv_name.setText(user_phone_number.getPhone_user_name());
                tv_telephone.setText(user_phone_number.getPhone_number());
            }
            // Only the exact user_type "self" selects the first label; any other value, including
            // null, shows the second.
            if ("self".equals(vipOrder.getUser_type())) {
                tv_identity.setText("患者本人");
            } else {
                tv_identity.setText("患者家属");
            }

            // The period is shown with a day unit appended, e.g. a period of 30 shows as "30天".
            tv_period.setText(vipOrder.getPeriod() + "天");
            tv_combo.setText(vipOrder.getType());
            pay_money.setText(CommonUtil.formatCurrency(vipOrder.getPrice()));

        }
        // The request is built at tap time, so it carries whichever channel is selected then and a
        // user key read fresh from UserDataManager.
        tv_pay_confirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {

                MDTChangePostBean mdtChangePostBean = new MDTChangePostBean();
                mdtChangePostBean.setChannel(channel);

                UserDataManager dataManager = new UserDataManager(KawsConfirmInformationActivity.this);
                userKey = dataManager.getUserKey();
                mdtChangePostBean.setUserkey(userKey);
                submitPayment(orderId, mdtChangePostBean);

            }
        });
        // Each row sets channel and flips both indicators together, so exactly one indicator is
        // selected and it always matches channel.
        ll_zfb.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                channel = ALIPAY_CHANNEL;
                cb_wx.setSelected(false);
                cb_zfb.setSelected(true);
            }
        });
        ll_wx.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                channel = WX_CHANNEL;
                cb_zfb.setSelected(false);
                cb_wx.setSelected(true);
            }
        });
        // WeChat is the default channel; because this runs on every onRefreshUi call, a refresh
        // resets the choice to WX_CHANNEL.
        channel = WX_CHANNEL;
        cb_zfb.setSelected(false);
        cb_wx.setSelected(true);

    }

    //是否有内容试图
    @Override
    public boolean hasContentView() {
        return true;
    }

    //创建标题
    @Override
    public View createTitleBar() {
        View inflate = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView title = (TextView) inflate.findViewById(R.id.txt_title_v3_title_bar);
        title.setText("确认付款");
        return inflate;
    }


    //初始化试图
    @Override
    public void initViews() {
        Intent intent = getIntent();
        // A missing extra gives null here, which onRefreshUi tolerates.
        vipOrder = (MyVipOrderBean) intent.getSerializableExtra("myVipOrderBean");
        hideLoadingView();
    }

    private void submitPayment(String orderId, MDTChangePostBean post) {


        // The signed POST runs on the io scheduler. Because observeOn comes before map, reading
        // the response body in parseResponse happens on the main thread.
        addSubscription(

                ApiManager.getInstance().getCachedV4Api()

                        .chargeVipOrder(ApiManager.getInstance().buildSignature("POST"), orderId, post)

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<Response, String>() {
                            @Override
                            public String call(final Response response) {
                                return parseResponse(response);
                            }

                            // Reads the raw body in 2048-byte chunks until read returns -1 and
                            // joins them into one string; if an IOException is thrown before
                            // toString, content stays null.
                            public String parseResponse(Response response) {
                                String content = null;
                                try {
                                    TypedInput body = response.getBody();
                                    InputStream in = body.in();
                                    byte[] b = new byte[2048];
                                    StringBuilder builder = new StringBuilder();
                                    int len;
                                    while ((len = in.read(b)) != -1) {
                                        String readString = new String(b, 0, len);
                                        builder.append(readString);
                                    }
                                    content = builder.toString();
                                } catch (IOException e) {
                                }
                                return content;
                            }
                        })
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onNext(final String data) {
                                onChargeResult(data);
                            }

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Network and HTTP errors are shown through RxThrowable;
                                // onChargeResult is not called in that case.
                                RxThrowable.showThrowable(throwable);

                            }

                            // Both "charge" and "hints" must be present: JSONObject.get throws
                            // JSONException for a missing key, which lands in the catch and shows
                            // the failure toast instead of launching payment.
                            public void onChargeResult(String data) {
                                try {
                                    JSONObject json = new JSONObject(data);
                                    Object charge = json.get("charge");
                                    Object hints = json.get("hints");
                                    Gson gson = new Gson();
                                    hintBean = gson.fromJson(hints.toString(), HintBean.class);
                                    LogUtils.logMessage(charge.toString());
                                    Intent intent = new Intent(KawsConfirmInformationActivity.this, PaymentActivity.class);
                                    // PaymentActivity receives the charge object as a JSON string
                                    // under this extra key.
                                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge.toString());
                                    startActivityForResult(intent, REQUEST_CODE_PAY);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("调取支付失败", 3);
                                }
                            }
                        })
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result for REQUEST_CODE_PAY with RESULT_OK is handled; other request codes,
        // such as the one used for the success screen, fall through.
        if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
            // pay_result is compared against "success", "fail", "cancel" and "invalid"; any other
            // value is logged through the messages above but gets no toast.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            LogUtils.logTagged("--->", "errorMsg :" + errorMsg);
            LogUtils.logTagged("--->", "extraMsg :" + extraMsg);

            if (result.equals("success")) {
                if (TextUtils.isEmpty(userKey)) {
                    userKey = new UserDataManager(this).getUserKey();
                }
                // The VIP state is stored in prefs scoped to this user key, which is why an empty
                // key is reloaded first.
                UserPrefs userPrefs = new UserPrefs(this, userKey);
                userPrefs.setButlerHomeVipState("enabled");
                Intent intent = new Intent(this, KawsBuyConsultSuccess.class);
                intent.putExtra("success_type", "service_type");
                intent.putExtra("hintbean", hintBean);
                // The success screen is told the purchase was of "service_type" and receives the
                // hint bean parsed from the charge response.
                startActivityForResult(intent, 916);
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
