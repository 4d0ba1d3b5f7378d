/*
 * A single screen that handles four flows, chosen by the "titleflag" intent extra: forgot
 * password, modify password, add password and bind phone. loadNetData stores the flag, and
 * onRefreshUi binds the views, sets the title and fields for the flag, and adds text watchers that
 * recolour the obtain and submit buttons as the input becomes plausible. onClick checks the phone
 * number and the code. In bind mode it then chains sendVerifyCode, checkVerifyCode and bindPhone
 * through Retrofit callbacks; in the other modes it calls requestResetCode or resetPassword
 * through RxJava subscriptions passed to addSubscription. A successful code request starts a
 * 60-second countdown on the obtain button, and leaving with any field filled in asks for
 * confirmation first.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Timer;
import java.util.TimerTask;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 忘记密码、绑定手机、添加密码、修改密码
 */

public class ForgetpwdActivity extends AppBaseActivity implements View.OnClickListener {

    private String tag = "ForgetpwdActivity";

    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar; //标题
    @Nullable
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar; //返回
    @BindView(R.id.forgetpwd_phone)
    EditText forgetpwd_phone; //联系方式
    @BindView(R.id.forgetpwd_bt_obtain)
    Button forgetpwd_bt_obtain; //获取验证码
    @BindView(R.id.forgetpwd_edit_verify)
    EditText forgetpwd_edit_verify; //验证码
    @BindView(R.id.forgetpwd_submit)
    Button forgetpwd_submit; //提交
    @BindView(R.id.tv_voice_code)
    TextView tv_voice_code; // 语音验证码
    @BindView(R.id.edit_password)
    EditText edit_password;//密码
    @BindView(R.id.edit_password_again)
    EditText edit_password_again;//确定密码
    @BindView(R.id.tv_tip)
    TextView tv_tip; // 提示

    /**
     * Last number read from the phone field. requestResetCode reads this field rather than a
     * parameter, so every caller assigns it first.
     */
    private String phone;
    private String verifyCode;
    /**
     * Mode string from the intent, compared with "bind_phone", "modify_password",
     * "forget_password" and "add_password". A null or other value keeps the default title and
     * fields and takes every non-bind branch.
     */
    private String titleFlag;

    /**
     * Used by resetPassword's observer, where this would refer to the observer rather than the
     * activity.
     */
    private Context context = this;
    /**
     * Created in onRefreshUi and started only after a code request succeeds.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Only its flags are used: the underline flag is copied onto tv_voice_code.
     */
    Paint paint = new Paint();
    /**
     * These four flags are set by the text watchers and only decide the submit button's text
     * colour. onClick repeats its own checks instead of reading them.
     */
    boolean phoneValid;
    boolean verifyCodeValid;
    boolean passwordValid;
    boolean passwordAgainValid;


