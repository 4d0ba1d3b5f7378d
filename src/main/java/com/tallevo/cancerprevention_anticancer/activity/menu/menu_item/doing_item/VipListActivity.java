package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.content.Intent;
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.PersonalInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.adapter.Followers_Following_Collection_Adapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.FansCollectEntity;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.CharacterParser;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.UserComparator;
import com.tallevo.cancerprevention_anticancer.widget.sortListView.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lists members of a city, or of one activity when fromActive is "1"; pages are fetched ten at a
 * time and accumulated in lists.
 */
public class VipListActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout btn_back_common_titlebar;
	TextView text_title_common_titlebar;

	ListView vip_list_listview;
	String cityid, vipNUM;
	String activeid;

	/**
	 * 自建的listview
	 */
	PullToRefreshListView pullToRefreshListView;

	private Handler handler;
	private NewsTask newsTask;
	/**
	 * Pages shown so far. A load-more raises it and sends it as pageno, and lowers it again when
	 * that page does not arrive; a first load or refresh sends pageno 1 and sets it once page 1
	 * arrives.
	 */
	private int page = 0;
	/**
	 * 0 means first load or refresh, so the adapter is set again; 1 means append, so only
	 * notifyDataSetChanged runs and the scroll position is kept (the adapter is set if no load
	 * has set it yet).
	 */
	private int position = 0;

	private ArrayList<FansCollectEntity> list;
	private ArrayList<FansCollectEntity> lists;
	private Followers_Following_Collection_Adapter adapter;
	private SQuser sqUser;

	/**
	 * 当前用户的userkey
	 */
	private String userkey;

	private SideBar sideBar;
	private TextView dialog;
	private CharacterParser characterParser;
	private UserComparator pinyinComparator;
	/**
	 * 判定来源，是否来自“活动详情”页,默认是“0”
	 */
	String fromActive = "0";

	/**
	 * 刷新
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			pull_to_load_footer_content.setVisibility(View.GONE);

			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The entries shown stay until the refreshed page 1 arrives and replaces
						// them, so a failed refresh keeps them.
						if (list != null) {
							list.clear();
						}
						position = 0;
						initData();
						pullToRefreshListView.onRefreshComplete();
					}

				}, 2000);
			} else {
				showMsg(0, "刷新错误,请查看网络", VipListActivity.this);
				pullToRefreshListView.onRefreshComplete();
			}
		}
	};

	/**
	 * 加载、上拉获取更多内容
	 */
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Only the per-page buffer is cleared; lists keeps earlier pages so the
						// new page is appended.
						if (list != null) {
							list.clear();
						}
						page++;
						position = 1;
						initData();
						if (list == null) {
							pull_to_load_footer_content.setVisibility(View.GONE);
						}
					}
				}, 1000);

			} else {
				showMsg(0, "加载错误,请查看网络", VipListActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		myLog("VipListActivity...onCreate()");

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_list);

		getExtras();

		initView();
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {

			initData();

		} else {
			showMsg(0, "无法连接服务器,请查看网络", this);
		}
	}

	private void getExtras() {

		// If the fromActive extra is absent, fromActive becomes null and the city list is
		// requested.
		cityid = getIntent().getExtras().getString("cityid");
		vipNUM = getIntent().getExtras().getString("vipNUM");
		fromActive = getIntent().getExtras().getString("fromActive");

		if ("1".equals(fromActive)) {
			// 来自“活动详情”页的请求
			activeid = getIntent().getExtras().getString("activeid");
		}
	}

	private void initView() {

		myLog("VipListActivity...initView()");

		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(this);
		text_title_common_titlebar.setText("会员人数");

		/**
		 * 初始化联系人排序、索引的界面控件
		 */
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new UserComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar_vip_list);
		dialog = (TextView) findViewById(R.id.dialog_vip_list);
		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// -1 means no entry starts with that letter (or no list is loaded yet), so the list
				// is left where it is.
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));

				if (position != -1) {
					vip_list_listview.setSelection(position);
				}
			}
		});

		handler = new Handler();

		sqUser = new SQuser(this);
		userkey = sqUser.selectKey();

		list = new ArrayList<FansCollectEntity>();
		lists = new ArrayList<FansCollectEntity>();

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.vip_list_listview);
		vip_list_listview = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(vip_list_listview);
		vip_list_listview.addFooterView(addFooterBaseView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);

		pullToRefreshListView.setOnLastItemVisibleListener(onLastItemVisibleListener);

	}

	/**
	 * The endpoint follows fromActive and must match the parameter NewsTask adds: activeid for
	 * activity lists, cityid for city lists.
	 */
	public void initData() {
		newsTask = new NewsTask();
		if ("1".equals(fromActive)) {

			newsTask.execute("active/getUserListActive.json?");

		} else {
			newsTask.execute("active/getUserList.json?");
		}
	}

	public void initXListView() {
		// 将获得的字符转换为拼音的格式，取首字母作为索引

		if (list != null) {

			for (int i = 0; i < list.size(); i++) {
				// 汉字转换为拼音
				String pinyin = characterParser.getSelling(list.get(i).username);
				// The first pinyin letter is upper-cased and used as the section key; anything
				// that is not A to Z is grouped under "#".
				String sortString = pinyin.substring(0, 1).toUpperCase();

				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Z]")) {
					list.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					list.get(i).setSortLetters("#");
				}
				// Entries from every loaded page go into lists, which the click handler and the
				// title count read.
				lists.add(list.get(i));
			}

		}

		if (position == 0 || adapter == null) {
			adapter = new Followers_Following_Collection_Adapter(this, lists);
			vip_list_listview.setAdapter(adapter);
		}

		adapter.notifyDataSetChanged();
		text_title_common_titlebar.setText("会员" + lists.size() + "人");

		stopProgressDialog();

		vip_list_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int ordinal, long position) {

				// The list position is one ahead of the index into lists; the loading footer below
				// the last entry opens nothing.
				if (ordinal - 1 >= lists.size()) {
					return;
				}
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					/**
					 * 判定是否点击的是自己
					 */
					if (lists.get(ordinal - 1).userkey.equals(sqUser.selectKey())) {

						Intent intent = new Intent(VipListActivity.this, MineActivity.class);
						intent.putExtra("setup", "258");
						startActivity(intent);

					} else {

						Bundle bundle = new Bundle();

						bundle.putString("userkey", userkey);
						bundle.putString("otherUserKey", lists.get(ordinal - 1).userkey);
						openActivity(PersonalInfoActivity.class, bundle);

					}

				} else {
					showMsg(0, "无法连接服务器,请查看网络", VipListActivity.this);
				}

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back_common_titlebar: {

			finishDefault();

			break;

		}

		default:
			break;
		}

	}

	// 联网获取数据
	class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			// Ten entries per page; a load-more's pageno comes from page at the time the task runs.
			hashMap.put("pagesize", "10");
			hashMap.put("pageno", (position == 0 ? 1 : page) + "");
			if ("1".equals(fromActive)) {
				hashMap.put("activeid", activeid);
			} else {
				hashMap.put("cityid", cityid);
			}

			String string = ListHttpClients.FollowerhttpGet(VipListActivity.this, params[0], hashMap);
			if (string == null) {
				string = null;
			}
			return string;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// Each failure kind shows its own message and closes the progress dialog; the list
			// stays as it was, and a load-more's page is asked for again by the next one.
			if (result == null) {
				showMsg(0, "连接服务器超时", VipListActivity.this);
				stopProgressDialog();
				if (position == 1) {
					page--;
				}
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", VipListActivity.this);
				stopProgressDialog();
				if (position == 1) {
					page--;
				}
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", VipListActivity.this);
				stopProgressDialog();
				if (position == 1) {
					page--;
				}
			} else {

				// Data is replaced and re-sorted only when status is "1"; page 1 replaces the
				// entries loaded before.
				if (ShareListJsonDecoder.decodemap(VipListActivity.this, result).get("status").equals("1")) {
					list = ShareListJsonDecoder.decodeMapFansCollect(result);
					if (position == 0) {
						page = 1;
						lists.clear();
					}
					initXListView();
				} else if (position == 1) {
					page--;
				}

			}
		}

	}

}
