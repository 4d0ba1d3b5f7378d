/*
 * Drives a phone-number screen in one of two modes, chosen by the "isthird" intent extra: plain
 * registration, or binding a phone to the account named by the "userkey" extra. The obtain button,
 * or the confirm button of the voice dialog, checks the number and asks the server for an SMS or
 * voice code. Only when that request succeeds is the next button's listener replaced by one that
 * checks a six-character code. In registration mode a valid code opens MydatumActivity. In binding
 * mode the code check leads into the binding request, which returns the phone with result code 911
 * and finishes. Each successful send starts a 60-second countdown on the obtain button.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;

import java.util.concurrent.ConcurrentHashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    //手机号注册
    EditText phoneEdit, verifyCodeEdit;
    Button obtainCodeButton;//获取验证码
    ImageButton backButton;//返回
    TextView titleView;
    private TextView voiceCodeView;
    Button nextButton;
    private Button skipButton;
    /**
     * Built once in initViews with a 60000 ms length and 1000 ms ticks, and started again after
     * every successful code request.
     */
    ObtainCodeTimer countDownTimer;
    /**
     * phoneNumber is read again from phoneEdit on each click; sendSmsCode, sendVoiceCode and
     * openDatumPage use this field instead of a parameter, so it must be set before they run.
     */
    String phoneNumber, verifyCode;
    ConcurrentHashMap<String, Object> cache;
    /**
     * On the obtain-button path it becomes true once the number passes the format check, before
     * the server answers; the voice-code path leaves it as it is.
     */
    private boolean codeObtained = false;//表示验证码是否获取，决定下一步的点击
    private ApiService api;
    /**
     * When true, the skip button is shown, the back button is hidden, the labels change and code
     * requests go through sendVerifyCode and the binding endpoints.
     */
    private boolean isThird;
    /**
     * Passed to bindPhone; it stays null when the intent has no "userkey" extra.
     */
    private String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Every request made in this class goes through this one api instance.
        api = HttpUtils.getInstance().getCachedV3Api();
        CancerApplication.getInstance().addActivity(this);
        // Missing extras leave isThird false and userKey null, which gives plain registration
        // mode.
        if (getIntent() != null) {
            isThird = getIntent().getBooleanExtra("isthird", false);
            userKey = getIntent().getStringExtra("userkey");
        }
        initViews();
    }

    private void initViews() {
        cache = getCacheMap();
        skipButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        // The skip button is set up only in binding mode; otherwise its visibility is whatever the
        // layout gives it.
        if (isThird) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            skipButton.setBackgroundResource(R.color.bg_toolBar);
            skipButton.setText("跳过");
            skipButton.setTextColor(Color.parseColor("#3bdc83"));
            skipButton.setOnClickListener(this);
        }
        phoneEdit = (EditText) findViewById(R.id.registeredit_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.register_edit_verify);
        nextButton = (Button) findViewById(R.id.register_bt_next);
        nextButton.setText(isThird ? "绑定手机号" : "下一步");
        obtainCodeButton = (Button) findViewById(R.id.register_bt_obtain);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setVisibility(isThird ? View.GONE : View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        voiceCodeView = (TextView) findViewById(R.id.btn_register_voice);
        //下划线
        voiceCodeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        voiceCodeView.getPaint().setAntiAlias(true);
        titleView.setText(isThird ? "绑定手机号" : "手机号注册");
        // With these values onTick runs about once a second, and onFinish runs after 60 s.
        countDownTimer = new ObtainCodeTimer(60000, 1000);
        obtainCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
        // This first listener only checks the number and codeObtained, and starts no request. A
        // successful send replaces it with a listener that checks the code.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                phoneNumber = phoneEdit.getText().toString();
                if (!StringUtils2.isMobileNumber(phoneNumber)) {//判断手机号
                    showToast("请输入正确的电话号码", 2);
                } else if (!codeObtained) {
                    showToast("先获取验证码", 3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back button, the obtain button, the skip button and the voice
        // label; the next button has its own listeners.
        switch (v.getId()) {
            /**
             * 返回
             */
            case R.id.ibt_back_v3_title_bar: {
                finish();
            }
            break;

            /**
             * 获取验证码
             */
            case R.id.register_bt_obtain: {

                phoneNumber = phoneEdit.getText().toString();
                if (!StringUtils2.isMobileNumber(phoneNumber)) {//判断手机号
                    showToast("请输入正确的电话号码", 2);

                } else {
                    // Binding mode uses the binding send with an empty type for SMS. Registration
                    // uses sendSmsCode, which reads the phoneNumber field just set.
                    if (isThird) {
                        sendVerifyCode(phoneNumber, "");
                    } else {
                        sendSmsCode();
                    }
                    codeObtained = true;
                }
            }
            break;
            case R.id.btn_use_v3_title_bar: {
            // Confirming skip finishes without setting a result; the cancel button is left to
            // AskDialog.
            AskDialog dialog = new AskDialog(this);
            dialog.show();
            dialog.getSubButton().setText("跳过");
            dialog.getCancelButton().setText("取消");
            dialog.getContent().setText("绑定手机号将提高会员账号安全性，同时将获得10个贡献值奖励");
            dialog.getSubButton().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
            break;
            case R.id.btn_register_voice: {
                final AskDialog dialog = new AskDialog(this);
                dialog.show();
                dialog.getSubButton().setText("验证");
                dialog.getCancelButton().setText("取消");
                dialog.getTitle().setText("语音验证码");
                dialog.getContent().setText("您将会收到来自健康助手含有语音验证码的电话");
                dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The number is read when the dialog is confirmed, not when it opens, so
                        // changes typed in between count.
                        phoneNumber = phoneEdit.getText().toString();
                        if (!StringUtils2.isMobileNumber(phoneNumber)) {//判断手机号
                            showToast("请输入正确的电话号码", 2);
                        } else {
                            if (isThird) {
                                sendVerifyCode(phoneNumber,"voice");
                            } else {
                                sendVoiceCode();
                            }
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * type is "" for an SMS code and "voice" for a voice call. On success the new next listener
     * checks the code for the phone captured here, not for whatever phoneEdit holds later.
     */
    public void sendVerifyCode(final String phone, String type) {
        showLoadingDialog();
        String sign = HttpUtils.getInstance().buildSignature("POST");
        api.sendAccountBindingVerifyCode(sign,phone, 0,type, new retrofit.Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean responseBean, Response response) {
                dismissLoadingDialog();
                countDownTimer.start();
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the length is checked: "12345" is rejected, while any six
                        // characters, digits or not, pass.
                        if (verifyCodeEdit.getText().length() != 6) {
                            showToast("请正确输入验证码", -1);
                        } else {//直接点击下一步
                            showLoadingDialog();
                            verifyCode = verifyCodeEdit.getText().toString();//获取VerifyCodeEditText的文字
                            verifyCode(phone, verifyCode);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
            }
        });
    }

    /**
     * On success this goes straight to bindPhone with the userKey field, so the code check and the
     * binding run one after the other.
     */
    public void verifyCode(final String phone, String code) {
        showLoadingDialog();
        String sign = HttpUtils.getInstance().buildSignature("GET");
        api.checkAccountBindingVerifyCode(sign,phone, code, new retrofit.Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean responseBean, Response response) {
                dismissLoadingDialog();
                bindPhone(userKey, phone);
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
            }
        });
    }

    /**
     * On success it shows the server's message, returns the phone under "telephone" with result
     * code 911, and closes the screen.
     */
    public void bindPhone(String userKey, final String phone) {
        showLoadingDialog();
        String sign = HttpUtils.getInstance().buildSignature("POST");
        api.bindThirdPartyUser(sign,userKey, phone, new retrofit.Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean responseBean, Response response) {
                dismissLoadingDialog();
                showToast(responseBean.getMessage(), 1);
                Intent intent = new Intent();
                intent.putExtra("telephone", phone);
                setResult(911, intent);
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
            }
        });
    }

    /**
     * Sends the register code by SMS (empty type) for the phoneNumber field. Failures are handled
     * here instead of by handleRetrofitError.
     */
    public void sendSmsCode() {
        showLoadingDialog();
        String sign = HttpUtils.getInstance().buildSignature("POST");
        api.sendRegisterVerifyCode(sign,phoneNumber, "", 0,new retrofit.Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean responseBean, Response response) {
                dismissLoadingDialog();
                countDownTimer.start();
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (verifyCodeEdit.getText().length() != 6) {
                            showToast("请正确输入验证码", -1);
                        } else {//直接点击下一步
                            showLoadingDialog();
                            verifyCode = verifyCodeEdit.getText().toString();//获取VerifyCodeEditText的文字
                            openDatumPage(verifyCode);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                dismissLoadingDialog();
                // The network toast is shown in addition to any server message, not in place of
                // it.
                if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                }
                if (error != null) {
                    try {
                        // getBodyAs can throw when the body cannot be turned into an ErrorBean;
                        // the catch then shows a generic retry toast.
                        ErrorBean errorBean = (ErrorBean) error.getBodyAs(ErrorBean.class);
                        if (errorBean != null) {
                            String msg = errorBean.getMessage();
                            if (msg != null) {
                                showToast(msg, 2);
                            }
                        }
                    } catch (Exception e) {
                        showToast("数据加载失败，请重试", 2);
                    }
                }

            }
        });
    }

    /**
     * Same endpoint as sendSmsCode with type "voice"; after success a six-character code is
     * likewise passed to openDatumPage.
     */
    public void sendVoiceCode() {
        showLoadingDialog();
        String sign = HttpUtils.getInstance().buildSignature("POST");
        api.sendRegisterVerifyCode(sign,phoneNumber, "voice", 0,new retrofit.Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean responseBean, Response response) {
                dismissLoadingDialog();
                countDownTimer.start();
                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (verifyCodeEdit.getText().length() != 6) {
                            showToast("请正确输入验证码", -1);
                        } else {//直接点击下一步
                            verifyCode = verifyCodeEdit.getText().toString();//获取VerifyCodeEditText的文字
                            openDatumPage(verifyCode);
                        }
                    }
                });
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
            }
        });
    }

    /**
     * Checks the code with a GET signature. On success it passes the phone and code, with empty
     * nickname, usid and mark, to MydatumActivity, and this activity stays on the back stack.
     */
    public void openDatumPage(final String code) {
        showLoadingDialog();
        String sign = HttpUtils.getInstance().buildSignature("GET");
        api.checkRegistrationCode(sign,phoneNumber, code, new retrofit.Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean responseBean, Response response) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", phoneNumber);
                bundle.putString("nickname", "");
                bundle.putString("usid", "");
                bundle.putString("mark", "");
                bundle.putString("verifyCode", code);
                Intent intentMydatum = new Intent(RegisterActivity.this, MydatumActivity.class);
                intentMydatum.putExtras(bundle);
                startActivity(intentMydatum);
            }

            @Override
            public void failure(RetrofitError error) {
                handleRetrofitError(error);
            }
        });
    }

    /**
     * Blocks the obtain button while the countdown runs and lets it be used again when the
     * countdown ends; it writes to the outer activity's obtainCodeButton.
     */
    class ObtainCodeTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ObtainCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            obtainCodeButton.setText("重新获取");
            obtainCodeButton.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            obtainCodeButton.setClickable(false);
            // Integer division drops the fraction: 45300 ms left shows "45S".
            obtainCodeButton.setText(millisUntilFinished / 1000 + "S");
        }
    }


}
