/*
 * Lets a signed-in user change their password. onCreate reads the stored user key. The submit
 * button checks the old and new passwords in a fixed order and stops at the first rule that fails.
 * When all checks pass, it shows the progress dialog and calls subInfo, which sends the change
 * through the HTTPS Retrofit adapter. On success the local user row is rewritten with the new
 * password and the screen closes once the tips dialog is dismissed. On failure the server's
 * message is shown, or a network or generic message.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 登陆状态下重置密码界面
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText new_reset_password, new_reset_oldPassword, confirm_reset_password;
    /**
     * Read once in onCreate from SQuser; it is sent with the change request and written back into
     * the rebuilt local user row on success.
     */
    private String userKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        userKey = new SQuser(ResetPasswordActivity.this).selectKey();
        initView();
    }

    private void initView() {
        ImageButton ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        Button submit_reset_password = (Button) findViewById(R.id.submit_reset_password);
        txt_title_v3_title_bar.setText("修改密码");
        new_reset_password = (EditText) findViewById(R.id.new_reset_password);
        new_reset_oldPassword = (EditText) findViewById(R.id.new_reset_oldPassword);
        confirm_reset_password = (EditText) findViewById(R.id.confirm_reset_password);

        ibt_back_v3_title_bar.setOnClickListener(this);
        submit_reset_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_reset_password:
                String oldPassWord = new_reset_oldPassword.getText().toString();
                String pwd = new_reset_password.getText().toString();
                // Each failed check shows its message and breaks out of the switch, so only the
                // first broken rule is reported and no request is sent.
                if (oldPassWord.isEmpty()) {
                    showMsg(1, "请输入原始密码", ResetPasswordActivity.this);
                    break;
                }
                // A space anywhere in the new password rejects it and clears only the new-password
                // field; the confirm field keeps its text.
                if (pwd.contains(" ")) {
                    showMsg(1, "密码有空格，请您重新输入", ResetPasswordActivity.this);
                    new_reset_password.setText("");
                    break;
                }
                // The length is counted in chars and must be 6 to 16 inclusive: "abc123" (6)
                // passes, "abc12" (5) and a 17-char entry fail.
                if (pwd.length() < 6 || pwd.length() > 16) {

                    showMsg(1, "密码长度必须为6-16位", ResetPasswordActivity.this);
                    break;
                }
                if (pwd.equals("")) {
                    showMsg(1, "请输入密码", ResetPasswordActivity.this);
                    break;
                }
                // Compares the new-password field text with the confirm field text exactly, so
                // "abc123" against "abc1234" stops here.
                if (!new_reset_password.getText().toString().equals(confirm_reset_password.getText().toString())) {
                    showMsg(1, "两次密码输入不一致", ResetPasswordActivity.this);
                    break;
                }
                // Runs after all format checks: old "abc123" with new "abc123" is refused here
                // even though both are valid passwords.
                if (pwd.equals(oldPassWord)) {
                    showMsg(1, "新旧密码不能一致", ResetPasswordActivity.this);
                    break;
                }
                startProgressDialog();
                subInfo(oldPassWord, pwd);
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }

    /**
     * 提交修改密码请求
     */
    public void subInfo(String oldPassWord, final String newPassWord) {
        // The request uses the header from getHeaderStr("PUT") and sends userKey with the old and
        // new passwords; Retrofit 1 delivers these callbacks on the Android main thread, which is
        // why they update dialogs directly.
        HttpUtils.getInstance().getHttpsRestAdapter().create(RetrofitHttpClient.class).changePassWord(HttpUtils.getInstance().getHeaderStr("PUT"), userKey, oldPassWord, newPassWord, new retrofit.Callback<String>() {
            @Override
            public void success(String s, Response response) {
                stopProgressDialog();
                // The user name, nickname and type are read before delete() because the row is
                // removed and then re-added with the same values and the new password, so the
                // stored password matches the server.
                SQuser sQuser = new SQuser(ResetPasswordActivity.this);
                String userName = sQuser.selectUserName();
                String nickName = sQuser.selectNickName();
                String type = sQuser.selectType();
                sQuser.delete();
                sQuser.addUser(userKey, userName, newPassWord, nickName, type);
                TipsDialog tipsDialog = new TipsDialog(ResetPasswordActivity.this);
                tipsDialog.show();
                tipsDialog.getTxt_tipsDialog_content().setText("密码修改成功!");
                // Finishing waits for the dialog's dismissal so the success text stays on screen
                // until the user closes it.
                tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        finishDefault();
                    }
                });
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                // With a null error only the progress dialog is stopped and nothing is shown.
                if (retrofitError != null) {
                    // The error body is read as ErrorBean; a message in it is shown verbatim in a
                    // TipsDialog, otherwise the network check chooses between the no-connection
                    // text and the generic retry text.
                    ErrorBean erro = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
                    if (erro != null && erro.getMessage() != null) {
                        TipsDialog tipsDialog = new TipsDialog(ResetPasswordActivity.this);
                        tipsDialog.show();
                        tipsDialog.getTxt_tipsDialog_content().setText(erro.getMessage());
                    } else {
                        if (!CheckNetwork.isNetworkConnected(ResetPasswordActivity.this)) {
                            showMsg(1, "无法连接服务器，请查看网络", ResetPasswordActivity.this);
                        } else {
                            showMsg(1, "修改密码失败，请重试", ResetPasswordActivity.this);
                        }
                    }
                }
            }
        });
    }
}
