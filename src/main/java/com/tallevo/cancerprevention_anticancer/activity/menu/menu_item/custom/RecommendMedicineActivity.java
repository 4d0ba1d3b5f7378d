/*
 * Shows a pull-to-refresh, paged list of recommended medicines for the current user, and lets the
 * user switch the same list into a keyword search. onCreate gets the API service and user id, then
 * initViews binds the listeners and requests page 1. Browsing and searching keep separate page
 * counters, and isSearching decides which counter and request are used by refresh, the footer
 * button and the last-item trigger. Both requests fill one shared adapter: page 1 replaces its
 * rows, later pages append, and a failure steps the counter back. Opening search copies the browse
 * rows into savedMedicines, and closing search puts them back.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.MedicineAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.MedicineBean;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @类名 RecommendMedicineActivity
 * @功能 相关药品
 */
public class RecommendMedicineActivity extends BaseActivity
		implements View.OnClickListener {

	private PullToRefreshListView	listView;
	private ImageButton				searchButton;
	private RelativeLayout			searchLayout;
	private TextView				cancelButton;
	private ImageButton				backButton;
	private ImageView				clearIcon;
	private EditText				searchEdit;
	/**
	 * Changes only when the open or close fade finishes, not when the button is tapped; it chooses
	 * the search request or the browse request for paging and refresh.
	 */
	private boolean					isSearching		= false;
	private ImageView				emptyView;

	/**
	 * Captured when the keyboard's search action fires with non-empty text; later search pages and
	 * refreshes reuse it even if the edit box has changed since.
	 */
	private String					keyword;

	/**
	 * Both counters start at 1, and loadMore raises them before each request. A failure above page
	 * 1 lowers them again, so after a failed request for page 3 the next attempt asks for page 3
	 * again.
	 */
	private int						pageIndex		= 1;
	private int						searchPageIndex	= 1;
	private MedicineAdapter			adapter;
	/**
	 * Holds a copy of the browse rows while search is open; it is null before the first search and
	 * after the rows have been restored.
	 */
	private List<MedicineBean>		savedMedicines;

	private ApiService				medicineApi;

	private String					userId;

	/**
	 * Set when a later page comes back empty, which stops last-item loading. It is cleared by a
	 * first-page success or by the end of a search fade.
	 */
	private boolean					noMoreData		= false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_medicine);
		medicineApi = ApiManager.getInstance().getApiService();
		userId = new UserDao(this).getUserId();
		// Runs before initViews because initViews starts the first request, and that request's
		// success callback calls dismissLoading.
		showLoading();
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back_v3_title_bar:
				goBack();
				break;
			case R.id.btn_use_v3_right:
				setSearchVisible(true);
				break;
			case R.id.btn_medicine_cancel:
				setSearchVisible(false);
				break;
			case R.id.ic_medicine_clearEdt:
				searchEdit.setText("");
				break;
			case R.id.btn_footer_loadMore:
				// The button is hidden before paging; loadMore itself does nothing while
				// loadingView is already visible.
				loadMoreButton.setVisibility(View.GONE);
				loadMore();
				break;
			default:
				break;
		}
	}

	public void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.list_medicine);
		searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
		searchButton.setImageResource(R.drawable.ic_search_custom);
		searchButton.setVisibility(View.VISIBLE);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_medicine_search);
		cancelButton = (TextView) findViewById(R.id.btn_medicine_cancel);
		// Added before loadMedicines calls setAdapter, because ListView on older platform versions
		// accepts footers only before an adapter is set.
		listView.getRefreshableView().addFooterView(getFooterView());
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		clearIcon = (ImageView) findViewById(R.id.ic_medicine_clearEdt);
		searchEdit = (EditText) findViewById(R.id.edt_medicine_search);
		emptyView = (ImageView) findViewById(R.id.ic_medicine_nothing);
		((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("相关药品");

		bindListeners();
		loadMedicines();
	}

	public void setSearchVisible(final boolean visible) {
		if (visible)
				searchLayout.setVisibility(View.VISIBLE);
		else{
			searchLayout.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.GONE);
		}
		// Clearing a running fade lets a quick open-then-close start cleanly. The new fade goes
		// from 0 to 1 when opening and from 1 to 0 when closing, over 600 ms.
		searchLayout.clearAnimation();
		AlphaAnimation alphaAnimation = new AlphaAnimation(visible ? 0f : 1f,
				visible ? 1f : 0f);
		alphaAnimation.setDuration(600);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// This runs only when the fade ends, so the mode switch, the snapshot and the
				// restore take effect 600 ms after the tap.
				noMoreData = false;
				if (visible) {
					searchEdit.setFocusable(true);
					InputMethodManager inputManager = (InputMethodManager) getSystemService(RecommendMedicineActivity.this.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					searchEdit.requestFocus();
					isSearching = true;
					// The snapshot is a new list, so search results later written into the
					// adapter's list cannot overwrite it.
					savedMedicines = new ArrayList<>();
					savedMedicines.addAll(adapter.getList());
				} else {
					isSearching = false;
					searchEdit.setText("");
					KeyboardUtils.hideKeyboard(RecommendMedicineActivity.this);
					// Rows are restored only from a non-empty snapshot; if browsing had no rows,
					// the search results stay in the adapter.
					if (savedMedicines != null && savedMedicines.size() > 0) {
						adapter.getList().clear();
						adapter.getList().addAll(savedMedicines);
						adapter.notifyDataSetChanged();
						savedMedicines = null;
					}
				}
			}
		});
		searchLayout.startAnimation(alphaAnimation);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull resets only the active mode's counter to 1, so its success callback
				// replaces the rows instead of appending to them.
				if (isSearching) {
					searchPageIndex = 1;
					searchMedicines();
				} else {
					pageIndex = 1;
					loadMedicines();
				}
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Once a page has come back empty, reaching the end does nothing until noMoreData
				// is cleared.
				if (noMoreData) {
					return;
				}
				// When offline, it shows a message and ends the refresh indicator without changing
				// either page counter.
				if (!NetworkUtils.isNetworkAvailable(RecommendMedicineActivity.this)) {
					showMessage("无法连接服务器，请检查网络", 2);
					listView.onRefreshComplete();
				} else
					loadMore();
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 搜索功能(点击确定按钮)，搜索前先判断搜索内容是否为空
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = searchEdit.getText().toString();
					// Only exactly empty text is rejected; text made only of spaces is still sent
					// as a keyword.
					if (keyword.equals("")) {
						showMessage("搜索信息部能为空", 2);
					} else {
						searchPageIndex = 1;
						searchMedicines();
						KeyboardUtils.hideKeyboard(RecommendMedicineActivity.this);
					}
				}
				// Returning false lets the editor's default action handling run as well.
				return false;
			}
		});

		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchEdit.getText().length() > 0) {
					clearIcon.setVisibility(View.VISIBLE);
				} else {
					clearIcon.setVisibility(View.GONE);
				}
			}
		});
	}

	public void loadMore() {
		// A visible footer spinner marks a page request in flight, so repeated triggers do not
		// advance the page twice. The callbacks hide it.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			// Example: while browsing at page 2, one trigger sets pageIndex to 3 and requests page
			// 3, and a failure sets it back to 2.
			if (isSearching) {
				searchPageIndex++;
				searchMedicines();
			} else {
				pageIndex++;
				loadMedicines();
			}
		}
	}

	public void loadMedicines() {
		// The adapter is created on the first load and then reused by every refresh and every
		// search, so both modes share one list.
		if (adapter == null) {
			adapter = new MedicineAdapter(this);
			listView.setAdapter(adapter);
		}

		medicineApi.getRecommendMedicines(ApiManager.getInstance().buildSignature("GET"), userId, pageIndex,
				ApiManager.getInstance().getCommonParam(), new Callback<List<MedicineBean>>() {
					@Override
					public void success(List<MedicineBean> medicineInfos, Response response) {
						dismissLoading();
						loadingView.setVisibility(View.GONE);
						// A first page replaces all rows, so a pull-to-refresh drops any pages
						// loaded before it.
						if (pageIndex == 1) {
							adapter.getList().clear();
							adapter.getList().addAll(medicineInfos);
							noMoreData = false;
						} else {
							// An empty or null later page is not kept: the counter steps back so
							// the next attempt asks for the same page, and noMoreData blocks
							// further last-item loads.
							if (medicineInfos == null || medicineInfos.size() == 0) {
								showMessage("没有更多数据", -1);
								pageIndex--;
								listView.onRefreshComplete();
								noMoreData = true;
								return;
							}

							adapter.getList().addAll(medicineInfos);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}

					@Override
					public void failure(RetrofitError error) {
						loadingView.setVisibility(View.GONE);
						// Only later pages are stepped back, so the counter never drops below 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						listView.onRefreshComplete();
						handleError(error);
					}
				});
	}

	public void searchMedicines() {

		// The user id is read again here in case the read in onCreate returned null.
		if (userId == null) {
			userId = new UserDao(this).getUserId();
		}

		medicineApi.searchMedicines(ApiManager.getInstance().buildSignature("GET"),
				keyword,userId, searchPageIndex, ApiManager.getInstance().getCommonParam(),
				new Callback<List<MedicineBean>>() {

					@Override
					public void success(List<MedicineBean> medicineInfoSeeks, Response response) {
						dismissLoading();
						loadingView.setVisibility(View.GONE);
						// On the first search page, the empty image is shown only when no results
						// came back, and the rows are replaced.
						if (searchPageIndex == 1) {
							if (medicineInfoSeeks.size() == 0)
								emptyView.setVisibility(View.VISIBLE);
							else
								emptyView.setVisibility(View.GONE);
							adapter.getList().clear();
							adapter.getList().addAll(medicineInfoSeeks);
							noMoreData = false;
						} else {
							// A later search page is appended, and an empty one sets noMoreData so
							// the last-item trigger stops requesting.
							if (medicineInfoSeeks.size() == 0) {
								showMessage("没有更多数据", -1);
								noMoreData = true;
							}
							adapter.getList().addAll(medicineInfoSeeks);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
					}

					@Override
					public void failure(RetrofitError error) {
						loadingView.setVisibility(View.GONE);
						// As with browsing, a failed later page steps back so the same search page
						// is requested again next time.
						if (searchPageIndex > 1) {
							searchPageIndex--;
						}
						listView.onRefreshComplete();
						handleError(error);
					}
				});
	}
}
