/*
 * Shows a titled pull-to-refresh list screen and, at start-up, requests
 * article/getCommentForMyArticle.json in the background. onCreate runs initView, then initData,
 * then shows a progress dialog. With a network connection it starts NewsTask; without one, it
 * shows an error message and closes the dialog. NewsTask sends the stored user key, a page size of
 * 10 and the current page number, and a null response is reported as a server timeout.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CommentMineAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.ConcurrentHashMap;

public class CommentMineActivity extends BaseActivity implements View.OnClickListener {

	private TextView text_title_common_titlebar;
	private LinearLayout btn_back_common_titlebar;
	private Handler handler = new Handler();
	private PullToRefreshListView pullToRefreshListView;
	private ListView ll_comment_mine;
	private CommentMineAdapter commentAdapter;
	private SQuser squser;
	/**
	 * One-based page number sent as pageno with each request.
	 */
	int page = 1;
	int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_mine);
		// initView must run first because initData dereferences the views it finds; swapping the
		// two calls would throw a NullPointerException.
		initView();
		initData();
		// 刷新提示
		startProgressDialog();
		// On the network path, only the null-result branch of NewsTask closes the dialog.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			getData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", this);
			stopProgressDialog();
		}
	}

	private void initView() {
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		// The id ll_comment_mine holds the pull-to-refresh wrapper; initData takes the inner
		// ListView from it with getRefreshableView.
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.ll_comment_mine);
	}

	private void initData() {
		squser = new SQuser(this);
		text_title_common_titlebar.setText("评论我的");
		ll_comment_mine = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(ll_comment_mine);
		ll_comment_mine.addFooterView(addFooterBaseView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		btn_back_common_titlebar.setOnClickListener(this);
	}

	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Without a connection, onRefreshComplete is needed so the pull indicator returns to
			// rest instead of spinning.
			pull_to_load_footer_content.setVisibility(View.GONE);
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			} else {
				showMsg(0, "刷新错误,请查看网络", CommentMineActivity.this);
				stopProgressDialog();
				pullToRefreshListView.onRefreshComplete();
			}
		}
	};

	private void getData() {
		NewsTask newsTask = new NewsTask();
		newsTask.execute();
	}

	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The map comes from getHashMap and is filled here with the three query parameters the
			// endpoint expects.
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("userkey", squser.selectKey());
			hashMap.put("pagesize", "10");
			hashMap.put("pageno", String.valueOf(page));
			// Runs on the background thread in doInBackground; the returned string is delivered to
			// onPostExecute on the UI thread.
			String newsString = ListHttpClients.InteractionhttpGet(
					CommentMineActivity.this, "article/getCommentForMyArticle.json?",
					hashMap);
			if (newsString == null) {
				newsString = null;
			}
			return newsString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null response is reported as a timeout.
			if (result == null) {
				showMsg(0, "连接服务器超时",
						CommentMineActivity.this);
				stopProgressDialog();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		default:
			break;
		}
	}
}
