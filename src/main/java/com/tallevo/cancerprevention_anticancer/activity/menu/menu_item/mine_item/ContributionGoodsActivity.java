/*
 * Runs a points-goods screen with a banner pager above a paged grid of goods, all inside a
 * pull-to-refresh scroll view. onCreate builds the Retrofit client and user store before getView,
 * which reads the convalue extra, sizes the pager and starts loadInfo, loadFocusPic and the
 * refresh listener. loadInfo fetches the page in page_index and either replaces or extends
 * list_adapter. loadFocusPic builds one view per banner item and starts pagerRunnable, which turns
 * the pager every 4 s until onDestroy removes it. convalue passes between screens: it is sent to
 * the details screen, replaced from its result, and returned to the caller on back.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ContributionAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.ContributionPagerAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.ContributionFocusEntity;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ContributionGoodsBean;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.widget.mypager.MyViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContributionGoodsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * GET_CONVALUE is matched against incoming result codes; SENT_CONVALUE is the result code this
	 * screen returns. Both equal 1.
	 */
	private static final int GET_CONVALUE = 1;
	private static final int SENT_CONVALUE = 1;
	private String tag = "ContributionGoodsActivity";
	/**
	 * Set at construction to this activity; used to build intents and, cast back, to start the
	 * details screen.
	 */
	private Context context = ContributionGoodsActivity.this;
	private ImageButton ibt_back_v3_title_bar;// 返回键
	private TextView txt_title_v3_title_bar;
	private PullToRefreshScrollView layout_contribution;
	private GridView list_contribution;
	private ViewPager pager_contribution;
	private LinearLayout layout_contribution_points;

	private List<ImageView> points;
	private RetrofitHttpClient retrofitHttpClient;
	private SQuser sQuser;

	/**
	 * One-based page for loadInfo. A pull from the start resets it to 1, a pull from the end
	 * increments it, and a failed load undoes the increment.
	 */
	private int page_index = 1;
	/**
	 * Stays null until the first non-empty page. The adapter holds this same list, so later
	 * in-place changes appear after notifyDataSetChanged.
	 */
	private List<ContributionGoodsBean> list_adapter;
	private ContributionAdapter contributionAdapter;
	private List<ContributionFocusEntity> list_focus;
	private ContributionPagerAdapter contributionPagerAdapter;
	private FocusPicAdapter focusPicAdapter;
	private final int LOAD_UI_INFO = 0x11;
	private final int LOAD_FOCUS_PIC = 0x12;
	private DisplayImageOptions options;
	/** 系统屏幕信息 */
	private DisplayMetrics dm;
	private String convalue;// 积分
	private int position_page = 0;
	private List<View> list_pagerInfo;
	private int pagerPageIndex = 1;// 自动跳页下标
	private Handler handler = new Handler();
	/**
	 * Sets the pager to pagerPageIndex (initially 1), advances the index with wrap-around and
	 * reposts itself every 4000 ms on the same handler.
	 */
	private Runnable pagerRunnable = new Runnable() {
		@Override
		public void run() {
			pager_contribution.setCurrentItem(pagerPageIndex);
			pagerPageIndex++;
			// Wraps the index: with 3 pages it goes 1, 2, then 3 >= 3 gives 0. A pager with no
			// adapter also resets the index to 0.
			if (pager_contribution.getAdapter() == null || pagerPageIndex >= pager_contribution.getAdapter().getCount()) {
				pagerPageIndex = 0;
			}
			// Reposts itself, so the loop continues until removeCallbacks in onDestroy.
			handler.postDelayed(pagerRunnable, 4000);
		}
	};
	// 循环切换到下一页
	private Runnable pageChange = new Runnable() {
		@Override
		public void run() {
			position_page++;
			if (position_page >= points.size()) {
				position_page = 0;
			}
			pager_contribution.setCurrentItem(position_page);
			handler.postDelayed(pageChange, 4000);
		}
	};

	// 加载轮播图
	public void loadFocusPic() {
		// On success the list goes to initFocusPic. A failure is only logged, and the pager is
		// then left without an adapter.
		retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET"), 100,
				new Callback<List<FocusPicItemBean>>() {

					@Override
					public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
						initFocusPic(focusPicItemBeans);
					}

					@Override
					public void failure(RetrofitError retrofitError) {
						Log.d(tag, "==retrofitError:" + retrofitError);
					}
				});
	}

	// 初始化轮播图
	public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
		List<View> list_focus = new ArrayList<>();
		// The loop variable is final so each click listener captures its own banner item.
		for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
			View mView = getLayoutInflater().inflate(R.layout.item_focus_pic, null);
			ImageView img_item_focusPic = (ImageView) mView.findViewById(R.id.img_item_focusPic);
			img_item_focusPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, GoodsDetailsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("goodsid", focusPicItemBean.getItem_pk());
					bundle.putString("convalue", convalue);
					intent.putExtras(bundle);
					((ContributionGoodsActivity) context).startActivityForResult(intent, 0);
				}
			});
			ImageBean image = focusPicItemBean.getImage();
			// An item without an image shows the failed-loading drawable instead of loading a URL.
			if (image != null) {
				HttpUtils.getInstance().loadImage(img_item_focusPic, image.getUrl());
			} else {
				img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
			}
			list_focus.add(mView);
		}

		focusPicAdapter = new FocusPicAdapter(list_focus);
		pager_contribution.setAdapter(focusPicAdapter);

		// The first switch comes 4000 ms later; because pagerPageIndex starts at 1, it moves from
		// page 0 to page 1.
		handler.postDelayed(pagerRunnable, 4000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contribution_goods);

		// dm must be filled before getView, which uses widthPixels to size the pager.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_loading_focus_pic_failed)
				.showImageOnFail(R.drawable.bg_loading_focus_pic_failed).resetViewBeforeLoading(true).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter();
		retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
		sQuser = new SQuser(this);

		// getView calls loadInfo, so retrofitHttpClient and sQuser must be assigned before this
		// call.
		getView();
	}

	private void getView() {
		// Requires the launching intent to carry extras; with none, getExtras() returns null and
		// this line throws.
		convalue = this.getIntent().getExtras().getString("convalue");
		ibt_back_v3_title_bar = (ImageButton) this.findViewById(R.id.ibt_back_v3_title_bar);
		layout_contribution_points = (LinearLayout) this.findViewById(R.id.layout_contribution_points);
		txt_title_v3_title_bar = (TextView) this.findViewById(R.id.txt_title_v3_title_bar);
		txt_title_v3_title_bar.setText("贡献值商城");

		layout_contribution = (PullToRefreshScrollView) this.findViewById(R.id.layout_contribution);
		list_contribution = (GridView) this.findViewById(R.id.list_contribution);
		pager_contribution = (MyViewPager) this.findViewById(R.id.pager_contribution);
		// The height is half the screen width through integer arithmetic: 1080 px wide gives 1080
		// * 320 / 640 = 540 px high.
		FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 320 / 640);
		pager_contribution.setLayoutParams(mLayoutParams);
		// BOTH enables pulling from the start (reload) and from the end (next page), as handled in
		// bindListener.
		layout_contribution.setMode(PullToRefreshBase.Mode.BOTH);

		loadInfo();
		loadFocusPic();
		bindListener();
	}

	public void bindListener() {
		ibt_back_v3_title_bar.setOnClickListener(this);
		// 刷新监听
		layout_contribution.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull from the start reloads page 1. Any other pull asks for the next page, or
				// for page 1 if nothing has loaded yet.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					page_index = 1;
					loadInfo();
				} else {
					page_index = list_adapter == null ? 1 : page_index + 1;
					loadInfo();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			Intent intent = new Intent();
			intent.putExtra("convalue", convalue);
			// Hands the current convalue back with result SENT_CONVALUE before onBackPressed
			// finishes the screen.
			setResult(SENT_CONVALUE, intent);
			onBackPressed();
			break;
		}
	}

	// http请求
	public void loadInfo() {
		// The dialog is closed in both success and failure, so every request balances this call.
		startProgressDialog();

		retrofitHttpClient.getContributionGoods(HttpUtils.getInstance().getHeaderStr("GET"), sQuser.selectKey(),
				page_index, HttpUtils.getInstance().perPage(), new Callback<List<ContributionGoodsBean>>() {
					@Override
					public void success(List<ContributionGoodsBean> contributionGoodsBeans, Response response) {
						stopProgressDialog();
						List<ContributionGoodsBean> list_tmp = contributionGoodsBeans;
						// An empty page leaves the list untouched and only shows the no-more-data
						// message.
						if (list_tmp.size() > 0) {
							if (page_index == 1) {
								// The first load creates the adapter over this list. Later page-1
								// loads clear and refill the same list in place, so the adapter
								// keeps its reference.
								if (list_adapter == null) {
									list_adapter = list_tmp;
									contributionAdapter = new ContributionAdapter(ContributionGoodsActivity.this,
											list_adapter, convalue);
									list_contribution.setAdapter(contributionAdapter);
									layout_contribution.onRefreshComplete();

								} else {
									list_adapter.clear();
									for (int i = 0; i < list_tmp.size(); i++) {
										list_adapter.add(list_tmp.get(i));
									}
									layout_contribution.onRefreshComplete();
									contributionAdapter.notifyDataSetChanged();
								}
							} else {
								// list_adapter is non-null here: page_index exceeds 1 only after
								// the end-pull branch saw a non-null list_adapter.
								for (int i = 0; i < list_tmp.size(); i++) {
									list_adapter.add(list_tmp.get(i));
								}
								layout_contribution.onRefreshComplete();
								contributionAdapter.notifyDataSetChanged();
							}
						} else {
							showMsg(1, "没有更多数据！", context);
							layout_contribution.onRefreshComplete();
						}

					}

					@Override
					public void failure(RetrofitError retrofitError) {
						stopProgressDialog();
						Log.d(tag, "==retrofitError:" + retrofitError);
						// Undoing the increment makes the next end pull retry the same page; page
						// 1 is never decremented.
						if (page_index > 1) {
							page_index--;
						}
						// onRefreshComplete is called on every path so the pull indicator is
						// always released.
						layout_contribution.onRefreshComplete();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Removing pagerRunnable stops the self-reposting 4-second loop, which would otherwise
		// keep driving the pager after destruction.
		handler.removeCallbacks(pagerRunnable);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only result code GET_CONVALUE (1) from request code 0 (goods details) updates convalue, and the
		// returned intent must carry extras.
		if (arg1 == GET_CONVALUE && arg0 == 0) {
			convalue = (String) (arg2.getExtras().get("convalue"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key attaches the current convalue with result SENT_CONVALUE before the default handling
			// finishes the activity, the same as the title-bar button.
			Intent intent = new Intent();
			intent.putExtra("convalue", convalue);
			setResult(SENT_CONVALUE, intent);
		}
		// Passing the event on lets the default back handling finish the activity with the result
		// set above.
		return super.onKeyDown(keyCode, event);
	}
}
