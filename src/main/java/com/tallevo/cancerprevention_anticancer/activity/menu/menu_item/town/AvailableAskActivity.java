/*
 * Shows the user's askable questions as a paged list loaded from the API with the stored user key.
 * Pulling down reloads page 1, while reaching the last row or tapping the footer button requests
 * the next page through loadMore. The fields page and noMoreData are shared by the listeners and
 * the request callback: loadMore raises page before the request, and handleAsks or failure lowers
 * it again when that page is empty or fails. While loadingView is visible, further load-more
 * requests are skipped.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.AskAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.AskItem;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;

public class AvailableAskActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView availableList;
	private ImageView blankImage;
	/**
	 * One-based page number sent with the next request; after an empty or failed later page it is
	 * stepped back, so it stays on the last page that returned data.
	 */
	private int page = 1;
	/**
	 * Set once a page after the first comes back empty; it stops automatic loading at the list end
	 * until page 1 is loaded again.
	 */
	private boolean noMoreData = false;
	private ApiService apiService;
	private AskAdapter adapter;
	private String userKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_available_ask);
		
		apiService = ApiManager.getInstance().getApiService();
		userKey = new UserDataManager(this).getUserKey();
		
		initViews();
		
		// The first request uses page 1, so handleAsks creates the adapter and attaches it to the
		// list.
		loadAsks();
	}

	public void initViews() {
		availableList = (PullToRefreshListView) findViewById(R.id.list_availableAsk);
		blankImage = (ImageView) findViewById(R.id.img_blank_available_ask);
		
		// The footer is added here, before handleAsks sets the adapter on the list.
		availableList.getRefreshableView().addFooterView(createFooterView());
		
		((TextView)findViewById(R.id.txt_title_v3_title_bar)).setText("可追问问题");
		setListeners();
	}

	public void setListeners() {
		findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);
		
		loadMoreButton.setOnClickListener(this);
		
		availableList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only the page is reset; noMoreData is cleared later, when the page 1 response
				// arrives in handleAsks.
				page = 1;
				loadAsks();
			}
		});
		
		availableList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// Once the end has been reached, scrolling to the last row does nothing; the
				// network check applies only to this automatic path.
				if (!noMoreData) {
					if (!NetworkUtils.isNetworkAvailable(AvailableAskActivity.this)) {
						showMessage("无法连接服务器，请检查网络", 2);
						availableList.onRefreshComplete();
					} else {
						loadMore();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_footer_loadMore:
			loadMoreButton.setVisibility(View.GONE);
			loadMore();
			break;
		case R.id.ibt_back_v3_title_bar:
			goBack();
			break;
		}
	}
	
	public void loadAsks() {
		apiService.getAvailableAsks(
				ApiManager.getInstance().buildSignature("GET"),
				userKey,
				page,
				ApiManager.getInstance().getCommonParam(),
				new Callback<List<AskItem>>() {

					@Override
					public void success(final List<AskItem> list, retrofit.client.Response response) {
						handleAsks(list, response);
					}
					
					public void handleAsks(List<AskItem> list, retrofit.client.Response response) {
						loadingView.setVisibility(View.GONE);
						// Page 1 replaces the rows instead of appending them, so a refresh after
						// three pages leaves only the first page.
						if (page == 1) {
							if (adapter == null) {
								adapter = new AskAdapter(AvailableAskActivity.this);
								adapter.getItems().addAll(list);
								availableList.setAdapter(adapter);
							} else {
								adapter.getItems().clear();
								adapter.getItems().addAll(list);
							}
							noMoreData = false;
							if (list.size() == 0) {
								blankImage.setVisibility(View.VISIBLE);
							} else {
								blankImage.setVisibility(View.GONE);
							}
						} else {
							// Example: page 3 comes back empty, so page drops to 2 and noMoreData
							// is set; appending the empty list changes nothing.
							if (list.size() == 0) {
								page--;
								showMessage("没有更多数据", -1);
								noMoreData = true;
							}
							adapter.getItems().addAll(list);
						}
						hideLoading();
						adapter.notifyDataSetChanged();
						availableList.onRefreshComplete();
					}

					@Override
					public void failure(RetrofitError error) {
						// A failed later page undoes the increment from loadMore, so the next
						// attempt asks for the same page; page 1 is never lowered.
						if (page > 1) {
							page--;
						}
						loadingView.setVisibility(View.GONE);
						availableList.onRefreshComplete();
						handleError(error);
					}
				});
	}

	public void loadMore() {
		// A visible loadingView means a request is in flight; skipping here keeps page from being
		// raised twice for one load.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			page++;
			loadAsks();
		}
	}
}
