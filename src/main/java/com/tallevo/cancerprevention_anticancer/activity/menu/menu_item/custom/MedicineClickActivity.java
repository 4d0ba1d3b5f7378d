/*
 * Lists medicines for the generalNameId passed in the intent, with the medicine name as the title.
 * initViews shows the loading indicator and requests page 1 at once. Pull-to-refresh restarts at
 * page 1. Reaching the last item or tapping the footer button calls loadNextPage, which moves page
 * forward and fetches. The loading footer stands for a request in flight, and noMoreData stops
 * automatic paging after an empty page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.a.MedicineListAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.MedicineBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MedicineClickActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton backButton, rightButton;
	private RelativeLayout searchLayout;
	private TextView titleText;
	private ImageView noDataImage;
	private String generalNameId;
	private PullToRefreshListView listView;
	private MedicineListAdapter adapter;
	private String tag = "MedicineClickActivity";
	private boolean isSearching = false;
	private int page = 1;
	/**
	 * Separate page counter that pull-to-refresh and loadNextPage advance instead of page while
	 * isSearching is true.
	 */
	private int searchPage = 1;
	/**
	 * Set after an empty later page so reaching the last item stops requesting; cleared by the
	 * next page-1 success.
	 */
	private boolean noMoreData = false;
	private String medicineName;
	private ApiService apiService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medicine_click);
		apiService = ApiManager.getInstance().getApiService();
		initViews();
	}

	public void loadMedicines() {
		// Fetches page `page` of medicines for generalNameId with the shared page size and a GET
		// signature.
		apiService.getMedicines(
				ApiManager.getInstance().buildSignature("GET"), generalNameId,
				page, ApiManager.getInstance().getPageSize(), new Callback<List<MedicineBean>>() {

					@Override
					public void success(List<MedicineBean> list, Response response) {
						handleSuccess(list, response);
					}

					@Override
					public void failure(RetrofitError error) {
						// A failure rolls page back so the next attempt asks for the same page. It
						// also hides the footer so loadNextPage's guard lets that attempt through.
						listView.onRefreshComplete();
						loadingFooter.setVisibility(View.GONE);
						if (page > 1) {
							page--;
						}
						handleError(error);
					}

					private void handleSuccess(List<MedicineBean> list, Response response) {
						hideLoading();
						loadingFooter.setVisibility(View.GONE);
						// Page 1 builds the adapter on first use or replaces its contents, so a
						// pull-to-refresh never duplicates rows.
						if (page == 1) {
							if (adapter == null) {
								adapter = new MedicineListAdapter(
										MedicineClickActivity.this);
								adapter.getList().addAll(list);
								listView.setAdapter(adapter);
							} else {
								adapter.getList().clear();
								adapter.getList().addAll(list);
							}
							noMoreData = false;
						} else {
							// An empty later page undoes the increment. For example, an empty page
							// 3 leaves page at 2 and sets noMoreData.
							if (list.size() == 0) {
								showMessage("没有更多数据", -1);
								page--;
								noMoreData = true;
							}
							adapter.getList().addAll(list);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			goBack();
			break;
		case R.id.btn_footer_loadMore:
			loadNextPage();
			break;
		}
	}

	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		rightButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_doctorList_search);
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		noDataImage = (ImageView) findViewById(R.id.ic_medicine_nothing);
		listView = (PullToRefreshListView) findViewById(R.id.list_medicineList);
		listView.getRefreshableView().addFooterView(createFooterView());
		// Title and id both come from intent extras under the keys shown.
		medicineName = getIntent().getStringExtra("medicnename");
		titleText.setText(medicineName);
		titleText.setMaxEms(10);
		titleText.setSingleLine();
		generalNameId = getIntent().getStringExtra("generalNameId");
		showLoading();
		// The first request goes out before the listeners are bound; they only affect later user
		// actions.
		loadMedicines();
		bindListeners();
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// While searching, a refresh only resets searchPage; otherwise it reloads
				// medicines from page 1.
				if (isSearching) {
					searchPage = 1;
				} else {
					page = 1;
					loadMedicines();
				}

			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				if (!noMoreData) {
					// With no network, automatic paging shows a message and ends the refresh state
					// instead of sending a request.
					if (!NetworkUtils.isNetworkAvailable(MedicineClickActivity.this)) {
						showMessage("无法连接服务器，请检查网络", 2);
						listView.onRefreshComplete();
					} else {
						loadNextPage();
					}
				}

			}
		});
	}

	public void loadNextPage() {
		// The footer button reaches this method without the noMoreData check that the last-item
		// listener applies. The visible footer still prevents overlapping requests.
		if (loadingFooter.getVisibility() != View.VISIBLE) {
			loadingFooter.setVisibility(View.VISIBLE);
			if (isSearching) {
				searchPage++;
			} else {
				page++;
				loadMedicines();
			}
		}
	}

}
