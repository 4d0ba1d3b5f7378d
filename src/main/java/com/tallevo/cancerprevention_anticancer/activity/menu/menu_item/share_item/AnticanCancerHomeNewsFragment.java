/*
 * Shows one column of articles, chosen by the "innerType" argument, as a looping banner of focus
 * pictures above a pull-to-refresh list. On the first creation, initView wires the list, the
 * banner pager and a background auto-advance thread, then starts two loads. Mythread posts the
 * banner request and reports the outcome to handler on the main thread, while NewsTask fetches a
 * page of articles that initXListView appends to newsLists. Pulling down clears the lists and
 * reloads page 1; pulling up requests the next page, and onLoadFailed steps page back if that load
 * fails. The position field records which of these modes is running.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.adapter.Antican_Cancer_Com_New_Adapter;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The host must be an AnticanCancerHomeNewsActivity, because onAttach casts to it and every
 * callback goes through pActivity.
 */
@SuppressLint("ValidFragment")
public class AnticanCancerHomeNewsFragment extends Fragment{

	/**
	 *  服务器返回错误
	 */
	public static final int RETURN_FAILURE = 10;	
	
	/**
	 *  联网超时
	 */
	public static final int CONNECTION_TIMEOUT = 11;	
	
	/**
	 * 提交成功
	 */
	public static final int WHAT_SUBMIT_COMPLETE = 3;

	/**
	 * 提交失败
	 */
	public static final int WHAT_SUBMIT_FAILED = 4;
	/**
	 * Created in initView on the main thread and used only to delay the refresh runnables in
	 * onRefreshListener.
	 */
	private Handler handlerPost;
	LinearLayout commun_back;
	
	
	
	/**
	 * Matches the literal key that onCreateView reads from the arguments.
	 */
	public static final String INNERTYPE = "innerType";
	
	//顶部viewpager
	MyViewPager antican_viewpager;

	//文章列表
	private ArrayList<CommunicationEntity> newsList;
	/**
	 * newsLists is the growing list the adapter shows; newsList holds only the page most recently
	 * decoded by NewsTask, which initXListView copies in.
	 */
	private ArrayList<CommunicationEntity> newsLists;
	// -1：首次加载  0：下拉刷新  1：上拉加载
	private int position = 0;
	PullToRefreshListView pullToRefreshListView;

	/**
	 * distinguish is sent as "sectype" with every list request.
	 */
	int ten = 1 , distinguish = 1 ;

	/**
	 * Marks each article id as true once opened; editor is assigned only when the network was
	 * reachable in initView.
	 */
	private SharedPreferences isRead;
	private SharedPreferences.Editor editor;
	ListView article_share_list;
	ImageView my_search_image;

	
	ShareListJsonDecoder sharelist;
	TextView titleTextView;
	NewsTask newsTask;
	
	//判断是第几个栏目
	private String innerType;
	
	//viewpager
	/** 装点的ImageView数组 */
	private ImageView[] imageViews = new ImageView[3];
	/**
	 * The shared loader singleton, configured in tempMethod before any banner page can request an
	 * image.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	// 列表加载的页数
	private int page = 1;
	/**
	 * Filled in tempMethod before initView, because addHeadView sizes the pager from its width.
	 */
	DisplayMetrics dm;
	ArrayList<HomeDataEntivity> homeEntivity;
	Antican_Cancer_Com_New_Adapter adapter;
	AnticanCancerHomeNewsActivity pActivity;

	/**
	 * 设置导航点的背景
	 * */
	private void setPointImage(int index) {
		// Folds any raw pager position onto the three dots, e.g. position 7 gives 7 % 3 = 1, so
		// the middle dot turns green.
		for (int i = 0; i < imageViews.length; i++) {
			if (i == index % 3) {
				imageViews[i]
						.setBackgroundResource(R.drawable.green_image);
			} else {
				imageViews[i]
						.setBackgroundResource(R.drawable.white_image);
			}
		}
	}

