/*
 * Collects a third-party sign-in user's role and optional invitation code, registers the account
 * with the server, and on success stores the credentials locally before opening the completion
 * screen. The usid, mark and nickName arrive as intent extras, two toggle buttons set userType,
 * and submit calls registerThirdPartUser. Its success callback saves the account through SQuser
 * and UserUtils, logs into chat and posts a message to mHandler, which sets the push alias. When
 * the alias callback reports code 0 it calls bindPush with the userKey saved during success, and
 * the isSubInfo flag blocks a second submission while a request is running.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.LoginBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.SmackImpl;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import java.security.SecureRandom;
import java.util.Set;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 三方登陆第二步完善信息界面
 */
public class ThirdPartRegisterSecondStepActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The friend and patient buttons form a two-way selector: exactly one is selected, and the
     * selection decides whether userType is 2 (friend) or 1 (patient).
     */
    private Button btn_secondStep_friend, btn_secondStep_patient, btn_secondStep_submit;
    private ImageButton ibt_back_v3_title_bar;
    private EditText edt_secondStep_invitationCode;
    /**
     * mark comes from the intent (0 when absent) and is passed through unchanged to the server and
     * to UserUtils; userType starts at 2 to match the friend button that initView preselects.
     */
    private int mark, userType;
    private String usid;
    private String nickName;
    /**
     * Assigned only inside the registration success callback; bindPush reads it later, so it holds
     * a real key only after a successful registration.
     */
    private String userKey;
    /**
     * Built from the plain rest adapter in onCreate and used only by bindPush; registration
     * creates its own client from the HTTPS adapter instead.
     */
    private RetrofitHttpClient retrofitHttpClient;
    private SQuser sQuser;
    private String tag = "ThirdPartRegisterSecondStepActivity";
    private Context context = this;
    /**
     * True from the moment a registration request starts until either of its callbacks runs.
     */
    private boolean isSubInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_part_register_second_step);
        // The client and SQuser must exist before initView, because the listeners it binds can
        // lead to code that uses them.
        RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
        retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
        sQuser = new SQuser(ThirdPartRegisterSecondStepActivity.this);
        initView();
    }

    /**
     * Missing usid or nickName extras leave those fields null, and they are sent to the server as
     * they are.
     */
    public void initView() {
        userType = 2;
        Intent intent = getIntent();
        usid = intent.getStringExtra("usid");
        mark = intent.getIntExtra("mark", 0);
        nickName = intent.getStringExtra("nickName");
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_secondStep_submit = (Button) findViewById(R.id.btn_secondStep_submit);
        btn_secondStep_friend = (Button) findViewById(R.id.btn_secondStep_friend);
        btn_secondStep_patient = (Button) findViewById(R.id.btn_secondStep_patient);
        edt_secondStep_invitationCode = (EditText) findViewById(R.id.edt_secondStep_invitationCode);
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("提交信息");
        // Preselecting friend keeps the visible choice consistent with userType = 2 before the
        // user taps anything.
        btn_secondStep_friend.setSelected(true);
        bindListener();
    }

    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_secondStep_submit.setOnClickListener(this);
        btn_secondStep_patient.setOnClickListener(this);
        btn_secondStep_friend.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_secondStep_submit:
                // A tap while a request is in flight only shows a wait message, so the same
                // account is never submitted twice concurrently.
                if (!isSubInfo) {
                    String code = edt_secondStep_invitationCode.getText().toString();
                    registerThirdPartUser(code);
                } else {
                    showMsg(1, "信息提交中，请稍后", context);
                }
                break;
            case R.id.btn_secondStep_friend:
                btn_secondStep_friend.setSelected(true);
                btn_secondStep_patient.setSelected(false);
                userType = 2;
                break;
            case R.id.btn_secondStep_patient:
                btn_secondStep_patient.setSelected(true);
                btn_secondStep_friend.setSelected(false);
                userType = 1;
                break;
        }
    }

    /**
     * Sends nickname, a fresh random password, the invitation code (possibly empty), userType,
     * mark and usid in one POST, with a progress dialog shown until a callback arrives.
     */
    public void registerThirdPartUser(String invitationCode) {
        Log.d(tag, "==usid:" + usid);
        startProgressDialog();
        isSubInfo = true;
        // 每个三方账号各有一个随机密码，不用人人相同的固定密码
        final String password = String.format("%016x", new SecureRandom().nextLong());
        HttpUtils.getInstance().getHttpsRestAdapter().create(RetrofitHttpClient.class).registerThirdPartUser(HttpUtils.getInstance().getHeaderStr("POST"), nickName, password, invitationCode, userType, mark, usid, new retrofit.Callback<LoginBean>() {
            @Override
            public void success(LoginBean loginBean, Response response) {
                isSubInfo = false;
                // The password stored here is the same random value sent to the server; apart from
                // the bundle handed to CompleteActivity, this is the only place it is kept.
                sQuser.addUser(loginBean.getUserkey(), usid, password, loginBean.getUsername(), loginBean.getType());
                String token = loginBean.getToken();
                userKey = loginBean.getUserkey();
                boolean hasSetDiseasedState = loginBean.getHas_set_diseased_state();
                String registerTime = loginBean.getRegister_time();
                UserUtils userUtils = new UserUtils(context, loginBean.getUserkey());
                userUtils.saveToken(token);
                userUtils.saveHasSetDiseasedState(hasSetDiseasedState);
                userUtils.saveRegisterTime(registerTime);
                userUtils.saveIsThirdPart(true);
                userUtils.saveMark(mark);
                SmackImpl.getInstance().login_Chat(loginBean.getUserkey());
                // Alias setting goes through mHandler rather than a direct call, so the timeout
                // retry in mAliasCallback can reuse the same message type.
                mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, loginBean.getUserkey()));
                Bundle bundle = new Bundle();
                bundle.putInt("userType", userType);
                bundle.putString("userKey", loginBean.getUserkey());
                bundle.putString("nickName", loginBean.getUsername());
                bundle.putString("passWord", password);
                // The progress dialog is stopped before the next screen opens; the login activity
                // is then closed and this screen finishes, so back navigation does not return to
                // the sign-in flow.
                stopProgressDialog();
                openActivity(CompleteActivity.class, bundle);
                CancerApplication.getInstance().killLoginActivity();
                finishDefault();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);
                isSubInfo = false;
                stopProgressDialog();
                // A parsed server message is shown in a dialog; otherwise connectivity decides
                // between a generic "retry" toast and a "check network" toast.
                ErrorBean errorBean = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
                if (errorBean != null && errorBean.getMessage() != null) {
                    TipsDialog tipsDialog = new TipsDialog(context);
                    tipsDialog.show();
                    tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
                } else {
                    if (CheckNetwork.isNetworkConnected(context)) {
                        showMsg(1, "注册失败，请重试", context);
                    } else {
                        showMsg(1, "无法连接服务器,请检查网络", context);
                    }
                }
            }
        });
    }

    /**
     * Sends userKey in both parameters; both callbacks are empty, so the outcome of the push
     * binding is ignored.
     */
    public void bindPush() {
        retrofitHttpClient.bindPush(HttpUtils.getInstance().getHeaderStr("POST"), userKey, userKey, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Handles only MSG_SET_ALIAS, whose obj must be the user key String; any other message is just
     * logged.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // 调用 Handler 来异步设置别名
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 leads to server-side binding through bindPush, code 6002 (a timeout, per the log
     * text) schedules a retry, and every other code is dropped silently.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    bindPush();
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    if (NetworkUtils.isConnected(getApplicationContext())) {
                        // 1000 * 60 = 60000 ms, so the alias is retried one minute later, and only
                        // if the network is up at the moment of failure; each further timeout
                        // schedules another retry the same way.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    break;
            }

        }

    };
}
