/*
 * Shows a paged list of records for one innerType category, supporting pull-to-refresh and
 * load-more at the bottom. NewsTask fetches one page of ten using the current page number, and
 * initXListView appends that page to the accumulated list that backs the adapter. The position
 * field tells initXListView whether to build a new adapter (refresh or first load) or only notify
 * the existing one (load more). Tapping a row opens ElecDetailsActivity with the category title,
 * the row's article id and the other-user key.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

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
import com.tallevo.cancerprevention_anticancer.adapter.ElecDetailsAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ElecListActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout btn_back_common_titlebar;
	TextView text_title_common_titlebar;
	PullToRefreshListView pullToRefreshListView;
	ListView elecDetails_listview;
	private ElecDetailsAdapter adapter;
	/**
	 * communicationList holds only the latest fetched page; communicationLists accumulates every
	 * page and is the adapter's data.
	 */
	private ArrayList<CommunicationEntity> communicationList, communicationLists;
	private SQuser sqUser;
	private Handler handler;
	/**
	 * One-based page number sent as pageno; reset to 1 on refresh and incremented on load-more.
	 */
	int page = 1;
	private NewsTask newsTask;
	int innerType;
	/**
	 * 0 makes initXListView create and set a new adapter; 1 keeps the existing adapter and just
	 * notifies it.
	 */
	private int position = 0;
	String otherUserkey = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_elec_list);

		communicationList = new ArrayList<CommunicationEntity>();
		communicationLists = new ArrayList<CommunicationEntity>();

		sqUser = new SQuser(this);
		handler = new Handler();

		// Bundle.getInt returns 0 when the key is missing, and 0 matches no title case.
		innerType = getIntent().getExtras().getInt("innerType");
		otherUserkey = getIntent().getExtras().getString("otherUserkey");

		initView();
		// Every outcome of NewsTask.onPostExecute stops this dialog.
		startProgressDialog();
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			initData();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", ElecListActivity.this);
			stopProgressDialog();
		}

	}

	private void initView() {
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(this);

		// Values outside 1 to 7 leave the title from the layout; the same mapping is repeated for
		// the title passed on a row tap.
		switch (innerType) {
		case 1:
			text_title_common_titlebar.setText("确诊单");
			break;
		case 2:
			text_title_common_titlebar.setText("化验报告");
			break;
		case 3:
			text_title_common_titlebar.setText("图像资料");
			break;
		case 4:
			text_title_common_titlebar.setText("病理报告");
			break;
		case 5:
			text_title_common_titlebar.setText("用药记录");
			break;
		case 6:
			text_title_common_titlebar.setText("复查记录");
			break;
		case 7:
			text_title_common_titlebar.setText("住院及其他");
			break;
		}

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.elecDetails_listview);
		elecDetails_listview = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(elecDetails_listview);
		// The footer's pull_to_load_footer_content is shown during load-more and hidden on
		// refresh.
		elecDetails_listview.addFooterView(addFooterBaseView());// 加载更多

		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		}
	}

	private void initData() {
		myLog("NewsTask() 。。。initData");
		newsTask = new NewsTask();
		newsTask.execute("article/list.json?");
	}

	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			pull_to_load_footer_content.setVisibility(View.GONE);
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				// After a 2000 ms delay both lists are cleared and the adapter notified so the
				// list empties before page 1 is refetched; onRefreshComplete is called right after
				// the task starts, not when it finishes.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 下拉刷新操作
						if (communicationList != null) {
							communicationList.clear();
						}
						if (communicationLists != null) {
							communicationLists.clear();
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						page = 1;
						position = 0;
						initData();
						pullToRefreshListView.onRefreshComplete();
					}
				}, 2000);
			} else {
				showMsg(0, "刷新错误,请查看网络", ElecListActivity.this);
				stopProgressDialog();
				pullToRefreshListView.onRefreshComplete();
			}
		}
	};
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			// 加载更多操作
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				// After 1000 ms only the latest-page list is cleared and page advances; position 1
				// keeps the adapter so the new page is appended below the rows already shown.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (communicationList != null) {
							communicationList.clear();
						}
						page++;
						position = 1;
						initData();
						if (communicationList == null) {
							pull_to_load_footer_content.setVisibility(View.GONE);
						}
					}
				}, 1000);
			} else {
				showMsg(0, "加载错误,请查看网络", ElecListActivity.this);
				stopProgressDialog();
			}
		}
	};

	/**
	 * params[0] is the endpoint path; for page 3 the query carries pageno "3" with pagesize "10",
	 * plus innerType and the user key under "userKey".
	 */
	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			myLog("NewsTask() 。。。doInBackground()...");
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("type", "12");
			hashMap.put("pagesize", "10");
			hashMap.put("pageno", String.valueOf(page));
			hashMap.put("innerType", innerType);
			// The local user's stored key is used only when otherUserkey is exactly the empty
			// string.
			if ("".equals(otherUserkey)) {
				hashMap.put("userKey", sqUser.selectKey());
			} else {
				hashMap.put("userKey", otherUserkey);
			}

			String str = ListHttpClients.InteractionhttpGet(
					ElecListActivity.this, params[0], hashMap);

			return str == null ? null : str;
		}

		@Override
		protected void onPostExecute(String result) {
			myLog("NewsTask() 。。。onPostExecute()..");
			super.onPostExecute(result);
			// null, a body containing "Error report" and exactly "-1" each show a message and stop
			// the dialog without touching the list.
			if (result == null) {
				showMsg(0, "连接服务器超时", ElecListActivity.this);
				stopProgressDialog();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", ElecListActivity.this);
				stopProgressDialog();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", ElecListActivity.this);
				stopProgressDialog();
			} else {
				// Only a status of "1" replaces communicationList; otherwise it keeps its cleared
				// contents, and initXListView still runs so the dialog stops.
				if (ShareListJsonDecoder.decodemap(ElecListActivity.this,
						result).get("status").equals("1")) {
					communicationList = ShareListJsonDecoder.decodemap2List(
							ElecListActivity.this, result);
				}
				initXListView();
			}
		}
	}

	private void initXListView() {
		myLog("initXListView() ");
		if (communicationList != null) {
			for (int i = 0; i < communicationList.size(); i++) {
				communicationLists.add(communicationList.get(i));
			}
		}
		myLog("communicationLists.add(communicationList.get(i))...");
		// The adapter holds communicationLists itself, so pages appended later appear after
		// notifyDataSetChanged; the position 1 path relies on an adapter made by an earlier call.
		if (position == 0) {
			adapter = new ElecDetailsAdapter(ElecListActivity.this,
					communicationLists, innerType);
			elecDetails_listview.setAdapter(adapter);
		}
		myLog("elecDetails_listview.setAdapter(adapter)...");
		adapter.notifyDataSetChanged();
		stopProgressDialog();

		// 点击listview中的item触发的事件
		elecDetails_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				switch (innerType) {
				case 1:
					bundle.putString("title", "确诊单");
					break;
				case 2:
					bundle.putString("title", "化验报告");
					break;
				case 3:
					bundle.putString("title", "图像资料");
					break;
				case 4:
					bundle.putString("title", "病理报告");
					break;
				case 5:
					bundle.putString("title", "用药记录");
					break;
				case 6:
					bundle.putString("title", "复查记录");
					break;
				case 7:
					bundle.putString("title", "住院及其他");
					break;
				}

				// Item positions are one higher than communicationLists indices, so position 1
				// maps to index 0; with 10 rows the footer at 11 gives 10, which is not below the
				// size of 10, so the tap is ignored.
				if (position - 1 >= communicationLists.size()) {
					return;
				}
				bundle.putString("articleid",
						communicationLists.get(position - 1).articleid);
				bundle.putString("otherUserkey", otherUserkey);
				// ElecDetailsActivity.getExtras reads exactly these three keys.
				openActivity(ElecDetailsActivity.class, bundle);
			}
		});
	}

}
