/*
 * Shows the group-buying screen: an auto-rotating three-page image banner, a count label for each
 * of four cities, and taps that open a city's group-buying page. Mythread posts the reply from
 * active/cityPage.json to handler, which fills homeEntivity, the pager adapter and the labels on
 * the main thread. A second background loop posts page indexes to viewHandler every 3000 ms, and
 * touches on the pager pause it through isContinue. onDestroy clears isRotating so that loop ends,
 * and onPageSelected keeps the three indicator dots in step with the visible page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.GroupHomeEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.json.HomeJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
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
 * 团购页面
 */
public class GroupActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private LinearLayout btn_back_common_titlebar;
	MyViewPager viewpager_group;
	/**
	 * Indicator dots, one per banner page; whatOption wraps the page index by 3, so its cycle
	 * assumes this length stays 3.
	 */
	private ImageView[] imageViews = new ImageView[3];

	RelativeLayout rlyt_beijing_group, rlyt_shanghai_group, rlyt_guangzhou_group, rlyt_shenzhen_group, rlyt_more_city_group;
	TextView beijing_vip_group, shanghai_vip_group, guangzhou_vip_group, shenzhen_vip_group;

	/**
	 * Written by Mythread on a background thread and read on the main thread by handler and
	 * onClick after the reply message arrives; until then it is the empty list made in onCreate.
	 */
	ArrayList<GroupHomeEntity> homeEntivity;

	DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类
	protected ImageLoader imageLoader = ImageLoader.getInstance(); // 获取ImageLoader的实例

	/**
	 * Page index shared by the rotation thread and viewHandler; whatOption keeps it in 0..2.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared by ACTION_DOWN or ACTION_MOVE on the pager and set again by any other touch action,
	 * so rotation pauses while a finger is on the banner.
	 */
	private boolean isContinue = true;
	/**
	 * Loop condition of the rotation thread; volatile so the write in onDestroy is seen by that
	 * thread.
	 */
	private volatile boolean isRotating = true;
	String vipNUM;
	SQuser sQuser;
	DisplayMetrics dm = new DisplayMetrics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_activity);

		startProgressDialog();
		homeEntivity = new ArrayList<GroupHomeEntity>();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this)); // 全局初始化此配置
																		// --加载图片前必须加不然报错
		sQuser = new SQuser(this);
		// Failed loads and empty URIs both show grid_station_bitmap, images are cached on disc,
		// and RGB_565 uses two bytes per pixel to save memory.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.grid_station_bitmap)
				.showImageOnFail(R.drawable.grid_station_bitmap).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间new
															// FadeInBitmapDisplayer(300)渐进度300
				.build();
		// Fills dm with the screen size that initView uses to size the banner.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		initView();
	}

	/**
	 * 初始化
	 */
	private void initView() {
		beijing_vip_group = (TextView) findViewById(R.id.beijing_vip_group);
		shanghai_vip_group = (TextView) findViewById(R.id.shanghai_vip_group);
		guangzhou_vip_group = (TextView) findViewById(R.id.guangzhou_vip_group);
		shenzhen_vip_group = (TextView) findViewById(R.id.shenzhen_vip_group);

		rlyt_beijing_group = (RelativeLayout) findViewById(R.id.rlyt_beijing_group);
		rlyt_shanghai_group = (RelativeLayout) findViewById(R.id.rlyt_shanghai_group);
		rlyt_guangzhou_group = (RelativeLayout) findViewById(R.id.rlyt_guangzhou_group);
		rlyt_shenzhen_group = (RelativeLayout) findViewById(R.id.rlyt_shenzhen_group);
		rlyt_more_city_group = (RelativeLayout) findViewById(R.id.rlyt_more_city_group);

		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);

		rlyt_beijing_group.setOnClickListener(this);
		rlyt_shanghai_group.setOnClickListener(this);
		rlyt_guangzhou_group.setOnClickListener(this);
		rlyt_shenzhen_group.setOnClickListener(this);
		rlyt_more_city_group.setOnClickListener(this);

		btn_back_common_titlebar.setOnClickListener(this);

		viewpager_group = (MyViewPager) findViewById(R.id.viewpager_group);
		// Sets the banner height to half the screen width, for example 1080 * 320 / 640 = 540 px;
		// the multiply runs before the integer divide, so no precision is lost.
		viewpager_group.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 320 / 640));

		imageViews[0] = (ImageView) findViewById(R.id.antican_1_viewpager_group);
		imageViews[1] = (ImageView) findViewById(R.id.antican_2_viewpager_group);
		imageViews[2] = (ImageView) findViewById(R.id.antican_3_viewpager_group);
		viewpager_group.setOnPageChangeListener(this);
		// Highlights the first dot before any page event, matching the pager's starting item.
		setPointImage(0);

		// Without a network connection neither the fetch nor the rotation thread starts, so the
		// banner stays still and empty.
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			new Mythread().start();
			Log.i(TAG, "==getView-->555");
			// Each pass posts the current index to viewHandler and then calls whatOption, which
			// advances the index and sleeps 3000 ms.
			new Thread(new Runnable() {
				public void run() {
					// The rotation thread runs until the activity is destroyed. While isContinue is
					// false it skips sending and sleeping, so rotation resumes as soon as the touch ends.
					while (isRotating) {
						if (isContinue) {
							viewHandler.sendEmptyMessage(what.get());
							whatOption();
						}
					}
				}

			}).start();
			Log.i(TAG, "==getView-->666");
			viewpager_group.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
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
					// Returning false lets the ViewPager still handle the touch as a swipe.
					return false;
				}
			});
		} else {
			showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
		}

	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View v) {
		// The intent and bundle are built for every tap but only used by the four city cases.
		Intent intent = new Intent(GroupActivity.this, DoingActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finishDefault();
			break;
		case R.id.rlyt_beijing_group:// 展开北京团购
			// A null key from SQuser counts as not logged in; the dialog then offers to dismiss or
			// to open LoginActivity, and no page opens.
			if (sQuser.selectKey() == null) {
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
					public void onClick(DialogInterface dialog, int i) {
						openActivity(LoginActivity.class);
					}
				});
				dialog.show();
			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					// Reads the first entity; before a reply from Mythread the count is null.
					vipNUM = homeEntivity.isEmpty() ? null : homeEntivity.get(0).BJvip;
					// DoingActivity receives the city name under "where" and that city's count
					// under "vipNUM".
					bundle.putString("where", "北京");
					bundle.putString("vipNUM", vipNUM);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
				}

			}

			break;
		case R.id.rlyt_shanghai_group:// 展开上海团购
			if (sQuser.selectKey() == null) {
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
					public void onClick(DialogInterface dialog, int i) {
						openActivity(LoginActivity.class);
					}
				});
				dialog.show();
			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					vipNUM = homeEntivity.isEmpty() ? null : homeEntivity.get(0).SHvip;
					bundle.putString("where", "上海");
					bundle.putString("vipNUM", vipNUM);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
				}

			}

			break;
		case R.id.rlyt_guangzhou_group:// 展开广州团购
			if (sQuser.selectKey() == null) {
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
					public void onClick(DialogInterface dialog, int i) {
						openActivity(LoginActivity.class);
					}
				});
				dialog.show();
			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					vipNUM = homeEntivity.isEmpty() ? null : homeEntivity.get(0).GZvip;
					bundle.putString("where", "广州");
					bundle.putString("vipNUM", vipNUM);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
				}

			}

			break;
		case R.id.rlyt_shenzhen_group:// 展开深圳团购
			if (sQuser.selectKey() == null) {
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
					public void onClick(DialogInterface dialog, int i) {
						openActivity(LoginActivity.class);
					}
				});
				dialog.show();
			} else {
				if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
					vipNUM = homeEntivity.isEmpty() ? null : homeEntivity.get(0).SZvip;
					bundle.putString("where", "深圳");
					bundle.putString("vipNUM", vipNUM);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
				}

			}

			break;
		// Same login check as the city cases, but this case opens MoreCityActivity without
		// checking the network or passing extras.
		case R.id.rlyt_more_city_group:
			if (sQuser.selectKey() == null) {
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
					public void onClick(DialogInterface dialog, int i) {
						openActivity(LoginActivity.class);
					}
				});
				dialog.show();
			} else {
				startActivity(new Intent(this, MoreCityActivity.class));
			}
			break;
		}
	}

	/**
	 * 自定义handler
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread for each result code Mythread sends: 3 carries a parsed reply, 4
		// means a null reply, 10 a server error page and 11 a "-1" reply; every code first closes
		// the progress dialog.
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "==handleMessage-->" + msg.what);
			stopProgressDialog();
			switch (msg.what) {
			case 3:
				// Case 3 always has "status" in its bundle. Only a non-"0" status fills the pager
				// and labels.
				if (msg.getData().getString("status").equals("0")) {
					showMsg(1, msg.getData().getString("errormessage"), GroupActivity.this);
				} else {
					// A new adapter is built for each successful reply, so a refetch from onResume
					// replaces the pages with the latest list.
					viewpager_group.setAdapter(new ShareViewPagerAdapter(homeEntivity));
					// The four labels all read from the first entity, the same one onClick reads
					// the counts from.
					if (!homeEntivity.isEmpty()) {
						beijing_vip_group.setText(homeEntivity.get(0).BJvip);
						shanghai_vip_group.setText(homeEntivity.get(0).SHvip);
						guangzhou_vip_group.setText(homeEntivity.get(0).GZvip);
						shenzhen_vip_group.setText(homeEntivity.get(0).SZvip);
					}
				}
				break;
			case 4:
				showMsg(0, "请检查您的网络", GroupActivity.this);
				break;
			case 10:
				showMsg(0, "服务器错误,请稍后再试", GroupActivity.this);
				break;
			case 11:
				showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
				break;
			default:
				break;
			}
		}
	};

	// viewpager里面显示的数据
	class ShareViewPagerAdapter extends PagerAdapter {
		/**
		 * Holds the list it was given; the activity's later reassignment of homeEntivity does not
		 * change an adapter already set.
		 */
		LayoutInflater inflater = getLayoutInflater();
		ArrayList<GroupHomeEntity> homeEntivity;

		ShareViewPagerAdapter(ArrayList<GroupHomeEntity> homeEntivity) {
			this.homeEntivity = homeEntivity;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = inflater.inflate(R.layout.share_viewpager_imageview, container, false);
			ImageView share_image_view = (ImageView) view.findViewById(R.id.share_image_view);
			final ProgressBar share_loading = (ProgressBar) view.findViewById(R.id.share_loading);
			// One page per list entry; each page's image comes from that entity's getPicname.
			GroupHomeEntity dataEntivity = (GroupHomeEntity) getItem(position);

			String imageUrl = dataEntivity.getPicname();
			// The progress bar shows while ImageLoader fetches the image and hides on both success
			// and failure, so it never stays visible after a load ends.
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
			// The page view is added to the container and returned as its own key, which
			// isViewFromObject matches by identity.
			container.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return homeEntivity == null ? 0 : homeEntivity.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object getItem(int position) {
			return homeEntivity.get(position);
		}
	}

	/**
	 * Posts active/cityPage.json with the parameters from getHashMap and turns the reply into one
	 * message for handler: a null reply gives 4, text containing "Error report" gives 10, exactly
	 * "-1" gives 11, and anything else gives 3 with the parsed status.
	 */
	private class Mythread extends Thread {
		public void run() {
			super.run();
			// Obtained up front but sent only in the parsed-reply branch; the other branches send
			// plain empty messages.
			Message msg = handler.obtainMessage();
			Bundle bundle = new Bundle();
			ConcurrentHashMap<String, Object> hashMap = getHashMap();
			String result = HomeHttpClient.HttpPost("active/cityPage.json?", hashMap);
			if (result != null) {
				if (result.toString().contains("Error report")) {
					handler.sendEmptyMessage(10);
				} else if(result.equals("-1")){
					handler.sendEmptyMessage(11);
				}else{
					msg.what = 3;
					// Status "0" is the failure case: its "errormessage" goes into the bundle and
					// the entity list is left unchanged.
					String status = HomeJsonDecoder.judgeNetworking(result).get("status");
					if (status.equals("0")) {
						String errormessage = HomeJsonDecoder.judgeNetworking(result).get("errormessage");
						bundle.putString("errormessage", errormessage);
						bundle.putString("status", status);
					} else {
						// Replaced before the message is sent, so handler finds the new list when
						// it handles code 3.
						homeEntivity = HomeJsonDecoder.decodeGroupHomeData(result);
						bundle.putString("status", status);
					}
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(4);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		startProgressDialog();
		if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
			new Mythread().start();
		} else {
			showMsg(0, "无法连接服务器,请查看网络", GroupActivity.this);
		}
	}

	@Override
	protected void onDestroy() {
		// The rotation thread sees this at its next loop check and stops.
		isRotating = false;
		// Drops page changes already queued, so none reach viewpager_group after the activity is
		// gone.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's what field is the page index, 0 to 2, posted by the rotation thread.
			viewpager_group.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Fires for both swipes and automatic rotation, so the dots always follow the visible page.
	 */
	public void onPageSelected(int index) {
		setPointImage(index);
	}

	/**
	 * 轮询循环
	 */
	private void whatOption() {
		// Worked cycle: 0→1→2, then 3 exceeds 2 and subtracting 3 gives 0 again.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-3);
		}
		try {
			// Sets the rotation period; an interrupt only prints the trace and the loop goes on.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置选中的图片
	 */
	private void setPointImage(int index) {
		// Exactly one dot, the one at index, gets green_image and all others get white_image; an
		// index outside 0..2 leaves every dot white.
		for (int i = 0; i < imageViews.length; i++) {
			if (i == index) {
				imageViews[i].setBackgroundResource(R.drawable.green_image);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.white_image);
			}
		}
	}

}
