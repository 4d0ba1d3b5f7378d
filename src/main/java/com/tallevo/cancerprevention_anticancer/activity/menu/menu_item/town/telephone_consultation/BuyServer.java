/*
 * Shows an already created consultation order (call time, doctor, duration and price), lets the
 * user pick WeChat or Alipay, and pays for it. readIntent must run before bindListeners, because
 * bindListeners fills the labels from orderBean. Tapping buy calls submitOrder. It posts a charge
 * request, reads the response body into a charge string and hands that string to the Ping++
 * PaymentActivity. onActivityResult then opens BuyServerScuess on success, and finishes with
 * RESULT_OK when that screen returns RESULT_OK. Leaving by the back key or the title-bar button
 * goes through a confirm dialog, and the call time can be rechosen only after loadTimeSlots has
 * succeeded.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.CreateOrderBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ConsultingTimeBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TimeSlotPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.pingplusplus.android.PaymentActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description ：找医生--购买服务
 */
public class BuyServer extends BackBaseActivity {
    private static final String TAG = "BuyServer";
    /**
     * 参数
     */
    private static final String PAY_CHANNEL_WX = "wx";
    private static final String PAY_CHANNEL_ALIPAY = "alipay";
    /**
     * Request code for PaymentActivity, matched in onActivityResult to read the pay result. The
     * success screen that follows uses its own code, 916.
     */
    private static final int REQUEST_CODE_PAY = 2016;
    private TextView buyNowView;                    // 立即购买
    private TextView callTimeView;                    // 通话时间
    private TextView doctorNameView;                    // 医生名字
    private TextView serverTimeView;                    // 通话时长

    // +++
    private ImageButton backButton;                // 返回
    /**
     * Looks up the same view id as backButton, so both fields hold one button.
     */
    private ImageButton backButtonAlt;
    private TextView payTotalView;                    // 需要支付的钱数
    private TextView wxCheckView;                    // 微信充值选择
    private TextView alipayCheckView;                    // 支付宝充值选择

    private LinearLayout wxLayout;                // 选择微信
    private LinearLayout alipayLayout;                // 选择支付宝
    // +++

    /**
     * Data
     */
    private CreateOrderBean orderBean;
    private int doctorId;                            // 医生id

    /**
     * 支付
     */
    private String payChannel = PAY_CHANNEL_WX;                // 充值类型
    private TextView retryTipView;                     // 提示重试

    /**
     * 选择时间
     */
    private List<ConsultingTimeBean> consultingTimes = new ArrayList<>();    //可咨询时间列表
    /**
     * Starts false and becomes true only in the success callback of loadTimeSlots. Until then,
     * taps on the time label do nothing.
     */
    private boolean canChooseTime = false;            //标识是否可以选择咨询时间
    private boolean timesLoaded = false;            // 是否已获取到咨询时间

    // 默认选中的时间段
    private int timeIndex = 0;
    /**
     * Start indices handed to TimeSlotPopup. The indices reported back by onTimeChosen are not
     * stored, so the picker opens at 0, 0 each time.
     */
    private int dayIndex = 0;
    private String dateWeek;         // 日期+周
    /**
     * Stays null until the user picks a slot, and is sent as is to createChargeOrder, so an order
     * submitted without rechoosing carries a null time.
     */
    private String selectedTime = null;            // 时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_server);
        // Clears any loading indicator on entry; submitOrder shows it again and each of its
        // callbacks hides it.
        hideLoading();

        setTitleText("购买服务"); // 标题

