/*
 * Runs the sign-in screen in several modes chosen by the which_page extra: SMS-code quick login,
 * quick register, full register, mall register and nickname/password login. It also offers QQ,
 * WeChat and Weibo sign-in through the Umeng auth API. loadNetData reads the intent extras and
 * creates the property and user stores. onRefreshUi then binds the views and initViews2 lays out
 * the code-login screen, and onNewIntent relays the same views for the which_page of a delivered
 * intent. Every RxJava login path ends in onLoginSuccess, which saves the user, may upload the
 * local cart, and then calls navigateAfterLogin to set the JPush alias, post login_success on the
 * RxBus and choose the next screen. Certain server error codes send the user into registration,
 * code verification or a separate APK download instead of showing the error.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineSetUpActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.LocalMallBeanPost;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallBriefBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.LocalMallCartStore;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.MallCartHelper;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.PropertiesStore;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 登录 界面
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Filled in by loadLastLogin only when the previous login was a third-party one. The row shows
     * the saved label followed by the saved nickname.
     */
    @BindView(R.id.tv_last_login_info)
    TextView tv_last_login_info;

    /**
     * Container for the last-login text. It stays hidden (initViews2 sets GONE) unless
     * loadLastLogin finds a third-party login, and tapping it repeats that login.
     */
    @BindView(R.id.rl_last_login_info)
    RelativeLayout rl_last_login_info;

    /**
     * Back arrow in the title bar. onClick handles it the same way onKeyDown handles the hardware
     * back key.
     */
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_v3_title_bar;

    /**
     * These title-bar views come from the layout inflated in createTitleBar. initViews2 and
     * onNewIntent call txt_title_v3_title_bar without a null check, so that layout has to contain
     * it.
     */
    @Nullable
    @BindView(R.id.btn_use_v3_title_bar)
    Button btn_use_v3_title_bar;

    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;

    /**
     * The label and click action of this link change with whichPage. It offers a voice code in
     * code-login and mall modes, a jump to full registration in quick-register mode, and
     * ForgetpwdActivity otherwise.
     */
    @BindView(R.id.forget_pwd)
    TextView forget_pwd;

    /**
     * Holds a phone number in every code mode, where input is numeric. In isLogin mode it also
     * accepts a nickname as text. Its watcher keeps userNameFilled current.
     */
    @BindView(R.id.edit_user)
    EditText edit_user;

    /**
     * Agreement row. It is visible in every mode except isRegister, and tv_agreement inside it
     * opens AgreementActivity.
     */
    @BindView(R.id.ll_register_agreement)
    LinearLayout ll_register_agreement;

    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Row holding edit_pwd. It is hidden only in isRegister mode, which is why the empty-password
     * check in onClick skips that mode.
     */
    @BindView(R.id.ll_password)
    LinearLayout ll_password;

    /**
     * Holds a 4–6 digit verification code in code modes, shown unmasked and capped at 6
     * characters. In isLogin mode it holds a masked password with no length cap.
     */
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;

    @BindView(R.id.bt_login)
    Button bt_login;
    //验证码
    @BindView(R.id.but_valid_code)
    Button but_valid_code;

    /**
     * Switches between password login and code login. onClick relaunches this activity with the
     * other which_page, and onNewIntent relabels the link to match.
     */
    @BindView(R.id.voice_yanzheng)
    TextView voice_yanzheng;

    /**
     * Each of the three platform icons starts its own Umeng authorization through loginWechat,
     * loginQQ or loginWeibo.
     */
    @BindView(R.id.iv_wechat_login)
    ImageView iv_wechat_login;
    @BindView(R.id.iv_qq_login)
    ImageView iv_qq_login;
    @BindView(R.id.iv_weibo_login)
    ImageView iv_weibo_login;
    /**
     * The third-party login rows are hidden in isLogin mode and shown in isRegister and
     * iscodelogin modes by onNewIntent.
     */
    @BindView(R.id.ll_login_style_class)
    LinearLayout ll_login_style_class;
    /**
     * Prefix text for the agreement link. onNewIntent rewrites it so it names the action the main
     * button performs in the current mode.
     */
    @BindView(R.id.tv_agree_button)
    TextView tv_agree_button;

    @BindView(R.id.ll_login_style)
    LinearLayout ll_login_style;

    Bundle bundle;
    /**
     * Set from the "flag" extra. When true, back and a finished login broadcast a MenuActivity tab
     * switch before this activity finishes.
     */
    boolean openedFromMenu;

    /**
     * These four fields describe the push item to open after login. loadNetData fills them from
     * the extras, and navigateAfterLogin uses them only when fromJpush is set.
     */
    private int typeId;
    private String itemPk;
    private String itemId;
    private int quantity;

    /**
     * Set from the auth result map. If the server sign-in fails, loginThirdParty passes these to
     * KawsRegisterLastStepActivity so it can fill in the profile.
     */
    private String nickName;

    private String headImageUrl;

    /**
     * Label describing how the user last signed in. The entry points set it first, and
     * onLoginSuccess sets it again from loginType before saving it as the "lastlogin" property.
     */
    private String lastLoginType;

    /**
     * Message codes that the download thread sends to progressHandler. They are separate from
     * MSG_SET_ALIAS, which goes only to aliasHandler.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_INSTALL_APK = 2;
    private static final int MSG_DOWNLOAD_FAILED = 3;

    /**
     * fromJpush comes from the "isJpush" extra and fromPersonal from "fromPersonal". In
     * navigateAfterLogin both rank below openedFromMenu when the destination is chosen.
     */
    private boolean fromJpush;
    private boolean fromPersonal;
    private static final int MSG_SET_ALIAS = 1001;


    /**
     * Created during construction, so it runs on the thread that builds the activity. It serves
     * both the first alias request from navigateAfterLogin and the delayed retries from
     * aliasCallback, and each message carries the alias string in msg.obj.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAlias(getApplicationContext(), (String) msg.obj, aliasCallback);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Receives the JPush alias result. Code 0 fetches the registration id and posts it through
     * postSession. Code 6002 queues another MSG_SET_ALIAS with the same alias. Any other code ends
     * the chain.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0: {
                    String registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
                    postSession(registrationId);
                    break;
                }
                case 6002:
                    // 设置别名超时，有网络时一分钟后重试
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        aliasHandler.sendMessageDelayed(aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 60000L);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keys read from the Umeng platform-info map. QQ and Weibo take the user id from KEY_UID,
     * while loginWechat takes it from KEY_OPENID.
     */
    private final String KEY_NAME = "name";
    private final String KEY_ICON_URL = "iconurl";
    private final String KEY_UID = "uid";
    private final String KEY_OPENID = "openid";
    /**
     * Stores the "lastlogin" label and the "lastloginname" value, which onLoginSuccess writes and
     * loadLastLogin reads back. It is created in loadNetData.
     */
    private PropertiesStore prefs;
    /**
     * Holds the signed-in user's key, credentials and avatar. onLoginSuccess fills it, and
     * navigateAfterLogin and postSession read the user key from it.
     */
    private UserDataManager userStore;
    /**
     * Built in initViews2. Both code-sending methods start it when a request succeeds.
     */
    CodeCountdownTimer codeTimer;
    /**
     * initViews2 sets its color, but onNewIntent and initViews2 copy only its flags onto the link
     * TextViews.
     */
    Paint paint = new Paint();
    /**
     * A single MessageHolder reused for every post on RxBus code 0. Its message is overwritten
     * before each post, first with login_success and then with quick_register_success.
     */
    MessageHolder rxEvent = new MessageHolder();
    /**
     * Track whether each field is non-empty. The watchers show the login text at full white when
     * both are filled and translucent (#55ffffff) otherwise.
     */
    private boolean userNameFilled;
    private boolean passwordFilled;
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (map == null || map.isEmpty()) {
                showToast("map 为空", 2);
                return;
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                LogUtils.debug(entry.getKey());
            }
            nickName = map.get(KEY_NAME);
            headImageUrl = map.get(KEY_ICON_URL);
            String openId = map.get(KEY_UID);
            if (SHARE_MEDIA.QQ == share_media) {
                loginThirdParty(openId, 1);
            } else if (SHARE_MEDIA.WEIXIN == share_media) {
                loginThirdParty(openId, 3);
            } else if (SHARE_MEDIA.SINA == share_media) {
                loginThirdParty(openId, 2);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissLoadingDialog();
            Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissLoadingDialog();
            Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Binds the JPush registration id to the current user through the callback-style cached v3
     * API. The stored user key goes into two arguments, and the request is signed for POST.
     * aliasCallback calls this only after the alias is set successfully.
     */
    private void postSession(String registrationId) {
        HttpUtils.getInstance().getCachedV3Api().bindNotifications(HttpUtils.getInstance().buildSignature("POST"), userStore.getUserKey(), userStore.getUserKey()
                , registrationId, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        handleResponse(s, response);
                    }

                    private void handleResponse(String s, Response response) {

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
    }


    /**
     * Back key handling matches the title-bar arrow. When opened from the menu it switches to tab
     * 0 first. It returns true so the default back handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果设备按下的是返回键，则跳转
            if (openedFromMenu) {
                MenuActivity.sendSwitchTabBroadcast(LoginActivity.this, 0);
                finish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shows the last login method. If either stored property is empty it does nothing. The account
     * label only pre-fills edit_user in isLogin mode. Any other label reveals the row, whose click
     * repeats the matching third-party login. Example: a "lastlogin" value equal to the WeChat
     * label shows that label plus "昵称: " and the name, and tapping the row calls loginWechat.
     */
    private void loadLastLogin() {
        final String lastLogin = prefs.getProperty(this, "lastlogin");
        final String lastLoginName = prefs.getProperty(this, "lastloginname");

        if (TextUtils.isEmpty(lastLogin) || TextUtils.isEmpty(lastLoginName)) {
            return;
        }

        // The comparison uses the same label literal that loginWithAccount and onLoginSuccess
        // write for nickname/phone logins.
        if (lastLogin.equalsIgnoreCase("昵称或者手机号码登陆，")) {

            LogUtils.debug("" + whichPage);
            if ("isLogin".equals(whichPage)) {
                // Puts the cursor after the pre-filled name. Because the watchers are already
                // attached, the setText also updates userNameFilled.
                edit_user.setText(lastLoginName);
                edit_user.setSelection(lastLoginName.length());
                LogUtils.debug(lastLoginName + "");
            }

            return;
        }
        tv_last_login_info.setText(lastLogin + "昵称: " + lastLoginName);
        rl_last_login_info.setVisibility(View.VISIBLE);
        // A stored label that matches none of the three platform literals still shows the row, but
        // tapping it does nothing.
        rl_last_login_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lastLogin.equalsIgnoreCase("上次使用微博登陆，")) {
                    loginWeibo();
                } else if (lastLogin.equalsIgnoreCase("上次使用微信登陆，")) {
                    loginWechat();
                } else if (lastLogin.equalsIgnoreCase("上次使用QQ登陆，")) {
                    loginQQ();
                }

            }
        });
    }

    /**
     * Sets up the default code-login layout: numeric phone and code fields, an unmasked 6-digit
     * code, agreement and code buttons, watchers and click listeners. It ends by showing the last
     * login. It runs from onRefreshUi after the views are bound, and loadLastLogin needs prefs
     * from loadNetData.
     */
    private void initViews2() {
        // 60000 ms counted down in 1000 ms ticks, so the code button shows a seconds countdown for
        // one minute.
        codeTimer = new CodeCountdownTimer(60000, 1000);
        paint.setColor(Color.parseColor("#2bb8ed"));
        txt_title_v3_title_bar.setVisibility(View.VISIBLE);
        txt_title_v3_title_bar.setText("快速登录/注册");
        //第一次进入页面时的界面初始化
        forget_pwd.setPaintFlags(paint.getFlags());
        forget_pwd.setVisibility(View.VISIBLE);
        forget_pwd.setText("语音电话验证");
        rl_last_login_info.setVisibility(View.GONE);//上一次登录信息取消显示
        ll_register_agreement.setVisibility(View.VISIBLE);//同意注册
        bt_login.setVisibility(View.VISIBLE);
        edit_user.setText("");
        edit_pwd.setText("");
        // TYPE_CLASS_NUMBER together with HideReturnsTransformationMethod shows the code digits in
        // plain view instead of masking them.
        edit_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit_pwd.setTransformationMethod(HideReturnsTransformationMethod
                .getInstance());
        edit_user.setInputType(InputType.TYPE_CLASS_NUMBER);
        ll_password.setVisibility(View.VISIBLE);
        tv_agreement.setOnClickListener(this);
        edit_user.setHint("请输入手机号码");
        edit_pwd.setHint("请输入验证码");
        but_valid_code.setVisibility(View.VISIBLE);
        but_valid_code.setOnClickListener(this);
        voice_yanzheng.setVisibility(View.VISIBLE);
        // setFilters replaces any earlier filters. The 6-character cap matches the 4–6 length that
        // onClick accepts for a code.
        edit_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // Updates passwordFilled and the login text color on every edit, whatever the mode.
        edit_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    passwordFilled = true;
                } else {
                    passwordFilled = false;
                }
                if (userNameFilled && passwordFilled) {
                    bt_login.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    bt_login.setTextColor(Color.parseColor("#55ffffff"));
                }
            }
        });

        // Besides setting userNameFilled, it lights up the code button as soon as a phone is typed
        // in the three code modes, and the login text only when the code is also filled. Example:
        // in iscodelogin mode typing "1" turns but_valid_code white on the active background while
        // bt_login stays translucent. isRegister has no branch here, so no color changes there.
        edit_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    userNameFilled = true;
                } else {
                    userNameFilled = false;
                }
                if ("isLogin".equals(whichPage)) {
                    if (userNameFilled && passwordFilled) {
                        bt_login.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        bt_login.setTextColor(Color.parseColor("#55ffffff"));
                    }
                } else if ("isQuickRegister".equals(whichPage)) {
                    if (userNameFilled) {
                        but_valid_code.setTextColor(Color.parseColor("#ffffff"));
                        but_valid_code.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
                    } else {
                        but_valid_code.setTextColor(Color.parseColor("#55ffffff"));
                        but_valid_code.setBackgroundResource(R.drawable.bg_get_code);
                    }
                    if (userNameFilled && passwordFilled) {
                        bt_login.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        bt_login.setTextColor(Color.parseColor("#55ffffff"));
                    }
                } else if ("iscodelogin".equals(whichPage)) {
                    if (userNameFilled) {
                        but_valid_code.setTextColor(Color.parseColor("#ffffff"));
                        but_valid_code.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
                    } else {
                        but_valid_code.setTextColor(Color.parseColor("#55ffffff"));
                        but_valid_code.setBackgroundResource(R.drawable.bg_get_code);
                    }
                    if (userNameFilled && passwordFilled) {
                        bt_login.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        bt_login.setTextColor(Color.parseColor("#55ffffff"));
                    }
                } else if ("mall_register".equals(whichPage)) {
                    if (userNameFilled) {
                        but_valid_code.setTextColor(Color.parseColor("#ffffff"));
                        but_valid_code.setBackgroundResource(R.drawable.bg_btn_use_v3_title_bar);
                    } else {
                        but_valid_code.setTextColor(Color.parseColor("#55ffffff"));
                        but_valid_code.setBackgroundResource(R.drawable.bg_get_code);
                    }
                    if (userNameFilled && passwordFilled) {
                        bt_login.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        bt_login.setTextColor(Color.parseColor("#55ffffff"));
                    }
                }
            }
        });

        ibt_back_v3_title_bar.setOnClickListener(this);
        bundle = new Bundle();

        forget_pwd.setOnClickListener(this);
        voice_yanzheng.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        iv_weibo_login.setOnClickListener(this);
        iv_qq_login.setOnClickListener(this);
        iv_wechat_login.setOnClickListener(this);
        // Runs after the listeners are attached, so a name it pre-fills goes through the edit_user
        // watcher.
        loadLastLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same exit path as onKeyDown: a tab-0 switch broadcast when opened from the menu,
            // then finish.
            case R.id.ibt_back_v3_title_bar:
                if (openedFromMenu) {
                    MenuActivity.sendSwitchTabBroadcast(LoginActivity.this, 0);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(LoginActivity.this, AgreementActivity.class));
                break;
            // Checks the phone format with StringUtils2 first. Register modes request an SMS code
            // through sendSmsCode. iscodelogin requests one through sendVoiceCode with an empty
            // voice flag, which uses the forget-password code endpoint. Other modes do nothing.
            case R.id.but_valid_code:
                if (StringUtils2.isPhoneNumber(edit_user.getText().toString())) {
                    if ("mall_register".equals(whichPage) || "isQuickRegister".equals(whichPage)) {
                        sendSmsCode(edit_user.getText().toString(), "");
                    } else if ("iscodelogin".equals(whichPage)) {
                        sendVoiceCode(edit_user.getText().toString(), "");
                    }
                } else {
                    showToast("请输入正确的手机号码", 3);
                }
                break;
            case R.id.bt_login:
                // Spaces in the username are replaced with %20 before trimming. The password is
                // used exactly as typed.
                final String username = edit_user.getText().toString().replace(" ", "%20").trim();
                final String password = edit_pwd.getText().toString();
                // Nothing is validated or sent while offline. The user gets only the
                // connect-network toast.
                if (NetworkUtils.isConnected(getApplicationContext())) {               //判断网络连接状态

                    // The empty-username message depends on the mode. A mode not listed here
                    // returns without any toast.
                    if (edit_user.getText().length() == 0) {                 //判断用户名
                        if ("isRegister".equals(whichPage)) {
                            showToast("请输入手机号码", 3);
                            return;
                        } else if ("isQuickRegister".equals(whichPage)) {
                            showToast("请输入手机号码", 3);
                            return;
                        } else if ("iscodelogin".equals(whichPage)) {
                            showToast("请输入手机号码", 3);
                            return;
                        } else if ("isLogin".equals(whichPage)) {
                            showToast("请输入用户名/手机号码", 3);
                            return;
                        }
                        return;
                    }

                    // isRegister has no second field, so it skips this check. Code modes ask for
                    // the code, and every other mode asks for the password.
                    if (edit_pwd.getText().length() == 0 && !"isRegister".equals(whichPage)) {
                        if ("isQuickRegister".equals(whichPage) || "iscodelogin".equals(whichPage)) {
                            showToast("请输入验证码", 3);
                            return;
                        }

                        showToast("请输入密码", 3);
                        return;
                    }

                    if (username.contains(" ")) {
                        showToast("请不要输入空格", 2);
                        return;
                    }

                    LogUtils.debug(whichPage);

                    // Sends the request for the current mode. isLogin uses signIn. isRegister only
                    // requests an SMS code. mall_register and isQuickRegister register with the
                    // device id. iscodelogin signs in with the code. Any other value falls back to
                    // signIn. Example: in iscodelogin "1234" (length 4) goes to loginWithPassword,
                    // while "123" gets the wrong-code toast.
                    if ("isLogin".equals(whichPage)) {

                        loginWithAccount(username, password);

                    } else if ("isRegister".equals(whichPage)) {
                        if (StringUtils2.isPhoneNumber(edit_user.getText().toString())) {
                            sendSmsCode(edit_user.getText().toString(), "");
                        } else
                            showToast("请输入正确的手机号码", 3);
                    } else if ("mall_register".equals(whichPage) || "isQuickRegister".equals(whichPage)) {
                        String validCode = edit_pwd.getText().toString();
                        // The code must be 4 to 6 characters. With the 6-character input filter,
                        // only codes shorter than 4 reach the toast.
                        if (!TextUtils.isEmpty(validCode) && validCode.length() > 3 && validCode.length() < 7) {
                            loginWithDevice(edit_user.getText().toString(), edit_pwd.getText().toString());
                        } else
                            showToast("请输入正确的验证码", 3);
                    } else if ("iscodelogin".equals(whichPage)) {
                        String validCode = edit_pwd.getText().toString();
                        if (!TextUtils.isEmpty(validCode) && validCode.length() > 3 && validCode.length() < 7) {
                            loginWithPassword(edit_user.getText().toString(), edit_pwd.getText().toString());
                        } else
                            showToast("请输入正确的验证码", 3);
                    } else {
                        loginWithAccount(username, password);
                    }
                } else {
                    showToast("请连接您的网络", 2);
                }
                break;
            case R.id.voice_yanzheng:
                // Relaunches this activity in the opposite mode: isLogin goes to iscodelogin, and
                // each code or register mode goes to isLogin.
                Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                if ("isRegister".equals(whichPage)) {
                    intent.putExtra("which_page", "isLogin");
                } else if ("mall_register".equals(whichPage)) {
                    intent.putExtra("which_page", "isLogin");
                } else if ("isQuickRegister".equals(whichPage)) {
                    intent.putExtra("which_page", "isLogin");
                } else if ("iscodelogin".equals(whichPage)) {
                    intent.putExtra("which_page", "isLogin");
                } else if ("isLogin".equals(whichPage)) {
                    intent.putExtra("which_page", "iscodelogin");
                }
                startActivity(intent);
                break;
            // The action depends on the mode. isQuickRegister relaunches in isRegister.
            // mall_register and iscodelogin check the phone, confirm in an AskDialog and then
            // request a voice call with the "voice" flag, through the register endpoint and the
            // forget-password endpoint respectively. All other modes open ForgetpwdActivity.
            case R.id.forget_pwd:
                final String phone = edit_user.getText().toString();
                if (NetworkUtils.isConnected(getApplicationContext())) {
                    if ("isQuickRegister".equals(whichPage)) {
                        Intent intent2 = new Intent(LoginActivity.this, LoginActivity.class);
                        intent2.putExtra("which_page", "isRegister");
                        startActivity(intent2);
                        // This break leaves the whole switch, skipping the no-network branch
                        // below.
                        break;
                    } else if ("mall_register".equals(whichPage)) {
                        if (!StringUtils2.isPhoneNumber(phone)) {
                            showToast("请输入正确的手机号码", 3);
                            return;
                        }
                        final AskDialog voicedialog = new AskDialog(LoginActivity.this);
                        voicedialog.show();
                        voicedialog.getSubButton().setText("验证");
                        voicedialog.getCancelButton().setText("取消");
                        voicedialog.getTitle().setText("语音验证码");
                        voicedialog.getContent().setText("您将会收到来自抗癌卫士含有语音验证码的电话");
                        voicedialog.getSubButton().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                voicedialog.dismiss();
                                sendSmsCode(phone, "voice");
                            }
                        });
                    } else if ("iscodelogin".equals(whichPage)) {
                        if (!StringUtils2.isPhoneNumber(phone)) {
                            showToast("请输入正确的手机号码", 3);
                            return;
                        }
                        final AskDialog voicedialog = new AskDialog(LoginActivity.this);
                        voicedialog.show();
                        voicedialog.getSubButton().setText("验证");
                        voicedialog.getCancelButton().setText("取消");
                        voicedialog.getTitle().setText("语音验证码");
                        voicedialog.getContent().setText("您将会收到来自抗癌卫士含有语音验证码的电话");
                        voicedialog.getSubButton().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                voicedialog.dismiss();
                                sendVoiceCode(phone, "voice");
                            }
                        });
                    } else {
                        Intent intent1 = new Intent(LoginActivity.this, ForgetpwdActivity.class);
                        intent1.putExtra("titleflag", "forget_password");
                        startActivity(intent1);
                        break;
                    }


                } else {
                    showToast("请连接您的网络", 2);
                }
                break;
            // The three platform icons go straight to their auth methods, without the network
            // check used by the login button.
            case R.id.iv_qq_login:
                loginQQ();
                break;
            case R.id.iv_wechat_login:
                loginWechat();
                break;
            case R.id.iv_weibo_login:
                loginWeibo();
                break;
        }
    }

    /**
     * Signs in with phone and verification code through simpleSignIn. Error code 1000 sends the
     * pair to verifyPhoneCode, which leads to the last registration step. Success dismisses the
     * loading dialog and hands onLoginSuccess the server username, a fixed password string and
     * loginType 4.
     */
    private void loginWithPassword(final String phoneNum, final String verifyCode) {
        showLoadingDialog();
        Observable<LoginBean> loginBeanObservable = HttpUtils.getInstance().getV4Api().simpleSignIn(HttpUtils.getInstance().buildSignature("POST"), phoneNum, verifyCode);
        addSubscription(loginBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                new RxThrowable();
                // RxThrowable.getErrorCode reads the server error code from the throwable. Only
                // 1000 is diverted here, and everything else is shown by showThrowable.
                if (RxThrowable.getErrorCode(e) == 1000) {
                    verifyPhoneCode(verifyCode, phoneNum);
                } else {
                    RxThrowable.showThrowable(e);
                }
            }

            @Override
            public void onNext(LoginBean loginBean) {
                handleLogin(loginBean);
            }

            private void handleLogin(LoginBean loginBean) {
                dismissLoadingDialog();
                onLoginSuccess(loginBean, loginBean.getUsername(), "123456", 4);
            }
        }));

    }

    /**
     * Registers the phone, code and FileUtils device id through simpleRegister. Error 1011 retries
     * the same pair through loginWithPassword. The chain can go register, then sign-in, then
     * verifyPhoneCode. Success calls onLoginSuccess with loginType 6.
     */
    private void loginWithDevice(final String phoneNum, final String verifyCode) {
        showLoadingDialog();
        Observable<LoginBean> loginBeanObservable = HttpUtils.getInstance().getV4Api().simpleRegister(HttpUtils.getInstance().buildSignature("POST"), phoneNum, verifyCode, FileUtils.getDeviceId(this));
        addSubscription(loginBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                if (RxThrowable.getErrorCode(e) == 1011) {
                    loginWithPassword(phoneNum, verifyCode);
                } else {
                    RxThrowable.showThrowable(e);
                }
            }

            @Override
            public void onNext(LoginBean loginBean) {
                handleLogin(loginBean);
            }

            private void handleLogin(LoginBean loginBean) {
                dismissLoadingDialog();
                onLoginSuccess(loginBean, loginBean.getUsername(), "123456", 6);
            }
        }));
    }

    /**
     * Reads which_page from the delivered intent and relays the shared views for that mode.
     * Because setIntent is not called, getIntent() still returns the first intent, and only
     * whichPage changes. The push and menu fields keep their first values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        whichPage = intent.getStringExtra("which_page");

        // Full-register mode: only the phone field and the third-party rows stay visible. The
        // password row, login button and agreement row are hidden.
        if ("isRegister".equals(whichPage)) {
            rl_last_login_info.setVisibility(View.GONE);
            forget_pwd.setVisibility(View.GONE);
            txt_title_v3_title_bar.setText("注册");
            bt_login.setVisibility(View.GONE);
            ll_password.setVisibility(View.GONE);
            edit_user.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_user.setHint("请您输入手机号码");
            edit_user.setText("");
            edit_pwd.setText("");
            bt_login.setText("获取验证码");
            ll_register_agreement.setVisibility(View.GONE);
            ll_login_style_class.setVisibility(View.VISIBLE);
            ll_login_style.setVisibility(View.VISIBLE);
            voice_yanzheng.setPaintFlags(paint.getFlags());
            voice_yanzheng.setText("语音电话验证");
        } else if ("isQuickRegister".equals(whichPage)) {
            bt_login.setVisibility(View.VISIBLE);
            rl_last_login_info.setVisibility(View.GONE);//上一次登录信息取消显示
            edit_user.setText("");
            edit_pwd.setText("");
            edit_pwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            edit_user.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            ll_password.setVisibility(View.VISIBLE);
            forget_pwd.setText("完整注册");
            txt_title_v3_title_bar.setText("快速注册");
            ll_register_agreement.setVisibility(View.VISIBLE);
            tv_agreement.setOnClickListener(this);
            bt_login.setText("快速注册");
            edit_user.setHint("请输入手机号码");
            edit_pwd.setHint("请输入验证码");
            but_valid_code.setVisibility(View.VISIBLE);
            but_valid_code.setOnClickListener(this);
            voice_yanzheng.setPaintFlags(paint.getFlags());
            voice_yanzheng.setText("语音电话验证");
        } else if ("isLogin".equals(whichPage)) {
            edit_user.setInputType(InputType.TYPE_CLASS_TEXT);
            edit_user.setText("");
            edit_user.setHint("昵称或手机号");
            LogUtils.debug("change to login");
            loadLastLogin();
            bt_login.setVisibility(View.VISIBLE);
            forget_pwd.setVisibility(View.VISIBLE);
            forget_pwd.setText("忘记密码");
            bt_login.setText("登录");
            ll_password.setVisibility(View.VISIBLE);
            but_valid_code.setVisibility(View.GONE);
            edit_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
            edit_pwd.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            txt_title_v3_title_bar.setVisibility(View.VISIBLE);
            txt_title_v3_title_bar.setText("昵称/密码登录");
            tv_agree_button.setText("点击登录即表示您同意");
            edit_pwd.setText("");
            edit_pwd.setHint("请您输入密码");
            ll_register_agreement.setVisibility(View.VISIBLE);
            ll_login_style_class.setVisibility(View.GONE);
            ll_login_style.setVisibility(View.GONE);
            voice_yanzheng.setPaintFlags(paint.getFlags());
            voice_yanzheng.setText("验证码登录");
            // Replaces the 6-character filter left by the code modes, so passwords are not cut to
            // 6 characters.
            edit_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        } else if ("iscodelogin".equals(whichPage)) {
            loadLastLogin();
            txt_title_v3_title_bar.setVisibility(View.VISIBLE);
            txt_title_v3_title_bar.setText("快速登录/注册");
            ll_register_agreement.setVisibility(View.VISIBLE);//同意注册
            ll_login_style_class.setVisibility(View.VISIBLE);
            ll_login_style.setVisibility(View.VISIBLE);
            bt_login.setVisibility(View.VISIBLE);
            edit_user.setText("");
            edit_pwd.setText("");
            edit_pwd.setInputType(InputType.TYPE_CLASS_NUMBER);
            edit_pwd.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            edit_user.setInputType(InputType.TYPE_CLASS_NUMBER);
            ll_password.setVisibility(View.VISIBLE);
            forget_pwd.setText("语音电话验证");
            tv_agreement.setOnClickListener(this);
            bt_login.setText("登录/注册");
            edit_user.setHint("请输入手机号码");
            edit_pwd.setHint("请输入验证码");
            but_valid_code.setVisibility(View.VISIBLE);
            but_valid_code.setOnClickListener(this);
            voice_yanzheng.setPaintFlags(paint.getFlags());
            voice_yanzheng.setText("昵称/密码登录");
            tv_agree_button.setText("点击登录/注册即表示您同意");
            voice_yanzheng.setVisibility(View.VISIBLE);
            edit_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        // Only the empty-username case dims the button. The filled flags are updated by the
        // watchers when the setText calls above fire.
        if (TextUtils.isEmpty(edit_user.getText().toString())) {
            bt_login.setTextColor(Color.parseColor("#55ffffff"));
        }
    }

    /**
     * Offers registration for a number the server does not know. Confirming relaunches this
     * activity in isQuickRegister or iscodelogin mode, and cancel only closes the dialog.
     * loginWithAccount calls it with false, so the confirm path there leads to iscodelogin.
     */
    private void showUnregisteredDialog(final boolean isQuickRegister) {
        final AskDialog askDialog = new AskDialog(LoginActivity.this);
        askDialog.show();
        askDialog.getCancelButton().setText("取消");
        askDialog.getSubButton().setText("注册");
        askDialog.getContent().setText("您输入的号码未注册，是否转跳注册");
        askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                askDialog.dismiss();
                if (isQuickRegister) {
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    intent.putExtra("which_page", "isQuickRegister");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
                    intent.putExtra("which_page", "iscodelogin");
                    startActivity(intent);
                }
            }
        });
        askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                askDialog.dismiss();
            }
        });
    }

    /**
     * Nickname/phone and password sign-in through signIn. Error 1000 offers registration. Error
     * 1045 shows the server's message with a download button that starts showDownloadDialog. Other
     * errors are shown as usual. On success the typed account and password reach onLoginSuccess as
     * loginType 5, and the loading dialog is dismissed there.
     */
    private void loginWithAccount(final String account, final String password) {
        lastLoginType = "昵称或者手机号码登陆，";//用于显示上次登录的方式
        showLoadingDialog();
        Observable<LoginBean> loginBeanObservable = HttpUtils.getInstance().getV4Api().signIn(HttpUtils.getInstance().buildSignature("POST"), account, password);
        addSubscription(loginBeanObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                new RxThrowable();
                int errorCode = RxThrowable.getErrorCode(e);
                if (errorCode == 1000) {
                    showUnregisteredDialog(false);
                } else if (errorCode == 1045) {
                    final AskDialog askDialog = new AskDialog(context);
                    askDialog.show();
                    askDialog.getContent().setText(RxThrowable.getErrorMsg(e));
                    askDialog.getSubButton().setText("前往下载");
                    askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            askDialog.dismiss();
                            showDownloadDialog();
                        }
                    });
                } else {
                    RxThrowable.showThrowable(e);
                }
            }

            @Override
            public void onNext(LoginBean loginBean) {
                handleLogin(loginBean);
            }

            private void handleLogin(LoginBean loginBean) {
                onLoginSuccess(loginBean, account, password, 5);
            }
        }));
    }

    /**
     * Refers to this activity. It is used as the Context for dialogs, UserPrefs and network checks
     * inside the anonymous callbacks.
     */
    private Context context = this;

    /**
     * 更新
     */

    private Dialog progressDialog;
    /**
     * Set each time showDownloadProgress inflates the progress layout. progressHandler writes
     * downloadProgress into it.
     */
    private ProgressBar progressBar;
    /**
     * Percent value written by the download thread and read by progressHandler on the thread that
     * owns that handler.
     */
    private int downloadProgress;

    /**
     * Non-cancelable notice. Its confirm button opens the progress dialog, which starts the
     * download.
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载");
        builder.setMessage("抗癌卫士已推出医生版，请下载后登录使用，谢谢！~");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadProgress();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds and shows the non-cancelable progressDialog before startDownload runs, because
     * progressHandler dismisses that dialog on install or failure.
     */
    private void showDownloadProgress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载医生版中");
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.updateprogress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        builder.setView(v);
        progressDialog = builder.create();
        progressDialog.setCancelable(false);
        progressDialog.show();
        startDownload();
    }

    /**
     * Each call starts a new plain Thread running downloadRunnable. The thread is not tied to the
     * activity's lifecycle.
     */
    private void startDownload() {
        new Thread(downloadRunnable).start();
    }

    /**
     * Current mode. The values handled are isLogin, iscodelogin, isQuickRegister, isRegister and
     * mall_register. loadNetData turns an empty value into iscodelogin. Comparisons are written as
     * literal.equals(whichPage), so a null from onNewIntent matches no mode.
     */
    private String whichPage = "";//判断是在哪个页面进行登录。

    /**
     * 下载新的apk
     **/
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(AppConfig.BASE_URL + "/apk/doctor/kaws_doctorversion.apk");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                // mkdir creates only this last directory level, and apkPath points inside it.
                File fd = new File("/sdcard/cancerprevention_anticancer/");
                if (!fd.exists()) {
                    fd.mkdir();
                }
                File file = new File(apkPath);
                FileOutputStream fs = new FileOutputStream(file, false);
                int count = 0;
                byte[] buffer = new byte[1024];
                while (true) {
                    int numread = is.read(buffer);
                    count += numread;
                    downloadProgress = (int) (((float) count / length) * 100);
                    //更新进度
                    progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                    // read returns -1 at end of stream. The install message is sent before the
                    // output stream is closed below.
                    if (numread <= 0) {
                        progressHandler.sendEmptyMessage(MSG_INSTALL_APK);
                        break;
                    }
                    fs.write(buffer, 0, numread);
                }
                fs.close();
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
                progressHandler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            }
        }
    };

    /**
     * 更新进度条
     */

    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    progressBar.setProgress(downloadProgress);
                    break;
                case MSG_INSTALL_APK:
                    installApk();
                    break;
                case MSG_DOWNLOAD_FAILED:
                    progressDialog.dismiss();
                    showToast("无法连接服务器,请检查网络", 2);
                    break;
            }
        }
    };

    /**
     * Requests a code through sendForgetPasswordCode. The voice argument is passed through: ""
     * from the code button, "voice" from the forget_pwd dialog. Callers include the code button in
     * iscodelogin, the forget_pwd dialog and the 1011 fallback in sendSmsCode. Success only starts
     * the countdown, and errors are shown by RxThrowable.
     */
    public void sendVoiceCode(String phoneNum, String voice) {
        showLoadingDialog();
        Observable<ErrorBean> error = HttpUtils.getInstance().getV4Api().sendForgetPasswordCode(HttpUtils.getInstance().buildSignature("POST"), phoneNum, voice);
        addSubscription(error.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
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
                handleResult(errorBean);
            }

            private void handleResult(ErrorBean errorBean) {
                dismissLoadingDialog();
                codeTimer.start();
            }
        }));
    }

    /**
     * Requests a code through sendRegisterCode with the same voice flag. Server error 1011 retries
     * the phone through sendVoiceCode. Success starts the 60-second countdown on but_valid_code.
     */
    public void sendSmsCode(final String phoneNum, final String voice) {
        showLoadingDialog();
        Observable<ErrorBean> error = HttpUtils.getInstance().getV4Api().sendRegisterCode(HttpUtils.getInstance().buildSignature("POST"), phoneNum, voice);
        addSubscription(error.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                if (RxThrowable.getErrorCode(e) == 1011) {
                    sendVoiceCode(phoneNum, voice);
                } else {
                    RxThrowable.showThrowable(e);
                }

            }

            @Override
            public void onNext(ErrorBean errorBean) {
                handleResult(errorBean);
            }

            private void handleResult(ErrorBean errorBean) {
                dismissLoadingDialog();
                codeTimer.start();
            }
        }));
    }

    /**
     * Blocks repeat requests on but_valid_code. Each tick makes the button unclickable and shows
     * whole seconds left, for example 45200 ms left shows "45s". onFinish restores clicks with the
     * retry label.
     */
    class CodeCountdownTimer extends CountDownTimer {

        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            but_valid_code.setText("重新获取验证码");
            but_valid_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            but_valid_code.setClickable(false);
            but_valid_code.setText(millisUntilFinished / 1000 + "s");
        }
    }

    private void installApk() {
        File apkfile = new File(apkPath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        progressDialog.dismiss();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * One path shared by the download writer and installApk. It lies inside the directory the
     * download creates.
     */
    private static final String apkPath = "/sdcard/cancerprevention_anticancer/cancerprevent_doctorversion.apk";


    /**
     * Signs in by platform user id. Callers pass mark 1 for QQ, 2 for Weibo and 3 for WeChat.
     * Offline errors give a toast. Any other error registers this activity with CancerApplication
     * and opens KawsRegisterLastStepActivity with the id, mark, isthird flag, nickname and avatar
     * URL. On success it marks the UserPrefs as third-party with the mark, then calls
     * onLoginSuccess with the mark as loginType.
     */
    public void loginThirdParty(final String usid, final int mark) {
        addSubscription(HttpUtils.getInstance().getV4Api().signInThirdParty(HttpUtils.getInstance().buildSignature("POST"), usid, mark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                if (!NetworkUtils.isConnected(context)) {
                    showToast("无法连接服务器,请检查网络", 2);
                } else {
                    CancerApplication.getInstance().addActivity(LoginActivity.this);
                    Intent thirdregisterintent = new Intent(context, KawsRegisterLastStepActivity.class);
                    thirdregisterintent.putExtra("usid", usid);
                    thirdregisterintent.putExtra("mark", mark);
                    thirdregisterintent.putExtra("isthird", true);
                    thirdregisterintent.putExtra("nickName", nickName);
                    thirdregisterintent.putExtra("head_image_url", headImageUrl);
                    startActivity(thirdregisterintent);
                }
            }

            @Override
            public void onNext(LoginBean loginBean) {
                handleLogin(loginBean);
            }

            private void handleLogin(LoginBean loginBean) {
                dismissLoadingDialog();
                UserPrefs thirdpreference = new UserPrefs(context, loginBean.getUserkey());
                thirdpreference.setThirdPart(true);
                thirdpreference.setMark(mark);
                onLoginSuccess(loginBean, usid, "123456", mark);
            }
        }));
    }

    /**
     * Saves the login and continues. loginType 1, 2 or 3 stores the platform label with the server
     * username. Every other type (4, 5, 6) stores the account label with the text in edit_user. It
     * then saves credentials, avatar, token, diseased state, register time and VIP state keyed by
     * userkey, logs into chat, and resumes JPush if stopped. A non-empty local cart is uploaded
     * before navigating; otherwise navigation happens at once.
     */
    public void onLoginSuccess(LoginBean myId, String account, String password, int loginType) {
        //如果用的是QQ登陆，获取用户名，并设置保存。
        if (loginType == 1) {
            lastLoginType = "上次使用QQ登陆，";
            prefs.saveProperty(this, "lastloginname",
                    myId.getUsername());
        } else if (loginType == 2) {
            lastLoginType = "上次使用微博登陆，";
            prefs.saveProperty(this, "lastloginname",
                    myId.getUsername());
        } else if (loginType == 3) { //wechat
            lastLoginType = "上次使用微信登陆，";
            prefs.saveProperty(this, "lastloginname",
                    myId.getUsername());
        }

        else {
            lastLoginType = "昵称或者手机号码登陆，";
            prefs.saveProperty(this, "lastloginname",
                    edit_user.getText().toString());
        }
        prefs.saveProperty(this, "lastlogin", lastLoginType);
        userStore.saveUser(myId.getUserkey(), account, password, myId.getUsername(), myId.getType());
        userStore.saveUserHead(myId.getAvatar_url());
        userStore.getUserPwd();
        String cc_id = myId.getUserkey();
        String token = myId.getToken();
        boolean has_set_diseased_state = myId.getHas_set_diseased_state();
        String register_time = myId.getRegister_time();
        UserPrefs preference = new UserPrefs(context, myId.getUserkey());
        preference.setToken(token);
        preference.setDiseasedState(has_set_diseased_state);
        preference.setRegisterTime(register_time);
        preference.setButlerHomeVipState(myId.getVipState());
        ChatHelper.getInstance().login(cc_id);
        dismissLoadingDialog();
        // A failure while checking or resuming push is only printed and does not stop the login
        // flow.
        try {
            if (JPushInterface.isPushStopped(CancerApplication.getInstance())) {
                JPushInterface.resumePush(CancerApplication.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When local cart items exist, navigation waits for uploadLocalMall's callback. clearCart
        // runs as soon as the request has been queued.
        List<LoaclMallBean> items = LocalMallCartStore.getInstance().getItems();
        if (items != null && items.size() != 0) {
            uploadLocalMall(myId.getUserkey(), items);
            MallCartHelper.clearCart();
        } else {
            navigateAfterLogin();
        }
    }

    /**
     * Sends the alias message, which can lead through aliasCallback to postSession, and posts
     * login_success on RxBus code 0. It then picks one destination in order: menu launch goes to
     * TAB_MINE, personal to TAB_NEWS, push to JumpRouter with the stored item, quick register to a
     * password prompt, and otherwise the activity finishes.
     */
    private void navigateAfterLogin() {
        aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, userStore.getUserKey()));
        rxEvent.setMessage("login_success");
        RxBus.getInstance().postWithCode(0, rxEvent);
        if (openedFromMenu) {
            MenuActivity.sendSwitchTabBroadcast(this, MenuActivity.TAB_MINE);
            finish();
        } else if (fromPersonal) {
            MenuActivity.sendSwitchTabBroadcast(this, MenuActivity.TAB_NEWS);
            finish();
        } else if (fromJpush) {
            // Rebuilds the pushed item from the fields that loadNetData read, and passes typeId
            // both inside the bean and as a separate argument.
            JumpItemBean itemBean = new JumpItemBean();
            itemBean.setItem_pk(itemPk);
            itemBean.setType_id(typeId);
            itemBean.setId(itemId);
            itemBean.setQuantity(quantity);
            JumpRouter.jumpToItem(this, itemBean, "MyJPushReceiver", typeId);
            finish();
        } else if ("isQuickRegister".equals(whichPage)) {//快速注册时让用户设置密码
            // In this dialog the cancel button carries the go-on label and opens MineSetUpActivity
            // after posting quick_register_success, while the submit button only closes the dialog
            // and finishes.
            final AskDialog askDialog = new AskDialog(LoginActivity.this);
            askDialog.show();
            askDialog.getContent().setText("您可以在个人中心设置账户密码");
            askDialog.getCancelButton().setText("前往");
            askDialog.getSubButton().setText("关闭");
            askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askDialog.dismiss();
                    finish();
                }
            });
            askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askDialog.dismiss();
                    rxEvent.setMessage("quick_register_success");
                    RxBus.getInstance().postWithCode(0, rxEvent);
                    Intent intent = new Intent(LoginActivity.this, MineSetUpActivity.class);
                    startActivity(intent);
                    MenuActivity.sendSwitchTabBroadcast(LoginActivity.this, MenuActivity.TAB_MINE);
                    finish();
                }
            });
        } else {
            finish();

        }
    }

    /**
     * Merges the offline cart into the user's server cart through the cached v4 API. Success and
     * failure both call navigateAfterLogin, so a failed merge never holds up the login.
     */
    private void uploadLocalMall(final String userkey, List<LoaclMallBean> localMallBeen) {
        final LocalMallBeanPost localMallBeanPost = new LocalMallBeanPost();
        localMallBeanPost.setUserkey(userkey);
        localMallBeanPost.setItems(localMallBeen);
        HttpUtils.getInstance().getCachedV4Api().mergeMallCartItems(HttpUtils.getInstance().buildSignature("POST"), localMallBeanPost, new Callback<MallBriefBean>() {
            @Override
            public void success(MallBriefBean mallBriefBean, Response response) {
                handleSuccess(mallBriefBean, response);
            }

            private void handleSuccess(MallBriefBean mallBriefBean, Response response) {
                navigateAfterLogin();
            }

            @Override
            public void failure(RetrofitError error) {
                navigateAfterLogin();
            }
        });
    }

    /**
     * Asks PackageManager for the package's ApplicationInfo. NameNotFoundException means false.
     * The GET_UNINSTALLED_PACKAGES flag also matches packages removed with their data kept.
     */
    public final boolean isAppInstalled(Context context, String packageName) {
        boolean appInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading dialog, then asks Umeng for Sina platform info. The listener turns the
     * returned uid into loginThirdParty with mark 2, and errors or cancel dismiss the dialog with
     * a toast.
     */
    private void loginWeibo() {
        lastLoginType = "上次使用微博登陆，";
        showLoadingDialog();
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map == null || map.isEmpty()) {
                    showToast("map 为空", 2);
                    return;
                }
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    LogUtils.debug(entry.getKey());
                }
                nickName = map.get(KEY_NAME);
                headImageUrl = map.get(KEY_ICON_URL);
                String openId = map.get(KEY_UID);
                if (SHARE_MEDIA.QQ == share_media) {
                    loginThirdParty(openId, 1);
                } else if (SHARE_MEDIA.WEIXIN == share_media) {
                    loginThirdParty(openId, 3);
                } else if (SHARE_MEDIA.SINA == share_media) {
                    loginThirdParty(openId, 2);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissLoadingDialog();
                Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissLoadingDialog();
                Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
            }
        };

        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
    }

    /**
     * Requests WEIXIN platform info only when the package is present. Unlike the QQ and Weibo
     * flows, it uses the openid entry as the user id. It does not show a loading dialog before
     * authorizing.
     */
    private void loginWechat() {
        lastLoginType = "上次使用微信登陆，";
        if (isAppInstalled(this, "com.tencent.mm")) {
            UMAuthListener umAuthListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                    if (map == null || map.isEmpty()) {
                        showToast("map 为空", 2);
                        return;
                    }
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        LogUtils.debug(entry.getKey());
                    }
                    nickName = map.get(KEY_NAME);
                    headImageUrl = map.get(KEY_ICON_URL);
                    String openId = map.get(KEY_OPENID);
                    if (SHARE_MEDIA.QQ == share_media) {
                        loginThirdParty(openId, 1);
                    } else if (SHARE_MEDIA.WEIXIN == share_media) {
                        loginThirdParty(openId, 3);
                    } else if (SHARE_MEDIA.SINA == share_media) {
                        loginThirdParty(openId, 2);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    dismissLoadingDialog();
                    LogUtils.debug(throwable.getMessage());
                    throwable.printStackTrace();
                    Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    dismissLoadingDialog();
                    Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                }
            };
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            showToast("微信尚未安装", 2);
        }
    }

    /**
     * Requests QQ platform info only when the package is installed, and passes the uid to
     * loginThirdParty with mark 1.
     */
    private void loginQQ() {
        lastLoginType = "上次使用QQ登陆，";
        if (isAppInstalled(this, "com.tencent.mobileqq")) {
            UMAuthListener umAuthListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Toast.makeText(LoginActivity.this, "授权开始", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    if (map == null || map.isEmpty()) {
                        showToast("map 为空", 2);
                        return;
                    }
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        LogUtils.debug(entry.getKey());
                    }
                    nickName = map.get(KEY_NAME);
                    headImageUrl = map.get(KEY_ICON_URL);
                    String openId = map.get(KEY_UID);
                    if (SHARE_MEDIA.QQ == share_media) {
                        loginThirdParty(openId, 1);
                    } else if (SHARE_MEDIA.WEIXIN == share_media) {
                        loginThirdParty(openId, 3);
                    } else if (SHARE_MEDIA.SINA == share_media) {
                        loginThirdParty(openId, 2);
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    dismissLoadingDialog();
                    Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    dismissLoadingDialog();
                    Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                }
            };
            UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
        } else {
            showToast("QQ尚未安装", 200);
        }
    }


    /**
     * The base class's loading view is hidden right away, because this screen has no data to wait
     * for.
     */
    @Override
    public void initViews() {
        hideLoadingView();
    }

    /**
     * Reads the launch extras, defaults an empty which_page to iscodelogin, and creates prefs and
     * userStore. loadLastLogin, onLoginSuccess and navigateAfterLogin all depend on those objects,
     * so this has to run before initViews2.
     */
    @Override
    public void loadNetData() {
        if (getIntent() != null) {
            openedFromMenu = getIntent().getBooleanExtra("flag", false);
            //判断是否从推送过来得
            fromJpush = getIntent().getBooleanExtra("isJpush", false);
            typeId = getIntent().getIntExtra("type_id", 0);
            itemPk = getIntent().getStringExtra("item_pk");
            itemId = getIntent().getStringExtra("id");
            quantity = getIntent().getIntExtra("quantity", 0);
            fromPersonal = getIntent().getBooleanExtra("fromPersonal", false);
            whichPage = getIntent().getStringExtra("which_page");


            //未指定页面时默认为验证码快速登录
            if (TextUtils.isEmpty(whichPage)) {
                whichPage="iscodelogin";
            }
        }

        prefs = new PropertiesStore();
        userStore = new UserDataManager(this);
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(LoginActivity.this, R.layout.activity_login, null);
    }

    /**
     * ButterKnife binding has to come first, because subscribeLoginEvents is harmless but
     * initViews2 dereferences the bound views straight away.
     */
    @Override
    public void onRefreshUi(View rootView) {
        ButterKnife.bind(this, rootView);
        subscribeLoginEvents();
        initViews2();
    }

    /**
     * Listens on RxBus code 0 and finishes this screen when another screen posts register_success.
     * The login_success and quick_register_success events that this activity posts on the same
     * code are ignored here.
     */
    private void subscribeLoginEvents() {
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class).subscribe(new Action1<MessageHolder>() {
            @Override
            public void call(MessageHolder event) {
                handleEvent(event);
            }

            private void handleEvent(MessageHolder event) {
                if ("register_success".equals(event.getMessage())) {
                    finish();
                }
            }
        }));
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    /**
     * Supplies the title-bar layout whose views are bound as the nullable title fields.
     */
    @Override
    public View createTitleBar() {
        return View.inflate(LoginActivity.this, R.layout.v3_tittle_bar, null);
    }

    /**
     * Called after simpleSignIn reports error 1000. It checks the code with a GET-signed
     * checkRegisterVerifyCode request. A valid code opens KawsRegisterLastStepActivity with the
     * phone and code, and an error is shown by RxThrowable. The parameters run code first, then
     * phone.
     */
    public void verifyPhoneCode(final String verifyCode, final String phoneNum) {
        showLoadingDialog();
        Observable<ErrorBean> error = HttpUtils.getInstance().getV4Api().checkRegisterVerifyCode(HttpUtils.getInstance().buildSignature("GET"), phoneNum, verifyCode);
        addSubscription(error.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ErrorBean>() {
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
                handleResult(errorBean);
            }

            private void handleResult(ErrorBean errorBean) {
                dismissLoadingDialog();
                Intent intent = new Intent(LoginActivity.this, KawsRegisterLastStepActivity.class);
                intent.putExtra("phoneNum", phoneNum);
                intent.putExtra("verifyCode", verifyCode);
                startActivity(intent);
            }
        }));
    }
}