	/** 为viewpager添加头试图 **/
	private View addHeadView() {
		// Needs pActivity and dm already set; the returned view becomes the list header in
		// initView.
		View view = LayoutInflater.from(pActivity).inflate(R.layout.antican_cancer_com_new_head_viewpager, null);

		antican_viewpager = (MyViewPager) view.findViewById(R.id.antican_viewpager);
		// Keeps a 2:1 aspect ratio in integer math, e.g. a 1080 px wide screen gives 1080 * 320 /
		// 640 = 540 px of height.
		antican_viewpager.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 320/640));

		imageViews[0] = (ImageView) view.findViewById(R.id.antican_1);
		imageViews[1] = (ImageView) view.findViewById(R.id.antican_2);
		imageViews[2] = (ImageView) view.findViewById(R.id.antican_3);

		antican_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Passes the raw, very large position; setPointImage reduces it modulo 3.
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

	/** viewpager适配器 */
	class EatViewPagerAdapter extends PagerAdapter {
		LayoutInflater inflater = pActivity.getLayoutInflater();
		ArrayList<HomeDataEntivity> homeEntivity;
		
		/**
		 * Keeps the list passed by handler, which is the fragment's homeEntivity at the time of
		 * that message.
		 */
		EatViewPagerAdapter(ArrayList<HomeDataEntivity> homeEntivity){
			this.homeEntivity = homeEntivity;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated without attaching, then added to antican_viewpager explicitly, and
			// destroyItem removes it from the same pager.
			View view = inflater.inflate(
					R.layout.share_viewpager_imageview, container, false);

			final ImageView share_image_view = (ImageView) view.findViewById(R.id.share_image_view);
			final ProgressBar share_loading =
					(ProgressBar)  view.findViewById(R.id.share_loading);
			
			//viewpager 点击事件
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The network is checked at tap time, so a page built while online still
					// refuses to open an article once the connection drops.
					if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
						Bundle bundle = new Bundle();
						// Uses the same folding as getItem, so a tap opens the article shown
						// on that page.
						bundle.putString("articleid", ((HomeDataEntivity) getItem(position)).articleid);
						// Banner entries carry no user key or type id, so empty strings are sent;
						// type "2" and commentIndex "0" match the values the list click sends.
						bundle.putString("otherUserkey", "");
						bundle.putString("typeid", "");
						bundle.putString("type", "2");
						bundle.putString("commentIndex", "0");
						pActivity.openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
					}else {
						pActivity.showMsg(0, "无法连接服务器,请查看网络",
								pActivity);
					}
				}
			});
			
			HomeDataEntivity dataEntivity = (HomeDataEntivity) getItem(position);
			final String imageUrl = dataEntivity.getPicname();
			
			// displayImage()加载图片，并缓存到磁盘中。
			imageLoader.displayImage(imageUrl, share_image_view, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                	// The spinner is shown at each load start and hidden on both failure and
                	// completion, so it cannot stay visible after a load ends.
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
			// Reports an effectively endless page count so the pager seems to loop. Every position
			// is folded back onto at most three entries, so an empty list reports no pages.
			return homeEntivity == null || homeEntivity.isEmpty() ? 0: Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		/**
		 * With two entries the pages alternate, e.g. position 7 gives 7 % 2 = 1; entries after the
		 * third are never shown.
		 */
		public Object getItem(int position) {
			// Maps the huge pager position onto one of the first three entries, or of all when
			// there are fewer, e.g. 1073741824 % 3 = 1.
			return homeEntivity.get(position % Math.min(3, homeEntivity.size()));

		}
	}

	/**
	 * The root view is kept across onCreateView calls, so the list, banner and threads survive the
	 * fragment's view being recreated.
	 */
	View view;
	
	/**
	 * Requires arguments carrying "innerType", which selects both the banner type in Mythread and
	 * the list request in NewsTask.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		//接收传过来的栏目参数
		innerType = getArguments().getString(
				"innerType");
		
		
		// -1 marks a first load, so initXListView builds a fresh adapter instead of reusing one.
		position = -1;

		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned again.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(
					R.layout.antican_cancer_home_eat_fragment, null);
			
			// Runs only on the first inflate, so the data loads and the carousel thread start once
			// per fragment instance.
			tempMethod();
		}
		return view;
	}
	
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		pActivity = (AnticanCancerHomeNewsActivity) activity;
	}
	
	/** onCreateView中相同的方法 */
	private void tempMethod() {

		// Closed later by handler, initXListView or onLoadFailed, whichever load path finishes.
		pActivity.startProgressDialog();

		// Starts non-null and empty so nothing reads null before the banner data arrives.
		homeEntivity = new ArrayList<HomeDataEntivity>();
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(pActivity));
		
		// Empty URLs and failed loads both show the failure drawable; RGB_565 uses 2 bytes per
		// pixel, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed).showImageOnFail(R.drawable.bg_loading_focus_pic_failed)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		
		dm = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		initView();
		
		
	}
		@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the carousel loop after its current sleep; volatile so the timer thread sees the
		// change.
		timerStopped = true;
		
	}

	/** 初始化控件 */
	public void initView() {

		handlerPost = new Handler();
		newsList = new ArrayList<CommunicationEntity>();
		newsLists = new ArrayList<CommunicationEntity>();


		// 准备数据源
		pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.article_share_list_eat);

		//可以下拉和上拉刷新
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		article_share_list = pullToRefreshListView.getRefreshableView();
		// The list header and the refresh view precede the article rows, which the item click
		// accounts for.
		registerForContextMenu(article_share_list);
		pullToRefreshListView.setOnRefreshListener(onRefreshListener);
		pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// Copies adapter.position into adapter.oldPosition whenever the scroll state
				// changes; adapter stays null until the first page has been shown.
				if (adapter != null) {
					adapter.oldPosition = adapter.position;
				}
			}
		});
		
		// The header is added before any adapter is set, which older ListView versions require.
		article_share_list.addHeaderView(this.addHeadView());
		setPointImage(0);

		// 判断网络
		if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
			// 加载数据源
			this.initData();
			new Mythread().start();
			
			//为viewPager设定时器
			new Thread(new Runnable() {
				public void run() {
					while (!timerStopped) {
						try {
							Thread.sleep(3000);
							// timerStopped is checked again after the sleep, so no advance is
							// posted once onDestroy has run.
							if (isContinue && !timerStopped) {
								// The page change is posted to the main thread because views may
								// only be changed there.
								pActivity.runOnUiThread(new Runnable() {
									public void run() {
										antican_viewpager
												.setCurrentItem(antican_viewpager.getCurrentItem() + 1);
									}
								});
								
								whatOption();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();

			// 为viewPager设置touchListener事件
			antican_viewpager.setOnTouchListener(new View.OnTouchListener() {
				// Down and move pause the carousel, while up and any other action resume it;
				// returning false lets the pager still handle the swipe itself.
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
			isRead = pActivity.getSharedPreferences("isRead", Context.MODE_PRIVATE);
			editor = isRead.edit();

		} else {
			pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
		}
	}

	/**配图中 执行动作标志*/
	private AtomicInteger what = new AtomicInteger(0);
	
	/**标志位，是否继续滑动*/
	private volatile boolean isContinue = true;

	/**轮播线程停止标志*/
	private volatile boolean timerStopped = false;
	
	/**
	 * Wraps past the last dot by subtracting the dot count, e.g. 2 becomes 3 and then 0; the sleep
	 * that follows runs on the timer thread.
	 */
	private void whatOption(){
		what.incrementAndGet();
		if (what.get() > imageViews.length -1) 
			what.getAndAdd(- ((imageViews.length)));
		
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  获取主界面广告数据
	 */
	private class Mythread extends Thread{
		@Override
		public void run() {
			super.run();
			// msg carries a bundle only on the parsed path; the other outcomes send empty messages
			// with just a code.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			
			ConcurrentHashMap<String, Object> hashMap = pActivity.getHashMap();
			
			// innerType "0" to "3" become types "2_0" to "2_3"; any other value adds no type entry
			// here.
			if ("0".equals(innerType))
				hashMap.put("type", "2_0");
			if ("1".equals(innerType))
				hashMap.put("type", "2_1");
			if ("2".equals(innerType))
				hashMap.put("type", "2_2");
			if ("3".equals(innerType))
				hashMap.put("type", "2_3");
			
			String result =  HomeHttpClient.HttpPost("sys/focuspic.json?",hashMap);
			// A null result means the request failed, a body containing "Error report" means a
			// server error, "-1" means a timeout, and anything else is parsed.
			if (result != null) {
				if (result.toString().contains("Error report")) {
					handler.sendEmptyMessage(RETURN_FAILURE);
				} else if (result.equals("-1")) {
					handler.sendEmptyMessage(CONNECTION_TIMEOUT);
				} else {
					msg.what = WHAT_SUBMIT_COMPLETE;
					//解析框架返回的数据（自己定义的）
					String status = HomeJsonDecoder.judgeNetworking(result).get("status");
					// 根据status判断解析有何种错误或数据
					if (status.equals("0")) {
						//请求错误
						String errormessage = HomeJsonDecoder.judgeNetworking(result).get("errormessage");
						bundle.putString("errormessage", errormessage);
						bundle.putString("status", status);
					} else {
						// Reassigned on this worker thread before the message is sent, so handler
						// reads the new list when the message arrives.
						homeEntivity = HomeJsonDecoder.decodemapHomeData1(result);
						bundle.putString("status", status);
					}
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} else {
				//联网异常
				handler.sendEmptyMessage(WHAT_SUBMIT_FAILED);
			}
		}
		
	}
	
	/**
	 * 更新点击后的文章阅读数
	 * POST	/article/doRead.json
	 */
	private class ReadCountThread extends Thread{
		/**
		 * Fire-and-forget: the response of the read-count post is ignored.
		 */
		String articleid;
		public ReadCountThread(String articleid){
			this.articleid = articleid;
		}
		@Override
		public void run() {
			super.run();
			ConcurrentHashMap<String, Object> hashmap = pActivity.getHashMap();
			hashmap.put("articleid", articleid);
			HomeHttpClient.HttpPost("article/doRead.json?", hashmap);
		}
	}

	/**
	 * Bound to the thread that builds the fragment, so its cases run on the main thread; every
	 * message first stops the progress dialog.
	 */
	private android.os.Handler handler = new android.os.Handler(){
		public void handleMessage(android.os.Message msg) {
			pActivity.stopProgressDialog();
			switch(msg.what){
			case CONNECTION_TIMEOUT :
				pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
				break;
			case RETURN_FAILURE :
				pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
				break;
			
			case WHAT_SUBMIT_FAILED:
					pActivity.showMsg(0, "请检查您的网络", pActivity);
				break;

			case WHAT_SUBMIT_COMPLETE:

					if(msg.getData().getString("status").equals("0")){
						pActivity.showMsg(1, msg.getData().getString("errormessage"), pActivity);
					}else{
						// A new adapter is set on every successful banner load.
						antican_viewpager.setAdapter(new EatViewPagerAdapter(homeEntivity));
						
						//无限轮播必须
						int m = homeEntivity.isEmpty() ? 0 : Integer.MAX_VALUE / 2 % homeEntivity.size();
						int currentPosition = Integer.MAX_VALUE / 2 - m;
						antican_viewpager.setCurrentItem(currentPosition);
					}
				break;
				
			
			}
		}
	};
	/**
	 * 异步加载文章列表  NewsTask
	 */
	private void initData() {
		
		 // A new task is created every time because an AsyncTask can be executed only once.
		 newsTask = new NewsTask();
				newsTask.execute("article/list.json?");
	}

	/**
	 * Only a failed load-more steps page back, so the next pull-up retries the same page, e.g. a
	 * failed page 3 resets page to 2 and the next pull asks for 3 again.
	 */
	private void onLoadFailed() {
		pActivity.stopProgressDialog();
		if (position == 1) {
			page--;
		}
	}

	/**
	 * 解析列表
	 *
	 */
	private void initXListView(){
		// When the status is not "1", newsList keeps its earlier contents; both refresh paths
		// clear it before loading.
		if (newsList != null) {
			for (int i = 0; i < newsList.size(); i++) {
				CommunicationEntity communicationEntity = newsList.get(i);
				newsLists.add(communicationEntity);
			}
		}
		// 如果是position=-1或还没有adapter，就new一个adapter，否则就更新UI
		if (position == -1 || adapter == null) {
			adapter = new Antican_Cancer_Com_New_Adapter(pActivity,newsLists);
			article_share_list.setAdapter(adapter);
		}
		pullToRefreshListView.onRefreshComplete();
		adapter.notifyDataSetChanged();
		pActivity.stopProgressDialog();
		
			// The click listener is set again after each load, with the same behaviour each time.
			article_share_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
						
						//执行异步操作 -> 更新点击后的文章阅读数
						new ReadCountThread(newsLists.get(position-2).articleid).start();
						
						CommunicationEntity communicationEntity =  newsLists.get(position-2);
						String articleid = communicationEntity.articleid;
						ImageView your_share_item_readbar = (ImageView) view.findViewById(R.id.communication_item_readbar);
						// INVISIBLE hides the unread marker while keeping the row
						// layout, and the article id is stored as read in the "isRead"
						// preferences.
						your_share_item_readbar.setVisibility(View.INVISIBLE);
						// commit writes synchronously, so the read mark is saved before the next
						// screen opens.
						editor.putBoolean(articleid, true);
						editor.commit();

						Bundle bundle = new Bundle();
						bundle.putString("articleid", articleid);
						bundle.putString("otherUserkey",communicationEntity.userkey);
						pActivity.myLog("  传递 列表 otherUserkey="+communicationEntity.userkey);
						bundle.putString("typeid", communicationEntity.typeid);
						bundle.putString("type", "2");
						bundle.putString("commentIndex", "0");
						pActivity.openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
					}else{
						pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
					}
				}
			});

	}

	/**
	 * Requests 20 articles per page and reads page, distinguish and innerType at the moment the
	 * task runs.
	 */
	private class NewsTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			
			ConcurrentHashMap<String, Object> hashmap = pActivity.getHashMap();
			hashmap.put("type", "2");
			hashmap.put("pagesize", "20");
			hashmap.put("pageno",  String.valueOf(page));
			hashmap.put("sectype",  String.valueOf(distinguish));
			
			String str = ListHttpClients.Antican_Cancer_Eat_fragment_httpGet(pActivity,params[0], hashmap, innerType);

			if (str != null) {
				pActivity.myLog("AnticanCancerHomeNewsFragment...str="+str);
			}else{
				str = null;
			}
			return str;
		}

		// 在doInBackground方法之后,返回结果就立即调用,会根据返回结果的不同进行不同的界面处理
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The refresh indicator is ended on every outcome, including the early returns below.
			pullToRefreshListView.onRefreshComplete();
			if (result == null) {
				pActivity.showMsg(0, "连接服务器超时", pActivity);
				onLoadFailed();
				return;
			} else if (result.toString().contains("Error report")) {
				pActivity.showMsg(0, "服务器错误,请稍后再试", pActivity);
				onLoadFailed();
				return;
			} else if (result.equals("-1")) {
				pActivity.showMsg(0, "无法连接服务器,请查看网络", pActivity);
				onLoadFailed();
				return;
			} else {
				//解析我们的Json数据
				if (ShareListJsonDecoder.decodemap(pActivity,result).get("status").equals("1")) {
					newsList = ShareListJsonDecoder.decodemap2List(pActivity,result);
				}
			}
			// 做更新UI的操作
			initXListView();

		}

	}
	// PullToRefreshListView的刷新监听器
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// PULL_FROM_START is the pull-down refresh; any other mode is treated as load-more.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				//正在下拉刷新
				// 判断网络
				if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
					// Clears both lists in place after a 2 s delay, so the adapter's reference to
					// newsLists stays valid while it empties.
					handlerPost.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (newsList != null) {
								newsList.clear();
							}
							if (newsLists != null) {
								newsLists.clear();
							}
							// position 0 makes initXListView reuse the existing adapter rather
							// than build a new one.
							page = 1;
							position = 0;
							initData();
						}
					}, 2000);
				}else{
					pActivity.showMsg(0, "刷新错误,请查看网络", pActivity);
					pullToRefreshListView.onRefreshComplete();
				}
			} else {
				//上拉加载更多
				// 判断网络
				if (CheckNetwork.isNetworkConnected(pActivity.getApplicationContext())) {
					handlerPost.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Clearing newsList makes sure only the newly fetched page is
							// appended; position 1 lets onLoadFailed undo the page increment if
							// the load fails.
							if (newsList != null) {
								newsList.clear();
							}
							page++;
							position = 1;
							initData();

							if (newsList == null){

							}

						}
					}, 1000);
				}else{
					pActivity.showMsg(0, "无法加载,请查看网络", pActivity);
					pullToRefreshListView.onRefreshComplete();
				}
			}
		}
	};
}
