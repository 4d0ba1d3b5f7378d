/*
 * Lets the user forward an article with added text. onCreate sets the layout, reads
 * forwardArticleId from the extras and wires the cancel and send buttons, plus a helper on the
 * text field that inserts picked contacts. Sending checks the network, rejects empty text and
 * repeated taps within one second, then calls forwardMoodNote. On success it posts code 117 on
 * RxBus and closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telrovan.FriendSearchWatcher;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetwitterActivity extends BaseActivity implements View.OnClickListener {
	String forwardArticleId;
	TextView cancelButton;
	TextView sendButton;
	EditText contentEdit;
	String content;
	UserDataManager userKeyProvider;
	ApiService tweetService;
	/**
	 * Time of the last accepted send in milliseconds; because it starts at 0, the first tap always
	 * passes the one-second check.
	 */
	long lastSendTime;
	private FriendSearchWatcher emojiHelper;  //增加@

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_retwitter);
		userKeyProvider = new UserDataManager(RetwitterActivity.this);
		tweetService = HttpUtils.getInstance().getCachedV3Api();
		// Intent arguments are read before the views are wired, so forwardArticleId is set before
		// any send; the extras bundle must be present.
		readIntentArgs();
		initViews();
	}

	private void readIntentArgs() {
		Bundle bundle = this.getIntent().getExtras();
		forwardArticleId = bundle.getString("forwardArticleId");
	}

	private void initViews() {
		cancelButton = (TextView) this.findViewById(R.id.cancel_retwitter);
		sendButton = (TextView) this.findViewById(R.id.send_retwitter);
		contentEdit = (EditText) this.findViewById(R.id.edit_content_retwitter);
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// When a contact is picked, the name and a trailing space are appended and the cursor
		// moves to the end, so typing continues after it.
		emojiHelper = new FriendSearchWatcher(contentEdit, new FriendSearchWatcher.ContactPickListener() {
			@Override
			public void onContactPicked(String userName, EditText emotionEditText) {
				emotionEditText.append(userName + " ");
				emotionEditText.setSelection(emotionEditText.length());

			}
		});
		// The helper is bound to this activity, and onActivityResult below forwards every result
		// to it.
		emojiHelper.bindActivity(this);

	}



	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.cancel_retwitter:
				closeActivity();
				break;
			case R.id.send_retwitter:
				if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
					content = contentEdit.getText().toString();
					if (StringUtils2.isEmpty(content)) {
						showMessage(1, "请输入内容哟～", this);
					} else if((System.currentTimeMillis()-lastSendTime)>1000){
						//一秒内不重复发送
						lastSendTime=System.currentTimeMillis();
						// The timestamp is updated before the request, so a tap within one second
						// is dropped even if this call fails. For example, taps at 0 ms and 600 ms
						// send once, and a tap at 1200 ms sends again.
						tweetService.forwardMoodNote(HttpUtils.getInstance().buildSignature("POST"),content,userKeyProvider.getUserKey(),forwardArticleId,new Callback<ErrorBean>() {
							@Override
							public void success(ErrorBean errorBean, Response response) {

								UserProfile userProfile = new UserProfile();
								userProfile.setAddress("send_success_rewriter");
								// Screens listening for code 117 learn of the forward through the
								// address value send_success_rewriter.
								RxBus.getInstance().postWithCode(117,userProfile);
								closeActivity();
								ChatUtils.hideSoftKeyboard(RetwitterActivity.this);
							}

							@Override
							public void failure(RetrofitError error) {
							}
						});
					}
				}else{
					showMessage(0, "无法连接服务器,请查看网络", this);
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		emojiHelper.onActivityResult(requestCode, resultCode, data);
	}
}
