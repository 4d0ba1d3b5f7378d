/*
 * Shows a paged, pull-to-refresh list of articles for one category (type "3" with an innertype) or
 * one topic (type "270" with a topicid), both read from the launching intent. Each load runs
 * NewsTask, which fetches one page of ten from the endpoint chosen by type and decodes it into
 * newsList. initXListView then appends newsList to newsLists, the list the adapter shows. The
 * fields page and position carry paging state between the refresh listeners, the task and
 * onLoadFailed. Tapping an article marks it read locally, reports the read on a background thread
 * and opens the article screen.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class AnticanCancerHomeArticleFragmentClassifyDetail extends
		BaseActivity implements View.OnClickListener {

	// 控件初始化
	TextView text_title_common_titlebar;
	LinearLayout btn_back_common_titlebar;
	PullToRefreshListView pullToRefreshListView;
	TextView my_attention_text;
	TextView hot_release_text;
	TextView new_release_text;
	public ImageView my_attention_image;
	public ImageView hot_release_image;
	public ImageView new_release_image;
    public LinearLayout hot_release;
    public LinearLayout new_release;


	TextView titleTextView;
	ListView article_share_list_detail;
	NewsTask newsTask;
	ShareListJsonDecoder sharelist;
	Antican_Cancer_Com_New_Adapter adapter;
	private Handler handlerPost;
	/**
	 * One-based page number sent as pageno. A pull-down resets it to 1, each load-more adds one,
	 * and a failed load-more takes it back.
	 */
	private int page = 1;
	/**
	 * Load mode, not a list index: -1 for the first load, 0 after a pull-down reset and 1 for a
	 * load-more. onLoadFailed rolls page back only when it is 1.
	 */
	private int position = 0;
	private String code;
	String type;
    private String topicname;
	String innertype;
	String topicid;

	// 接受 ArticleList数据
	private ArrayList<CommunicationEntity> newsList;
	/**
	 * Every entry shown so far, held by the adapter once it is created. newsList holds only the
	 * latest decoded page, which is appended here.
	 */
	private ArrayList<CommunicationEntity> newsLists;

	int ten = 1;
	int distinguish = 1;

	// 已读文章记录
	private SharedPreferences isRead;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before anything loads so that a failed first load, with position -1, leaves page at
		// 1.
		position = -1;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antican_cancer_home_article_fragment_classify_detail);
		// Extras must be read first, since initView picks the title and the first load's endpoint
		// from type and innertype.
		getExtras();
		initView();
	}

	private void getExtras() {
		type = getIntent().getExtras().getString("type");
        topicname = getIntent().getExtras().getString("topicname");
		// innertype is read only for type "3" and topicid only for type "270", so the other one
		// stays null.
		if("3".equals(type)) {
			innertype = getIntent().getExtras().getString("innertype");
		}
        if("270".equals(type)) {
            topicid = getIntent().getExtras().getString("topicid");
        }
	}

	// 下拉刷新上拉加载的对象
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The mode tells a pull-down refresh apart from a pull-up load-more, since the list
			// allows both.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// Waits 2 s, then clears both lists and sets page 1 and position 0, so the
					// reply rebuilds the whole list from the first page.
					handlerPost.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (newsList != null)
								newsList.clear();
							if (newsLists != null)
								newsLists.clear();
							page = 1;
							position = 0;
							initData();
						}
					}, 2000);
				} else {
					showMsg(0, "刷新错误,请查看网络", AnticanCancerHomeArticleFragmentClassifyDetail.this);
					pullToRefreshListView.onRefreshComplete();
				}

			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// Waits 1 s, then clears only the latest page and asks for the next one.
					// position 1 lets onLoadFailed undo the page++ if the request fails.
					handlerPost.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (newsList != null)
								newsList.clear();
							page++;
							position = 1;
							initData();
							if (newsList == null) {

							}

						}
					}, 1000);
				} else {
					showMsg(0, "无法加载,请查看网络", AnticanCancerHomeArticleFragmentClassifyDetail.this);
					pullToRefreshListView.onRefreshComplete();
				}
			}
		}

	};

	// pull to load 的对象
	private PullToRefreshBase.OnLastItemVisibleListener onLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
				pull_to_load_footer_content.setVisibility(View.VISIBLE);
				// The same load-more path as pulling up, reached by scrolling to the last item,
				// with the footer shown while the next page loads.
				handlerPost.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (newsList != null){
							newsList.clear();
						}
						page++;
						position = 1;
						initData();
						if (newsList == null) {
						}
					}
				}, 1000);
			} else {
				showMsg(0, "无法加载,请查看网络", AnticanCancerHomeArticleFragmentClassifyDetail.this);
			}
		}
	};

	private void initView() {
		newsList = new ArrayList<CommunicationEntity>();
		newsLists = new ArrayList<CommunicationEntity>();
		handlerPost = new Handler();
		text_title_common_titlebar = (TextView) this.findViewById(R.id.text_title_common_titlebar);
		btn_back_common_titlebar = (LinearLayout) this.findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(this);
        // For type "270" innertype is null, so none of the branches below match and the topic name
        // stays as the title. For type "3", innertype "1" to "18" picks a fixed category title
        // (for example "8" gives 肺癌), and any other value keeps the layout's text.
        if("270".equals(type)) {
            text_title_common_titlebar.setText(topicname);
        }

		if("1".equals(innertype)){
			text_title_common_titlebar.setText("抗癌防癌");
		}
		else if("2".equals(innertype)){
			text_title_common_titlebar.setText("癌症护理");
		}
		else if("3".equals(innertype)){
			text_title_common_titlebar.setText("心理护理");
		}
		else if("4".equals(innertype)){
			text_title_common_titlebar.setText("药品知识");
		}
		else if("5".equals(innertype)){
			text_title_common_titlebar.setText("治疗方式");
		}
		else if("6".equals(innertype)){
			text_title_common_titlebar.setText("中医治疗");
		}
		else if("7".equals(innertype)){
			text_title_common_titlebar.setText("并发症");
		}
		else if("8".equals(innertype)){
			text_title_common_titlebar.setText("肺癌");
		}
		else if("9".equals(innertype)){
			text_title_common_titlebar.setText("肝癌");
		}
		else if("10".equals(innertype)){
			text_title_common_titlebar.setText("胃癌");
		}
		else if("11".equals(innertype)){
			text_title_common_titlebar.setText("食道癌");
		}
		else if("12".equals(innertype)){
			text_title_common_titlebar.setText("结直肠癌");
		}
		else if("13".equals(innertype)){
			text_title_common_titlebar.setText("宫颈癌");
		}
		else if("14".equals(innertype)){
			text_title_common_titlebar.setText("乳腺癌");
		}
		else if("15".equals(innertype)){
			text_title_common_titlebar.setText("鼻咽癌");
		}
		else if("16".equals(innertype)){
			text_title_common_titlebar.setText("白血病");
		}
		else if("17".equals(innertype)){
			text_title_common_titlebar.setText("淋巴癌");
		}
		else if("18".equals(innertype)){
			text_title_common_titlebar.setText("其他癌症");
		}

		pullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.article_share_list_detail);
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		article_share_list_detail = pullToRefreshListView
				.getRefreshableView();
		registerForContextMenu(article_share_list_detail);
		// The footer row sits after all entries, which is why onItemClick ignores positions past
		// the list size.
		article_share_list_detail.addFooterView(addFooterBaseView());
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);

        // On each scroll state change the adapter's current position is copied to its old one.
        // Nothing happens before the first page has created the adapter.
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.i(TAG, "==onScrollStateChanged-->" + scrollState);
                if (adapter == null) {
                    return;
                }
                if(adapter.oldPosition > adapter.position){

                }
                adapter.oldPosition = adapter.position;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

		Log.i(TAG, "==getView-->222");
		// The first load and the read-record preferences are set up only when the device is online
		// at creation. Offline, only a message is shown.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			initData();
			isRead = getSharedPreferences("isRead", MODE_PRIVATE);
			editor = isRead.edit();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", AnticanCancerHomeArticleFragmentClassifyDetail.this);
		}
	}

	private void initData() {
		// A new task is built each time because an AsyncTask runs only once. A type other than "3"
		// or "270" starts no request.
		newsTask = new NewsTask();
		if("3".equals(type)) {
			newsTask.execute("article/list.json?");
		}
        if("270".equals(type)) {
            newsTask.execute("article/getTopicInfoList.json?");
        }
	}

	private void initXListView() {
		// Appends the latest page to the shown list. For example, after page 2 arrives, newsLists
		// grows from 10 to 20 entries when each page is full.
		if (newsList != null) {
			for (int i = 0; i < newsList.size(); i++) {
				CommunicationEntity entity = newsList.get(i);
				newsLists.add(entity);
			}
		}
		// The adapter is built once around newsLists, so later loads only need
		// notifyDataSetChanged. initSharedp sets read state on this first build.
		if (adapter == null) {
			initSharedp(newsLists);
			adapter = new Antican_Cancer_Com_New_Adapter(
					AnticanCancerHomeArticleFragmentClassifyDetail.this, newsLists);

			article_share_list_detail.setAdapter(adapter);
		}

		// Ends the pull indicator and the progress dialog for both a refresh and a load-more.
		pullToRefreshListView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		stopProgressDialog();
		// The click listener is set again on every load, and it reads newsLists at the moment of
		// the click.
		article_share_list_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The code maps click position 1 to the first entry, hence position - 1 below. A
				// position past the size, such as the footer, is ignored.
				if (position > newsLists.size()) {
					return;
				}
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					ImageView communication_item_readbar = (ImageView) view
							.findViewById(R.id.communication_item_readbar);
					// Hides the unread marker at once and stores the article id as read in the
					// "isRead" preferences.
					communication_item_readbar.setVisibility(ImageView.INVISIBLE);

					CommunicationEntity communicationEntity = newsLists
							.get(position - 1);
					String articleid = communicationEntity.articleid;
					editor.putBoolean(articleid, true);
					editor.commit();

					// The read report runs on its own thread so the network post stays off the
					// main thread, while the detail screen opens straight away.
					ReadCountThread mReadCountThread = new ReadCountThread(
							newsLists.get(position - 1).articleid);
					mReadCountThread.start();
					Bundle mBundle = new Bundle();
					mBundle.putString("articleid",
							newsLists.get(position - 1).articleid);
					mBundle.putString("otherUserkey", newsLists.get(position - 1).userkey);
					mBundle.putString("typeid", newsLists.get(position - 1).typeid);
					mBundle.putString("type",type);
					mBundle.putString("commentIndex", "0");
					openActivity(
							Antican_Cancer_Com_New_Item_Click_Activity.class,
							mBundle);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", AnticanCancerHomeArticleFragmentClassifyDetail.this);
				}
			}
		});

	}

	/**
	 * Shared failure path for the three error replies. For a load-more (position 1) it undoes
	 * page++, so a failed request for page 3 leaves page at 2 and the next attempt asks for page 3
	 * again.
	 */
	private void onLoadFailed() {
		stopProgressDialog();
		pullToRefreshListView.onRefreshComplete();
		if (position == 1) {
			page--;
		}
	}

	/**
	 * Posts a single read report for one article id, given when the thread is created.
	 */
	private class ReadCountThread extends Thread {

		String articleid;

		public ReadCountThread(String articleid) {
			this.articleid = articleid;
		}

		@Override
		public void run() {
			super.run();
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			// Topic articles add mark "1". Both types post the article id to doRead.json and
			// ignore the reply.
			if("270".equals(type)) {
				hashMap.put("mark", "1");
			}
			hashMap.put("articleid", articleid);
			HomeHttpClient.HttpPost("article/doRead.json?", hashMap);
		}

	}

	/**
	 * Fetches one page off the main thread and hands the raw reply to onPostExecute, which runs on
	 * the main thread and updates the list.
	 */
	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String str = null;
			ConcurrentHashMap<String, Object> hashmap = getHashMap();
			// Both types send paging. For example, page 2 gives pagesize "10" and pageno "2".
			// Type "3" adds its innerType, type "270" its topicid.
			if("3".equals(type)) {
				hashmap.put("type", "3");
				hashmap.put("pagesize", "10");
				hashmap.put("pageno", String.valueOf(page));
				hashmap.put("innerType", innertype);
			}
			if("270".equals(type)) {
				hashmap.put("pagesize", "10");
				hashmap.put("pageno", String.valueOf(page));
				hashmap.put("topicid", topicid);
			}
			// Runs on the background thread. A null reply, or one of the strings checked in
			// onPostExecute, signals failure.
			str = ListHttpClients.Antican_Cancer_Com_NewhttpGet(
					AnticanCancerHomeArticleFragmentClassifyDetail.this, params[0], hashmap);
			if (str != null)
				myLog("AnticanCancerHomeArticleFragmentClassifyDetail...str=" + str);
			else {
				str = null;
			}

			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The reply is checked in order: no reply, a server error page, the "-1" marker, then
			// a decoded reply.
			if (result == null) {
				showMsg(0, "连接服务器超时", AnticanCancerHomeArticleFragmentClassifyDetail.this);
				onLoadFailed();
			} else if (result.toString().contains("Error report")) {
				showMsg(0, "服务器错误,请稍后再试", AnticanCancerHomeArticleFragmentClassifyDetail.this);
				onLoadFailed();
			} else if (result.equals("-1")) {
				showMsg(0, "无法连接服务器,请查看网络", AnticanCancerHomeArticleFragmentClassifyDetail.this);
				onLoadFailed();
			} else {
				Object status = ShareListJsonDecoder.decodemap(AnticanCancerHomeArticleFragmentClassifyDetail.this,
						result).get("status");
				// Only status "1" replaces newsList with the decoded page, using the decoder that
				// fits the type. Otherwise newsList stays empty, because it starts empty and is
				// cleared before every later load, so initXListView appends nothing but still ends
				// the refresh.
				if (status.equals("1")) {
					if("3".equals(type)) {
						newsList = ShareListJsonDecoder.decodemap2List(
								AnticanCancerHomeArticleFragmentClassifyDetail.this, result);
					}
					if("270".equals(type)) {
                        newsList = ShareListJsonDecoder.decodeColumnArticleList(AnticanCancerHomeArticleFragmentClassifyDetail.this, result);
					}
				}
				initXListView();
			}

		}

	}

	/**
	 * Sets each entry's isRead flag from whether its article id exists as a key in the
	 * "readListIds" preferences.
	 */
	private void initSharedp(ArrayList<CommunicationEntity> newsLists) {
		Log.i(TAG, "==initSharedp-->" + newsLists);
		SharedPreferences sharedata = getSharedPreferences("readListIds", MODE_PRIVATE);
		for (int i = 0; i < newsLists.size(); i++) {
			CommunicationEntity mCommunicationEntity = newsLists.get(i);
			String data = sharedata.getString(mCommunicationEntity.articleid,
					null);
			if (data != null) {
				mCommunicationEntity.isRead = true;
			} else {
				mCommunicationEntity.isRead = false;
			}
		}
	}

	/**
	 * Only the title bar's back button is handled, and it closes the screen.
	 */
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
