/*
 * Collects a nickname, an optional invitation code, a phone number and an SMS or voice
 * verification code for an account coming from a third-party sign-in, checks them with the server,
 * and then passes everything to KawsRegisterLastStepActivity. loadNetData stores the nickName,
 * usid and mark intent extras in fields, and a successful check forwards them. onRefreshUi binds
 * the views and creates validCodeTimer, so the code-request buttons depend on it having run. The
 * timer's finished flag decides whether either code button may send a request, and a successful
 * send starts the 60-second countdown. A FinishEvent from RxBus closes the screen, and both the
 * hardware back key and the title-bar back button ask for confirmation before finishing.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.listener.SafeClickListener;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.rx.FinishEvent;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.ConfirmDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class KawsThirdRegisterActivity extends AppBaseActivity{

    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @BindView(R.id.tv_third_name)
    EditText tv_third_name;
    @BindView(R.id.edit_invite_code)
    EditText edit_invite_code;
    @BindView(R.id.but_next)
    Button but_next;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.et_valid_code)
    EditText etValidCode;
    @BindView(R.id.but_valid_code)
    Button butValidCode;
    @BindView(R.id.tv_voice_code)
    TextView tvVoiceCode;
    private String nickName;
    private String usid;
    /**
     * Set to -1 when the mark extra is absent. It is not read here, only passed unchanged to the
     * next screen.
     */
    private int  mark;
    @Override
    public void loadNetData() {
        // Reads intent extras and makes no network call. Either string can be null if the caller
        // did not supply it.
        nickName = getIntent().getStringExtra("nickName");
        usid = getIntent().getStringExtra("usid");
        mark = getIntent().getIntExtra("mark",-1);
        if (loadingView != null) {
            // Switching the loading view to SUCCESS is guarded by the null check, so the content
            // can show when a loading view exists.
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        View view = View.inflate(this,R.layout.kaws_third_register_activity,null);
        return view;
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Binding must come before any bound field is touched below, or every view reference would
        // still be null.
        ButterKnife.bind(this,contentView);
        subscribeFinishEvent();
        txt_title_v3_title_bar.setText("第三方注册");
        but_next.setOnClickListener(clickListener);
        tv_agreement.setOnClickListener(clickListener);
        ibt_back_v3_title_bar.setOnClickListener(clickListener);
        butValidCode.setOnClickListener(clickListener);
        tvVoiceCode.setOnClickListener(clickListener);

        //调用此方法即可过滤掉昵称中的字符
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An insertion is dropped only when the whole inserted text equals one of these
                // three single characters. Returning "" discards it, and null keeps the source as
                // typed.
                if(source.equals(" ")||source.equals("@")||source.equals("#"))//判断空格、@和#符号
                {
                    return "";
                }
                return null;
            }
        };
        // Caps the nickname at 8 characters, the same upper bound the next-button check enforces.
        InputFilter inputFilter1 = new InputFilter.LengthFilter(8);
        // Both filters run on each edit. The character filter sits first and the length cap
        // second.
        tv_third_name.setFilters(new InputFilter[]{inputFilter,inputFilter1});

        etValidCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the text colour changes, fully opaque at exactly 6 characters and
                // translucent otherwise. The button stays clickable, and the real length check
                // runs on click.
                if(s.length()==6){
                    but_next.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    but_next.setTextColor(Color.parseColor("#55ffffff"));
                }
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same visual hint for the code button. It goes opaque only when
                // StringUtils2.isPhoneNumber accepts the current text.
                if(StringUtils2.isPhoneNumber(s.toString())){
                    butValidCode.setTextColor(Color.parseColor("#ffffff"));
                }else{
                    butValidCode.setTextColor(Color.parseColor("#55ffffff"));
                }
            }
        });
        // Prefills the nickname from the intent. The input filters above also apply to text set
        // this way.
        if(!TextUtils.isEmpty(nickName)){
            tv_third_name.setText(nickName);
        }

        // 60000 ms total with 1000 ms ticks, which gives a countdown from about 59 to 0 seconds.
        // The timer is only created, not started, until a code send succeeds.
        validCodeTimer = new ValidCodeTimer(60000, 1000);

    }

    /**
     * 订阅关闭事件
     */
    private void subscribeFinishEvent() {
        // Each FinishEvent emitted by this observable calls finish(), so whoever posts that event
        // can close this screen. The subscription is handed to addSubscription rather than kept
        // here.
        addSubscription(RxBus.getInstance()
                .toObservable(0, FinishEvent.class)
                .subscribe(new Action1<FinishEvent>() {
                    @Override
                    public void call(FinishEvent finishEvent) {
                        handleFinishEvent(finishEvent);
                    }

                    public void handleFinishEvent(FinishEvent finishEvent) {
                        finish();
                    }
                }));
    }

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
        // Hides the loading view as soon as the views are initialised.
        hideLoadingView();
    }

    //手机上的物理按钮监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity only closes through the dialog's
        // confirm button. All other keys fall through to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){//判断被点击的键是否为返回键
            final ConfirmDialog dialog=new ConfirmDialog(this);
            dialog.show();
            dialog.getTitleView().setText("确认退出？");
            dialog.getMessageView().setText("确认退出吗？退出后此次修改的内容将不会保存");
            dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Trims the input first. Both the empty case and a format rejected by
     * StringUtils2.isPhoneNumber show the same toast, so callers only need to return on false.
     */
    private boolean validatePhone() {
        String phone = editPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请正确输入手机号码", 2);
            return false;
        }
        if (!StringUtils2.isPhoneNumber(phone)) {
            showToast("请正确输入手机号码", 2);
            return false;
        }
        return true;
    }
    /**
     * One listener serves the back button, next button, agreement link, code button and voice-code
     * link, dispatching on the view id.
     */
    SafeClickListener clickListener = new SafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            switch (v.getId()){
                case R.id.ibt_back_v3_title_bar:
                    final ConfirmDialog dialog=new ConfirmDialog(KawsThirdRegisterActivity.this);
                    dialog.show();
                    dialog.getTitleView().setText("确认退出？");
                    dialog.getMessageView().setText("确认退出吗？退出后此次修改的内容将不会保存");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();

                        }
                    });
                    break;
                case R.id.but_next:
                    String nickName = tv_third_name.getText().toString();
                    // The nickname is taken untrimmed, but every space is stripped from the
                    // invitation code, so "12 34" becomes "1234". The code may be empty.
                    String inviationCode = edit_invite_code.getText().toString().replaceAll(" ", "");
                    // Checks run in order: empty, length 2–8, the reserved word, symbols or digits
                    // only, phone, then a 6-character code. The first failure shows a toast and
                    // stops. For example, "a" fails on length, and "12345" fails on the
                    // symbols-or-digits check.
                    if("".equals(nickName)){
                        showToast("请输入昵称",2);
                    }else{
                        if(nickName.length() <= 8 && nickName.length() >= 2){
                            if(nickName.contains("抗癌卫士")){
                                showToast("“抗癌卫士”为官方使用，请重新输入",2);
                            }else{
                                //昵称不能为符号和数字
                                if(StringUtils2.isSymbolsOrDigits(nickName)){
                                    showToast("不能以符号和数字作为昵称",2);
                                    return;
                                }
                                if (!validatePhone()) {
                                    return;
                                }
                                // Counts characters of the raw text. submitThirdRegister later
                                // sends the trimmed value.
                                if(etValidCode.getText().toString().length()!=6){
                                    showToast("请输入6位验证码",2);
                                    return;
                                }
                                //提交第三方注册
                                submitThirdRegister(nickName,inviationCode);

                            }
                        }else{
                            showToast("昵称必须为2-8位",2);
                        }
                    }
                    break;
                case R.id.tv_agreement:
                    Intent intent = new Intent(KawsThirdRegisterActivity.this,AgreementActivity.class);
                    KawsThirdRegisterActivity.this.startActivity(intent);
                    break;
                case R.id.but_valid_code:
                    // finished is true before any request and again after the countdown ends, so
                    // taps during the countdown do nothing and show no message.
                    if (validCodeTimer.finished) {
                        if (!validatePhone()) {
                            return;
                        }
                        // An empty second argument selects the text-message path, while the voice
                        // link passes "voice".
                        sendValidCode(editPhone.getText().toString().trim(), "");
                    }
                    break;
                case R.id.tv_voice_code:
                    if (validCodeTimer.finished) {
                        if (!validatePhone()) {
                            return;
                        }
                        // The voice path asks for confirmation first and sends the request only
                        // from the dialog's confirm button.
                        final ConfirmDialog popupDialog=new ConfirmDialog(KawsThirdRegisterActivity.this);
                        popupDialog.show();
                        popupDialog.getConfirmButton().setText("验证");
                        popupDialog.getCancelButton().setText("取消");
                        popupDialog.getTitleView().setText("语音验证码");
                        popupDialog.getMessageView().setText("您将会收到来自抗癌卫士含有语音验证码的电话");
                        popupDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupDialog.dismiss();
                                sendValidCode(editPhone.getText().toString().trim(), "voice");
                            }
                        });
                    }
                    break;
            }

        }
    };

    /**
     * 第三方注册
     * @param s   昵称
     * @param inviationCode 邀请码
     */
    private void submitThirdRegister(final String s, final String inviationCode) {
        // Phone and code are read again and trimmed here. They are final so the observer below can
        // forward them.
        final String phoneNum = editPhone.getText().toString().trim();
        final String verifyCode = etValidCode.getText().toString().trim();
        showLoadingDialog();
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the UI calls in the observer are safe to make there. The signature is built for "GET".
        addSubscription(ApiManager.getInstance().getV4Api().validateRegistration(ApiManager.getInstance().buildSignature("GET"), s, phoneNum, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is dismissed on both the error and the success path.
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ErrorBean errorBean) {
                        // Any emitted ErrorBean is treated as success without inspecting it. The
                        // next screen gets the nickname, invitation code, phone, code, the
                        // forwarded usid and mark extras, and isthird set to true.
                        dismissLoadingDialog();
                        Intent intent = new Intent(KawsThirdRegisterActivity.this,KawsRegisterLastStepActivity.class);
                        intent.putExtra("nickName",s);
                        intent.putExtra("mark",mark);
                        intent.putExtra("usid",usid);
                        intent.putExtra("isthird",true);
                        intent.putExtra("invitationCode",inviationCode);
                        intent.putExtra("phoneNum",phoneNum);
                        intent.putExtra("verifyCode",verifyCode);
                        KawsThirdRegisterActivity.this.startActivity(intent);

                    }
                }));

    }


    /**
     * Stays null until onRefreshUi creates it, so the code-button branches require that method to
     * have run.
     */
    private KawsThirdRegisterActivity.ValidCodeTimer validCodeTimer;

    /**
     * A non-static inner class, so its callbacks can change butValidCode directly.
     */
    class ValidCodeTimer extends CountDownTimer {

        /**
         * Starts true so the first code request is allowed.
         */
        public boolean finished = true;

        public ValidCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Re-enables the button and changes its label once the 60 seconds run out, which lets
            // the next tap request a new code.
            finished = true;
            butValidCode.setText("重新获取");
            butValidCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // finished becomes false only when the first tick arrives after start(). From then on
            // the button is unclickable and the click handler's check also blocks requests.
            finished = false;
            butValidCode.setClickable(false);
            // Integer division drops the remainder, so 59400 ms left shows "59S".
            butValidCode.setText(millisUntilFinished /1000 + "S");
        }
    }

    /**
     * 1、首次获取验证码
     * 2、验证码没有收到重新获取，或者换成语音获取
     */
    public void sendValidCode(final String phone, final String voice) {
        // Uses a Retrofit callback instead of an Rx subscription, so this call is not added
        // through addSubscription.
        showLoadingDialog();
        ApiManager.getInstance().getCachedV3Api().sendAccountBindingVerifyCode(ApiManager.getInstance().buildSignature("POST"), phone, 0, voice, new Callback<ErrorBean>() {
            @Override
            public void success(ErrorBean errorBean, Response response) {
                dismissLoadingDialog();
                // The countdown begins only after the server accepts the request. A failure leaves
                // finished true, so the user can retry at once.
                validCodeTimer.start();
            }

            @Override
            public void failure(RetrofitError error) {
                LogUtils.log("getErrorCode " + RxThrowable.getErrorCode(error));
                dismissLoadingDialog();
                // For error code 1011, a dialog offers to open LoginActivity with which_page set
                // to "isLogin" and closes this screen on confirm. Any other failure is shown
                // through RxThrowable.showThrowable.
                if (RxThrowable.getErrorCode(error) == 1011) {
                    final ConfirmDialog dialog = new ConfirmDialog(KawsThirdRegisterActivity.this);
                    dialog.show();
                    dialog.getMessageView().setText("您输入的号码已注册，是否直接登录");
                    dialog.getCancelButton().setText("取消");
                    dialog.getConfirmButton().setText("直接登录");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(KawsThirdRegisterActivity.this, LoginActivity.class);
                            intent.putExtra("which_page","isLogin");
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    RxThrowable.showThrowable(error);
                }
            }
        });


    }
}
