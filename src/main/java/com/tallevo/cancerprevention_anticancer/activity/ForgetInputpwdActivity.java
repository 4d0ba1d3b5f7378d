/*
 * Lets a user who is resetting a forgotten password enter and confirm a new one, then sends it to
 * the server with the phone number and verification code passed in by the previous screen.
 * onCreate reads those two extras, and getview wires the title bar, the two password fields and
 * the submit button to onClick. A tap on submit runs the checks in order: length, then match, then
 * spaces. Only input that passes all of them starts the progress dialog and the PUT request. The
 * request's callback closes the progress dialog and reports the outcome through a TipsDialog or
 * showMsg.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;

import java.util.concurrent.ConcurrentHashMap;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgetInputpwdActivity extends BaseActivity implements View.OnClickListener {
	private String tag = "ForgetInputpwdActivity";
	private Context context = this;
	EditText forgetinput_newpwd,forgetinput_new2pwd;
	Button forgetpwd_next;
	ImageButton ibt_back_v3_title_bar;
	String phoneNume;
	String verifyNume;
	String newPwd;
	Bundle bundle;
	ConcurrentHashMap<String, Object> hashmap;
	private RetrofitHttpClient retrofitHttpClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetinputpwd);
		RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter(); // 获得http请求
		retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class); // 获得http请求
		// The launching intent must carry extras under the keys "phone" and "verify". They are
		// kept as fields and sent unchanged with the reset request.
		bundle = getIntent().getExtras();
		phoneNume = bundle.getString("phone");
		verifyNume = bundle.getString("verify");
		getview();
	}
	public void getview() {
		((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("设置新密码");
		forgetinput_newpwd = (EditText)findViewById(R.id.forgetinput_newpwd);
		forgetinput_new2pwd = (EditText)findViewById(R.id.forgetinput_new2pwd);
		ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		forgetpwd_next = (Button)findViewById(R.id.forgetpwd_next);
		forgetpwd_next.setOnClickListener(this);
		ibt_back_v3_title_bar.setOnClickListener(this);
		hashmap = getHashMap();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			finishDefault();
			break;
		case R.id.forgetpwd_next:
			// EditText.length() counts the typed characters, so anything shorter than six is
			// refused and both fields are cleared. Six or more passes; a nine-character password,
			// for example, goes on to the match check.
			if(forgetinput_newpwd.length()<6){
				showMsg(1, "请输入六位密码，谢谢", this);
				forgetinput_newpwd.setText("");
				forgetinput_new2pwd.setText("");
			}else{
				if(forgetinput_newpwd.getText().toString().equals(forgetinput_new2pwd.getText().toString())){
					newPwd = forgetinput_newpwd.getText().toString();
						// Only the first field is cleared here, so the confirmation field keeps
						// its text and both must be retyped to match again.
						if (newPwd.contains(" ")) {
							showMsg(1, "密码有空格，请您重新输入", this);
							forgetinput_newpwd.setText("");
						}else {
							if ( newPwd== null ) {
								showMsg(1, "密码不能为空", this);
							} else {
								startProgressDialog();
								// The call uses a client created from the HTTPS rest adapter, with
								// a header string built for the PUT method. Its callback runs once
								// the server answers or the request fails.
								HttpUtils.getInstance().getHttpsRestAdapter().create(RetrofitHttpClient.class).forgetPasswordPassword(HttpUtils.getInstance().getHeaderStr("PUT"),phoneNume,verifyNume,newPwd, new Callback<String>() {
									@Override
									public void success(String s, Response response) {
										stopProgressDialog();
										final TipsDialog tipsDialog = new TipsDialog(context);
										tipsDialog.show();
										tipsDialog.getTxt_tipsDialog_content().setText("密码修改成功!");
										tipsDialog.getBtn_tipsDialog().setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Tapping the dialog button asks the application
												// object to kill the forgot-password activity, then
												// finishes this screen.
												CancerApplication.getInstance().killForgetpwdActivity();
												finishDefault();
											}

										});
									}
									@Override
									public void failure(RetrofitError retrofitError) {
										Log.d(tag, "==retrofitError:" + retrofitError);
										stopProgressDialog();
										// A server error body is parsed as ErrorBean, and its
										// message, when present, is shown as is. Without one, the
										// network state decides between a connection hint and a
										// generic retry message.
										ErrorBean errorBean = (ErrorBean)retrofitError.getBodyAs(ErrorBean.class);
										if (errorBean!=null && errorBean.getMessage() != null) {
											TipsDialog tipsDialog = new TipsDialog(context);
											tipsDialog.show();
											tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
										} else if (!CheckNetwork.isNetworkConnected(context)) {
											showMsg(1, "无法连接服务器,请检查网络", context);
										} else {
											showMsg(1, "修改密码失败，请重试", context);
										}
									}
								});
							}
						}
					
					
				}else{
					showMsg(1, "两次的密码不一致", this);
				}
			}
			break;
		default:
			break;
		}
		
	}
			
}
