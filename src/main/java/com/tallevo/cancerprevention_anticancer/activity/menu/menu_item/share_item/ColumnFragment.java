/*
 * A fragment that shows a pull-to-refresh article list under an endlessly swiping image carousel,
 * loading both from the server. onCreateView inflates the layout only once, and initView then
 * wires the list, header and listeners. If the network is up, initView also starts NewsTask for
 * the list, Mythread for the carousel data and a polling thread that advances the pager. Carousel
 * results come back through the handler field, and list results through NewsTask.onPostExecute
 * into initXListView. The page and position fields are shared between the refresh listener, the
 * task and the failure path, and they decide whether the adapter is rebuilt and whether the page
 * number is rolled back.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.ColumnAdapter;
import com.tallevo.cancerprevention_anticancer.entity.ColumnEntity;
import com.tallevo.cancerprevention_anticancer.entity.HomeDataEntivity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.HomeJsonDecoder;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

// 文章 fragment
public class ColumnFragment extends Fragment {

	/**
	 * Handler message codes: CONNECTION_TIMEOUT is sent when the server answers "-1",
	 * RETURN_FAILURE when the body contains "Error report", WHAT_SUBMIT_FAILED when the result is
	 * null, and WHAT_SUBMIT_COMPLETE otherwise.
	 */
	public static final int CONNECTION_TIMEOUT = 11;
	public static final int RETURN_FAILURE = 10;
	public static final int WHAT_SUBMIT_COMPLETE = 3;
	public static final int WHAT_SUBMIT_FAILED = 4;
	/**
	 * Argument key read in onCreateView; the values "0" to "3" select the carousel types "2_0" to
	 * "2_3" in Mythread, and the raw value is also passed to the list request.
	 */
	public static final String INNERTYPE = "innerType";
	private String innerType;

	PullToRefreshListView pullToRefreshListView;
	ListView article_share_list;
	/**
	 * newsList holds only the page just decoded, while newsLists accumulates every loaded page and
	 * backs the list adapter.
	 */
	private ArrayList<ColumnEntity> newsList;
	private ArrayList<ColumnEntity> newsLists;
	ColumnAdapter adapter;
	NewsTask newsTask;
	TextView titleTextView;
	AnticanCancerHomeNewsActivity pActivity;
	LinearLayout commun_back;

	ImageView my_search_image;
	// 添加的HeadView以及其控件
	MyViewPager antican_viewpager;
	/**
	 * The three indicator dots; the length 3 is also the modulus that maps carousel positions to
	 * images and dots.
	 */
	private ImageView[] imageViews = new ImageView[3];
	DisplayMetrics dm;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Sent as pageno. A pull-up increments it, a pull-down resets it to 1, and a failed pull-up
	 * load decrements it again.
	 */
	private int page = 1;

	int ten = 1;
	/**
	 * Sent as sectype with every list request.
	 */
	int distinguish = 1;

	ArrayList<HomeDataEntivity> homeEntivity;

	private Handler handlerPost;
	ShareListJsonDecoder sharelist;

	/**
	 * Cleared while a finger is down or moving on the pager and set again on release; the polling
	 * thread advances the pager only while it is true.
	 */
	private boolean isContinue = true;
	/**
	 * Set in onDestroy so the polling thread's loop ends.
	 */
	private volatile boolean isStopped = false;
	/**
	 * -1 after onCreateView, 0 after a pull-down and 1 after a pull-up; initXListView and
	 * finishFailedLoad branch on it.
	 */
	private int position = 0;
	/**
	 * Kept across onCreateView calls, so inflation and initView run only the first time and later
	 * calls return the same view.
	 */
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() must be non-null here, otherwise this throws before anything is shown.
		this.innerType = getArguments().getString(INNERTYPE);
		// Forces initXListView to build a fresh adapter on the next successful load.
		position = -1;
		Log.i("TAG", "==onCreateView-->1111" + view);
		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned again.
		if (view != null) {
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		} else {
			Log.i("TAG", "==onCreateView-->2222" + view);
			view = inflater.inflate(R.layout.antican_cancer_home_eat_fragment, null);
			tempMethod();
		}
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an AnticanCancerHomeNewsActivity, or this cast throws
		// ClassCastException; every later call goes through pActivity.
		pActivity = (AnticanCancerHomeNewsActivity) activity;
	}

	private void tempMethod() {
		pActivity.startProgressDialog();
		homeEntivity = new ArrayList<HomeDataEntivity>();

		// The image loader must be initialised before any displayImage call in the pager adapter.
		imageLoader.init(ImageLoaderConfiguration.createDefault(pActivity));
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
				.showImageOnFail(R.drawable.bg_loading_focus_pic_failed).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		// Screen metrics must be read before initView, because addHeadView sizes the pager from
		// dm.widthPixels.
		dm = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		initView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isStopped = true;
	}

	public void initView() {

		handlerPost = new Handler();

		newsList = new ArrayList<ColumnEntity>();
		newsLists = new ArrayList<ColumnEntity>();

		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.article_share_list_eat);
		// BOTH enables pull-down refresh and pull-up loading; onRefresh tells them apart by the
		// current mode.
		pullToRefreshListView.setMode(Mode.BOTH);

		article_share_list = pullToRefreshListView.getRefreshableView();
		registerForContextMenu(article_share_list);
		article_share_list.addFooterView(pActivity.addFooterBaseView());

		pullToRefreshListView.setOnRefreshListener(onRefreshListener);

		pullToRefreshListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (adapter != null) {
					// On each scroll-state change, copies the adapter's position field into its
					// oldPosition field.
					adapter.oldPosition = adapter.position;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		article_share_list.addHeaderView(addHeadView());
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				}
			}
		};
		// 设置一个viewpager的初始界面
		setPointImage(0);
		// Without a network connection, no list load, carousel load or polling starts; only a
		// message is shown, and the list stays empty.
		if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
			// 请求网络获取ListView的数据源
			initData();
			// 请求网络获取viewPager的数据源
			Mythread mythread = new Mythread();
			mythread.start();
			// 开启轮询

			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs until the fragment is destroyed. Each cycle sleeps 3 s here and another 3 s
					// inside whatOption, so the pager advances about every 6 s while isContinue is
					// true.
					while (!isStopped) {
						try {
							Thread.sleep(3000);
							if (isContinue) {
								// setCurrentItem touches the view hierarchy, so it is posted to
								// the UI thread from this background loop.
								pActivity.runOnUiThread(new Runnable() {
									@Override
									public void run() {

										antican_viewpager.setCurrentItem(antican_viewpager.getCurrentItem() + 1);
									}
								});
								// Advances the counter and sleeps another 3 s, so a full cycle
								// takes about 6 s.
								whatOption();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
			// Returns false so the pager still receives and handles the gesture; the listener only
			// toggles auto-advance.
			antican_viewpager.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isContinue = false;
						break;
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;
					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						break;
					default:
						// Any other action, such as cancel, resumes auto-advance just like a
						// release.
						isContinue = true;
						break;
					}

					return false;
				}
			});

		} else {
			pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
		}

	}

	/**
	 * 网络请求,获取顶部viewPager的数据源
	 * 
	 */
	private class Mythread extends Thread {

		@Override
		public void run() {

			super.run();
			// The message is obtained up front but sent only on the success path; the error paths
			// send empty messages instead.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();

			// Uses the activity's shared parameter map; an innerType outside "0" to "3" leaves
			// whatever type entry the map already holds.
			ConcurrentHashMap<String, Object> hashMap = pActivity.getHashMap();

			if ("0".equals(innerType)) {
				hashMap.put("type", "2_0");
			}
			if ("1".equals(innerType)) {
				hashMap.put("type", "2_1");
			}
			if ("2".equals(innerType)) {
				hashMap.put("type", "2_2");
			}
			if ("3".equals(innerType)) {
				hashMap.put("type", "2_3");
			}

			// A blocking POST, which is why it runs on this thread instead of the UI thread.
			String result = HomeHttpClient.HttpPost("sys/focuspic.json?", hashMap);
			if (result != null) {
				if (result.toString().contains("Error report")) { // 服务器返回错误页
					handler.sendEmptyMessage(RETURN_FAILURE);
					pActivity.myLog("MyThread...run()...result=" + result);
				} else if (result.equals("-1")) {
					handler.sendEmptyMessage(CONNECTION_TIMEOUT);
				} else {

					msg.what = WHAT_SUBMIT_COMPLETE;
					// Status "0" means the server reported an error with an errormessage. Any
					// other status decodes the images into the homeEntivity field, which
					// handleMessage reads after the message arrives.
					String status = HomeJsonDecoder.judgeNetworking(result).get("status");
					if (status.equals("0")) {
						String errormessage = HomeJsonDecoder.judgeNetworking(result).get("errormessage");
						bundle.putString("errormessage", errormessage);
						bundle.putString("status", status);
					} else {
						homeEntivity = HomeJsonDecoder.decodemapHomeData1(result);
						bundle.putString("status", status);
					}
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(WHAT_SUBMIT_FAILED);
			}
		}
	}



	private void setPointImage(int position) {
		for (int i = 0; i < imageViews.length; i++) {
			// Highlights the dot for position % 3; for example, page 1073741824 lights the second
			// dot and whitens the others.
			if (i == position % 3) {
				imageViews[i].setBackgroundResource(R.drawable.green_image);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.white_image);
			}
		}
	}

	/**
	 * Created with the fragment, so it is bound to the looper of the constructing thread and runs
	 * handleMessage there, letting Mythread hand results to the views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every outcome, success or failure, dismisses the progress dialog.
			pActivity.stopProgressDialog();
			switch (msg.what) {
			case WHAT_SUBMIT_COMPLETE:
				if (msg.getData().getString("status").equals("0")) {

					pActivity.showMsg(1, msg.getData().getString("errormessage"), pActivity);

				} else {
					// 设置适配器
					antican_viewpager.setAdapter(new EatViewPagerAdapter(homeEntivity));
					// half is 1073741823, and starting there lets the user swipe both ways. With 3
					// images, half % 3 is 0, so newPosition is 1073741823, and 1073741823 % 3 = 0
					// shows the first image. With 2 images, newPosition is 1073741822. The isEmpty
					// check avoids a division by zero.
					int half = Integer.MAX_VALUE / 2;
					if (!homeEntivity.isEmpty()) {
						int newPosition = half - half % homeEntivity.size();// 从中间位置开始,且对应第0张图片,可向两侧无限滑动
						antican_viewpager.setCurrentItem(newPosition);
					}
				}
				break;
			case RETURN_FAILURE:
				pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
				break;
			case CONNECTION_TIMEOUT:
				pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
				break;
			case WHAT_SUBMIT_FAILED:
				pActivity.showMsg(0, "请检查您的网络", pActivity);
				break;
			}
		}
	};



	/*
	 * 顶部viewPager的适配器
	 */
	class EatViewPagerAdapter extends PagerAdapter {
		/**
		 * Taken from the activity once, when the adapter is constructed.
		 */
		LayoutInflater inflater = pActivity.getLayoutInflater();
		ArrayList<HomeDataEntivity> homeEntivity;

		EatViewPagerAdapter(ArrayList<HomeDataEntivity> homeEntivity) {
			this.homeEntivity = homeEntivity;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view = inflater.inflate(R.layout.share_viewpager_imageview, container, false);
			final ImageView share_image_view = (ImageView) view.findViewById(R.id.share_image_view);
			final ProgressBar share_loading = (ProgressBar) view.findViewById(R.id.share_loading);

			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
						Bundle bundle = new Bundle();
						// Opens the detail screen for the tapped image's article, looked up by the
						// same position % 3 mapping used to display it.
						bundle.putString("articleid", ((HomeDataEntivity) getItem(position % 3)).articleid);
						bundle.putString("otherUserkey", "");
						bundle.putString("typeid", "");
						bundle.putString("type", "2");
						bundle.putString("commentIndex", "0");
						pActivity.openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
					} else {
						pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
					}

				}
			});

			// The real index is position % 3, matching the three indicator dots, and wraps again
			// when the list holds fewer entries.
			HomeDataEntivity dataEntivity = (HomeDataEntivity) getItem(position % 3);
			String imageUrl = dataEntivity.getPicname();

			imageLoader.displayImage(imageUrl, share_image_view, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					share_loading.setVisibility(View.VISIBLE);
					share_loading.setClickable(false);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					share_loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					share_loading.setVisibility(View.GONE);
				}
			});
			// The page is added to the pager itself, which is the container passed in, and
			// destroyItem removes it from the same view.
			antican_viewpager.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			View view = (View) object;
			antican_viewpager.removeView(view);
		}

		@Override
		public int getCount() {
			// Reports a virtual length of Integer.MAX_VALUE so the carousel appears endless. Each
			// page maps back to a real image by position % 3. The count stays 0 until a non-empty
			// list has been supplied.
			return homeEntivity == null || homeEntivity.isEmpty() ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own keys because instantiateItem returns the inflated view.
			return view == object;
		}

		public Object getItem(int position) {
			// At most the first 3 entries are used. With 5 entries, position 4 maps to 4 % 3 = 1;
			// with 2 entries, position % 3 = 2 maps to 2 % 2 = 0. getCount returning 0 for an
			// empty list keeps this from dividing by zero.
			return homeEntivity.get(position % Math.min(3, homeEntivity.size()));
		}

	}

	private View addHeadView() {

		View view = LayoutInflater.from(pActivity).inflate(R.layout.antican_cancer_com_new_head_viewpager, null);
		antican_viewpager = (MyViewPager) view.findViewById(R.id.antican_viewpager);
		// The height is half the screen width, the 640:320 ratio; a 1080 px wide screen gives a
		// 540 px tall carousel.
		antican_viewpager.setLayoutParams(
				new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 320 / 640));

		imageViews[0] = (ImageView) view.findViewById(R.id.antican_1);
		imageViews[1] = (ImageView) view.findViewById(R.id.antican_2);
		imageViews[2] = (ImageView) view.findViewById(R.id.antican_3);

		antican_viewpager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the indicator dot in step with every page change, whether from a swipe or
				// from the polling thread.
				setPointImage(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		return view;
	}

	private void initData() {
		newsTask = new NewsTask();
		// The task adds the paging parameters to this relative path.
		newsTask.execute("article/list.json?");
	}



	private void initXListView() {
		// Appends the newly decoded page to the accumulated list. If the status was not "1",
		// newsList is still the empty list from before the request, so nothing is added.
		if (newsList != null) {
			for (int i = 0; i < newsList.size(); i++) {
				ColumnEntity columnEntity = newsList.get(i);
				newsLists.add(columnEntity);
			}

		}

		// A value of -1, set in onCreateView, or a missing adapter builds a new adapter. Refreshes
		// set 0 or 1 and otherwise reuse the existing adapter over newsLists.
		if (position == -1 || adapter == null) {
			adapter = new ColumnAdapter(pActivity, newsLists);
			article_share_list.setAdapter(adapter);
		}

		// Ends the pull-to-refresh indicator before the data change is announced.
		pullToRefreshListView.onRefreshComplete();

		adapter.notifyDataSetChanged();
		pActivity.stopProgressDialog();
		article_share_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Guards clicks past the articles, such as the footer. With 10 articles, a click
				// at position 12 gives 10 >= 10 and returns. The offset 2 assumes two rows before
				// the first article.
				if (position - 2 >= newsLists.size()) {
					return;
				}
				if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
					Bundle bundle = new Bundle();
					bundle.putString("topicid", newsLists.get(position - 2).topicid);
					bundle.putString("topicname", newsLists.get(position - 2).topicname);
					bundle.putString("type", "270");
					pActivity.openActivity(AnticanCancerHomeArticleFragmentClassifyDetail.class, bundle);
				} else {
					pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
				}
			}
		});
	}

	/**
	 * Undoes a pull-up's page++ so the next pull-up asks for the same page again; for example, a
	 * failed page 2 goes back to 1.
	 */
	private void finishFailedLoad() {
		pActivity.stopProgressDialog();
		pullToRefreshListView.onRefreshComplete();
		if (position == 1) {
			page--;
		}
	}

	private class NewsTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			ConcurrentHashMap<String, Object> hashmap = pActivity.getHashMap();
			// Requests pages of 10 items; type, pageno and sectype overwrite the same keys on each
			// call.
			hashmap.put("type", "2");
			hashmap.put("pagesize", "10");
			hashmap.put("pageno", String.valueOf(page));
			hashmap.put("sectype", String.valueOf(distinguish));
			String str = ListHttpClients.Antican_Cancer_Eat_fragment_httpGet(pActivity, params[0], hashmap, innerType);
			if (str != null) {
				pActivity.myLog("AnticanCancerHomeNewsFragment...str=" + str);
			} else {
				str = null;
			}

			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result is reported as a timeout, an "Error report" body as a server error,
			// and "-1" as no connection; each goes through finishFailedLoad.
			if (result == null) {
				pActivity.showMsg(0, "连接服务器超时", pActivity);
				finishFailedLoad();
			} else if (result.toString().contains("Error report")) { // 服务器返回错误页
				pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
				finishFailedLoad();
			} else if (result.equals("-1")) {
				pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
				finishFailedLoad();
			} else {
				Map<String, Object> map = ShareListJsonDecoder.decodemap(pActivity, result);

				// Only status "1" replaces newsList; initXListView runs either way, so the refresh
				// indicator and progress dialog still end.
				if (map.get("status").equals("1")) {
					newsList = ShareListJsonDecoder.decodeColumnList(pActivity, result);
				}
				initXListView();
			}
		}
	}

	private OnRefreshListener<ListView> onRefreshListener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull-down reloads from page 1 after a 2 s delay and replaces the whole list; a
			// pull-up loads the next page after 1 s and appends to it.
			if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
				if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
					// 获取最新内容
					handlerPost.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (newsList != null) {
								newsList.clear();
							}
							if (newsLists != null) {
								newsLists.clear();
							}
							// position 0 lets initXListView reuse the existing adapter over the
							// now-empty newsLists.
							page = 1;
							position = 0;
							initData();

						}
					}, 2000);
				} else {
					pActivity.showMsg(0, "刷新错误,请查看网络", pActivity);
					pullToRefreshListView.onRefreshComplete();
				}
			} else {
				if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
					handlerPost.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (newsList != null) {
								newsList.clear();
							}
							// 加载下一页
							page++;
							// position 1 lets finishFailedLoad roll page back if this request
							// fails.
							position = 1;
							initData();
							if (newsList == null) {

							}

						}
					}, 1000);
				} else {
					pActivity.showMsg(0, "无法加载,请查看网络", pActivity);
					pullToRefreshListView.onRefreshComplete();
				}
			}

		}
	};

	// 轮播计数,在0到2之间循环
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Cycles the counter through 0, 1, 2: from 2, incrementing gives 3, which exceeds 2 and drops
	 * back to 0. The 3 s sleep runs on the polling thread and doubles its cycle time.
	 */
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
}
