/*
 * Shows a paged list of the user's followed contacts and opens a chat with whichever one is
 * tapped. onCreate wires the views through getView and calls initData. initData starts a NewsTask
 * that sends a GET to "user/attention/list.json" with the stored userkey, a page size of 10 and
 * the current page. onPostExecute decodes the reply into newsList, and initXListView appends it to
 * newsLists, which backs the adapter. Pull-to-refresh resets page and position and reloads page 1.
 * Reaching the last item increments page and appends the next page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.telrovan.ChatActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Send_Friends_Messages_Adapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.Send_Friends_Messages_Entity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class Send_Friends_Messages_Activity extends BaseActivity implements View.OnClickListener{

	LinearLayout btn_back_common_titlebar;
	TextView text_title_common_titlebar;
	PullToRefreshListView pullToRefreshListView;
	
	ListView send_friends_messages_listview;
	
	Send_Friends_Messages_Adapter friends_Messages_Adapter;
	
	NewsTask newsTask;
	
	private String tag = "Send_Friends_Messages_Activity";
	
	int distinguish = 1;
	private SQuser sqUser;
	/** 设置一个handler用来定时刷新列表 */
	private Handler handler ;
	/**
	 * Holds only the page most recently decoded; both listeners clear it before requesting again,
	 * so it never carries rows from an earlier page.
	 */
	private ArrayList<Send_Friends_Messages_Entity> newsList;
	/**
	 * Accumulates every loaded page and is the list the adapter displays; only pull-to-refresh
	 * clears it.
	 */
	private ArrayList<Send_Friends_Messages_Entity> newsLists;
	/**
	 * Sent as pageno; starts at 1, is reset to 1 on refresh and is incremented by each last-item
	 * event.
	 */
	private int page = 1;
	/**
	 * 0 makes initXListView create and set a new adapter; 1 makes it reuse the existing adapter
	 * and only notify it.
	 */
	private int position = 0;
	//用户key
	String userkey;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_friends_messages);
		newsList = new ArrayList<Send_Friends_Messages_Entity>();
		newsLists = new ArrayList<Send_Friends_Messages_Entity>();
		startProgressDialog();
		getView();
		if (CheckNetwork.isNetworkConnected(getApplicationContext()) == true)
		{
			 initData();
		} else
		{
			showMsg(0, "无法连接服务器,请查看网络",this);
		}
	}

	private void getView() {
		handler = new Handler();
		sqUser = new SQuser(this);
		userkey = sqUser.selectKey();
		//标题栏
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		
		text_title_common_titlebar.setText(R.string.friends_list);
		
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.send_friends_messages_listview);
		// The inner ListView receives the footer, the context-menu registration and the item click
		// listener, not the pull-to-refresh wrapper.
		send_friends_messages_listview = pullToRefreshListView.getRefreshableView();
		this.registerForContextMenu(send_friends_messages_listview);
		send_friends_messages_listview.addFooterView(addFooterBaseView());
		//设置监听器
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
	
		btn_back_common_titlebar.setOnClickListener(this);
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

	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pull_to_load_footer_content.setVisibility(View.GONE);
			/**进行网络判断，是否有网络*/
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				/** 延迟2秒后重新加载第一页*/
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (newsList != null) {
							newsList.clear();
						}
						if (newsLists != null) {
							newsLists.clear();
							if (friends_Messages_Adapter != null) {
								friends_Messages_Adapter.notifyDataSetChanged();
							}
						}
						page = 1;
						position = 0;
						initData();
						pullToRefreshListView.onRefreshComplete();
					}
				}, 2000);

			} else {
				showMsg(0, "刷新错误,请查看网络",Send_Friends_Messages_Activity.this);
				pullToRefreshListView.onRefreshComplete();
				
			}
		}
	};
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			pull_to_load_footer_content.setVisibility(View.VISIBLE);
			/**进行网络判断，是否有网络*/
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				/** 延迟1秒后加载下一页*/
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (newsList != null) {
							newsList.clear();
						}
						page++;
						position=1;
						initData();
						if (newsList==null) {
							pull_to_load_footer_content.setVisibility(View.GONE);
						}
					}
				}, 1000);
			}else{
				showMsg(0, "加载错误,请查看网络",Send_Friends_Messages_Activity.this);
			}
		}
	};
	/**
	 * A new task is needed per request because an AsyncTask can be executed only once; it reads
	 * page and userkey from the fields when it runs.
	 */
	private void initData() {
		newsTask = new NewsTask();
		newsTask.execute("user/attention/list.json?" );
	}
	/**
	 * Appends the decoded page to newsLists; for example, a first page of 10 rows followed by a
	 * second of 4 leaves 14 rows.
	 */
	private void initXListView() {
		//加载数据
		if (newsList != null) {
			for (int i = 0; i < newsList.size(); i++) {
				Send_Friends_Messages_Entity messages_Entity = newsList.get(i);
				newsLists.add(messages_Entity);
			}
		}
		// The first load relies on position still being 0 from its initial value; otherwise
		// friends_Messages_Adapter would still be null at the notify call below.
		if (position==0) {
			friends_Messages_Adapter = new Send_Friends_Messages_Adapter(getApplicationContext(), newsLists);
			send_friends_messages_listview.setAdapter(friends_Messages_Adapter);
		}
		friends_Messages_Adapter.notifyDataSetChanged();
		stopProgressDialog();
		
		// The listener is set again after each load, replacing the previous one; it reads
		// newsLists at click time.
		send_friends_messages_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Click positions are treated as one past the list index: with 14 rows, position
				// 14 opens newsLists.get(13), while position 15 is past the rows and is ignored.
				if (position > newsLists.size()) {
					return;
				}
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					Bundle bundle = new Bundle();
					bundle.putString("newuserkey", userkey);
					bundle.putString("toUserKey", newsLists.get(position-1).userkey);
					bundle.putString("nickName", newsLists.get(position-1).username);
					bundle.putString("userHead", newsLists.get(position-1).imageurl);
					openActivity(ChatActivity.class, bundle);
				} else {
					showMsg(0, "无法连接服务器,请查看网络",Send_Friends_Messages_Activity.this);
				}
			}
		});
	}
	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Request parameters: page size fixed at "10", page number taken from the page field
			// at the moment the task runs.
			ConcurrentHashMap<String, Object> hashmap = getHashMap();
			//用户key
			hashmap.put("userkey", userkey);
			//分页数量
			hashmap.put("pagesize", "10");
			//页面数
			hashmap.put("pageno", String.valueOf(page));
			
			String result = ListHttpClients.SendhttpGet(Send_Friends_Messages_Activity.this, params[0], hashmap);
			if (result == null) {
				return null;
			} else {
				return result;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Checked in order: null means timeout, text containing "Error report" means a server
			// error page, and "-1" means no connection. Each of these only shows a message and
			// stops the dialog, leaving the list untouched.
			if (result == null) {
				showMsg(0, "连接服务器超时",Send_Friends_Messages_Activity.this);
				stopProgressDialog();
			} else {
				if (result.toString().contains("Error report")) {
					showMsg(0, "服务器错误,请稍后再试",Send_Friends_Messages_Activity.this);
					stopProgressDialog();
				}else {
					if (result.equals("-1")) {
						showMsg(0, "无法连接服务器,请查看网络",Send_Friends_Messages_Activity.this);
						stopProgressDialog();
					}else {
						// 解析JSON
						if (ShareListJsonDecoder.decodemap(Send_Friends_Messages_Activity.this, result).get("status").equals("1")) {
							newsList = ShareListJsonDecoder
									.decodemap_send_friends(Send_Friends_Messages_Activity.this, result);
						
						}
						initXListView();
					}
				}
			}
			
		}
	}
}
