/*
 * Second registration step: the user enters an SMS or voice verification code for a phone number
 * passed in the intent. A 60-second CountDownTimer locks the resend label and starts on entry
 * unless voice mode was requested. Resending goes through sendVerifyCode, either from the label or
 * from a voice-call dialog; a successful send restarts the timer and enables the register button.
 * checkVerifyCode sends the entered code and, on success, opens MydatumActivity with the phone
 * number and code. The screen closes when a FinishEvent arrives on RxBus.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.SafeClickListener;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.rx.FinishEvent;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.util.BackPressHelper;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.ConfirmDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 描述：进行手机验证
 */
public class KawsRegisterGetCodeActivity extends AppBaseActivity {
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.bt_regist)
    Button bt_regist;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @BindView(R.id.tv_voice_code)
    TextView tv_voice_code;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    /**
     * Read from the "isvoice" extra in loadNetData and checked in onRefreshUi; when true, the
     * countdown is not started on entry.
     */
    private boolean voiceMode;//是否进入语音模式
    private String phoneNum;
    CodeCountDownTimer countDownTimer;
    /**
     * Shared by onRefreshUi and the timer callbacks only to build flag sets; views take its flags
     * through setPaintFlags, and its color is never read back.
     */
    Paint paint = new Paint();

    @Override
    public void loadNetData() {
        voiceMode = getIntent().getBooleanExtra("isvoice", false);
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.kaws_activity_register_get_code, null);
    }

    /**
     * Any FinishEvent posted on the bus under the same key 0 closes this screen; the subscription
     * is handed to addSubscription, which holds it.
     */
    private void subscribeFinishEvent() {
        addSubscription(RxBus.getInstance().toObservable(0, FinishEvent.class).subscribe(new Action1() {

            @Override
            public void call(Object o) {
                onFinishEvent((FinishEvent) o);
            }
            public void onFinishEvent(FinishEvent event) {
                KawsRegisterGetCodeActivity.this.finish();
            }
        }));
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);
        subscribeFinishEvent();
        tv_countdown.setOnClickListener(clickListener);
        // 60000 ms total with a tick every 1000 ms; the same timer object is started again after
        // each successful send.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        if (!voiceMode) {
            countDownTimer.start();
        }
        txt_title_v3_title_bar.setText("注册");
        // The register button stays inert until the code watcher or a send-code reply enables it.
        bt_regist.setClickable(false);
        paint.setColor(Color.parseColor("#2bb8ed"));
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_voice_code.setPaintFlags(paint.getFlags());
        tv_voice_code.setText("语音电话验证");
        ibt_back_v3_title_bar.setOnClickListener(clickListener);
        tv_voice_code.setOnClickListener(clickListener);
        tv_agreement.setOnClickListener(clickListener);
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button from 4 characters on and attaches the listener then; deleting
                // back to 3 or fewer only makes it unclickable again.
                if (s.length() > 3) {
                    //设置可以点击
                    bt_regist.setTextColor(Color.parseColor("#ffffff"));
                    bt_regist.setClickable(true);
                    bt_regist.setOnClickListener(clickListener);
                } else {
                    bt_regist.setTextColor(Color.parseColor("#55ffffff"));
                    bt_regist.setClickable(false);
                }

            }
        });
    }

    SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    // The voice label is given non-empty text in onRefreshUi, so in practice back
                    // goes to BackPressHelper; finish() runs only if that text is empty.
                    if (TextUtils.isEmpty(tv_voice_code.getText().toString())) {
                        finish();
                    } else {
                        BackPressHelper.handleBack(KawsRegisterGetCodeActivity.this);
                    }
                    break;
                case R.id.tv_countdown:
                    // Sends an empty type, while the dialog's confirm button sends "voice".
                    sendVerifyCode("");
                    break;
                case R.id.tv_voice_code://语音验证视图
                    // The dialog is shown before its texts and confirm listener are set; the
                    // cancel button gets only its label here.
                    ConfirmDialog popup = new ConfirmDialog(KawsRegisterGetCodeActivity.this);
                    popup.show();
                    popup.getConfirmButton().setText("验证");
                    popup.getCancelButton().setText("取消");
                    popup.getTitleView().setText("语音验证码");
                    popup.getMessageView().setText("您将会收到来自康乐助手含有语音验证码的电话");
                    popup.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                            sendVerifyCode("voice");
                        }
                    });
                    break;
                case R.id.tv_agreement:
                    Intent intent = new Intent(KawsRegisterGetCodeActivity.this, AgreementActivity.class);
                    startActivity(intent);
                    break;
                case R.id.bt_regist:
                    // Only lengths 4 to 6 pass; for example, 3 or 7 characters show the toast. A
                    // send-code reply can make the button clickable with fewer characters, and
                    // this check still stops that.
                    if (!TextUtils.isEmpty(edit_code.getText().toString()) && edit_code.getText().length() >= 4 && edit_code.getText().length() <= 6) {
                        showLoadingDialog();
                        checkVerifyCode(edit_code.getText().toString(), phoneNum);
                    } else {
                        showToast("请正确输入验证码", -1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }

    @Override
    public void initViews() {
        // Used by both API calls; a missing extra leaves it null.
        phoneNum = getIntent().getStringExtra("phoneNum");
        hideLoadingView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Follows the same rule as the title-bar back button. The event is consumed only when
            // BackPressHelper handles it; otherwise the activity finishes and the key still goes
            // to super.
            if (TextUtils.isEmpty(tv_voice_code.getText().toString())) {
                finish();
            } else {
                BackPressHelper.handleBack(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each tick locks the resend label and shows the remaining seconds. When it ends, the label
     * becomes clickable again and is underlined.
     */
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * 参数为 总时间 和 间隔时间
         **/
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            paint.setColor(Color.parseColor("#2bb8ed"));
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv_countdown.setTextColor(Color.parseColor("#2bb8ed"));

            tv_countdown.setPaintFlags(paint.getFlags());
            tv_countdown.setText("获取验证码");
            tv_countdown.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv_countdown.setClickable(false);
            paint.setColor(Color.parseColor("#999999"));
            // setFlags replaces the underline flag, so the label loses its underline while
            // counting.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            tv_countdown.setPaintFlags(paint.getFlags());
            tv_countdown.setTextColor(Color.parseColor("#999999"));
            // Integer division gives whole seconds, e.g. 59400 ms shows "59".
            tv_countdown.setText((millisUntilFinished / 1000) + "秒后可再次发送验证码");
        }
    }

    /**
     * Uses a GET signature, runs the call on the io scheduler and delivers results on the main
     * thread. Any emitted ErrorBean counts as success without its contents being checked. The
     * loading dialog is shown here as well as by the caller.
     */
    public void checkVerifyCode(final String authcode, final String number) {
        showLoadingDialog();
        addSubscription(ApiManager.getInstance().getV4Api().checkRegisterVerifyCode(ApiManager.getInstance().buildSignature("GET"), number, authcode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                RxThrowable.showThrowable(e);
            }

            @Override
            public void onNext(ErrorBean errorBean) {
                dismissLoadingDialog();
                Intent intent = new Intent(KawsRegisterGetCodeActivity.this, MydatumActivity.class);
                intent.putExtra("phoneNum", number);
                intent.putExtra("verifyCode", authcode);
                startActivity(intent);
            }
        }));
    }

    /**
     * Uses a POST signature with the stored phone number. Success and failure both dismiss the
     * dialog and make the register button clickable with its listener, while only success restarts
     * the countdown.
     */
    public void sendVerifyCode(String type) {
        showLoadingDialog();
        addSubscription(ApiManager.getInstance().getV4Api().sendRegisterCode(ApiManager.getInstance().buildSignature("POST"), phoneNum, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                RxThrowable.showThrowable(e);
                bt_regist.setClickable(true);
                bt_regist.setOnClickListener(clickListener);
            }

            @Override
            public void onNext(ErrorBean errorBean) {
                dismissLoadingDialog();
                countDownTimer.start();
                bt_regist.setClickable(true);
                bt_regist.setOnClickListener(clickListener);
            }
        }));
    }

}
