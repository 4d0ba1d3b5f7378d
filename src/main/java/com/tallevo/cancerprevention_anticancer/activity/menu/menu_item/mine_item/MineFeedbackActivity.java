/*
 * Shows a feedback form whose title bar offers a back button and a send text. Tapping send hides
 * the keyboard, reads and normalizes the typed text, and warns the user when it is empty. A
 * Handler field maps result codes in messages to user messages and clears the input after a
 * successful status.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

/**
 * 我的反馈界面
 */
public class MineFeedbackActivity extends BaseActivity implements View.OnClickListener {
	private UserDataManager requestClient;

	LinearLayout btnBack;
	TextView rightText, titleText;
	EditText feedbackEdit;
	HashMap<String, Object> params;
	String extraText;
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minefeedback);
		requestClient = new UserDataManager(getApplicationContext());
		// Must follow setContentView, since initViews looks up views in that layout.
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		btnBack = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		rightText = (TextView) findViewById(R.id.text_right_common_titlebar);
		titleText = (TextView) findViewById(R.id.text_title_common_titlebar);
		titleText.setText(R.string.feedback);
		rightText.setText(R.string.send);
		// Made visible because it serves as this screen's send button.
		rightText.setVisibility(View.VISIBLE);
		feedbackEdit = (EditText) findViewById(R.id.minefeedback_my_edit);
		btnBack.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Passes the click to the GrowingIO agent before the screen's own handling.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.btn_back_common_titlebar:
				finishPage();
				break;
			case R.id.text_right_common_titlebar:
				hideKeyboard();
				content = feedbackEdit.getText().toString();
				// The empty check below applies to the normalized text, not to the raw input.
				content = StringUtils.normalize(content);
				if (content.equals("")) {
					showMessage(1, "请输入您要反馈的信息，谢谢", this);
					dismissLoadingDialog();
				}
				break;
			default:
				break;
		}
	}

	// 网络请求的回调
	private Handler handler = new Handler() {
		// Built while the activity is constructed, so messages run on that thread's Looper. The
		// loading dialog is dismissed first for every code, unknown ones included.
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			switch (msg.what) {
				case 3:
					// Code 3 expects a "status" string in the data bundle, and a missing one
					// throws here. "0" means failure; any other value counts as success and
					// empties the text box.
					String result = msg.getData().getString("status");
					if (result.equals("0")) {
						showMessage(1, "连接失败,请反馈！", MineFeedbackActivity.this);
					} else {
						showMessage(2, "感谢您的回馈", MineFeedbackActivity.this);
						feedbackEdit.setText("");
					}
					break;
				// Codes 4, 10 and 11 only show network or server error texts and leave the input
				// as it is.
				case 4:
					showMessage(0, "请检查您的网络", MineFeedbackActivity.this);
					dismissLoadingDialog();
					break;
				case 10:
					showMessage(0, "服务器错误,请稍后再试", MineFeedbackActivity.this);
					dismissLoadingDialog();
					break;
				case 11:
					showMessage(0, "无法连接服务器,请查看网络", MineFeedbackActivity.this);
					dismissLoadingDialog();
					break;
				default:
					break;
			}
		}
	};

}
