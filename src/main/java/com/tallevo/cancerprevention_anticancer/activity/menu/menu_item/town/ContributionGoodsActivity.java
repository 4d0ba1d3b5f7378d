/*
 * Shows the signed-in user's contribution value, a banner of focus pictures, and entry points to a
 * market page, a points page and the contribution detail screen. onCreate measures the display and
 * builds the ApiService before initViews, because initViews reads the screen width and starts the
 * network requests. The value is fetched once at creation and again two seconds after every
 * resume. The page also closes itself when it receives a broadcast whose action equals pageTag.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ContributionGoodsAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ContributionValueBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ContributionGoodsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContributionGoodsActivity extends BackBaseActivity implements
		View.OnClickListener {
	/**
	 * 页面标记，同时用作关闭本页面的广播action
	 */
	private String pageTag = "ContributionGoodsActivity";
	private Context context = this;

	private ContributionGoodsAdapter goodsAdapter;
	private List<ContributionGoodsBean> goodsList;

	private int currentPage = 1;

	private TextView costValueText;
	private TextView titleText;
	private Button duibaButton;
	private String contributionValue;
	private LinearLayout marketLayout;
	private ApiService apiService;
	private UserDataManager requestParams;
	private LinearLayout focusPicContainer;
	private View focusView;
	private boolean isInitialized = false;
	/**
	 * Shared by the market and points buttons, so one 1000 ms throttle window covers both of them.
	 */
	private long currentClickTime;
	private long lastClickTime;

	RelativeLayout guideLayout;
	private DisplayMetrics dm;

	private ImageButton backButton4;

	private static final int DEFAULT_RESULT_CODE = 1;
	/**
	 * Width-to-height ratio handed to createBannerView for the banner.
	 */
	float ratio = 3.6f;
	int screenWidth;
	int picHeight;


	/**
	 * Requests focus pictures with type 200 and builds a banner view from the returned list. A
	 * failed request is ignored and leaves the container without a banner.
	 */
	public void loadFocusPic() {
		apiService.getFocusPicsByType(
				HttpUtils.getInstance().buildSignature("GET"), 200,
				new Callback<List<JumpItemBean>>() {
					@Override
					public void success(List<JumpItemBean> focusPicList,
										Response response) {
						focusView = createBannerView(focusPicList, ratio,
								"contributionGoods_focus");
						// Inserting at index 0 puts the banner above whatever the container
						// already holds from the layout.
						focusPicContainer
								.addView(focusView, 0);
					}

					@Override
					public void failure(RetrofitError error) {

					}
				});
	}

	// 初始化对象
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contribution_goods);
		// Must be filled before initViews, which reads widthPixels to size the banner.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Created before initViews because initViews immediately calls loadContributionValue and
		// loadFocusPic, which both use it.
		apiService = HttpUtils.getInstance().getCachedV3Adapter()
				.create(ApiService.class);
		requestParams = new UserDataManager(this);

		initViews();

	}

	/**
	 * 初始化界面view
	 */
	private void initViews() {

		backButton4 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		focusPicContainer = (LinearLayout) findViewById(R.id.ll_contribution_focuspic);
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		costValueText = (TextView) findViewById(R.id.txt_contribution_cost_value);
		titleText.setText("贡献值商城");
		guideLayout = (RelativeLayout) findViewById(R.id.rl_contribution_goods_guide);
		costValueText.setVisibility(View.VISIBLE);
		marketLayout = (LinearLayout) findViewById(R.id.ll_market);

		/**
		 * 添加对兑吧的支持
		 */
		duibaButton = (Button) findViewById(R.id.btn_duiba);

		screenWidth = dm.widthPixels;
		// Same 3.6 ratio as the banner, for example a 1080 px wide screen gives 1080 / 3.6 = 300
		// px.
		picHeight = (int) (dm.widthPixels / 3.6);
		showGuideIfFirst();

		loadContributionValue();
		loadFocusPic();
		bindClickListeners();
	}

	private void showGuideIfFirst() {
		// The default is true, so the guide keeps appearing until the user taps it once; that tap
		// stores false under the same key.
		if (Boolean.valueOf(SharedPrefs.getBoolean2(
				"kawsUserInfo",
				"isFirstToContributionGoods", true))) {
			//显示新手指引
			guideLayout.setVisibility(View.VISIBLE);

			guideLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					guideLayout.setVisibility(View.GONE);
					SharedPrefs.putBoolean2("kawsUserInfo",
							"isFirstToContributionGoods", false);
				}
			});
		}

	}

	/**
	 * 为所需要点击的控件添加点击监听
	 */
	public void bindClickListeners() {
		marketLayout.setOnClickListener(this);
		duibaButton.setOnClickListener(this);
		backButton4.setOnClickListener(this);
		costValueText.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			finish();
			break;
		case R.id.ll_market:
			currentClickTime = System.currentTimeMillis();
			// lastClickTime starts at 0, so the first tap always passes; a second tap 600 ms later
			// fails 1000 < 600 and is dropped.
			if (1000 < currentClickTime - lastClickTime) {
				lastClickTime = System.currentTimeMillis();
				// The page is opened only when UserPrefs.requireLogin returns true.
				if (UserPrefs.requireLogin(this)) {
					JumpRouter.openYouzanPage(this,
							"https://wap.koudaitong.com/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS",
							"index", false);
				}
			}
			break;
		case R.id.btn_duiba:
			currentClickTime = System.currentTimeMillis();
			if (1000 < currentClickTime - lastClickTime) {
				lastClickTime = System.currentTimeMillis();
				JumpRouter.openDuibaPage(this);
			}
			break;

		case R.id.txt_contribution_cost_value:
			// The detail screen opens only when requireLogin returns true; this label is not
			// throttled.
			if (UserPrefs.requireLogin(this)) {
				Intent i = new Intent(getApplicationContext(),
						ContributionMyDetailActivity.class);
				startActivity(i);
			}

			break;
		default:
			break;
		}
	}


	/**
	 * 异步查询用户贡献值
	 */
	public void loadContributionValue() {
		// Both the success and failure callbacks dismiss this loading view, so it never stays up
		// after the request ends.
		showLoadingView();
		apiService.getContributionValue(HttpUtils.getInstance()
				.buildSignature("GET"), requestParams.getUserKey(),
				new Callback<ContributionValueBean>() {
					@Override
					public void success(ContributionValueBean contributionValue,
							Response arg1) {
						onContributionValueLoaded(contributionValue, arg1);
					}

					public void onContributionValueLoaded(
							ContributionValueBean contributionValue,
							Response arg1) {
						ContributionGoodsActivity.this
								.dismissLoadingView();

						// The number is kept as a string in the field and then shown in the label.
						ContributionGoodsActivity.this.contributionValue = String
								.valueOf(contributionValue
										.getContribution_value());
						costValueText
								.setText(
										ContributionGoodsActivity.this.contributionValue
												);
					}

					@Override
					public void failure(RetrofitError error) {
						dismissLoadingView();

					}
				});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with result code 1 is accepted; this stores the returned value in
		// the field but does not touch the label.
		if (resultCode == DEFAULT_RESULT_CODE && requestCode == 0) {
			contributionValue = (String) data.getExtras().get("convalue");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches the value 2000 ms after each resume, with no loading view; on failure the
		// label keeps its previous text.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				apiService.getContributionValue(HttpUtils.getInstance()
						.buildSignature("GET"), requestParams.getUserKey(),
						new Callback<ContributionValueBean>() {
							@Override
							public void success(
									ContributionValueBean contributionValue,
									Response arg1) {
								onContributionValueLoaded(contributionValue,
										arg1);
							}

							public void onContributionValueLoaded(
									ContributionValueBean contributionValue,
									Response arg1) {
								ContributionGoodsActivity.this.contributionValue = String
										.valueOf(contributionValue
												.getContribution_value());
								costValueText
										.setText(
										ContributionGoodsActivity.this.contributionValue
														);
							}

							@Override
							public void failure(RetrofitError arg0) {

							}
						});
			}
		}, 2000);

		// Any broadcast with action pageTag reaches finishReceiver, which finishes this page.
		IntentFilter filter = new IntentFilter();
		filter.addAction(pageTag);
		registerReceiver(finishReceiver, filter);

	}

	/**
	 * 用来关闭当前界面的广播接收器
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unregisterReceiver(finishReceiver);
	}
}
