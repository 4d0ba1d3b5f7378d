/*
 * Shows one prize item and lets the user redeem it with contribution points. The item id, its cost
 * and the user's current balance come in as intent extras, and the item details and images are
 * fetched once from the server during creation. The images fill an auto-advancing pager that also
 * tracks manual swipes. Submitting runs a chain of steps: check the recipient fields, check the
 * balance, confirm in a dialog, then post the exchange. Every exit path returns the latest balance
 * to the caller under one result code.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap.Config;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ContributionPagerAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ContributionGoodsDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SubmitExchangeBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.tallevo.cancerprevention_anticancer.widget.popup.Contribution_AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.Popup_Exchange_Success;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GoodsDetailsActivity extends BaseActivity implements OnClickListener {
	/**
	 * Log tag used by the handler and by the failure callback of the exchange request.
	 */
	private String tag = "GoodsDetailsActivity";
	private Context context = GoodsDetailsActivity.this;
	/**
	 * Zero means the success popup height has not been measured yet; it is computed on the first
	 * successful exchange and then reused.
	 */
	private int popupHeight = 0;
	private TextView txt_title_v3_title_bar;
	private ImageButton ibt_back_v3_title_bar;
	private TextView text_right_common_titlebar, txt_goodsDetails_pageIndex,
			txt_goodsDetails_cost;
	private TextView txt_goodsDetails_name;
	private TextView txt_goodsDetails_description;
	private TextView txt_goodsDetails_details;
	private EditText edt_goodsDetails_contacts;
	private EditText edt_goodsDetails_phone;
	private EditText edt_goodsDetails_address;
	private EditText edt_goodsDetails_remark;
	private TextView btn_goodsDetails_sub;
	private DisplayImageOptions options;
	private List<View> pics;
	private SQuser sQuser;
	private RetrofitHttpClient retrofitHttpClient;
	private List<String> picList;
	private MyViewPager pager_goodsDetails;
	private Intent intent;
	/**
	 * The user's contribution balance as a numeric string, parsed with Integer.parseInt wherever
	 * it is compared, so it must hold digits. It starts from the "convalue" extra and is replaced
	 * by the server's figure after an exchange.
	 */
	private String convalue;
	private Contribution_AskDialog contribution_AskDialog;
	/**
	 * Stays null until the detail request succeeds; the submit path and the pager cycle both check
	 * it before use.
	 */
	private ContributionGoodsDetailBean mContributionGoodsDetailBean;
	private DisplayMetrics dm;
	private String goodscost;
	/**
	 * Result code attached to every setResult call, so the caller can read back the updated
	 * "convalue" extra.
	 */
	private static final int SENT_CONVALUE = 0x01;
	private LinearLayout layout_goodsDetails;
	/**
	 * Cached user key, loaded lazily on the first submit.
	 */
	private String userKey;

	private final int LOAD_INFO = 0x11;
	private final int SUB_INFO = 0x12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_details);
		dm = new DisplayMetrics();
		// Display metrics are captured before layout so the pager can be sized from the screen
		// width.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
		retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
		sQuser = new SQuser(GoodsDetailsActivity.this);
		picList = new ArrayList<String>();
		pics = new ArrayList<View>();
		intent = getIntent();
		goodscost = intent.getExtras().getString("goodscost");
		ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		txt_goodsDetails_name = (TextView) findViewById(R.id.txt_goodsDetails_name);
		txt_goodsDetails_description = (TextView) findViewById(R.id.txt_goodsDetails_description);
		txt_goodsDetails_cost = (TextView) findViewById(R.id.txt_goodsDetails_cost);
		btn_goodsDetails_sub = (TextView) findViewById(R.id.btn_goodsDetails_sub);
		txt_goodsDetails_details = (TextView) findViewById(R.id.txt_goodsDetails_details);
		txt_goodsDetails_pageIndex = (TextView) findViewById(R.id.txt_goodsDetails_pageIndex);
		edt_goodsDetails_contacts = (EditText) findViewById(R.id.edt_goodsDetails_contacts);
		edt_goodsDetails_phone = (EditText) findViewById(R.id.edt_goodsDetails_phone);
		edt_goodsDetails_address = (EditText) findViewById(R.id.edt_goodsDetails_address);
		edt_goodsDetails_address.setHorizontallyScrolling(false);
		edt_goodsDetails_remark = (EditText) findViewById(R.id.edt_goodsDetails_remark);
		layout_goodsDetails = (LinearLayout) findViewById(R.id.layout_goodsDetails);
		pager_goodsDetails = (MyViewPager) findViewById(R.id.pager_goodsDetails);
		// Sets the pager to a 2:1 aspect ratio, for example 1080 pixels wide by 1080*320/640 = 540
		// pixels tall.
		pager_goodsDetails.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels,dm.widthPixels * 320 / 640));
		txt_title_v3_title_bar.setVisibility(View.VISIBLE);
		txt_title_v3_title_bar.setText("奖品详情");
		// init must run before bindListener, because bindListener parses convalue, which init
		// reads from the extras.
		init();
		bindListener();
	}

	public void init() {
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.bg_mine_head)
				.showImageForEmptyUri(R.drawable.bg_mine_head)
				.showImageOnFail(R.drawable.bg_mine_head).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Config.RGB_565).build();
		// Read here, before loadInfo, so both the button state and later submits have a starting
		// balance.
		convalue = intent.getExtras().getString("convalue");
		loadInfo();
	}

	public void bindListener() {
		// Uses the cost extra passed in by the caller, not the server price. If the extra is
		// absent, the submit button never gets a click listener.
		String goodscost = intent.getExtras().getString("goodscost");
		if (goodscost != null) {
			int cost = Integer.parseInt(goodscost);
			// With a cost of 50 and a balance of 30, the button is shown as disabled with an
			// insufficient-balance label and gets no listener.
			if (cost > Integer.parseInt(convalue)) {
				btn_goodsDetails_sub
						.setBackgroundResource(R.drawable.contribution_not_enough);
				btn_goodsDetails_sub.setText("贡献值不足");
			} else {
				btn_goodsDetails_sub.setOnClickListener(this);
			}
		}
		ibt_back_v3_title_bar.setOnClickListener(this);
		pager_goodsDetails.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the auto-cycle position in step with manual swipes, so the timer continues
				// from the page the user picked.
				position_page = position;
				// Page label is 1-based, for example "2-5" for the second of five images.
				txt_goodsDetails_pageIndex.setText((position + 1) + "-"
						+ pics.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	
	/**
	 * Besides handling messages, this handler schedules the pageChange runnable. Posted runnables
	 * run directly and do not pass through handleMessage.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Closes the progress dialog and logs msg.obj; no case below does more.
			stopProgressDialog();// 停止进度框
			String info = msg.obj.toString();
			Log.d(tag, "==info:" + info);
			switch (msg.what) {
			case LOAD_INFO:
				break;
			case SUB_INFO:
				break;
			default:
				break;

			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			// Returns the current balance before leaving, so the caller sees any points spent
			// here.
			Intent intent = new Intent();
			intent.putExtra("convalue", convalue);
			setResult(SENT_CONVALUE, intent);
			onBackPressed();
			break;
		case R.id.btn_goodsDetails_sub:
			final String name = edt_goodsDetails_contacts.getText().toString();
			final String phone = edt_goodsDetails_phone.getText().toString();
			final String address = edt_goodsDetails_address.getText()
					.toString();
			final String remark = edt_goodsDetails_remark.getText().toString();
			// Fields are checked in a fixed order: name, phone, then address. Only the first empty
			// one is reported, and the remark is optional.
			if (name == null || name.equals("")) {
				contribution_AskDialog = new Contribution_AskDialog(context, 0);
				contribution_AskDialog.setTitle("请填写收货人姓名哦~");
				contribution_AskDialog.show();
			} else if (phone == null || phone.equals("")) {
				contribution_AskDialog = new Contribution_AskDialog(context, 0);
				contribution_AskDialog.setTitle("请填写收货人的常用电话哦~");
				contribution_AskDialog.show();
			} else if (address == null || address.equals("")) {
				contribution_AskDialog = new Contribution_AskDialog(context, 0);
				contribution_AskDialog.setTitle("请填写收货人地址哦~");
				contribution_AskDialog.show();
			} else {
				// Tapping before the detail request has finished does nothing, because there is no
				// price to compare yet.
				if (mContributionGoodsDetailBean == null) {
					break;
				}
				// Rechecks against the server price using the latest balance. This guard still
				// applies after a successful exchange lowers the balance, even though the button
				// keeps its listener.
				if (Integer.parseInt(convalue) < Integer
						.parseInt(mContributionGoodsDetailBean.getPrice())) {
					contribution_AskDialog = new Contribution_AskDialog(
							context, 0);
					contribution_AskDialog.setTitle("贡献值不足~");
					contribution_AskDialog.show();
				} else {
					// Dialog type 1 is the confirming variant; its submit button is wired below
					// and the cost extra is shown as the subtitle.
					contribution_AskDialog = new Contribution_AskDialog(
							context, 1);
					contribution_AskDialog.setTitle("如果兑换成功则扣除贡献值，如果兑换失败，贡献值将不会扣除");
					contribution_AskDialog.setSubTitle(goodscost);
					contribution_AskDialog.show();
					contribution_AskDialog.getBtn_dialog_submit()
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									contribution_AskDialog.dismiss();
									// The exchange request is sent only after the user confirms;
									// the captured final field values are passed through.
									subInfo(name, phone, address, remark);
								}
							});
				}
			}
			break;
		}
	}

	/**
	 * Fetches the item by the "goodsid" extra with a GET header and the stored user key. Retrofit
	 * delivers success on the main thread, so the callback can update views directly.
	 */
	public void loadInfo() {
		retrofitHttpClient.getContributionGoodsDetail(HttpUtils.getInstance()
				.getHeaderStr("GET"), intent.getExtras().getString("goodsid"),
				sQuser.selectKey(),
				new Callback<ContributionGoodsDetailBean>() {

					@Override
					public void success(
							ContributionGoodsDetailBean contributionGoodsDetailBean,
							Response response) {
						mContributionGoodsDetailBean = contributionGoodsDetailBean;
						txt_goodsDetails_description
								.setText(contributionGoodsDetailBean.getDesc());
						txt_goodsDetails_details
								.setText(contributionGoodsDetailBean
										.getDetail());
						txt_goodsDetails_cost
								.setText(contributionGoodsDetailBean.getPrice()
										+ "贡献值");
						txt_goodsDetails_name
								.setText(contributionGoodsDetailBean.getName());
						// Copies each image URL into picList, which is appended to and not
						// cleared; init is the only caller of loadInfo.
						for (int i = 0; i < contributionGoodsDetailBean
								.getImages().size(); i++) {
							picList.add(contributionGoodsDetailBean.getImages()
									.get(i).getUrl());
						}

						// Each URL gets one full-size ImageView loaded through the shared image
						// options, which fall back to the placeholder drawable on an empty URI or
						// a load failure.
						if ((picList != null) && picList.size() > 0) {
							for (int i = 0; i < picList.size(); i++) {
								ImageView img = new ImageView(context);
								img.setLayoutParams(new FrameLayout.LayoutParams(
										FrameLayout.LayoutParams.FILL_PARENT,
										FrameLayout.LayoutParams.FILL_PARENT));
								img.setScaleType(ScaleType.FIT_XY);
								ImageLoader.getInstance().displayImage(
										picList.get(i), img, options);
								img.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The full-screen viewer opens only when the network is
										// up. It receives every URL, and the cast works because
										// picList was created as an ArrayList in onCreate.
										if (CheckNetwork
												.isNetworkConnected(getApplicationContext())) {
											Bundle bundle = new Bundle();
											bundle.putInt("code", 0);
											bundle.putInt("selet", 1);
											bundle.putStringArrayList(
													"imageuri",
													(ArrayList<String>) picList);
											openActivity(
													ViewBigImageActivity.class,
													bundle);
										} else {
											showMsg(0, "无法连接服务器,请查看网络", GoodsDetailsActivity.this);
										}
									}
								});
								pics.add(img);
							}
						} else {
							ImageView img = new ImageView(context);
							img.setLayoutParams(new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.FILL_PARENT,
									FrameLayout.LayoutParams.FILL_PARENT));
							img.setScaleType(ScaleType.FIT_XY);
							img.setImageResource(R.drawable.bg_mine_head);
							pics.add(img);
						}
						ContributionPagerAdapter pagerAdapter = new ContributionPagerAdapter(
								pics, context);
						pager_goodsDetails.setAdapter(pagerAdapter);
						// Starts the 4-second auto-advance only after the pages exist.
						handler.postDelayed(pageChange, 4000);
						txt_goodsDetails_pageIndex
								.setText(1 + "-" + pics.size());
					}

					@Override
					public void failure(RetrofitError retrofitError) {
					}
				});

	}

	/**
	 * Posts the exchange with a POST header, the recipient fields, the user key and the item id.
	 * The progress dialog opened here is closed in both callbacks.
	 */
	public void subInfo(String name, String phoneNum, String place,
			String remark) {
		startProgressDialog();// 开启进度框
		if (userKey == null) {
			SQuser sQuser = new SQuser(context);
			userKey = sQuser.selectKey();
		}
		// Spaces are replaced before trimming, so they survive as %20; for example " Li Ming "
		// becomes "%20Li%20Ming%20".
		retrofitHttpClient.submitGoodsExchange(HttpUtils.getInstance()
				.getHeaderStr("POST"), name.replace(" ", "%20").trim(), place
				.replace(" ", "%20").trim(), phoneNum.replace(" ", "%20")
				.trim(), remark.replace(" ", "%20").trim(), userKey, intent
				.getExtras().getString("goodsid"),
				new Callback<SubmitExchangeBean>() {

					@Override
					public void success(
							SubmitExchangeBean submitExchangeBean,
							Response response) {
						stopProgressDialog();
						// The server's remaining balance becomes the value returned to the caller
						// from now on.
						convalue = submitExchangeBean.getCurrent_amount();
						int cost = Integer
								.parseInt(mContributionGoodsDetailBean
										.getPrice());
						// With a price of 50 and a new balance of 20, the button switches to the
						// insufficient-balance look.
						if (cost > Integer.parseInt(convalue)) {
							btn_goodsDetails_sub
									.setBackgroundResource(R.drawable.contribution_not_enough);
							btn_goodsDetails_sub.setText("贡献值不足");
						}
						// Height is the screen height minus the top of the visible frame; with a
						// 1920-pixel screen and a frame top of 72, that gives 1848.
						if (popupHeight == 0) {
							Rect frame = new Rect();
							getWindow().getDecorView()
									.getWindowVisibleDisplayFrame(frame);
							int statusBarHeight = frame.top;
							DisplayMetrics dm = new DisplayMetrics();
							getWindowManager().getDefaultDisplay().getMetrics(
									dm);
							int height = dm.heightPixels;
							popupHeight = height - statusBarHeight;
						}
						Popup_Exchange_Success popup_Exchange_Success = new Popup_Exchange_Success(
								context, popupHeight);
						// Anchored at the bottom of the root layout.
						popup_Exchange_Success.showAtLocation(
								layout_goodsDetails, Gravity.BOTTOM, 0, 0);
						popup_Exchange_Success.getTxt_exchange_backBtn()
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// Leaving from the popup sends back the balance just
										// received from the server.
										Intent intent = new Intent();
										intent.putExtra("convalue", convalue);
										setResult(SENT_CONVALUE, intent);
										onBackPressed();
									}
								});
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						// The error body is decoded as ErrorBean and only its message is logged;
						// the balance and the button are left unchanged.
						ErrorBean errorBean = (ErrorBean) retrofitError
								.getBodyAs(ErrorBean.class);
						if (errorBean != null) {
							Log.d(tag, "errorBean=" + errorBean.getMessage());
						}
						stopProgressDialog();// 关闭进度框
					}
				});

	}

	/**
	 * Index of the page the auto-cycle moves to next. It is shared by the pager listener and
	 * pageChange.
	 */
	private int position_page = 0;

	// Cycles the image pager every 4 seconds
	private Runnable pageChange = new Runnable() {

		@Override
		public void run() {
			// Wraps on the image count from the server, not on the page count. With 3 images the
			// index goes 1, 2, then back to 0; with none it resets to 0.
			position_page = position_page + 1;
			if ((mContributionGoodsDetailBean != null)
					&& (mContributionGoodsDetailBean.getImages() != null)) {
				if (position_page >= mContributionGoodsDetailBean.getImages()
						.size()) {
					position_page = 0;
				}
				pager_goodsDetails.setCurrentItem(position_page);
				// Reschedules itself only while the detail data is present, so the loop keeps
				// running until it is removed in onDestroy.
				handler.postDelayed(pageChange, 4000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Removes the pending runnable so the loop does not touch the pager after the activity is
		// gone.
		handler.removeCallbacks(pageChange);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The result is set before super handles the back key, so the caller receives the
			// balance when the activity finishes.
			Intent intent = new Intent();
			intent.putExtra("convalue", convalue);
			setResult(SENT_CONVALUE, intent);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
