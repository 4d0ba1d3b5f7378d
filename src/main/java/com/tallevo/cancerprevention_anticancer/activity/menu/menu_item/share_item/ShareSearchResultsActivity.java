/*
 * Shows paged search results for a keyword and type code handed over by the search screen, ten
 * entries per request. getView binds the views and, when a network is present, calls initData;
 * that runs NewsTask, which fetches one page in the background. onPostExecute decodes the JSON
 * into newsList, and initXListView appends it to newsLists, the list the adapter displays. The
 * shared fields page and position steer each load: pull-to-refresh resets them to 1 and 0 so a
 * fresh adapter is built, while reaching the last item increments page and sets position 1 so rows
 * are appended to the current adapter.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ShareSearchResultsActivity extends BaseActivity implements View.OnClickListener {
	Antican_Cancer_Com_New_Adapter adapter;

	PullToRefreshListView pullToRefreshListView;// 下拉刷新并且上拉加载的组件
	ListView sharesearchreults_list;// XlistView的实现
	LinearLayout btn_back_common_titlebar;// titlebar的返回按钮
	TextView text_title_common_titlebar;// titlebar的文本说明
	private int page = 1;// 页数值
	/**
	 * initXListView builds and sets a new adapter only when this is 0; with 1 it keeps the
	 * existing adapter and just notifies it.
	 */
	private int position = 0;// 0 为初始化加载, 1 为加载更多
	private Handler handler;
	private NewsTask newsTask;
	private String shareearch_quesition_string;
	private String code;
	/**
	 * Holds only the most recently fetched page; it is cleared before each refresh or load-more
	 * and replaced on a successful response.
	 */
	private ArrayList<CommunicationEntity> newsList;// 解析聊天内容为JONS格式来显示
	/**
	 * Accumulates every page loaded so far and is the list the adapter is bound to.
	 */
	private ArrayList<CommunicationEntity> newsLists;// 延时加载功能下显示聊天内容为JONS格式的数组

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharesearchresults);
		startProgressDialog();// 提示框
		getView();
	}

	private void getView() {
		handler = new Handler();
		newsList = new ArrayList<CommunicationEntity>();
		newsLists = new ArrayList<CommunicationEntity>();
		shareearch_quesition_string = getIntent().getExtras().getString(
				"shareearch_quesition_string");
		code = getIntent().getExtras().getString("code");
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar.setText(R.string.search_result);
		/** 下拉刷新 */
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.sharesearchreults_list);
		sharesearchreults_list = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(sharesearchreults_list);
		/** 此处为上拉加载 XlistView的实现 */
		sharesearchreults_list.addFooterView(addFooterBaseView());// 加载底部视图
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);
		btn_back_common_titlebar.setOnClickListener(this);

		/** 判断网络是否存在与可以连接到服务器上 */
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			initData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", this);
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

	/**
	 * 下拉刷新 Item视图以及下拉刷新数据的实现
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pull_to_load_footer_content.setVisibility(View.GONE);// 下拉的同时把底部加载视图去掉
			/** 判断网络是否存在与可以连接到服务器上 */
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				/** 延时 2s 后重新加载 */
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 清空原有数据
						if (newsList != null) {
							newsList.clear();
						}
						if (newsLists != null) {
							newsLists.clear();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						// 从第一页重新加载
						page = 1;
						position = 0;// 初始化加载
						initData();
						// This is called right after the task starts, so the refresh header closes
						// while NewsTask is still running and rows arrive later through
						// onPostExecute.
						pullToRefreshListView.onRefreshComplete();// 重置
					}
				}, 2000);
			} else {
				showMsg(0, "刷新错误,请查看网络",ShareSearchResultsActivity.this);
				pullToRefreshListView.onRefreshComplete();// 重置
			}
		}
	};

	/**
	 * 上拉加载更多数据的实现
	 */
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			/** 判断网络是否存在与可以连接到服务器上 */
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 清空原有数据
						if (newsList != null) {
							newsList.clear();
						}
						position = 1;// 加载更多
						// Example: with pages 1 and 2 shown, this sets page to 3 and the request
						// asks for pageno 3 with pagesize 10.
						page++;// 获取下10项条目的信息
						initData();
						// 判断是否可以延时加载
						if (newsList == null) {
							pull_to_load_footer_content.setVisibility(View.GONE);// 隐藏底部加载视图
						}
					}
				}, 1000);
			} else {
				showMsg(0, "无法加载,请查看网络",ShareSearchResultsActivity.this);
			}
		}
	};

	/**
	 * 延时加载和初始化加载数据的实现
	 */
	private void initXListView() {
		// 判断是否可以延时加载
		if (newsList != null) {
			// Appends this page's entries to the end of newsLists; after two full pages of 10 it
			// holds 20.
			for (int i = 0; i < newsList.size(); i++) {
				newsLists.add(newsList.get(i));
			}
		}
		/** 适配器实现 */
		if (position == 0) {// 初始化加载
			adapter = new Antican_Cancer_Com_New_Adapter(ShareSearchResultsActivity.this, newsLists);
			sharesearchreults_list.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();// 动态变化
		stopProgressDialog();// 提示框消失
		
		// The listener is set again on every load; it reads newsLists at click time, so it sees
		// every page appended so far.
		sharesearchreults_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Positions count the header view the code offsets for, so data rows are 1..size
				// and the footer is size+1; the footer is skipped here, and arg2 - 1 below maps a
				// row back to its index in newsLists.
				if (arg2 > newsLists.size()) {
					return;// 底部加载视图
				}
				/** 判断网络是否存在与可以连接到服务器上 */
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					Bundle b = new Bundle();
					b.putString("articleid", newsLists.get(arg2 - 1).articleid);// 减去下拉刷新的头部视图
					b.putString("type", code);//传递的是cd的type
					b.putString("commentIndex", "0");

					openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, b);// 打开文章详情
				} else {
					showMsg(0, "无法连接服务器,请查看网络", ShareSearchResultsActivity.this);
				}
			}
		});
	}

	/** 访问网络 */
	private void initData() {
		newsTask = new NewsTask();// 访问网络获取内容的实现
		newsTask.execute(new String[] { "article/official/search.json?" });// 传递参数
	}

	/** 数据访问网络的实现类 */
	private class NewsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... arg0) {
			// getHashMap comes from BaseActivity; the four search parameters are added to it, read
			// from the fields when the task runs, so page reflects the value set just before
			// execute.
			ConcurrentHashMap<String, Object> hashmap = getHashMap();// 调用父类的getHashMap方法
			hashmap.put("keywords", shareearch_quesition_string);
			hashmap.put("type", code);
			hashmap.put("pagesize", "10");// 四个参数传入
			hashmap.put("pageno", String.valueOf(page));
			/**
			 * 组装访问网络 返回服务器的json字符串
			 */
			String str = ListHttpClients.ShareSearchhttpGet(
					ShareSearchResultsActivity.this, arg0[0], hashmap);
			return str;
		}

		/** 随之执行的动作 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Results are checked in order: null means a timeout, a body containing "Error report"
			// a server error, and the literal "-1" a connection failure; each of these only shows
			// a message and hides the dialog, leaving the list unchanged.
			if (result == null) {
				showMsg(0, "连接服务器超时", ShareSearchResultsActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", ShareSearchResultsActivity.this);
				stopProgressDialog();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", ShareSearchResultsActivity.this);
				stopProgressDialog();
			} else {
				// Only status "1" replaces newsList with the decoded entries; otherwise newsList
				// keeps whatever it held, and initXListView still runs, which also dismisses the
				// progress dialog.
				if (ShareListJsonDecoder.decodemap(
						ShareSearchResultsActivity.this, result).get("status")
						.equals("1")) {
					newsList = ShareListJsonDecoder.decodemap2List(
							ShareSearchResultsActivity.this, result);
				}
				initXListView();
			}
		}
	}
}
