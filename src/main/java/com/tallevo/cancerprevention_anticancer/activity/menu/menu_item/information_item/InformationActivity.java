/*
 * Shows a paged list of articles under a header that holds a grid menu and a focus-picture pager
 * that advances by itself. onCreate builds the views, adds the header, binds the listeners and
 * loads page 1, and every onResume fetches the focus pictures again. pageNum is shared by the pull
 * listener and the Retrofit callbacks: a load-more raises it before the request, and the callbacks
 * lower it when that page fails or comes back empty. pagerPageIndex holds the next picture for
 * pagerRunnable; onPageSelected advances it and initFocusPic resets it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ActionCenterDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.InfoArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.InfoGridMenuAdapter;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.InfoItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InformationActivity extends BaseActivity {

    private String tag = "InformationActivity";
	/**
	 * 资讯文章列表
	 */
	private PullToRefreshListView list_info;
	/**
	 * 资讯文章适配器
	 */
	private InfoArticleAdapter infoArticleAdapter;
	/**
	 * 焦点图适配器
	 */
	private FocusPicAdapter focusPicAdapter;
	/**
	 * retrofit客户端
	 */
	private RetrofitHttpClient retrofitHttpClient;
	/**
	 * 焦点图
	 */
	private ViewPager pager_info_focusPicture;
	/**
	 * 列表请求第几页
	 */
	private int pageNum = 1;
	/**
	 * pager滚动到第几位
	 */
	private int pagerPageIndex = 1;
	/**
	 * 上次加载的焦点图数据
	 */
	private List<FocusPicItemBean> focusData_Old;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		// 初始化retrofit
		retrofitHttpClient = HttpUtils.getInstance().getApiServer();

		initView();

	}

	/**
	 * 获取资讯文章数据
	 */
	public void loadData() {
		// When there is no network, the message is shown and the dialog closed, but the request
		// below is still sent, so its failure callback is what ends the pull animation.
		if (!CheckNetwork.isNetworkConnected(InformationActivity.this)) {
			showMsg(1, "连接服务器失败,请检查网络", InformationActivity.this);
			stopProgressDialog();
		}

		retrofitHttpClient.getInformationArticles(HttpUtils.getInstance().getHeaderStr("GET"), String.valueOf(pageNum),
				HttpUtils.getInstance().perPage(), new retrofit.Callback<List<InfoItemBean>>() {

			@Override
			public void success(List<InfoItemBean> infoItemBean, Response response) {
				stopProgressDialog();

				// Page 1 replaces whatever the adapter held. The adapter is created on the first
				// successful load, and only then is pulling from both ends enabled.
				if (pageNum == 1) {

					if (infoArticleAdapter == null) {
						infoArticleAdapter = new InfoArticleAdapter(InformationActivity.this);
						list_info.setAdapter(infoArticleAdapter);
						list_info.setMode(PullToRefreshBase.Mode.BOTH);
					}
					infoArticleAdapter.getList_adapter().clear();
					infoArticleAdapter.getList_adapter().addAll(infoItemBean);
				} else {
					// An empty later page moves pageNum back, so the next pull-up asks for the
					// same page again. For example, if page 3 comes back empty, pageNum goes from
					// 3 to 2, and the next pull-up sends 3 again.
					if (infoItemBean.size() == 0) {
						pageNum--;
						showMsg(1, "没有更多数据", InformationActivity.this);
						list_info.onRefreshComplete();
						return;
					}
					infoArticleAdapter.getList_adapter().addAll(infoItemBean);
				}
				infoArticleAdapter.notifyDataSetChanged();
				list_info.onRefreshComplete();
			}

			@Override
			public void failure(RetrofitError retrofitError) {

					// pageNum never drops below 1. A failed page 2 goes back to 1, and a failed
					// page 1 stays at 1.
					if (pageNum > 1) {
						pageNum--;
					}
					stopProgressDialog();
					list_info.onRefreshComplete();

			}
		});
	}

	/**
	 * 初始化视图
	 */
	public void initView() {

		findViewById(R.id.ibt_back_v3_title_bar).setVisibility(View.GONE);
		((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("资讯");

		list_info = (PullToRefreshListView) findViewById(R.id.list_info);

		initHeaderView();

		bindListener();
		startProgressDialog();
		loadData();

	}

	private Handler handler = new Handler();

	/**
	 * 监听事件
	 */
	public void bindListener() {

        list_info.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the start resets to page 1 without a network check of its own,
                // because loadData does that check. A pull from the end checks first and raises
                // pageNum only when the network is available, so an offline pull leaves the page
                // count unchanged.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageNum = 1;
                } else {

                    if (!CheckNetwork.isNetworkConnected(InformationActivity.this)) {

                        showMsg(1, "连接服务器失败,请检查网络", InformationActivity.this);
                        list_info.onRefreshComplete();

                        return;
                    }

                    pageNum++;

                }
                loadData();
            }
        });
		pager_info_focusPicture.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				// Stores the picture after the one just selected, wrapping to 0 after the last
				// one. With 4 pictures, selecting index 3 stores 0 and selecting index 1 stores 2.
				pagerPageIndex = position;
				if (pagerPageIndex == focusPicAdapter.getList_adapter().size() - 1) {
					pagerPageIndex = 0;
				} else {
					pagerPageIndex++;
				}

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
	 * 头部视图
	 */
	public void initHeaderView() {
		View headerView = LayoutInflater.from(this).inflate(R.layout.header_information, null);
		list_info.getRefreshableView().addHeaderView(headerView);

		((GridView) findViewById(R.id.grid_info_menu)).setAdapter(new InfoGridMenuAdapter(this));

		// 焦点图
		pager_info_focusPicture = (ViewPager) headerView.findViewById(R.id.pager_info_focusPicture);

	}

	/**
	 * 加载焦点图
	 */
	public void loadFocusPic() {

		retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET"), 99,
				new retrofit.Callback<List<FocusPicItemBean>>() {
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

	/**
	 * 初始化焦点图
	 */
	public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
		final List<View> list_focus = new ArrayList<>();

		// When the new list has the same size and the same ids in the same order, nothing is
		// rebuilt, and the running timer and the current picture stay as they are.
		if (focusData_Old != null && focusData_Old.size() == focusPicItemBeans.size()) {
			boolean hasChange = false;
			for (int i = 0; i < focusData_Old.size(); i++) {
				if (!focusData_Old.get(i).getId().equals(focusPicItemBeans.get(i).getId())) {
					hasChange = true;
				}
			}
			if (!hasChange) {
				return;
			}
		}

		// Builds one page view per picture. type_id 5 opens the action detail page with item_pk.
		// Types 20 and 24 open the article detail page with the isOverseas or isColumn flag. Any
		// other type opens the article detail page with no flag.
		for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
			View mView = getLayoutInflater().inflate(R.layout.item_focus_pic, null);
			ImageView img_item_focusPic = (ImageView) mView.findViewById(R.id.img_item_focusPic);
			img_item_focusPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (focusPicItemBean.getType_id() == 5) {
						Intent intent = new Intent(InformationActivity.this, ActionCenterDetailActivity.class);
						intent.putExtra("actionID", focusPicItemBean.getItem_pk());
						startActivity(intent);
					}else if (focusPicItemBean.getType_id()==20) {
						 Intent intent=new Intent(InformationActivity.this,InformationArticleDetailActivity.class);
						 intent.putExtra("articleID",focusPicItemBean.getItem_pk());
						 intent.putExtra("type_id",focusPicItemBean.getType_id());
						 intent.putExtra("isOverseas",true);
						 startActivity(intent);
					}else if (focusPicItemBean.getType_id()==24) {
						Intent intent=new Intent(InformationActivity.this,InformationArticleDetailActivity.class);
						intent.putExtra("articleID",focusPicItemBean.getItem_pk());
						intent.putExtra("type_id",focusPicItemBean.getType_id());
						intent.putExtra("isColumn",true);
						startActivity(intent);
					}else {

						Intent intent=new Intent(InformationActivity.this,InformationArticleDetailActivity.class);
						intent.putExtra("articleID",focusPicItemBean.getItem_pk());
						intent.putExtra("type_id",focusPicItemBean.getType_id());
						startActivity(intent);
					}
				}
			});

			// A picture without image data gets the failed-loading drawable instead of a network
			// load.
			ImageBean image = focusPicItemBean.getImage();
			if (image != null) {
				HttpUtils.getInstance().loadImage(img_item_focusPic, image.getUrl());
			} else {
				img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
			}
			list_focus.add(mView);
		}
		this.focusData_Old = focusPicItemBeans;
		// Removing the pending runnable before posting again keeps a single timer chain running.
		// Setting the index to 1 makes the first automatic step, 4000 ms after the new adapter is
		// set, move to the second picture.
		handler.removeCallbacks(pagerRunnable);
		pagerPageIndex = 1;
		focusPicAdapter = new FocusPicAdapter(list_focus);
		pager_info_focusPicture.setAdapter(focusPicAdapter);
		if (infoArticleAdapter != null) {
			infoArticleAdapter.notifyDataSetChanged();
		}
		handler.postDelayed(pagerRunnable, 4000);
	}

	/**
	 * Reposts itself every 4000 ms until initFocusPic or onDestroy removes it.
	 */
	private Runnable pagerRunnable = new Runnable() {
		@Override
		public void run() {
			// Showing the stored index fires onPageSelected, which advances the index. Each tick
			// therefore moves one picture forward and wraps around after the last one.
			pager_info_focusPicture.setCurrentItem(pagerPageIndex);
			handler.postDelayed(pagerRunnable, 4000);
		}
	};

	@Override
	protected void onResume() {

		// Runs every time the screen comes back to the foreground. initFocusPic skips the rebuild
		// when the ids have not changed.
		loadFocusPic();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting runnable so it no longer drives the pager once the activity is
		// destroyed.
		handler.removeCallbacks(pagerRunnable);
		super.onDestroy();
	}
}
