/*
 * Shows a paged article list for the category passed in the intent extra "code", with an endlessly
 * looping banner of focus pictures as its list header. The article list loads through NewsTask,
 * which fetches 10 items per page. initXListView then appends them to newsLists, and
 * pull-to-refresh either reloads page 1 or requests the next page. The banner loads through
 * Mythread, whose result reaches the UI thread by Handler messages. A background loop advances the
 * banner, and touching the banner pauses it. Tapping an article or a banner image records a read,
 * marks it read in preferences where applicable, and opens the detail activity.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CommunicationEntity;
import com.tallevo.cancerprevention_anticancer.entity.HomeDataEntivity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.HomeJsonDecoder;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 社区列表
 *
 */
public class Antican_Cancer_Com_New_Activity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	LinearLayout my_search_image, commun_back;
	PullToRefreshListView pullToRefreshListView;
	private final String TAG = Antican_Cancer_Com_New_Activity.class
			.getSimpleName();

	ListView article_share_list;

	public LinearLayout hot_release;
	public LinearLayout my_attention;
	public LinearLayout new_release;
	public LinearLayout comm_new_hot;

	MyViewPager antican_viewpager;
	private ImageView[] imageViews = new ImageView[3];// 点图片数组
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	DisplayImageOptions options;
	DisplayMetrics dm;
	/**
	 * One-based page number sent as "pageno". Load-more increments it, and a failed load-more
	 * decrements it again.
	 */
	private int page = 1;
	int ten = 1;
	private String code;

	private Handler handlerPost;
	/**
	 * Holds only the latest page decoded by NewsTask. It is cleared before each refresh or
	 * load-more.
	 */
	private ArrayList<CommunicationEntity> newsList;
	/**
	 * Accumulates every page shown so far and backs the list adapter. Only a pull-down refresh
	 * clears it.
	 */
	private ArrayList<CommunicationEntity> newsLists;

	Antican_Cancer_Com_New_Adapter adapter;

	/**
	 * Sent as "sectype" with every list request. It stays 1 everywhere in this class.
	 */
	int distinguish = 1;
	ShareListJsonDecoder sharelist;
	NewsTask newsTask;
	private SQuser sqUser;
	TextView titleTextView;
	/**
	 * Load mode used by initXListView and onLoadFailed: -1 means the initial load, 0 a pull-down
	 * refresh, and 1 load-more.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Set before super.onCreate so the first initXListView call builds and attaches a new
		// adapter.
		position = -1;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communication);
		startProgressDialog();
		homeEntivity = new ArrayList<HomeDataEntivity>();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Missing or failed banner images fall back to the same drawable. RGB_565 halves bitmap
		// memory compared with ARGB_8888, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
				.showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getView();
	}

	@Override
	protected void onDestroy() {
		stopSlide = true;
		super.onDestroy();
	}

	public void getView() {
		sqUser = new SQuser(this);
		handlerPost = new Handler();
		newsList = new ArrayList<CommunicationEntity>();
		newsLists = new ArrayList<CommunicationEntity>();

		code = getIntent().getStringExtra("code");

		titleTextView = (TextView) findViewById(R.id.activityTitle);
		// Only codes "6", "9" and "18" change the title. Any other code keeps the layout's default
		// text.
		if (code.equals("6")) {
			titleTextView.setText("活动中心");
		} else if (code.equals("9")) {
			titleTextView.setText("抗癌人物");
		} else if (code.equals("18")) {
			titleTextView.setText("名医讲堂");
		}

		my_search_image = (LinearLayout) findViewById(R.id.my_search_image);
		commun_back = (LinearLayout) findViewById(R.id.commun_back);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.article_share_list);

		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		article_share_list = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(article_share_list);
		article_share_list.addFooterView(addFooterBaseView());

		// 拉动更新监听
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);

		article_share_list.addHeaderView(addHeadView());

		my_search_image.setOnClickListener(this);
		commun_back.setOnClickListener(this);

		setPointImage(0);
		// Data loading, the banner threads, the touch handler and the read-state editor are all
		// set up only when a network is available at creation.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			initData();
			new Mythread().start();
			// 编写图片自动滑动模块
			new Thread(new Runnable() {

				@Override
				public void run() {
					// This loop runs until the activity is destroyed. Each pass sleeps 3 s here and then another 3 s inside
					// whatOption, so the banner advances about every 6 s while isContinue is true.
					while (!stopSlide) {
						if (isContinue) {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									antican_viewpager
											.setCurrentItem((antican_viewpager
													.getCurrentItem() + 1));
								}
							});
							whatOption();
						}
					}
				}
			}).start();

			// Down and move pause auto-sliding while the finger is on the banner, and up or any
			// other action resumes it. Returning false leaves the gesture to the ViewPager, so
			// manual swiping still works.
			antican_viewpager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						isContinue = false;
						break;

					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						break;
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;

					default:
						isContinue = true;
						break;
					}
					return false;
				}

			});
			SharedPreferences isRead = getSharedPreferences("isRead",
					Activity.MODE_PRIVATE);
			editor = isRead.edit();
		} else {

			showMsg(0, "无法连接服务器,请查看网络", Antican_Cancer_Com_New_Activity.this);// 网络出错
		}
	}

	private View addHeadView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.antican_cancer_com_new_head_viewpager, null);
		antican_viewpager = (MyViewPager) view
				.findViewById(R.id.antican_viewpager);
		// Gives the banner a 2:1 aspect ratio. For example, a 1080-pixel-wide screen gets a height
		// of 1080 * 320 / 640 = 540.
		antican_viewpager
				.setLayoutParams(new FrameLayout.LayoutParams(
						dm.widthPixels, dm.widthPixels * 320 / 640));
		imageViews[0] = (ImageView) view.findViewById(R.id.antican_1);
		imageViews[1] = (ImageView) view.findViewById(R.id.antican_2);
		imageViews[2] = (ImageView) view.findViewById(R.id.antican_3);
		antican_viewpager.setOnPageChangeListener(this);

		return view;
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setPointImage(position);
	}

	/**
	 * The banner uses huge virtual positions, so the dot index is taken modulo 3. Exactly three
	 * dots exist whatever the number of banner entries. For example, position 1073741824
	 * highlights dot 1.
	 */
	private void setPointImage(int index) {
		for (int i = 0; i < imageViews.length; i++) {
			if (i == index % 3) {
				imageViews[i].setBackgroundResource(R.drawable.green_image);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.white_image);
			}
		}
	}

	/**
	 * Counter cycled 0, 1, 2 by whatOption. When it passes 2, subtracting 3 wraps it to 0.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Written by the banner's touch listener and read by the auto-slide loop.
	 */
	private boolean isContinue = true;
	/**
	 * Volatile so the auto-slide thread sees the value onDestroy sets and leaves its loop.
	 */
	private volatile boolean stopSlide = false;

	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-3);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commun_back:
			finishDefault();
			break;
		case R.id.my_search_image:

			// Search opens only when sqUser.selectKey() returns a key. Otherwise a not-logged-in
			// message is shown.
			if (sqUser.selectKey() != null) {
				Bundle b = new Bundle();
				b.putString("code", code);
				openActivity(ShareSearchActivity.class, b);
			} else {
				showMsg(1, "您还没有登录", Antican_Cancer_Com_New_Activity.this);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The relative endpoint goes to NewsTask. The query parameters are added in doInBackground
	 * from the current code, page and distinguish.
	 */
	private void initData() {
		newsTask = new NewsTask();
		newsTask.execute("article/list.json?");
	}

	private void onLoadFailed() {
		stopProgressDialog();
		pullToRefreshListView.onRefreshComplete();
		// Only a failed load-more undoes the page increment, so the next pull-up asks for the same
		// page again.
		if (position == 1) {
			page = page - 1;
		}
	}

	private void initXListView() {
		// Appends the latest page to the accumulated list. Because newsList is emptied before each
		// request, a reply whose status is not "1" appends nothing but still ends the refresh
		// spinner and the dialog.
		if (newsList != null) {
			for (int i = 0; i < newsList.size(); i++) {
				CommunicationEntity article = newsList.get(i);
				newsLists.add(article);
			}
		}
		// The adapter is created and attached on the first load that succeeds. Later loads append
		// to the same list and rely on notifyDataSetChanged.
		if (position == -1 || adapter == null) {
			adapter = new Antican_Cancer_Com_New_Adapter(
					Antican_Cancer_Com_New_Activity.this, newsLists);
			article_share_list.setAdapter(adapter);// 该适配器决定了每个item显示数据
		}

		pullToRefreshListView.onRefreshComplete();

		adapter.notifyDataSetChanged();
		stopProgressDialog();

		// The listener is reinstalled on every successful load. It reads newsLists at click time,
		// so it always sees the current items.
		article_share_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The list positions before the articles are offset by 2, so position 2
						// maps to newsLists index 0. Positions past the last article, such as the
						// footer, are ignored.
						if (position - 2 >= newsLists.size()) {
							return;
						}

						if (CheckNetwork
								.isNetworkConnected(getApplicationContext())) {
							// The read-count request runs on its own thread and its reply is not
							// checked. The item's unread marker is hidden and the article id is
							// stored as read in the "isRead" preferences.
							ReadCountThread rc=	new ReadCountThread(newsLists.get(position - 2).articleid);
							rc.start();
						
							ImageView communication_item_readbar = (ImageView) view
									.findViewById(R.id.communication_item_readbar);
							communication_item_readbar.setVisibility(View.INVISIBLE);
							editor.putBoolean(newsLists.get(position - 2).articleid,
									true);
							editor.commit();
							Bundle b = new Bundle();
							b.putString("articleid",
									newsLists.get(position - 2).articleid);
							b.putString("otherUserkey",
									newsLists.get(position - 2).userkey);
							b.putString("typeid",
									newsLists.get(position - 2).typeid);
							b.putString("type", code);
							b.putString("commentIndex", "0");
							openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, b);
						} else {
							showMsg(0, "无法连接服务器,请查看网络",
									Antican_Cancer_Com_New_Activity.this);// 网络出错
						}

					}
				});

	}

	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			/* 下载报文内容 */
			ConcurrentHashMap<String, Object> hashmap = getHashMap();
			// For example, the third page of code "9" sends type=9, pagesize=10, pageno=3 and
			// sectype=1.
			hashmap.put("type", code);
			hashmap.put("pagesize", "10");
			hashmap.put("pageno", String.valueOf(page));
			hashmap.put("sectype", String.valueOf(distinguish));
			String httpresult = ListHttpClients.Antican_Cancer_Com_NewhttpGet(
					Antican_Cancer_Com_New_Activity.this, params[0], hashmap);
			if (httpresult == null)
				httpresult = null;
			return httpresult;

		}

		@Override
		protected void onPostExecute(String result) {
			myLog("Antican_Cancer_Com_New_Activity...onPostExecute()");
			super.onPostExecute(result);
			// Responses are classified in order: null means a timeout, text containing "Error
			// report" means a server error, and "-1" means no connection. Every one of these goes
			// through onLoadFailed, and anything else is decoded as JSON.
			if (result == null) {
				showMsg(0, "连接服务器超时",
						Antican_Cancer_Com_New_Activity.this);// 网络出错
				onLoadFailed();
			} else {
				if (result.toString().contains("Error report")) {
					showMsg(0, "服务器错误,请稍后再试",
							Antican_Cancer_Com_New_Activity.this);// 网络出错
					onLoadFailed();
				} else if (result.equals("-1")) {
					showMsg(0, "无法连接服务器,请查看网络",
							Antican_Cancer_Com_New_Activity.this);// 网络出错
					onLoadFailed();
				} else {
					if (ShareListJsonDecoder.decodemap(
							Antican_Cancer_Com_New_Activity.this, result).get(
							"status").equals("1")) {
						List<CommunicationEntity> newsTempList = ShareListJsonDecoder
								.decodemap2List(
										Antican_Cancer_Com_New_Activity.this,
										result);

						newsList = (ArrayList<CommunicationEntity>) newsTempList;
					}
					initXListView();
				}
			}
		}
	}

	ArrayList<HomeDataEntivity> homeEntivity;
	private SharedPreferences.Editor editor;
	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the activity.
	 * Messages from Mythread are therefore handled there. Every message first dismisses the
	 * progress dialog started in onCreate.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {

			case 3:
				if (msg.getData().getString("status").equals("0")) {
					showMsg(1, msg.getData().getString("errormessage"),
							Antican_Cancer_Com_New_Activity.this);
				} else if (!homeEntivity.isEmpty()) {

					// Starts at a multiple of the entry count near the middle of the virtual
					// range, so entry 0 shows first and the user can swipe far in both directions.
					// For example, with 4 entries, 1073741823 % 4 = 3 and the pager starts at
					// 1073741820, which is entry 0.
					antican_viewpager.setAdapter(new ShareViewPagerAdapter(
							homeEntivity));
					int m = 1073741823 % homeEntivity.size();

					antican_viewpager.setCurrentItem(1073741823 - m);

				}
				break;
			// Message codes come from Mythread: 3 means a parsed reply, 4 no reply, 10 a server
			// error page, and 11 a connection failure.
			case 4:
				showMsg(0, "请检查您的网络",
						Antican_Cancer_Com_New_Activity.this);
				break;
			case 10:
				showMsg(0, "服务器错误,请稍后再试",
						Antican_Cancer_Com_New_Activity.this);// 网络出错
				break;
			case 11:
				showMsg(0, "无法连接服务器,请查看网络",
						Antican_Cancer_Com_New_Activity.this);// 网络出错
				break;
			}

		}
	};

	/**
	 * Requests the focus pictures for the current code. On a successful status it replaces
	 * homeEntivity before posting message 3, so the handler builds the pager from the new list.
	 */
	private class Mythread extends Thread {
		@Override
		public void run() {
			super.run();
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			hashMap.put("type", code);
			String httpResult = HomeHttpClient.HttpPost("sys/focuspic.json?",
					hashMap);

			if (httpResult != null) {
				// Uses the same "Error report" and "-1" markers that NewsTask checks, but reports
				// them through handler messages because this runs off the UI thread.
				if (httpResult.toString().contains("Error report")) {

					handler.sendEmptyMessage(10);// 服务器错误
				} else if (httpResult.equals("-1")) {
					handler.sendEmptyMessage(11);// 连接服务器失败
				} else {
					msg.what = 3;
					String status = HomeJsonDecoder
							.judgeNetworking(httpResult).get("status");
					if (status.equals("0")) {
						String errormessage = HomeJsonDecoder.judgeNetworking(
								httpResult).get("errormessage");
						bundle.putString("errormessage", errormessage);
						bundle.putString("status", status);
					} else {
						homeEntivity = HomeJsonDecoder
								.decodemapHomeData1(httpResult);

						bundle.putString("status", status);
					}
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(4);// 网络没有
			}
		}
	}

	/**
	 * Reports Integer.MAX_VALUE pages and maps each virtual position onto the entries with a
	 * modulo, so the banner wraps endlessly in both directions.
	 */
	class ShareViewPagerAdapter extends PagerAdapter {

		ArrayList<HomeDataEntivity> homeEntivity;
		LayoutInflater inflater = getLayoutInflater();

		ShareViewPagerAdapter(ArrayList<HomeDataEntivity> homeEntivity) {
			this.homeEntivity = homeEntivity;

		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view = inflater.inflate(R.layout.share_viewpager_imageview,
					container, false);
			ImageView share_image_view = (ImageView) view
					.findViewById(R.id.share_image_view);
			final ProgressBar share_loading = (ProgressBar) view
					.findViewById(R.id.share_loading);
			// Each banner page opens the detail activity for its entry. There is no author key or
			// type id for these, so both are sent empty.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (CheckNetwork.isNetworkConnected(
							getApplicationContext())) {
						Bundle b = new Bundle();
						b.putString("articleid",
								homeEntivity.get(position % homeEntivity.size()).articleid);
						b.putString("otherUserkey", "");
						b.putString("typeid", "");
						b.putString("type", code);
						b.putString("commentIndex", "0");
						openActivity(
								Antican_Cancer_Com_New_Item_Click_Activity.class,
								b);
					} else {
						showMsg(0, "无法连接服务器,请查看网络",
								Antican_Cancer_Com_New_Activity.this);// 网络出错
					}

				}
			});
			// Virtual positions map onto entries with a modulo by the number of banner entries.
			HomeDataEntivity entivity = (HomeDataEntivity) getItem(position);

			String imageUrl = entivity.getPicname();
			// The page's progress bar stays visible from the start of loading until the image
			// either loads or fails.
			imageLoader.displayImage(imageUrl, share_image_view, options,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							share_loading.setVisibility(View.VISIBLE);
							share_loading.setClickable(false);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							share_loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							share_loading.setVisibility(View.GONE);
						}

					});
			antican_viewpager.addView(view);

			return view;
		}

		/**
		 * Pages are removed as the pager discards them, so only the pages near the current one
		 * stay attached.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			View view = (View) object;
			antican_viewpager.removeView(view);

		}

		@Override
		public int getCount() {
			// A null list yields zero pages. A non-null list always reports Integer.MAX_VALUE.
			return homeEntivity == null ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object getItem(int position) {
			return homeEntivity.get(position % homeEntivity.size());
		}
	}

	private Runnable runnable;

	/**
	 * 记录点击文章后，文章的阅读量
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
			hashMap.put("articleid", articleid);
			HomeHttpClient.HttpPost("article/doRead.json?", hashMap);

		}

	}

	// 初始化监听器
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pulling from the top reloads from scratch after a 2 s delay. Pulling from the bottom
			// loads the next page after 1 s. Both delays are posted on handlerPost, so the list
			// changes happen on the UI thread.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
					showMsg(0, "刷新错误,请查看网络",
							Antican_Cancer_Com_New_Activity.this);// 网络出错
					pullToRefreshListView.onRefreshComplete();

				} else {
					handlerPost.postDelayed(new Runnable() {

						@Override
						public void run() {

							// Both lists are emptied and page resets to 1. Position 0 lets
							// initXListView reuse the existing adapter, and a failure here leaves
							// page at 1.
							if (newsList != null) {
								newsList.clear();
							}
							if (newsLists != null) {
								newsLists.clear();
							}

							page = 1;
							position = 0;
							initData();

						}
					}, 2000);
				}
			} else {
				if (!CheckNetwork.isNetworkConnected(getApplicationContext())) {
					showMsg(0, "无法加载,请查看网络",
							Antican_Cancer_Com_New_Activity.this);// 网络出错
					pullToRefreshListView.onRefreshComplete();
				} else {
					// 加载更多
					handlerPost.postDelayed(new Runnable() {

						@Override
						public void run() {

							// Only the per-page list is emptied, so newsLists keeps earlier pages
							// and the next page is appended to it. Position 1 lets onLoadFailed
							// undo the increment.
							if (newsList != null) {
								newsList.clear();
							}
							page = page + 1;
							position = 1;
							initData();

							if (newsList == null) {
							}
						}

					}, 1000);
				}

			}
		}

	};

}
