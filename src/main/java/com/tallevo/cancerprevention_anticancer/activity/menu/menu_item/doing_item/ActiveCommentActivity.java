/*
 * Lets the user write a comment on the activity whose id arrives in the "activeid" intent extra,
 * and submit it. A send click checks the network, strips blanks from the text and, if any text is
 * left, starts SentThread and a progress dialog. The thread sends the request and reports back to
 * the handler with a message code. The handler runs on the main thread, closes the dialog and
 * shows the result. commContent and articleid are set on the main thread before the thread starts,
 * and the thread only reads them.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/*
 * @description: 活动评论
 */
public class ActiveCommentActivity extends BaseActivity implements
		View.OnClickListener {
	EditText edit_content_active_comment;
	TextView send_active_comment, // 发表按钮
			cancel_active_comment;// 关闭按钮
	/**
	 * Set on each send click before SentThread starts, so the thread reads the text that was in
	 * the box at that moment.
	 */
	String commContent;// 评论内容
	String articleid; // 活动id
	SQuser sQuser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_comment);
		sQuser = new SQuser(this);
		// Must run before any send, because SentThread puts articleid into the request.
		getExtras();
		initView();
	}

	/*
	 * 拿取数据
	 */
	private void getExtras() {
		// 活动id
		articleid =  this.getIntent().getExtras().getString("activeid");
	}

	private void initView() {
		// 取消按钮
		cancel_active_comment = (TextView) findViewById(R.id.cancel_active_comment);
		// 发送按钮
		send_active_comment = (TextView) findViewById(R.id.send_active_comment);
		// 编辑评论内容框
		edit_content_active_comment = (EditText) findViewById(R.id.edit_content_active_comment);
		// 绑定触发事件
		cancel_active_comment.setOnClickListener(this);
		send_active_comment.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_active_comment:
			finishDefault();
			break;
		case R.id.send_active_comment:
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// 获取评论内容
					commContent = edit_content_active_comment.getText()
							.toString();// 获取评论框内容
					// A comment made only of blanks ends up equal to "" here, so the check below
					// rejects it without sending a request.
					commContent = StringUtils.replaceBlank(commContent);
						myLog("SentThread().start()...");
						if("".equals(commContent)){
							showMsg(1,"请输入内容",this);
						} else {
							new SentThread().start();
							// The dialog is closed in handleMessage, which runs for every message
							// the thread sends.
							startProgressDialog();
						}
				}else {
					showMsg(0,"无法连接服务器,请查看网络",this);
				}
			break;
		}
	}

	/**
	 * Built while the activity is constructed on the main thread, so handleMessage can touch views
	 * that SentThread cannot.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 4:
				showMsg(0,"请您检查您的网络",ActiveCommentActivity.this);
				break;
			case 5:
				// Code 5 always carries a "status" string in its bundle. "1" means the comment was
				// accepted; otherwise the bundle also holds the server's errormessage.
				if (msg.getData().getString("status").equals("1")) {
					// 收起键盘
					hideSoftKeyBoard(ActiveCommentActivity.this);
					// 清除发表框内容
					edit_content_active_comment.setText("");
					Send_Refresh=1119;
					// 提交成功
					showMsg(2,"评论成功",ActiveCommentActivity.this);
					finishDefault();
				} else {
					showMsg(1,msg.getData().getString("errormessage"),ActiveCommentActivity.this);
				}
				break;
			case 10:
				showMsg(0,"服务器错误,请稍后再试",ActiveCommentActivity.this);
				break;
			case 11:
				showMsg(0,"无法连接服务器,请查看网络",ActiveCommentActivity.this);
				break;

			}
		}

	};

	/*
	 * 发送评论线程
	 */
	private class SentThread extends Thread {
		@Override
		public void run() {
			super.run();
			// The message is obtained up front but is only filled and sent in the branch that
			// decodes the JSON. The other outcomes send bare message codes.
			Message mess = handler.obtainMessage();
			Bundle bund = new Bundle();
			ConcurrentHashMap<String, Object> hashs = getHashMap();
			hashs.put("articleid", articleid);
			hashs.put("userkey", sQuser.selectKey());
			hashs.put("content", commContent);
			hashs.put("type", "200");
			hashs.put("mark", "1");
			hashs.put("active", "1");
			String commResult = ListHttpClients.AnticanhttpGet(
					ActiveCommentActivity.this,"article/comment/add.json?", hashs);
			if (commResult != null) {
				// The checks run in this order: a server error page gives code 10, the string "-1"
				// gives code 11, and anything else is decoded as JSON.
				if (commResult.toString().contains("Error report")) {// 响应错误
					handler.sendEmptyMessage(10);
					// 客户端无法连接主机
				} else if (commResult.equals("-1")) {
					handler.sendEmptyMessage(11);
				} else {
					mess.what = 5;
					// The response is decoded a second time when status is not "1", to read
					// errormessage from the same map.
					String commStatus = (String) ShareListJsonDecoder.decodemap(
							ActiveCommentActivity.this, commResult).get("status");
					if (commStatus.equals("1")) {// 1,提交成功
						bund.putString("status", commStatus);
					} else {
						bund.putString("status", commStatus);
						bund.putString("errormessage",
								(String) ShareListJsonDecoder
										.decodemap(ActiveCommentActivity.this,
												commResult).get("errormessage"));
					}
					mess.setData(bund);
					handler.sendMessage(mess);

				}
			} else {
				handler.sendEmptyMessage(6);
			}
		}
	}
	
	/*
	 * 隐藏输入法键盘
	 */
	public void hideSoftKeyBoard(Activity activity) {
		final View v = activity.getWindow().peekDecorView();// 拿到相应的视图
		// peekDecorView returns null before the window's decor exists, and then there is no window
		// to hide the keyboard from.
		if (v != null && v.getWindowToken() != null) {
			try {
				InputMethodManager imlm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE); // 从系统中获取输入法的管理器
				// If nothing has focus, getCurrentFocus returns null. The call that follows then
				// throws, and the catch below only logs it.
				imlm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏输入法键盘
			} catch (Exception e) {
				Log.w("TAG", e.toString());
			}
		}

	}

}
