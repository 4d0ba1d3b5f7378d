package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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

/**
 * 我的心情随笔
 */
public class MyHeartnotesActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btn_back_common_titlebar;
	private TextView text_title_common_titlebar;
	private ImageView iv_myheartnotes_remind;

	private PullToRefreshListView list_mine_heartnotes;
	private Antican_Cancer_Com_New_Adapter heartnotesAdapter;
	private ArrayList<CommunicationEntity> list_adapter;
	private String userkey; // 登陆后获得的key值
	private int pageIndex = 1;
	private final int REFRESH_INFO = 17;
	private final int LOADMORE_INFO = 18;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_heart_notes);
		initView();
	}

	public void initView() {
		// Requires the starting intent to carry extras with "userkey". This key is both the
		// request parameter and the "otherUserkey" passed on item clicks.
		userkey = getIntent().getExtras().getString("userkey");
		iv_myheartnotes_remind = (ImageView) findViewById(R.id.iv_myheartnotes_remind);
		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar.setText("我的心情");
		list_mine_heartnotes = (PullToRefreshListView) findViewById(R.id.list_mine_heartnotes);
		list_mine_heartnotes.setMode(PullToRefreshBase.Mode.BOTH);// 设置可拉,可下拉刷新模式
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			startProgressDialog();
			loadInfo();
		} else {
			showMsg(0, "无法加载,请查看网络", MyHeartnotesActivity.this);
		}
		bindListener();
	}

	public void bindListener() {
		btn_back_common_titlebar.setOnClickListener(this);
		list_mine_heartnotes.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// Pulling from the top restarts at page 1. Pulling from the bottom loads
					// pageIndex, which the last load already moved to the next page.
					if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
						pageIndex = 1;
					}
					loadInfo();
				} else
					showMsg(0, "无法加载,请查看网络", MyHeartnotesActivity.this);
			}
		});

		list_mine_heartnotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳转到抗癌界面
				Bundle bundle = new Bundle();
				// The pull-to-refresh list counts its header row as position 0, so the data index
				// is position - 1.
				bundle.putString("articleid", list_adapter.get(position - 1).articleid);
				bundle.putString("otherUserkey", userkey);
				bundle.putString("commentIndex", "0");
				openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:// 返回箭头
			finish();
			break;
		}
	}

	/**
	 * 在后台线程加载当前页的心情列表
	 */
	public void loadInfo() {
		// The network call runs off the main thread. The result goes back through the handler,
		// which updates views on the thread that created it. The page is read once, here.
		final int page = pageIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String articleList;
				ConcurrentHashMap<String, Object> listhashMap = getHashMap();
				listhashMap.put("userkey", userkey);// 用户key
				listhashMap.put("pageno", page + "");// 当前页
				// Each page holds 10 items.
				listhashMap.put("pagesize", "10");// 每页显示条数
				listhashMap.put("type", "7");
				articleList = ListHttpClients.MinehttpGet(MyHeartnotesActivity.this, "personal/article/main.json?",
						listhashMap);
				Message msg = Message.obtain();
				msg.obj = articleList;
				// Page 1 means "replace the list"; any other page means "append to it". It is the
				// page asked for, even if another load has moved pageIndex since.
				if (page == 1) {
					msg.what = REFRESH_INFO;
				} else {
					msg.what = LOADMORE_INFO;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startProgressDialog();
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			pageIndex = 1;
			loadInfo();
		} else
			showMsg(0, "无法加载,请查看网络", MyHeartnotesActivity.this);
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage may touch
	 * views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			stopProgressDialog();
			// A null or empty response only dismisses the progress dialog, ends a pull and leaves
			// the list unchanged.
			if (null == msg.obj) {
				list_mine_heartnotes.onRefreshComplete();
				return;
			}
			String info = msg.obj.toString();
			if ("".equals(info)) {
				list_mine_heartnotes.onRefreshComplete();
				return;
			}
			switch (msg.what) {
			case REFRESH_INFO:
				if (list_adapter == null) {
					list_adapter = ShareListJsonDecoder.decodeHeartnotesList(MyHeartnotesActivity.this, info);
					heartnotesAdapter = new Antican_Cancer_Com_New_Adapter(MyHeartnotesActivity.this, list_adapter);
					list_mine_heartnotes.setAdapter(heartnotesAdapter);
					list_mine_heartnotes.onRefreshComplete();
				} else {
					// Later refreshes clear and refill the same list object, so the adapter keeps
					// pointing at it.
					ArrayList<CommunicationEntity> list_tmp = ShareListJsonDecoder.decodeHeartnotesList(
							MyHeartnotesActivity.this, info);
					if (list_tmp != null) {
						list_adapter.clear();
						for (int i = 0; i < list_tmp.size(); i++) {

							list_adapter.add(list_tmp.get(i));
						}
						// Notifying the adapter and ending the refresh animation wait 150 ms.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								heartnotesAdapter.notifyDataSetChanged();
								list_mine_heartnotes.onRefreshComplete();
							}
						}, 150);
					} else {
						// An empty or undecodable page leaves the list as it was.
						list_mine_heartnotes.onRefreshComplete();
					}

				}
				// The empty-state image shows only while no list has been decoded.
				if (list_adapter == null || list_adapter == null) {
					iv_myheartnotes_remind.setVisibility(View.VISIBLE);
				} else {
					iv_myheartnotes_remind.setVisibility(View.GONE);
				}
				// After page 1 loads, pageIndex becomes 2.
				pageIndex = 2;
				break;
			case LOADMORE_INFO:
				ArrayList<CommunicationEntity> list_tmp = ShareListJsonDecoder.decodeHeartnotesList(
						MyHeartnotesActivity.this, info);
				if (list_tmp != null) {
					for (int i = 0; i < list_tmp.size(); i++) {
						list_adapter.add(list_tmp.get(i));
					}
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							heartnotesAdapter.notifyDataSetChanged();
							list_mine_heartnotes.onRefreshComplete();
						}
					}, 150);
					pageIndex++;
				} else if ("-1".equals(info)) {
					// The server could not be reached: the next pull asks for the same page again.
					list_mine_heartnotes.onRefreshComplete();
					showMsg(0, "无法加载,请查看网络", MyHeartnotesActivity.this);
				} else {
					// Any other null decode counts as "no more pages". Switching to
					// PULL_FROM_START turns off load-more, and nothing in this class restores BOTH.
					list_mine_heartnotes.onRefreshComplete();
					showMsg(0, "没有更多数据", MyHeartnotesActivity.this);
					list_mine_heartnotes.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				break;
			}
		};
	};
}
