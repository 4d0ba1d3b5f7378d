/*
 * Lets the signed-in user write a reply to a comment on an article and posts it to the server.
 * getExtras reads the user's own nickname and key from SQuser, and reads the target comment,
 * article and user from the intent. The send button stores the typed text, starts SentThread and
 * shows a progress dialog. The thread builds the request map, calls ListHttpClients.AnticanhttpGet
 * and reports the outcome to the main-thread handler as a message code. The handler closes the
 * dialog and either finishes after a toast or shows an error message.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 回复界面
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {

	TextView cancel_reply, send_reply;
	EditText edit_content_reply;
	// 输入的回复内容
	String commContent;
	// 前一个界面的四个传值
	String type, parentCommentid, topCommentId, toUserName;
	// 自己的用户名和userkey
	String username,userkey;

	String articleid;
	String toUserkey;

	private SQuser sqUser;

	/**
	 * Defaults to 100 and keeps that value when the intent has no "active" int extra; it is then
	 * sent to the server unchanged.
	 */
	private int active = 100;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		getExtras();
		initView();
	}

	private void getExtras() {
		sqUser=new SQuser(this);
		// 自己的用户名
		username = sqUser.selectNickName();
		// 自己的userkey
		userkey = sqUser.selectKey();

		// These intent strings identify the comment being answered, its top-level comment, the
		// article and the user being replied to; they are read only here and sent as-is by
		// SentThread.
		type = getIntent().getExtras().getString("type");
		parentCommentid = getIntent().getExtras().getString("parentCommentid");
		topCommentId = getIntent().getExtras().getString("topCommentId");
		toUserName = getIntent().getExtras().getString("toUserName");

		articleid = getIntent().getExtras().getString("articleid");
		toUserkey = getIntent().getExtras().getString("toUserkey");
		active = getIntent().getIntExtra("active",
				100);

		myLog(" 传递 回复的回复 toUserKey=" + toUserkey);

	}

	private void initView() {

		cancel_reply = (TextView) findViewById(R.id.cancel_reply);
		send_reply = (TextView) findViewById(R.id.send_reply);

		edit_content_reply = (EditText) findViewById(R.id.edit_content_reply);

		cancel_reply.setOnClickListener(this);
		send_reply.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 回复取消
		case R.id.cancel_reply:
			finishDefault();
			break;
		// 回复内容发送
		case R.id.send_reply:

			// 判断网络是否连接
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				commContent = edit_content_reply.getText().toString();
				// The text goes through StringUtils.replaceBlank and is stored in commContent just
				// before the thread starts, so SentThread reads the text current at the moment of
				// the tap.
				commContent = StringUtils.replaceBlank(commContent);
				myLog("SentThread().start()...");
				// The request runs off the main thread because the HTTP call blocks until the
				// server answers; the result comes back only through handler messages.
				new SentThread().start();
				// 进度对话框
				startProgressDialog();

			} else {
				showMsg(0, "无法连接服务器,请查看网络",
						ReplyActivity.this);
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 回复内容提交，一级评论的回复参数mark=2
	 * 
	 * **/
	private class SentThread extends Thread {
		/**
		 * Maps the reply onto a message code: 4 when the result is null, 10 when the body contains
		 * "Error report", 11 when it is exactly "-1", otherwise 5 carrying the decoded status and,
		 * for any status other than "1", the errormessage.
		 */
		@Override
		public void run() {
			super.run();
			Message mess = handler.obtainMessage();
			Bundle bund = new Bundle();
			// 创建键值对传值
			ConcurrentHashMap<String, Object> hashs = getHashMap();
			myLog("adding ConcurrentHashMap...");
			hashs.put("parentCommentid", parentCommentid);
			hashs.put("type", type);// 类型
			hashs.put("username", username); // 自己的用户名
			hashs.put("toUserName", toUserName);// 被评论人的用户名
			hashs.put("userkey", userkey);// 自己的userkey
			hashs.put("articleid", articleid);// 当前文章ID
			hashs.put("content", commContent);
			hashs.put("toUserKey", toUserkey);// 被评论人的key
			hashs.put("topCommentId", topCommentId);
			hashs.put("mark", "2");
			hashs.put("active", active);

			// 连接网络获取json实例
			String commResult = ListHttpClients.AnticanhttpGet(
					ReplyActivity.this, "article/comment/add.json?", hashs);
			myLog("ListHttpClients.AnticanhttpGet...");
			// json解析
			if (commResult != null) {
				if (commResult.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				} else if (commResult.equals("-1")) {
					handler.sendEmptyMessage(11);
				} else {

					mess.what = 5;
					// The body is decoded with ShareListJsonDecoder.decodemap for "status", and
					// decoded a second time for "errormessage" only when status is not "1".
					String commStatus = (String) ShareListJsonDecoder.decodemap(
							ReplyActivity.this, commResult).get("status");
					if (commStatus.equals("1")) {
						bund.putString("status", commStatus);
					} else {
						bund.putString("status", commStatus);
						bund.putString(
								"errormessage",
								(String) ShareListJsonDecoder.decodemap(
										ReplyActivity.this, commResult).get(
										"errormessage"));
					}
					mess.setData(bund);
					handler.sendMessage(mess);
				}
			} else {
				handler.sendEmptyMessage(4);
			}

		}

	}

	/**
	 * 在主线程接受子线程返回的json实例进行处理
	 * status=1->发送成功->finish
	 * 其他status->发送失败->提示errormessage
	 * **/
	Handler handler = new Handler() {
		// Every message code first stops the progress dialog that onClick started, so each
		// outcome, including unknown codes, ends the waiting state.
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			// 服务器错误，弹出对话框
			case 10:
				showMsg(0, "服务器错误,请稍后再试",
						ReplyActivity.this);
				break;
			// 网络错误，弹出对话框
			case 4:
				showMsg(0, "请您检查您的网络",
						ReplyActivity.this);
				break;
			case 5:
				if (msg.getData().getString("status").equals("1")) {
					Toast.makeText(ReplyActivity.this, "发送成功",
							Toast.LENGTH_SHORT).show();
					stopProgressDialog();
					// Send_Refresh is set to 1119 only on this success path, right before the
					// activity finishes.
					Send_Refresh = 1119;
					finishDefault();
				} else {
					// A status other than "1" shows the server's own errormessage with showMsg
					// type 1, while the connection and server-error cases use fixed texts with
					// type 0.
					showMsg(1, msg.getData().getString("errormessage"),
							ReplyActivity.this);
				}
				break;
			// 无法连接服务器，弹出对话框
			case 11:
				showMsg(0, "无法连接服务器,请查看网络",
						ReplyActivity.this);
				break;
			default:
				break;
			}
		}
	};

}