    @Override
    public void initViews() {
        hideLoadingView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity stays open behind the
        // confirmation dialog. With all four fields empty, the press goes to the superclass as
        // usual.
        boolean b;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(forgetpwd_phone.getText().toString()) ||
                    !TextUtils.isEmpty(forgetpwd_edit_verify.getText().toString()) ||
                    !TextUtils.isEmpty(edit_password.getText().toString()) ||
                    !TextUtils.isEmpty(edit_password_again.getText().toString())) {

                CommonUtil.showReturnConfirmDialog(ForgetpwdActivity.this);
                b = true;
            } else {
                b = super.onKeyDown(keyCode, event);
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to the VdsAgent instrumentation before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

            // Same rule as onKeyDown: any non-empty field shows the confirmation dialog instead of
            // finishing.
            case R.id.ibt_back_v3_title_bar:  //返回

                if (!TextUtils.isEmpty(forgetpwd_phone.getText().toString()) ||
                        !TextUtils.isEmpty(forgetpwd_edit_verify.getText().toString()) ||
                        !TextUtils.isEmpty(edit_password.getText().toString()) ||
                        !TextUtils.isEmpty(edit_password_again.getText().toString())) {


                    CommonUtil.showReturnConfirmDialog(ForgetpwdActivity.this);


                } else {
                    finish();
                }

                break;

            case R.id.forgetpwd_bt_obtain: // 获取验证码

                // Stored in the field so that requestResetCode, which reads the field, sends the
                // number currently typed.
                phone = forgetpwd_phone.getText().toString();
                if (!StringUtils2.isMobileNumber(phone)) {
                    showMessage(1, "请输入正确的电话号码", this);
                } else {
                    // Bind mode uses the account-binding code endpoint, and every other mode uses
                    // the forgot-password endpoint. The type here is an empty string, while the
                    // voice-code path passes "voice".
                    if ("bind_phone".equals(titleFlag)) { //绑定手机

                        sendVerifyCode(phone, "");
                    } else { // 忘记密码和修改密码（修改密码）

                        requestResetCode("");
                    }
                }
                break;


            case R.id.tv_voice_code: //语音验证码

                phone = forgetpwd_phone.getText().toString();
                if (StringUtils2.isMobileNumber(phone)) {

                    // Final so the confirm listener can dismiss it. The dialog is shown first and
                    // its texts are filled in afterwards.
                    final AskDialog askDialog = new AskDialog(this);
                    askDialog.show();
                    askDialog.getSubButton().setText("验证");
                    askDialog.getCancelButton().setText("取消");
                    askDialog.getTitle().setText("语音验证码");
                    askDialog.getContent().setText("您将会收到来自抗癌卫士含有语音验证码的电话");
                    askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);

                            askDialog.dismiss();

                            if ("bind_phone".equals(titleFlag)) { // 绑定手机

                                // phone is the field assigned when the dialog opened, so that
                                // number is sent even if the text changes while the dialog is up.
                                sendVerifyCode(phone, "voice");
                            } else { // 忘记密码和修改密码（修改密码）

                                requestResetCode("voice");
                            }
                        }
                    });
                } else {

                    showToast("请填写正确的手机号码", 3);
                }
                break;

            case R.id.forgetpwd_submit: // 提交

                // Checks run in order: a valid mobile number, then a code of exactly 6 characters
                // (for example "12345" is rejected and "123456" passes), then the checks for the
                // current mode.
                phone = forgetpwd_phone.getText().toString();
                if (!StringUtils2.isMobileNumber(phone)) {
                    showToast("请输入正确的电话号码", 2);
                } else {

                    verifyCode = forgetpwd_edit_verify.getText().toString();
                    if (verifyCode.length() != 6) {
                        showMessage(1, "请正确输入验证码", this);
                    } else {

                        if ("bind_phone".equals(titleFlag)) {  // 绑定手机

                            checkVerifyCode(phone, verifyCode);
                        } else {  // 忘记密码、修改密码、添加密码

                            // Password rules, in order: both fields non-empty, no space (which
                            // also clears the first field), both equal, at least 6 characters. For
                            // example "abc12" typed twice passes the first three checks and stops
                            // at the length toast.
                            String password = edit_password.getText().toString();
                            String confirmPassword = edit_password_again.getText().toString();

                            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)) {

                                if (password.contains(" ")) {
                                    showToast("密码有空格，请您重新输入", 3);
                                    edit_password.setText("");
                                } else if (!password.equals(confirmPassword)) {
                                    showToast("两次密码不一致", 3);

                                } else if (password.length() < 6) {
                                    showToast("密码长度6-16位", 3);
                                } else {

                                    resetPassword(phone,verifyCode,password);
                                }
                            } else {
                                showToast("请输入密码后再提交修改", 3);
                            }
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void loadNetData() {
        // Null when the extra is absent, which sends every later comparison to the non-bind
        // branches.
        titleFlag = getIntent().getStringExtra("titleflag");
        if (loadingView != null)
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_forgetpwd, null);
    }

    @Override
    public void onRefreshUi(View convertView) {
        // Fills the @BindView fields from convertView, so it has to run before any field below is
        // used. The title-bar fields are @Nullable and can stay null.
        ButterKnife.bind(this, convertView);

        // 联系方式
        forgetpwd_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only a visual cue: full white for a valid number, and a translucent white (alpha
                // 0x55) otherwise. The button's clickability is not changed here.
                if (StringUtils2.isMobileNumber(s.toString())) {
                    forgetpwd_bt_obtain.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    forgetpwd_bt_obtain.setTextColor(Color.parseColor("#55ffffff"));
                }


                // Phone validity is tracked only in bind mode, where the submit colour depends on
                // the phone number and the code.
                if ("bind_phone".equals(titleFlag)) { // 绑定手机
                    if (StringUtils2.isMobileNumber(s.toString())) {
                        phoneValid = true;
                    } else {
                        phoneValid = false;
                    }

                    if (phoneValid && verifyCodeValid) {
                        forgetpwd_submit.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        forgetpwd_submit.setTextColor(Color.parseColor("#55ffffff"));
                    }
                }
            }
        });

        if ("modify_password".equals(titleFlag)) { // 修改密码
            txt_title_v3_title_bar.setText("修改密码");

            // Modify mode fills in the number from "title_flag_mobile" and locks the field.
            // Without that extra the field stays editable.
            String mobilePhone = getIntent().getStringExtra("title_flag_mobile");

            if (!TextUtils.isEmpty(mobilePhone)) {
                forgetpwd_phone.setText(mobilePhone);
                forgetpwd_phone.setEnabled(false);
            } else {
                forgetpwd_phone.setEnabled(true);
            }


        } else if ("forget_password".equals(titleFlag)) { // 忘记密码
            txt_title_v3_title_bar.setText("忘记密码");

        } else if ("add_password".equals(titleFlag)) { // 添加密码

            txt_title_v3_title_bar.setText("添加密码");
        } else if ("bind_phone".equals(titleFlag)) { //绑定手机

            txt_title_v3_title_bar.setText("绑定手机号");
            forgetpwd_phone.setHint("请输入您要绑定的手机号码");
            forgetpwd_submit.setText("绑定");
            // The bind branch of onClick never reads the password fields, so they are hidden.
            edit_password.setVisibility(View.GONE);
            edit_password_again.setVisibility(View.GONE);
        }

        // Runs for 60000 ms with a tick about every 1000 ms. Each tick shows whole seconds left,
        // for example 42500 ms gives "42S".
        countDownTimer = new ResendCountDownTimer(60000, 1000);
        paint.setColor(Color.parseColor("#2bb8ed"));
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_voice_code.setPaintFlags(paint.getFlags());
        tv_voice_code.setText("语音电话验证");

        // The submit listener set here is replaced by the one in sendVerifyCode once a bind-mode
        // code has been sent.
        forgetpwd_bt_obtain.setOnClickListener(this);
        forgetpwd_submit.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);
        tv_voice_code.setOnClickListener(this);

        // Accepts only the characters listed in the string resource login_only_can_input, and
        // reports a password input type. The same listener is set on edit_password below.
        edit_password_again.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }
        });

        edit_password.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }
        });

        // 确认密码
        edit_password_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // More than 5 means at least 6 characters. This watcher and edit_password's both
                // read the same two flags, so editing either field updates the submit colour.
                if (s.length() > 5) {passwordAgainValid = true;
                } else {passwordAgainValid = false;}

                if (passwordAgainValid && passwordValid) {
                    forgetpwd_submit.setTextColor(Color.parseColor("#ffffff"));
                } else {forgetpwd_submit.setTextColor(Color.parseColor("#55ffffff"));}
            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // A password of 6 or more characters sets passwordValid; the colour below needs
                // both password flags.
                if (s.length() > 5) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }

                if (passwordAgainValid && passwordValid) {
                    forgetpwd_submit.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    forgetpwd_submit.setTextColor(Color.parseColor("#55ffffff"));
                }
            }
        });

        // 验证码
        forgetpwd_edit_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Code length is tracked only in bind mode. For example "12345" leaves submit
                // translucent and "123456" makes it white once the phone number is also valid.
                if ("bind_phone".equals(titleFlag)) {  // 绑定手机

                    if (s.length() > 5) {
                        verifyCodeValid = true;
                    } else {
                        verifyCodeValid = false;
                    }

                    if (phoneValid && verifyCodeValid) {
                        forgetpwd_submit.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        forgetpwd_submit.setTextColor(Color.parseColor("#55ffffff"));
                    }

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

    /**
     * 绑定手机，发送验证码
     */
    public void sendVerifyCode(final String phone, String type) {

        // The loading dialog is dismissed in success, and the failure path goes to
        // handleNetworkError.
        showLoadingDialog();

        HttpUtils.getInstance().getCachedV3Api().sendAccountBindingVerifyCode(
                HttpUtils.getInstance().buildSignature("POST"),
                phone,
                0, type, new retrofit.Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean errorBean, Response response) {
                        dismissLoadingDialog();
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the obtain button clickable.
                        countDownTimer.start();
                        // Replaces the submit handler: from now on submit checks only that the
                        // code has 6 characters and goes straight to checkVerifyCode with the
                        // phone captured by this method.
                        forgetpwd_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);

                                if (forgetpwd_edit_verify.getText().length() != 6) {
                                    showToast("请正确输入验证码", -1);
                                } else {

                                    showLoadingDialog();
                                    verifyCode = forgetpwd_edit_verify.getText().toString();
                                    checkVerifyCode(phone, verifyCode);
                                }
                            }
                        });
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);
                    }
                });
    }

    /**
     * 绑定手机，检验验证码
     */
    public void checkVerifyCode(final String phone, String verifyCode) {
        // First step of the bind chain after the code is sent. On success the stored user key and
        // this phone number are passed to bindPhone.
        showLoadingDialog();

        HttpUtils.getInstance().getCachedV3Api().checkAccountBindingVerifyCode(
                HttpUtils.getInstance().buildSignature("GET"),
                phone, verifyCode, new retrofit.Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean errorBean, Response response) {

                        dismissLoadingDialog();

                        // The user key comes from local storage, not from the server response.
                        UserDataManager userDataManager = new UserDataManager(ForgetpwdActivity.this);
                        String userId = userDataManager.getUserKey();
                        bindPhone(userId, phone);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);

                    }
                });
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String userKey, String mobilephone) {
        showLoadingDialog();

        // Last step of the bind chain: it links the mobile number to the user key.
        HttpUtils.getInstance().getCachedV3Api().bindThirdPartyUser(
                HttpUtils.getInstance().buildSignature("POST"),
                userKey, mobilephone, new retrofit.Callback<ErrorBean>() {
                    @Override
                    public void success(ErrorBean errorBean, Response response) {
                        dismissLoadingDialog();
                        showToast("绑定成功", 1);
                        // Leaves 1500 ms for the success toast before finishing. The TimerTask
                        // runs on the Timer's own thread.
                        new Timer().schedule(new TimerTask() {
                                                           @Override
                                                           public void run() {
                                                               ForgetpwdActivity.this.finish();
                                                           }
                                                       },
                                1500
                        );
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);
                    }
                });
    }

    /**
     * Locks the obtain button while the resend wait runs and unlocks it when the wait ends.
     */
    class ResendCountDownTimer extends CountDownTimer {

        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The label becomes "重新获取" and the button takes clicks again.
            forgetpwd_bt_obtain.setText("重新获取");
            forgetpwd_bt_obtain.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button locked for the whole countdown.
            forgetpwd_bt_obtain.setClickable(false);
            forgetpwd_bt_obtain.setText(millisUntilFinished / 1000 + "S");
        }
    }

    /**
     * 忘记密码、修改密码， 发送验证码
     */
    public void requestResetCode(String type) {

        showLoadingDialog();

        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks can change views directly.
        Subscription resendSubscription = HttpUtils.getInstance().getCachedV4Api().sendForgetPasswordVerifyCode(
                HttpUtils.getInstance().buildSignature("POST"),
                phone, type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Observer<ErrorBean>() {
                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();
                                RxThrowable.showThrowable(e);
                            }

                            @Override
                            public void onNext(ErrorBean errorBean) {
                                handleResult(errorBean);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            // On success the loading dialog closes and the resend countdown
                            // starts.
                            public void handleResult(ErrorBean errorBean) {
                                dismissLoadingDialog();
                                countDownTimer.start();
                            }
                        }
                );
        // Hands the subscription to the base class through addSubscription.
        addSubscription(resendSubscription);
    }

    /**
     * 忘记密码 / 修改密码， 验证
     */
    private void resetPassword(String username, String code, String password) {

        // The arguments go in the order password, code, username. The username is the phone number
        // taken from onClick.
        Subscription subscription = HttpUtils.getInstance().getCachedV4Api().resetPassword(
                HttpUtils.getInstance().buildSignature("PUT"),
                password, code, username
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                RxThrowable.showThrowable(e);
            }

            @Override
            public void onNext(String msg) {

                handleResult(msg);
            }

            // On success a tips dialog is shown, and its confirm button finishes the activity.
            public void handleResult(String errorBean) {

                dismissLoadingDialog();

                final TipsDialog tipsDialog = new TipsDialog(context);
                tipsDialog.show();
                tipsDialog.getContentTextView().setText("密码修改成功!");

                // 确定
                tipsDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
            }

        });

        addSubscription(subscription);
    }


}
