/*
 * Lets the user edit their nickname. The current value arrives as the "nickName" intent extra, and
 * an input filter and a text watcher check typing. The submit button runs local checks, then shows
 * a confirmation dialog that sends a PUT through the shared API client. On success the new name
 * goes back to the caller with result code 275 and into UserDataManager. Leaving with unsaved
 * edits, by title-bar or hardware back, first shows a return-confirmation dialog.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 功能：更改昵称页面
 */
public class ChangeNickNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickEditText;
    private Button submitButton;
    /**
     * Value received from the caller; both back handlers compare the field against it to detect
     * unsaved edits, and an empty value skips that check.
     */
    String originalNickName;
    private String userId;
    //当前昵称是否与用户名相同
    private boolean isNickNameLocked = false;

    /**
     * Supplies the user key sent with the update and stores the new name after a successful save.
     */
    private UserDataManager userInfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick_name);
        userInfoManager = new UserDataManager(this);
        userId = userInfoManager.getUserKey();
        // Computed once before the views are built, from stored values rather than the intent
        // extra, so it reflects what was saved locally when the screen opened.
        if(userInfoManager.getUserNick().equals(userInfoManager.getUserName()))
        {
            isNickNameLocked = true;
        }
        initViews();
    }

    public void initViews() {
        nickEditText = (EditText) findViewById(R.id.edt_changeNick);
        submitButton = (Button) findViewById(R.id.bt_changeNick_submit);
        ((TextView)findViewById(R.id.txt_title_v3_title_bar)).setText("我的昵称");
        originalNickName = getIntent().getStringExtra("nickName");
        String nickName = originalNickName;
        nickEditText.setText(nickName);
        // Places the cursor after the prefilled text.
        nickEditText.setSelection(nickEditText.length());
        initListeners();
    }

    public void initListeners() {
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Matches only when the inserted text is exactly one of these characters, as when
                // a single key is typed; returning "" drops it and null keeps the input unchanged.
                if(source.equals(" ") || source.equals("@") || source.equals("#")) return "";
                return null;
            }
        };
        // setFilters replaces the whole filter array, so this is the only filter on the field.
        nickEditText.setFilters(new InputFilter[]{inputFilter});
        nickEditText.addTextChangedListener(new TextWatcher() {
            private String str = null;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                str = nickEditText.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only warns and moves the cursor; the text is not cut, and the 8-character limit
                // is checked again on submit.
                if(nickEditText.getText().length()> 8)
                {
                    showToast("昵称最多8位",3);
                    nickEditText.setSelection(nickEditText.length());
                }
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int clickID = view.getId();
        switch (clickID){
            case R.id.ibt_back_v3_title_bar://返回键，finish
                // Unsaved edits open the confirmation dialog instead of closing; the condition
                // matches the hardware back handling in onKeyDown.
                if(!TextUtils.isEmpty(originalNickName) && !originalNickName.equals(nickEditText.getText().toString()) ){
                    CommonUtil.showReturnConfirmDialog(this);
                }else {
                    finish();
                }
                break;
            case R.id.bt_changeNick_submit://提交，提交结束后返回
                // Spaces are stripped before every check, so "ab cd" becomes "abcd", length 4,
                // which passes the 2-8 range.
                final String nickName = nickEditText.getText().toString().replaceAll(" ","");
                // Checks run in order and the first failure shows its toast and stops; nothing is
                // sent unless all pass.
                if(nickName.equals("")){
                    showToast("请输入正确的昵称",2);
                }else if(nickName.length()>8 || nickName.length()<2){
                    showToast("昵称必须为2-8位",2);
                }else if(nickName.contains("抗癌卫士")){
                    showToast("“抗癌卫士”为官方使用，请重新输入",2);
                }else if(StringUtils2.isOnlySymbolsAndDigits(nickName)){
                    showToast("不能以符号和数字作为昵称",2);
                }else{
                    final AskDialog askDialog = new AskDialog(this);
                    askDialog.show();
                    askDialog.getContent().setText("您的昵称只能修改一次，确定修改吗？");
                    // The request starts only from the dialog's confirm button, using the
                    // space-stripped name.
                    askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            askDialog.dismiss();
                            updateNickName(nickName);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the activity stays open behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && !TextUtils.isEmpty(originalNickName) && !originalNickName.equals(nickEditText.getText().toString()) ) {
            CommonUtil.showReturnConfirmDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 更新昵称
     */
    public void updateNickName(final String nickName) {
        // Both callback branches dismiss this dialog first.
        showLoadingDialog();
        // A PUT signature is built for each request carrying the user key and the new name.
        HttpUtils.getInstance().getCachedV3Api().modifyNickName(HttpUtils.getInstance().buildSignature("PUT"), userId, nickName, new Callback<String>() {

            @Override
            public void success(String s, Response response) {
                //修改成功，进行toast，finish
                dismissLoadingDialog();
                showToast("保存昵称成功",1);
                // Result code 275 with the new name lets the caller refresh its display.
                setResult(275, new Intent().putExtra("nickName", nickName));
                userInfoManager.updateUserNick(nickName);
                // When the stored nickname matched the stored user name at open, the user name is
                // updated too, keeping the two equal.
                if(isNickNameLocked)
                {
                    userInfoManager.updateUserName(nickName);
                }
                finish();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                //修改失败，进行toast，但不finish
                dismissLoadingDialog();
                // The screen stays open for another try; with a network present, a non-null error
                // goes to handleRetrofitError, and any exception from it falls back to a generic
                // toast.
                if (NetworkUtils.isNetworkAvailable(ChangeNickNameActivity.this)) {
                    if (retrofitError != null) {
                        try{
                            handleRetrofitError(retrofitError);
                        }catch (Exception e){
                            showToast("数据加载失败，请重试",2);
                        }
                    }
                }
                else {
                    showToast("无法连接服务器，请检查网络",2);
                }

            }
        });
    }

}