        // Must come first: it fills orderBean and doctorId, and bindListeners reads orderBean to
        // fill the labels. readIntent throws if either extra is missing.
        readIntent();
        initViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        buyNowView = (TextView) findViewById(R.id.tv_buy_now);
        callTimeView = (TextView) findViewById(R.id.tv_time);
        doctorNameView = (TextView) findViewById(R.id.tv_doctor_name);
        payTotalView = (TextView) findViewById(R.id.tv_pay_tatoall);
        serverTimeView = (TextView) findViewById(R.id.tv_server_time);
        wxCheckView = (TextView) findViewById(R.id.cb_wx);
        alipayCheckView = (TextView) findViewById(R.id.cb_zfb);
        wxLayout = (LinearLayout) findViewById(R.id.ll_wx);
        alipayLayout = (LinearLayout) findViewById(R.id.ll_zfb);
        retryTipView = (TextView) findViewById(R.id.tv_tip_retry);
        // 默认为不显示出来
        retryTipView.setVisibility(View.GONE);
        // backButton and backButtonAlt both refer to the title-bar back button, and bindListeners
        // gives it two listeners in turn.
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButtonAlt = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        buyNowView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The button is disabled before the request so repeated taps cannot submit twice.
                // It is re-enabled on an empty channel, on error, and when the charge result
                // arrives.
                buyNowView.setEnabled(false);
                buyNowView.setClickable(false);
                submitOrder();
            }
        });
        //通话时间
        callTimeView.setText(DateUtils2.formatDateTime(orderBean.getCallAt()));
        //医生名字
        doctorNameView.setText(orderBean.getDoctor().getName());
        //通话时长
        serverTimeView.setText(orderBean.getMaxDuration() + "分钟");
        //支付的钱数
        payTotalView.setText(orderBean.getPrice() + "元");
        // Matches the default payChannel of WeChat, so the selected mark and the channel that is
        // sent agree before the user taps either row.
        wxCheckView.setSelected(true);
        //选择微信
        wxLayout.setOnClickListener(payClickListener);
        //选择支付宝
        alipayLayout.setOnClickListener(payClickListener);
        //返回按钮
        backButton.setOnClickListener(payClickListener);
        //修改通话时间
        callTimeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Does nothing while canChooseTime is false. On the first tap after enabling, the
                // slots are fetched. Later taps either close the screen, when the list came back
                // empty, or open the slot picker.
                if (canChooseTime) {
                    if (!timesLoaded) {
                        // 联网获取咨询时间
                        loadTimeSlots();
                    } else {
                        // An empty list means no bookable slot. The dialog's onKey returns true
                        // for every key, so back cannot close it, and whenever it is dismissed
                        // this screen finishes.
                        if (consultingTimes.size() == 0) {
                            final TipsDialog tipsDialog = new TipsDialog(BuyServer.this);
                            tipsDialog.show();
                            tipsDialog.getContentTextView().setText("该医生预约时间已满，请选择其他医生进行预约");
                            tipsDialog.setCanceledOnTouchOutside(false);
                            tipsDialog.getConfirmButton().setText("确定");
                            tipsDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    return true;
                                }
                            });
                            tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    BuyServer.this.finish();
                                }
                            });
                        } else {
                            // Opens the picker at timeIndex and dayIndex. On a pick, the retry tip
                            // is hidden and selectedTime becomes the formatted date, which
                            // submitOrder sends with the next charge request.
                            TimeSlotPopup.showConsultingTimePopup(BuyServer.this, callTimeView, consultingTimes, timeIndex, dayIndex, new TimeSlotPopup.TimeSelectListener() {
                                @Override
                                public void onTimeChosen(String date, String day, int timeCount, int dayCount) {
                                    retryTipView.setVisibility(View.GONE);
                                    selectedTime = DateUtils2.formatDateTime(date);
                                    callTimeView.setText(selectedTime);
                                    callTimeView.setTextColor(getResources().getColor(R.color.tip_txt));
                                }
                            });
                        }
                    }
                }
            }
        });
        // Because this listener is set after payClickListener on the same button, it replaces it:
        // a title-bar back tap shows the leave dialog.
        backButtonAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showLeaveDialog();
            }
        });

    }

    /**
     * 根据医生ID，获取对应的咨询时间列表
     */
    private void loadTimeSlots() {
        // Fetches the slots for doctorId asynchronously, with a signed GET and the stored user
        // key. Success stores the list, shows the retry tip, turns the time label into a 重新选择
        // prompt in the alert colour and enables choosing. Failure reports the error and leaves
        // timesLoaded false, so the next tap fetches again.
        api.getConsultingTime(ApiManager.getInstance().buildSignature("GET"), doctorId, helper.getUserKey(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleTimeSlots((List<ConsultingTimeBean>) o, response);
            }

            public void handleTimeSlots(List<ConsultingTimeBean> timeList, Response response) {
                consultingTimes = timeList;
                hideLoading();
                retryTipView.setVisibility(View.VISIBLE);
                callTimeView.setText("重新选择");
                callTimeView.setTextColor(getResources().getColor(R.color.txt_alert));
                canChooseTime = true;
                timesLoaded = true;
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                handleRetrofitError(retrofitError);
                timesLoaded = false;
                hideLoading();
            }
        });
    }


    /**
     * 支付事件
     */
    private View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Of the views given this listener, the WeChat row selects WeChat, the back id
            // finishes with RESULT_OK, and any other view, the Alipay row, selects Alipay. The two
            // check views are always flipped together so exactly one shows as selected.
            if (v.getId() == R.id.ll_wx) {
                payChannel = PAY_CHANNEL_WX;
                wxCheckView.setSelected(true);
                alipayCheckView.setSelected(false);
            } else if (v.getId() == R.id.ibt_back_v3_title_bar) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                wxCheckView.setSelected(false);
                alipayCheckView.setSelected(true);
                payChannel = PAY_CHANNEL_ALIPAY;
            }
        }
    };

    /**
     * 提交订单
     */
    private void submitOrder() {
        // payChannel starts as WeChat and is only reassigned to one of the two channel constants.
        // On an empty channel, a tip is shown and the button is re-enabled for another try.
        if (TextUtils.isEmpty(payChannel)) {
            showTip(1, "请选择支付方式", BuyServer.this);
            buyNowView.setEnabled(true);
            buyNowView.setClickable(true);
        } else {
            showLoading();
            buyNowView.setEnabled(false);
            UserDataManager userDataManager = new UserDataManager(this);
            String key = userDataManager.getUserKey();
            String orderId = orderBean.getOrderid();
            // Builds the charge request with the order id, channel, selectedTime and an amount of
            // price times 100. For example, a price shown as 30元 is sent as 3000. subscribeOn puts
            // the request on the io scheduler, but observeOn comes before map, so both map and the
            // Observer run on the main thread.
            Observable<String> ob = ApiManager.getInstance().getV3Adapter()
                    .create(ApiService.class)
                    .createChargeOrder(
                            ApiManager.getInstance().buildSignature("POST"),
                            key, orderId, payChannel,
                            orderBean.getPrice() * 100, selectedTime, null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Response, String>() {
                             @Override
                             public String call(Response response) {
                                 // Reads the raw body in 2048-byte chunks into one string. If
                                 // reading throws IOException, the result stays null, and
                                 // showPayResult reports a null result as a failed payment.
                                 String responseBody = null;
                                 try {
                                     InputStream is = response.getBody().in();
                                     byte[] b = new byte[2048];
                                     StringBuilder sb = new StringBuilder();
                                     int read;
                                     while ((read = is.read(b)) != -1) {
                                         sb.append(new String(b, 0, read));
                                     }
                                     responseBody = sb.toString();
                                 } catch (IOException e) {

                                 }
                                 return responseBody;
                             }
                         }
                    );
            addSubscription(ob.subscribe(
                            new Observer<String>() {
                                @Override
                                public void onCompleted() {
                                }


                                @Override
                                public void onError(Throwable e) {
                                    // When a network is available, slot loading starts. Its
                                    // success path enables time choosing and prompts the user to
                                    // rechoose, and this is how canChooseTime first becomes true.
                                    // The button is re-enabled in every error case.
                                    if (NetworkUtils.isNetworkAvailable(BuyServer.this)) {
                                        loadTimeSlots();
                                    }
                                    RxThrowable.showThrowable(e);
                                    buyNowView.setEnabled(true);
                                    buyNowView.setClickable(true);
                                    hideLoading();
                                }

                                @Override
                                public void onNext(String response) {
                                    showPayResult(response);
                                }

                                // Handles the single value from map. A null body shows a failure
                                // message. Otherwise the string is passed as the charge extra to
                                // PaymentActivity, whose result returns under REQUEST_CODE_PAY.
                                // The button is re-enabled in both cases.
                                private void showPayResult(String charge) {
                                    hideLoading();
                                    buyNowView.setEnabled(true);
                                    buyNowView.setClickable(true);

                                    if (charge == null) {
                                        RxThrowable.showThrowable("支付失败,请重试");
                                    } else {
                                        //调起Ping++支付的SDK
                                        Intent intent = new Intent(BuyServer.this, PaymentActivity.class);
                                        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge);
                                        startActivityForResult(intent, REQUEST_CODE_PAY);
                                    }
                                }

                            }
                    ));
        }
    }

    /**
     * 处理支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request codes are handled: the payment result and the success screen (916). Result
        // codes other than RESULT_OK are ignored for both.
        if (requestCode == REQUEST_CODE_PAY) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                LogUtils.log("--->", "errorMsg :" + errorMsg);
                LogUtils.log("--->", "extraMsg :" + extraMsg);

                // pay_result values other than the four listed give no feedback. On success, the
                // follow-up screen opens as a phone purchase (buy type 1) with the order's doctor
                // id.
                if (result.equals("success")) {
                    Intent intent = new Intent(this, BuyServerScuess.class);
                    intent.putExtra(BuyServerScuess.EXTRA_BUY_TYPE, 1);
                    intent.putExtra("doctorID", orderBean.getDoctor().getId());
                    this.startActivityForResult(intent, 916);
                } else if (result.equals("fail")) {
                    showToast("支付失败", 2);
                } else if (result.equals("cancel")) {
                    showToast("用户中途取消", 2);
                } else if (result.equals("invalid")) {
                    showToast("微信尚未安装", 2);
                }
            }
        } else if (requestCode == 916) {
            // When the success screen closes with RESULT_OK, its data is passed up and this screen
            // finishes as well, so both leave the stack together.
            if (resultCode == RESULT_OK) {
                // 回到主界面
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * 读取Intent
     */
    public void readIntent() {
        // Both extras are required. A missing order, or a doctor_id of -1, throws at startup
        // instead of letting bindListeners dereference a null order.
        orderBean = (CreateOrderBean) getIntent().getSerializableExtra("confirmMsg"); // 数据
        if (orderBean == null) {
            throw new RuntimeException("confirmMsg must not null");
        }
        doctorId = getIntent().getIntExtra("doctor_id", -1); // 医生ID
        if (doctorId == -1) {
            throw new RuntimeException("doctor_id must not -1");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // Runs after onCreate has already read the Intent, so the saved order replaces it. It
            // uses the same key that onSaveInstanceState writes.
            orderBean = (CreateOrderBean) savedInstanceState.getSerializable("CreateOrderBean");

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("CreateOrderBean", orderBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never closes the screen directly. It opens the leave dialog, and the event is
        // consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showLeaveDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Asks before leaving. Only the leave button gets a listener here: it dismisses the dialog,
     * sets RESULT_OK with an empty Intent and finishes.
     */
    private void showLeaveDialog(){
        final AskDialog dialog = new AskDialog(this);
        dialog.show();

        dialog.getContent().setText("放弃付款离开界面");
        dialog.getTitle().setText("温馨提示");
        dialog.getCancelButton().setText("取消");
        dialog.getSubButton().setText("离开");

        dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });

    }
}
