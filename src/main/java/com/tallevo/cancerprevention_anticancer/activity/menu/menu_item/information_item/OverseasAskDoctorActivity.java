/*
 * Shows one section's banner above a list of categories, with the section chosen by the
 * `sectionID` Intent extra. `initView` maps `sectionId` to a title and a `categoryId`, then
 * requests the banner by `categoryId` and the category list by `sectionId`, and then binds
 * listeners. Pull-to-refresh, the last-item listener and the footer button all feed `loadData`
 * through the shared `page`, `noMoreData` and `footerProgress` state. The category request carries
 * no page number, so only a page-1 response fills the list. A response for a later page steps
 * `page` back and ends further loading. Tapping a row opens `OverseasAskDoctorClickActivity` with
 * that category's id, name and the section id.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.OverseasDoctorAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OverseasItemBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OverseasAskDoctorActivity extends BackBaseActivity implements
		View.OnClickListener {
	
	private PullToRefreshListView listView;
	private OverseasDoctorAdapter adapter;
	private ApiService apiService;
	private Context context = this;
	/**
	 * 1-based page counter: set back to 1 by refresh and raised by loadNextPage.
	 */
	private int page = 1;
	/**
	 * Once true, the last-item listener stops requesting pages; the next page-1 response sets it
	 * back to false.
	 */
	private boolean noMoreData = false;

	private int sectionId;
	/**
	 * Set from sectionId in initView and used only to pick the banner; it stays 0 for section ids
	 * that have no branch.
	 */
	private int categoryId;

	private RelativeLayout nextLayout;

	SliderLayout sliderLayout;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overseas_ask_doctor);
		// apiService must be set before initView, because initView starts both requests.
		apiService = ApiManager.getInstance().getCachedV3Api();
		initView();
	}
	
	public void loadData() {
		apiService.getOverseasCategories(ApiManager.getInstance().buildSignature("GET"),sectionId,
				new Callback() {			
			@Override
			public void success(Object data, Response response) {
				handleCategories((List<OverseasItemBean>)data, response);
				
			}
			public void handleCategories(List<OverseasItemBean> data, Response response){
				// Hiding footerProgress here re-opens the visibility guard in loadNextPage.
				hideLoadingView();
				
				footerProgress.setVisibility(View.GONE);
				
				// A page-1 response replaces the adapter's items; the adapter is created and
				// attached on the first one.
				if (page == 1) {				
					if (adapter == null) {
						adapter = new OverseasDoctorAdapter(context);
						listView.setAdapter(adapter);						
					}
                    
					adapter.getItems().clear();
					adapter.getItems().addAll(data);
					noMoreData = false;
				} else {
					
					// Any response for page 2 or later is discarded, and the decrement undoes
					// loadNextPage's increment: page goes 1 -> 2 -> 1 and noMoreData becomes true.
					page--;
					showToast("没有更多数据", -1);
					noMoreData = true;
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();

			}

			@Override
			public void failure(RetrofitError error) {
				handleNetworkError(error);
				listView.onRefreshComplete();
				
			}

		});

	}
	
	public void initView(){
		listView = (PullToRefreshListView) findViewById(R.id.list_overseasAskDoctor);
		nextLayout = (RelativeLayout) findViewById(R.id.rl_overseas_ask_doctor_next);

		// The footer is added here, before loadData attaches the adapter.
		listView.getRefreshableView().addFooterView(createFooterView());
		
		findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);


		if(getIntent() != null){
			// With no extra, sectionId is 0, no branch below matches, the title is left as it is
			// and categoryId stays 0.
			sectionId = getIntent().getIntExtra("sectionID", 0);
		}
		// Each known section sets a title and a categoryId, e.g. section 7 gives categoryId 25 and
		// section 14 gives 2034.
		if (7 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("基因检测");
			categoryId = 25;
		}else if (8 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("康复治疗");
			categoryId = 26;

		}else if (9 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("诊断解读");
			categoryId = 29;

		}else if (4 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("海外就医");

			categoryId = 20;
			// Only section 4 shows the next layout, whose click opens the online doctor assistant.
			nextLayout.setVisibility(View.VISIBLE);
		}else if (13 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("专家会诊");
			categoryId = 33;

		}else if (12 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("营养支持");
			categoryId = 32;
		}else if (14 == sectionId) {
			((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("药品渠道");
			categoryId = 2034;
		}
		// loadBanner reads categoryId, so it must run after the mapping above.
		loadBanner();
		loadData();
		bindListeners();
	}

	
	public void bindListeners() {
		loadMoreButton.setOnClickListener(this);
		nextLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				Intent i = new Intent(context, OverseasAskDoctorClickActivity.class);
				// Row positions are two ahead of adapter items, and position 1 also maps to item
				// 0: position 1 or 2 gives item 0, and position 5 gives item 3.
				i.putExtra("categoryID", adapter.getItems().get( (position - 2 ) == -1 ? 0 : position - 2 ).getId());
				i.putExtra("title", adapter.getItems().get( (position - 2 ) == -1 ? 0 :  position - 2 ).getName());
				i.putExtra("sectionID",sectionId);
                startActivity(i);
			}			
		});
		
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh always restarts from page 1, which is the only page whose response fills
				// the list.
				page = 1;
				loadData();
			}	
		});
		
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			
			@Override
			public void onLastItemVisible() {
				// No request is made after noMoreData is set; without a network a toast is shown
				// and the refresh indicator is stopped instead.
				if (!noMoreData) {
					if (!NetworkUtils.isNetworkAvailable(OverseasAskDoctorActivity.this)) {
						showToast("无法连接服务器，请检查网络", 2);
						listView.onRefreshComplete();
					} else {
						loadNextPage();
					}
				}
			}
		});
	}
	

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_footer_loadMore:
			// The button hides itself and then asks for the next page through the same guard as
			// the scroll listener.
			loadMoreButton.setVisibility(View.GONE);
			loadNextPage();
			break;
		case R.id.rl_overseas_ask_doctor_next:
			CallDoctorAssistant.startOnline(OverseasAskDoctorActivity.this);
			break;
		case R.id.ibt_back_v3_title_bar:
			goBack();
			break;
		default:
			break;
		}
		
	}

	/**
	 * 请求服务器获取banner数据
	 */
	public void loadBanner() {
		 	loadBannerData();
	}
	
	public void loadBannerData(){
		// The banner is fetched by categoryId. Failures are ignored, so the list is shown without
		// a banner.
		apiService.getFocusPicsByType(ApiManager.getInstance().buildSignature("GET"),categoryId,
				new Callback() {			
			@Override
			public void success(Object data, Response response) {
				handleBanner((List<JumpItemBean>)data, response);
			}
			public void handleBanner(List<JumpItemBean> data, Response response){
				showBanner(data);

			}

			@Override
			public void failure(RetrofitError error) {


			}

		});
	}
	

	public void showBanner(List<JumpItemBean> data) {
		// Each banner response builds a slider tagged "overseas_focus" and adds it as another list
		// header; sliderLayout keeps the latest one.
		sliderLayout = createBannerView(data, "overseas_focus");
		listView.getRefreshableView().addHeaderView(sliderLayout);

	}
	
	public void loadNextPage() {
		// footerProgress visibility acts as an in-flight flag: while it is visible, further calls
		// do nothing, and page is not raised twice.
		if (footerProgress.getVisibility() != View.VISIBLE) {
			footerProgress.setVisibility(View.VISIBLE);
			page++;
			loadData();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// sliderLayout is null until a banner response arrives, so auto-cycling is only stopped
		// here and restarted in onResume once one exists.
		if(sliderLayout != null)
			sliderLayout.stopAutoCycle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(sliderLayout != null)
			sliderLayout.startAutoCycle();
	}
}
