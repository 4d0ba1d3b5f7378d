/*
 * Collects a nickname, password and optional invitation code for registration and validates them
 * locally. It then asks the server whether the nickname is available, and on any reply passes
 * those values to the next registration step. The phone number and verification code read from the
 * incoming intent in loadNetData go along too. onRefreshUi binds the views, installs input filters
 * and text watchers, and subscribes to a bus event that closes the screen. Two watcher flags dim
 * the submit button's text until both lengths are in range, while submission re-checks every rule
 * itself. Leaving with typed text shows a confirmation dialog instead of closing.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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

import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.PropertiesStore;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MydatumActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Bound by ButterKnife.bind in onRefreshUi, so these fields are null until that call runs.
     */
    @BindView(R.id.edit_nickname)
    EditText edit_nickname;
    @BindView(R.id.edit_mypwd)
    EditText edit_mypwd;
    @BindView(R.id.edit_invitation)
    EditText edit_invitation;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    /**
     * Optional bindings, but onRefreshUi calls methods on both directly, so the title bar from
     * createTitleBar is expected to contain these ids.
     */
    @Nullable
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;
    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;

    String sourceTag = "";
    private Context context = this;


    @Override
    public void initViews() {
        hideLoadingView();
    }

    /**
     * Filled from intent extras in loadNetData and forwarded unchanged; each is null if the
     * previous screen did not supply that extra.
     */
    String phoneNum;
    private String verifyCode;

    /**
     * The back key is consumed (returns true) and a confirmation dialog shown when any of the
     * three fields holds text. Otherwise default handling closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ask for confirmation before leaving when something has been typed
        if ((keyCode == KeyEvent.KEYCODE_BACK )&& (!TextUtils.isEmpty(edit_nickname.getText().toString()) || !TextUtils.isEmpty(edit_mypwd.getText().toString())||
                !TextUtils.isEmpty(edit_invitation.getText().toString()))) {
            CommonUtil.showReturnConfirmDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    private PropertiesStore stateHolder;
    private String sessionKey;
    private UserDataManager cacheStore;
    /**
     * Written only by the text watchers; they decide the submit text colour but never block
     * submission.
     */
    private boolean passwordValid;
    private boolean nicknameValid;
    private ApiService apiClient;

    @Override
    @Instrumented
    public void onClick(View view) {
        // Analytics hook, called before the click is dispatched.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                // Same rule as the hardware back key: finish directly only when all three fields
                // are empty.
                if (TextUtils.isEmpty(edit_nickname.getText().toString()) && TextUtils.isEmpty(edit_mypwd.getText().toString())&&
                        TextUtils.isEmpty(edit_invitation.getText().toString())) {
                    finish();
                } else {
                    CommonUtil.showReturnConfirmDialog(this);
                }
                break;
            case R.id.bt_submit:
                // Spaces are removed before filterInput, and every check below uses the filtered
                // value, so typing "ab c" is validated as "abc" (length 3, passes).
                final String nickname = StringUtils.filterInput(edit_nickname.getText().toString().replaceAll(" ", ""));
                final String password = edit_mypwd.getText().toString();
                final String invitationCode = edit_invitation.getText().toString();
                // Checks run in order and the first failure shows its message and returns without
                // submitting: nickname length 2 to 8, the StringUtils2 symbol/digit check, the
                // reserved name, password present, then password length 6 to 16.
                if (nickname.length() < 2 || nickname.length() > 8) {
                    showMessage(1, "请填写2-8位昵称" ,context);
                    return;
                }
                if (nickname.equals("")) {
                    showMessage(1, "请输入正确的昵称",context);
                    return;
                }
                boolean invalidName = StringUtils2.isSymbolsOrDigits(nickname);
                if (invalidName) {
                    showToast("不能以符号和数字作为昵称",2);
                    return;
                }
                // Rejected when the reserved name appears anywhere inside the nickname, not only
                // as an exact match.
                if (nickname.contains("样例助手")) {
                    showMessage(1, "“样例助手”为官方使用，请重新输入",
                            context);
                    return;
                }
                if (password.isEmpty()) {
                    showMessage(1, "请填写密码",context);
                    return;
                }
                // Measured on the raw text, so "12345" fails and "123456" passes. The key listener
                // already limits which characters can be typed.
                if (password.length() < 6 || password.length() > 16) {
                    showMessage(1, "请填写6-16位密码",context);

                    return;
                }
                // The invitation code is not validated here and may be empty.
                submitRegister(nickname, password, invitationCode);
                break;

        }
    }

    /**
     * Shows the loading dialog and sends a GET-signed availability request for the nickname. The
     * request runs on the io scheduler with results delivered on the main thread. The subscription
     * is handed to addSubscription, and every path that ends the request dismisses the dialog.
     */
    private void submitRegister(final String nickname, final String password, final String invitationCode) {
        showLoadingDialog();
        addSubscription(HttpUtils.getInstance().getV4Api().checkUsernameAvailable(HttpUtils.getInstance().buildSignature("GET"), nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ErrorBean>() {
                    @Override
                    public void onNext(ErrorBean errorBean) {
                        // Any emitted bean counts as success; its contents are not inspected.
                        onRegisterSuccess(errorBean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the dialog is dismissed and the error reported, and the user
                        // stays on this screen to retry.
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(throwable);
                    }

                    // Starts the next step with all five values; this activity is not finished
                    // here and stays until a close event arrives.
                    public void onRegisterSuccess(ErrorBean bean) {
                        dismissLoadingDialog();
                        Intent intent = new Intent(MydatumActivity.this, KawsRegisterLastStepActivity.class);
                        intent.putExtra("nickName", nickname);
                        intent.putExtra("passWord", password);
                        intent.putExtra("phoneNum", phoneNum);
                        intent.putExtra("verifyCode", verifyCode);
                        intent.putExtra("invitationCode", invitationCode);
                        startActivity(intent);
                    }
                }));

    }

    @Override
    public void loadNetData() {
        phoneNum = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("verifyCode");
        // The loading view may not exist, so its state is set only when present.
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_mydatum, null);
    }

    /**
     * Finishes this screen on any MessageHolder event posted with code 0; the message contents are
     * ignored.
     */
    private void subscribeCloseEvent() {
        this.addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class).subscribe(
                new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder messageHolder) {
                        onCloseEvent(messageHolder);
                    }

                    public void onCloseEvent(MessageHolder messageHolder) {
                        finish();
                    }
                }
        ));
    }

    @Override
    public void onRefreshUi(View view) {
        // Must run first, because every statement below uses the bound fields.
        ButterKnife.bind(this, view);
        subscribeCloseEvent();
        txt_title_v3_title_bar.setText("注册");
        if (!"".equals(sourceTag)) {
            edit_nickname.setVisibility(View.INVISIBLE);
            edit_mypwd.setVisibility(View.INVISIBLE);
        }
        bt_submit.setOnClickListener(this);
        ibt_back_v3_title_bar.setOnClickListener(this);

        // Rejects a typed space, '@' or '#' in the nickname
        final InputFilter nameFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("@") || source.equals("#")) {
                    return "";
                }
                return null;
            }
        };
        // The length filter caps input at 8 characters, matching the upper bound the watcher
        // checks.
        edit_nickname.setFilters(new InputFilter[]{nameFilter, new InputFilter.LengthFilter(8)});
        edit_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths 2 to 8 are valid, so "a" is false and "ab" true.
                if (editable.length() < 9 && editable.length() > 1) {
                    nicknameValid = true;
                } else {
                    nicknameValid = false;
                }
                // Full white when both fields are in range, otherwise white at alpha 0x55 (about
                // one third opacity). The button stays clickable either way.
                if (nicknameValid && passwordValid) {
                    bt_submit.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    bt_submit.setTextColor(Color.parseColor("#55ffffff"));
                }
            }
        });
        // Typed characters are limited to those in the login_only_can_input string resource, and
        // the reported input type is the password variation.
        edit_mypwd.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.login_only_can_input).toCharArray();
            }
        });
        edit_mypwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Lengths 6 to 16 are valid, so "12345" is false and "123456" true.
                if (editable.length() < 17 && editable.length() > 5) {
                    passwordValid = true;
                } else {
                    passwordValid = false;
                }
                if (nicknameValid && passwordValid) {
                    bt_submit.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    bt_submit.setTextColor(Color.parseColor("#55ffffff"));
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

    boolean enabled = true;

}
