/*
 * Lists paged articles for one category chosen on the previous screen, which passes `categoryID`,
 * `title` and `sectionID` extras. `initView` sets the title, maps `sectionId` to an int
 * `categoryId` for the adapter, binds listeners and loads page 1. `loadArticles` sends the string
 * `categoryID` and the current `page`. A page-1 response replaces the list and later pages append.
 * Pull from the start resets `page`. Pull from the end, the last-item listener and the footer
 * button advance it. A failed or empty later page steps it back.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.OverseasArticleAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.OverseasClickArticleItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OverseasAskDoctorClickActivity extends BaseActivity{
      
	/**
	 * Server-side category id taken from the Intent; it is distinct from the int categoryId below,
	 * which is derived from sectionId and only passed to the adapter.
	 */
	private String categoryID;
	private Context context = this;
	private PullToRefreshListView listView;
	private OverseasArticleAdapter adapter;
	private ApiService apiService;
	private int page = 1;
	/**
	 * Set when a later page comes back empty and cleared by the next page-1 response; while set,
	 * the last-item listener does nothing.
	 */
	private boolean noMoreData = false;

	private int sectionId;
	private int categoryId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overseas_ask_doctor_click);
		apiService = ApiManager.getInstance().getCachedV3Api();
		initView();

	}
	
	public void loadArticles(){
		// The page is sent as a string together with the shared page size from ApiManager.
		apiService.getOverseasCategoryArticles(ApiManager.getInstance().buildSignature("GET"),
				categoryID, String.valueOf(page),ApiManager.getInstance().getPageSize(),
				new Callback() {
			
			@Override
			public void success(Object data, Response response) {
				handleArticles((List<OverseasClickArticleItemBean>)data, response);

			}
			public void handleArticles(List<OverseasClickArticleItemBean> data, Response response){
				hideLoadingView();
				// Hiding footerProgress lets loadMore pass its visibility guard again.
				footerProgress.setVisibility(View.GONE);

				if (page == 1) {		
					if (adapter == null) {
						adapter = new OverseasArticleAdapter(context, categoryId);
						listView.setAdapter(adapter);						
					}
                    
					adapter.getItems().clear();
					adapter.getItems().addAll(data);
					noMoreData = false;
				} else {
					// An empty later page steps page back, so the next attempt asks for the same
					// page again, and it stops scroll loading; adding the empty list changes
					// nothing.
					if (data.size() == 0) {
						page--;
						showToast("没有更多数据", -1);
						noMoreData = true;
					}
					adapter.getItems().addAll(data);
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();

			}

			@Override
			public void failure(RetrofitError error) {
				handleNetworkError(error);
				// On failure the footer is hidden and a later page is stepped back, e.g. page 3
				// fails -> page 2, so the next loadMore requests page 3 again.
				footerProgress.setVisibility(View.GONE);
				if (page > 1) {
					page--;
				}
				listView.onRefreshComplete();
				
			}

		});

	}
	
	public void initView(){
        // Missing extras leave categoryID and title null.
        categoryID = getIntent().getStringExtra("categoryID");
        String title = getIntent().getStringExtra("title");


		// Same section-to-category mapping as the list screen, e.g. section 8 gives 26; unknown
		// sections leave categoryId 0.
		sectionId = getIntent().getIntExtra("sectionID",0);
		if (7 == sectionId) {
			categoryId = 25;
		}else if (8 == sectionId) {
			categoryId = 26;

		}else if (9 == sectionId) {
			categoryId = 29;

		}else if (4 == sectionId) {
			categoryId = 20;
		}else if (13 == sectionId) {
			categoryId = 33;

		}else if (12 == sectionId) {
			categoryId = 32;
		}else if (14 == sectionId) {
			categoryId = 2034;
		}

        ((TextView)findViewById(R.id.txt_title_v3_title_bar)).setText(title);

		
		listView = (PullToRefreshListView) findViewById(R.id.list_overseasAskDoctorClick);
		// The footer is added before loadArticles attaches the adapter.
		listView.getRefreshableView().addFooterView(createFooterView());
		bindListeners();
		loadArticles();
	}

	
	public void bindListeners() {
		findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(
				new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						goBack();
					}
				});
		loadMoreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				loadMoreButton.setVisibility(View.GONE);
				loadMore();
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling from the start resets to page 1. Pulling from the end raises page
				// directly, without the footerProgress guard that loadMore uses.
				if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START){
					page = 1;
				}else{
					if (!NetworkUtils.isNetworkAvailable(OverseasAskDoctorClickActivity.this)) {
						showToast("无法连接服务器，请检查网络", 2);
						listView.onRefreshComplete();
						// Without a network, page is left unchanged and no request is made.
						return;
					}else {
						page++;
					}
				}
				loadArticles();
			}

		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Scroll loading goes through loadMore, so it is skipped while a page is in flight
				// or after noMoreData is set.
				if (!noMoreData) {
					if (!NetworkUtils.isNetworkAvailable(OverseasAskDoctorClickActivity.this)) {
						showToast("无法连接服务器，请检查网络", 2);
						listView.onRefreshComplete();
					} else {
						loadMore();
					}
				}
			}

		});
	}
	
	public void loadMore() {
		// footerProgress visibility marks a request in flight; the response or the failure handler
		// hides it again.
		if (footerProgress.getVisibility() != View.VISIBLE) {
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadArticles();
		}
	}

}
