/*
 * Shows a paged, pull-to-refresh list of articles for one topic, chosen by the typeId and topic_id
 * intent extras, and opens the detail screen for a tapped row. onCreate reads typeId, builds the
 * views and listeners, then calls loadData. For typeId 18 it fetches through the V3 service and
 * itemCallback, and for typeId 24 through the V4 service and an inline callback; both fill the
 * same adapter. The refresh, scroll-end, footer-button and callback paths all share page,
 * noMoreData and the loading footer's visibility. These guard next-page requests and stop paging
 * once a page comes back empty.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.SpecialColumnAdapter2;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnClickItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SpecialColumnClickActivity extends BaseActivity implements
		View.OnClickListener {

	private String userId;
	private ApiService apiService;
	private Context context = this;
	private PullToRefreshListView refreshListView;
	private SpecialColumnAdapter2 adapter;
	/**
	 * Set when a later page returns no items and cleared when page 1 loads; while set, reaching
	 * the list end requests nothing.
	 */
	private boolean noMoreData = false;
	/**
	 * One-based page index sent to the server; incremented before a next-page request and
	 * decremented back when that page is empty.
	 */
	private int page = 1;
	/**
	 * Defaults to 24 when the extra is absent; loadData and the item click handle only 18 and 24,
	 * so any other value loads nothing.
	 */
	private int typeId = 24;
	private String topicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_column_click);
		apiService = ApiManager.getInstance().getCachedV3Api();
		typeId = getIntent().getIntExtra("typeId", 24);
		initViews();
		showLoading();
		initUserId();
		// Runs after initUserId because the typeId 24 request sends userId.
		loadData();
	}

	private void initUserId() {
		UserDataManager manager = new UserDataManager(this);
		userId = manager.getUserKey();
	}

	public void initViews() {
		topicId = getIntent().getStringExtra("topic_id");
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_specialColumn_click);
		ListView listView = refreshListView.getRefreshableView();
		// The footer row sits after the data rows, so its click position exceeds the item count
		// and onItemClick ignores it.
		listView.addFooterView(createFooterView());
		((TextView) findViewById(R.id.txt_title_v3_title_bar))
				.setText(getIntent().getStringExtra("title"));
		initListeners();
	}

	public void initListeners() {
		findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Going back to page 1 makes the callback clear and refill the adapter
						// rather than append.
						page = 1;
						loadData();
					}
				});

		refreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Once noMoreData is set, nothing is requested; otherwise an offline
						// device gets a toast instead of a request.
						if (!noMoreData) {
							if (!NetworkUtils.isNetworkAvailable(SpecialColumnClickActivity.this)) {
								showToast("无法连接服务器，请检查网络", 2);
							} else {
								loadNextPage();
							}
						}
					}
				});

		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// List positions are one ahead of adapter indices, so the row index is position -
				// 1; any position at or past the item count, such as the footer, is ignored.
				if (position - 1 >= adapter.getItems().size()) {
					return;
				}
				// intent到点进去的页面
				Intent intent = new Intent(context,
						InformationArticleDetailActivity.class);
				intent.putExtra("articleId", ((SpecialColumnClickItemBean) adapter.getItems().get(position - 1))
						.getId());
				// isColumn is true for 24 and false for 18; other values send no isColumn extra.
				switch (typeId) {
				case 18:
					intent.putExtra("isColumn", false);
					break;
				case 24:
					intent.putExtra("isColumn", true);
					break;
				}
				intent.putExtra("type_id", typeId);
				startActivity(intent);
			}
		});
	}

	public void loadData() {
		switch (typeId) {
		case 18:
			apiService.getDoctorLectureArticles(
					ApiManager.getInstance().buildSignature("GET"), topicId,
					page, ApiManager.getInstance().getPageSize(),itemCallback);
			break;
		case 24:
			ApiManager.getInstance()
					.getCachedV4Api()
					.getTopicArticles(
							ApiManager.getInstance().buildSignature("GET"),
							userId, topicId, String.valueOf(page),
							ApiManager.getInstance().getPageSize(),
							new Callback<SpecialColumnClickBean>() {

								@Override
								public void success(SpecialColumnClickBean bean,
										Response response) {
									loadingFooter.setVisibility(View.GONE);
									// Page 1 creates the adapter once, lazily, then clears and
									// refills it, so a refresh replaces the rows; later pages
									// append. Example: if page 3 returns empty, page drops back to
									// 2 and noMoreData blocks scroll loads until a refresh.
									if (page == 1) {
										if (adapter == null) {
											adapter = new SpecialColumnAdapter2(
													context, 24);
											refreshListView.setAdapter(adapter);
										}
										adapter.getItems().clear();
										adapter.getItems().addAll(bean.getItems());
										noMoreData = false;
									} else {
										if (bean.getItems().size() == 0) {
											page--;
											showToast("没有更多数据", -1);
											noMoreData = true;
										}
										adapter.getItems().addAll(bean.getItems());
									}
									hideLoading();
									adapter.notifyDataSetChanged();
									refreshListView.onRefreshComplete();
								}

								@Override
								public void failure(RetrofitError error) {
									handleError(error);
								}
							});
			break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			goBack();
			break;
		case R.id.btn_footer_loadMore:
			loadMoreButton.setVisibility(View.GONE);
			loadNextPage();
			break;
		}
	}

	/**
	 * Handles typeId 18 the same way as the typeId 24 callback, but it receives a bare item list
	 * and builds the adapter with 18.
	 */
	Callback itemCallback = new Callback() {

		@Override
		public void success(Object o, Response response) {
			onItemsLoaded((List<SpecialColumnClickItemBean>) o, response);
		}

		public void onItemsLoaded(List<SpecialColumnClickItemBean> bean,
				Response response) {
			loadingFooter.setVisibility(View.GONE);
			if (page == 1) {
				if (adapter == null) {
					adapter = new SpecialColumnAdapter2(context, 18);
					refreshListView.setAdapter(adapter);
				}
				adapter.getItems().clear();
				adapter.getItems().addAll(bean);
				noMoreData = false;
			} else {
				if (bean.size() == 0) {
					page--;
					showToast("没有更多数据", -1);
					noMoreData = true;
				}
				adapter.getItems().addAll(bean);
			}
			hideLoading();
			adapter.notifyDataSetChanged();
			refreshListView.onRefreshComplete();
		}

		@Override
		public void failure(final RetrofitError error) {
			handleError(error);
		}
	};

	public void loadNextPage() {
		// A visible loading footer means a next-page request is pending, so repeated scroll-end or
		// button triggers don't advance page twice; the success callback hides it again.
		if (loadingFooter.getVisibility() != View.VISIBLE) {
			loadingFooter.setVisibility(View.VISIBLE);
			page++;
			loadData();
		}
	}
}
