/*
 * Shows the home screen: a ViewPager carousel of focus pictures fetched from the server, five dot
 * indicators, and eight shortcut buttons that open other screens. onCreate sets up the image
 * loader and calls getView. getView wires the buttons and, only when a network is present, starts
 * two threads. Mythread posts the focus-picture request and reports through handler, which
 * installs ShareViewPagerAdapter on the main thread. The carousel thread sends page numbers to
 * viewHandler every three seconds; a touch listener pauses it through isContinue, and onDestroy
 * ends it through isCarouselRunning.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.PreventCancerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.AnticanCancerHomeEatActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.AnticanCancerHomeNewsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.Antican_Cancer_Com_New_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer.MedicTimerActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.HomeDataEntivity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.json.HomeJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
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

public class HomeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	ViewPager share_viewpager;
	/**
	 * One dot per slot; setPointImage and whatOption both use this length (5) as the page count,
	 * whatever number of pictures the server returns.
	 */
	private ImageView[] imageViews = new ImageView[5];
	LinearLayout bt_new_consult, bt_cancer_science, bt_anticancer_diet, bt_communication, bt_self_measure, bt_anticancer_people, bt_medic_timer, bt_anticancer_lecture;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	/**
	 * Written by Mythread on its background thread before it sends message 3, then read by handler
	 * on the main thread, so the adapter only gets the list after decoding has finished.
	 */
	ArrayList<HomeDataEntivity> homeEntivity;
	
	/**
	 * Page number the carousel thread sends next; whatOption advances it after each send.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Cleared while a finger is down or moving on the pager and set again on release, so the
	 * carousel loop neither sends nor advances during a drag.
	 */
	private boolean isContinue = true;
	/**
	 * volatile so the carousel thread sees the write made in onDestroy and leaves its loop.
	 */
	private volatile boolean isCarouselRunning = true;
	Drawable activeimageDrawable, charityimageDrawable;
	TextView logging_status;
	public static HomeActivity share;
	private SQuser sqUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home02);
		// The dialog stays up until handler receives whichever message Mythread sends, since every
		// case there begins by stopping it.
		startProgressDialog();
		share = this;
		homeEntivity = new ArrayList<HomeDataEntivity>();
		// Must run before any displayImage call made by the adapter's pages.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// dm is created by a field initializer at the bottom of the class, so it already exists
		// when it is filled here and used in getView.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Options shared by every carousel page: empty or failed loads show the placeholder,
		// images are cached on disk, decoded as RGB_565 (2 bytes per pixel instead of 4 for
		// ARGB_8888) and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed) // resource or drawable当图片为空时显示
		.showImageOnFail(R.drawable.bg_loading_focus_pic_failed) // resource or drawable当图片加载失败时显示
		.resetViewBeforeLoading(true) // default 在开始加载前调用reset()，即加载任务创建后
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
		.displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
		.build(); // 构建完成
		getView();
	}

	@Override
	protected void onDestroy() {
		// The carousel thread checks this flag at the top of each pass, so it stops once its
		// current 3 s sleep ends; clearing viewHandler's queue keeps pending page changes from
		// reaching the pager after this.
		isCarouselRunning = false;
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void getView() {
		sqUser = new SQuser(this);
		logging_status = (TextView) findViewById(R.id.logging_status);
		logging_status.setText("主页");
		share_viewpager = (ViewPager) findViewById(R.id.share_viewpager);
		// Height is half the screen width: a 1080 px wide screen gives 1080 * 320 / 640 = 540 px;
		// the multiply comes first so integer division loses nothing.
		share_viewpager.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, (dm.widthPixels * 320 / 640)));
		imageViews[0] = (ImageView) findViewById(R.id.share_1);
		imageViews[1] = (ImageView) findViewById(R.id.share_2);
		imageViews[2] = (ImageView) findViewById(R.id.share_3);
		imageViews[3] = (ImageView) findViewById(R.id.share_4);
		imageViews[4] = (ImageView) findViewById(R.id.share_5);
		bt_new_consult = (LinearLayout) findViewById(R.id.bt_new_consult);
		bt_cancer_science = (LinearLayout) findViewById(R.id.bt_cancer_science);
		bt_anticancer_diet = (LinearLayout) findViewById(R.id.bt_anticancer_diet);
		bt_communication = (LinearLayout) findViewById(R.id.bt_communication);
		bt_self_measure = (LinearLayout) findViewById(R.id.bt_anticancer_selfmeasure);
		bt_anticancer_people = (LinearLayout) findViewById(R.id.bt_anticancer_people);
		bt_medic_timer = (LinearLayout) findViewById(R.id.bt_medic_timer);
		bt_anticancer_lecture = (LinearLayout) findViewById(R.id.bt_anticancer_lecture);
		bt_new_consult.setOnClickListener(this);
		bt_cancer_science.setOnClickListener(this);
		bt_anticancer_diet.setOnClickListener(this);
		bt_communication.setOnClickListener(this);
		bt_self_measure.setOnClickListener(this);
		bt_anticancer_people.setOnClickListener(this);
		bt_medic_timer.setOnClickListener(this);
		bt_anticancer_lecture.setOnClickListener(this);

		share_viewpager.setOnPageChangeListener(this);
		// Highlights the first dot before any page exists.
		setPointImage(0);
		// Without a connection neither thread nor the touch listener is set up, so the pager stays
		// empty and does not move on its own.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			new Mythread().start();
			// Each pass sends the current number to viewHandler, then whatOption advances it and
			// sleeps 3 seconds; while isContinue is false the loop keeps running without sending
			// or sleeping.
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (isCarouselRunning) {
						if (isContinue) {
							viewHandler.sendEmptyMessage(what.get());
							whatOption();
						}
					}
				}
			}).start();
			share_viewpager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_MOVE:
						// 手指按下或移动时暂停自动轮播
						isContinue = false;
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;
					default:
						isContinue = true;
						break;
					}
					// Returning false leaves the event to the ViewPager, so manual swipes still
					// work while the carousel is paused.
					return false;
				}

			});

		} else
			showMsg(0, "无法连接服务器,请查看网络", this);

	}

	@Override
	public void onClick(View view) {
		// Used only by the three list buttons below, which differ just in the "code" and "data"
		// extras they pass.
		Intent intent = new Intent(HomeActivity.this, Antican_Cancer_Com_New_Activity.class);
		switch (view.getId()) {
		case R.id.bt_new_consult:
			startActivity(new Intent(this, AnticanCancerHomeNewsActivity.class));
			break;
		case R.id.bt_cancer_science:
			startActivity(new Intent(this, PreventCancerActivity.class));

			break;
		case R.id.bt_anticancer_diet:
			startActivity(new Intent(this, AnticanCancerHomeEatActivity.class));
			break;
		case R.id.bt_communication:
			// 交流带题目
			intent.putExtra("code", "6");
			intent.putExtra("data", "公益活动");
			startActivity(intent);
			break;
		case R.id.bt_anticancer_selfmeasure:
			// 最好先进行判断一下	
			if (sqUser.selectKey()==null) {
				// 弹出对话框
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("您还没有登录，请登录后操作");
				// The positive button only dismisses; the negative one opens LoginActivity.
				dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				dialog.setNegativeButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(HomeActivity.this, LoginActivity.class));
					}
				});
				dialog.show();
			} else {
				Intent intent01 = new Intent(this, MyElctronicRecord.class);
				intent01.putExtra("userkey", sqUser.selectKey());
				myLog(" 病历逻辑。。。");
				startActivity(intent01);
			}
			break;
		case R.id.bt_anticancer_people:
			intent.putExtra("code", "9");
			intent.putExtra("data", "抗癌人物");
			startActivity(intent);
			break;
		case R.id.bt_anticancer_lecture:
			intent.putExtra("code", "18");
			intent.putExtra("data", "名医讲堂");
			startActivity(intent);
			break;
		case R.id.bt_medic_timer:
			// 抗癌闹钟应该要先判断是否已经登陆
			if (sqUser.selectKey()==null) {
				// 弹出对话框
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setMessage("您还没有登录，请登录后操作");
				dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
					}
				});
				dialog.setNegativeButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(HomeActivity.this, LoginActivity.class));
					}
				});
				dialog.show();
			} else {
				Intent intent02 = new Intent(this, MedicTimerActivity.class);
				intent02.putExtra("userkey", sqUser.selectKey());
				startActivity(intent02);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int currentItem) {

		// Keeps the dots in step with pages changed either by a swipe or by the carousel's
		// setCurrentItem.
		setPointImage(currentItem);
	}

	/**
	 * Marks the dot at index green and the rest white; an index outside 0..4 leaves every dot
	 * white.
	 */
	private void setPointImage(int index) {
		for (int i = 0; i < imageViews.length; i++) {
			if (i == index) {
				imageViews[i].setBackgroundResource(R.drawable.green_image);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.white_image);
			}
		}
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch the pager; msg.what is the target page, scrolled smoothly.
	 */
	private final Handler viewHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			share_viewpager.setCurrentItem(msg.what, true);
			super.handleMessage(msg);
		};
	};

	/**
	 * 推进自动轮播的页码，每次间隔3秒
	 */
	private void whatOption() {
		// Trace: the value goes 0, 1, 2, 3, 4; at 5 it exceeds 4 and subtracting 6 gives -1, so
		// the next page sent is -1 and the pass after that sends 0.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-6); // 超过最后一页后重新从头开始轮播
		}
		try {
			// Runs on the carousel thread and sets the 3 s interval; an interrupt is printed and
			// the loop carries on.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// 数据的适配器和内容
	class ShareViewPagerAdapter extends PagerAdapter {
		LayoutInflater inflater = getLayoutInflater();
		/**
		 * Holds the list reference given to the constructor; pages and their click handlers read
		 * it by position.
		 */
		ArrayList<HomeDataEntivity> homeEntivity;

		ShareViewPagerAdapter(ArrayList<HomeDataEntivity> homeEntivity) {
			this.homeEntivity = homeEntivity;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is freshly inflated, and the view itself is returned as the page key,
			// which is why isViewFromObject compares identity.
			View view = inflater.inflate(R.layout.share_viewpager_imageview, container, false);
			ImageView share_image_view = (ImageView) view.findViewById(R.id.share_image_view);
			final ProgressBar share_loading = (ProgressBar) view.findViewById(R.id.share_loading);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳界面
					if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
						Bundle bundle = new Bundle();
						bundle.putString("articleid", homeEntivity.get(position).articleid);
						bundle.putString("otherUserkey", "");
						bundle.putString("typeid", "");
						bundle.putString("type", "27");
						bundle.putString("commentIndex", "0");
						openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, bundle);
					} else
						showMsg(1, "无法连接服务器,请查看网络", HomeActivity.this);

				}
			});
			HomeDataEntivity dataEntivity = (HomeDataEntivity) getItem(position);
			String imageUrl = dataEntivity.getPicname();
			// Shows the page's spinner when loading starts and hides it on both success and
			// failure.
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
				};
			});

			// Inserted at child index 0 of the container.
			container.addView(view, 0);
			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			// Removes the same view instantiateItem added and returned.
			container.removeView(view);
		}

		@Override
		public int getCount() {
			// A null list gives an empty pager instead of failing.
			return homeEntivity == null ? 0 : homeEntivity.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public Object getItem(int position) {

			// No bounds check; the pager only asks for positions below getCount.
			return homeEntivity.get(position);
		}

	}

	private class Mythread extends Thread {
		public void run() {
			super.run();
			// Obtained up front but sent only on the JSON path; the other outcomes send empty
			// messages with their own codes.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			// Blocking POST on this background thread; the result is sorted in order: null gives
			// 4, text containing "Error report" gives 10, exactly "-1" gives 11, anything else is
			// parsed and gives 3.
			String result = HomeHttpClient.HttpPost("sys/focuspic.json?", hashMap);
			if (result != null) {
				if (result.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				} else if (result.equals("-1")) {
					handler.sendEmptyMessage(11);
				} else {

					msg.what = 3;

					// A status of "0" sends the server's error message; any other status decodes
					// the list into the field before the message is sent, so handler sees the new
					// list.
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
			} else
				handler.sendEmptyMessage(4);
		}
	}

	/**
	 * 对接收到的消息进行具体的处理
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, so the dialog closes whichever way the request ended.
			stopProgressDialog();
			switch (msg.what) {
			case 3:

				// For a status other than "0", a null decoded list leaves the pager without an
				// adapter.
				if (msg.getData().getString("status").equals("0")) {
					showMsg(1, msg.getData().getString("errormessage"), HomeActivity.this);
				} else if (homeEntivity != null) {
					share_viewpager.setAdapter(new ShareViewPagerAdapter(homeEntivity));
				}
				break;

			case 4:
				showMsg(0, "请检查您的网络", HomeActivity.this);
				break;
			case 10:
				showMsg(0, "服务器错误,请稍后再试", HomeActivity.this);
				break;
			case 11:
				showMsg(0, "无法连接服务器,请查看网络", HomeActivity.this);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A field initializer, so it is built at construction, before onCreate fills it with the
	 * display metrics.
	 */
	DisplayMetrics dm = new DisplayMetrics();

}
