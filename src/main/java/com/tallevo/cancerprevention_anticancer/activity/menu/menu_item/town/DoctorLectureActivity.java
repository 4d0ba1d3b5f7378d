/*
 * Shows a pull-to-refresh list of doctor lecture articles with a banner header, page-by-page
 * loading and a keyword search mode that reuses the same list and adapter. Creation records the
 * visit time, wires the views and requests the banners and the first article page. Two counters,
 * articlePage and searchPage, track browsing and searching separately, and the searching flag
 * picks which one a pull refresh resets and loadNextPage advances. Entering search stashes the
 * browsing items in savedArticles and empties the list, and leaving search puts them back. Each
 * response callback rolls its counter back when a later page fails.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorLectureAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorLectureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorLectureActivity extends BackBaseActivity implements View.OnClickListener {
	private PullToRefreshListView listView;
	private ImageButton backButton5;
	private ImageButton searchButton;
	private RelativeLayout searchLayout;
	private ImageView clearButton;
	private EditText searchEdit;
	private TextView cancelButton;
	private ApiService apiService;
	private String userToken;
	private SliderLayout focusSlider;
	private DoctorLectureAdapter adapter;
	private String TAG = "DoctorLectureActivity";
	/**
	 * Page 1 means the next response replaces the list instead of appending. It is raised before a
	 * next-page request and lowered again when that page fails or is empty, so it ends up at the
	 * last page actually shown.
	 */
	private int articlePage = 1;
	private int searchPage = 1;
	/**
	 * Set once a later page comes back empty, which silences the last-item listener. It is cleared
	 * by a page-1 response or by either direction of toggleSearch.
	 */
	private boolean noMoreData = false;
	/**
	 * Becomes true only when the show fade of toggleSearch finishes, not when the search bar first
	 * appears.
	 */
	private boolean searching = false;
	/**
	 * Copy of the browsing items taken on entering search and restored on leaving it. It stays
	 * null until search is first opened.
	 */
	private List<DoctorLectureItemBean> savedArticles;
	private ImageView emptyView;
	/**
	 * Set only by the keyboard's search action and reused by later refreshes and next-page search
	 * requests.
	 */
	private String keyword;

	@Override
	protected void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		setContentView(R.layout.activity_doctor_lecture);
		apiService = ApiManager.getInstance().getCachedV3Api();
		userToken = new UserDataManager(this).getUserKey();
		// Must run after userToken is read, because the visit time is stored in that user's
		// preferences.
		syncServerTime();

		initViews();
	}

	public void initViews() {
		emptyView = (ImageView) findViewById(R.id.iv_nothing);
		backButton5 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
		clearButton = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
		searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);

		searchButton.setImageResource(R.drawable.ic_search_custom);
		searchButton.setVisibility(View.VISIBLE);

		listView = (PullToRefreshListView) findViewById(R.id.list_doctorLecture);
		listView.getRefreshableView().addFooterView(createFooterView());
		searchLayout = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
		searchEdit = (EditText) findViewById(R.id.edt_v3_titleBar_search);
		// Pulling works only from the top, so further pages come from the last-item listener or
		// the footer button.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		((TextView)findViewById(R.id.txt_title_v3_title_bar)).setText("名医讲堂");
		this.initBaseViews();
		this.bindListeners();
		// The banner and first-page requests run independently, and the banner header is added
		// whenever its response arrives.
		this.loadFocusBanners();
		this.loadArticles();
	}

	public void bindListeners() {
		//返回、搜索、删除、取消四个按钮的点击事件监听
		backButton5.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		loadMoreButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (searchEdit.getText().length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}
		});

		//listview下拉刷新、上拉加载、子条目的点击事件监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull always restarts page 1 of the active mode, so the response replaces the
				// list rather than appending.
				if (searching) {
					searchPage = 1;
					loadSearchResults();
				} else {
					articlePage = 1;
					loadArticles();
				}
			}
		});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {


			@Override
			public void onLastItemVisible() {
				// Checked before the network test, so reaching the end after an empty page shows
				// no message at all.
				if (noMoreData) {
					return;
				}

				// With no network, no counter moves; onRefreshComplete only ends any refresh
				// indicator still showing.
				if (!NetworkUtils.isNetworkAvailable(DoctorLectureActivity.this)) {
					showMessage("无法连接服务器，请检查网络", 2);
					listView.onRefreshComplete();
					return;
				}
				loadNextPage();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				Intent intent = new Intent(DoctorLectureActivity.this, InformationArticleDetailActivity.class);
				// The clicked position also counts the header rows above the adapter items, so the
				// current header count is subtracted to index the adapter's list.
				intent.putExtra("articleId", adapter.getLectureItems().get(position - listView.getRefreshableView().getHeaderViewsCount()).getArticle_id());
				intent.putExtra("isColumn", false);
				// The same type number 18 that loadFocusBanners asks banners for.
				intent.putExtra("type_id", 18);
				startActivity(intent);
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a query. Returning false leaves the
				// event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					ChatUtils.hideSoftKeyboard(DoctorLectureActivity.this);
					keyword = searchEdit.getText().toString();
					searchPage = 1;
					// An empty keyword only shows a message and leaves the list as it is, although
					// searchPage has already been reset.
					if (keyword.equals("")) {
						showMessage("关键字不能为空", 3);
					} else {
						// Shows the refresh indicator, which the search response ends through
						// onRefreshComplete.
						listView.setRefreshing(true);
						ChatUtils.hideSoftKeyboard(DoctorLectureActivity.this);
						loadSearchResults();
					}
				}
				return false;
			}
		});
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
				// The footer button hides itself before the request, and loadNextPage also refuses
				// while loadingView is visible.
				loadMoreButton.setVisibility(View.GONE);
				loadNextPage();
				break;
			case R.id.btn_use_v3_right:
				toggleSearch(true);
				break;
			case R.id.btn_v3_titleBar_cancel:
				toggleSearch(false);
				break;
			case R.id.ic_v3_titleBar_clearEdt:
				// Clearing the text also fires afterTextChanged, which hides this clear button.
				searchEdit.setText("");
				break;
		}
	}

	/**
	 * Fades the search bar in or out over 600 ms. The list swap and the searching flag change only
	 * in onAnimationEnd, so both keep their old state during the fade.
	 */
	public void toggleSearch(final boolean show) {
		if (show) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
		// Cancels any fade still running on the bar before the new one starts.
		searchLayout.clearAnimation();
		final AlphaAnimation animation = new AlphaAnimation(show ? 0 : 1, show ? 1 : 0);
		animation.setDuration(600);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Paging is re-enabled in both directions, since reaching the end in one mode says
				// nothing about the other.
				noMoreData = false;
				if (show) {
					searchEdit.setFocusable(true);
					InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					searchEdit.requestFocus();
					searching = true;
					// Dropping the banner header also changes the header count that the item-click
					// handler subtracts from the clicked position.
					listView.getRefreshableView().removeHeaderView(focusSlider);
					// The adapter may not exist yet if the first article page has not answered.
					// Creating it here gives the stash and later search results a list to use.
					if (adapter == null) {
						adapter = new DoctorLectureAdapter(DoctorLectureActivity.this);
						listView.setAdapter(adapter);
					}
					// A separate copy is needed because the adapter's own list is cleared next and
					// then filled with search results.
					savedArticles = new ArrayList<DoctorLectureItemBean>();
					savedArticles.addAll(adapter.getLectureItems());
					adapter.getLectureItems().clear();
					adapter.notifyDataSetChanged();
				} else {
					searchEdit.setText("");
					searching = false;
					searchPage = 1;
					ChatUtils.hideSoftKeyboard(DoctorLectureActivity.this);
					// Removing before adding keeps the banner from appearing twice and puts it
					// back as a header.
					listView.getRefreshableView().removeHeaderView(focusSlider);
					if (focusSlider != null) {
						listView.getRefreshableView().addHeaderView(focusSlider);
					}
					// The empty image hidden at the start of toggleSearch(false) reappears only
					// when the saved browsing list was empty.
					if(savedArticles != null && savedArticles.size() == 0){
						emptyView.setVisibility(View.VISIBLE);
					}
					// If search was never opened, savedArticles is null and the list is left
					// untouched.
					if (savedArticles != null) {
						adapter.getLectureItems().clear();
						adapter.getLectureItems().addAll(savedArticles);
						adapter.notifyDataSetChanged();
					}
				}
			}
		});
		searchLayout.startAnimation(animation);
	}

	/**
	 * Requests articlePage of the browsing list. The callback decides between replacing and
	 * appending by reading articlePage when the response arrives.
	 */
	public void loadArticles() {
		HttpUtils.getInstance().getApiServer().getDoctorLectureList(ApiManager.getInstance().buildSignature("GET"), articlePage, ApiManager.getInstance().getPageSize(), new Callback<List<DoctorLectureItemBean>>() {
			@Override
			public void success(List<DoctorLectureItemBean> list, Response response) {
				loadingView.setVisibility(View.GONE);
				// Page 1 replaces the list, and the first one makes the adapter; an empty later
				// page ends paging like the search's.
				if (articlePage == 1) {
					if (adapter == null) {
						adapter = new DoctorLectureAdapter(DoctorLectureActivity.this);
						listView.setAdapter(adapter);
					}
					adapter.getLectureItems().clear();
					noMoreData = false;
				} else if (list.size() == 0) {
					showMessage("没有更多数据", -1);
					// For example, with pages 1 to 3 shown the next request uses 4; an empty page
					// 4 sets the counter back to 3, so a later footer tap asks for 4 again.
					articlePage--;
					noMoreData = true;
				}
				// Also runs for an empty later page, where appending nothing leaves the list
				// unchanged.
				adapter.getLectureItems().addAll(list);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}

			@Override
			public void failure(RetrofitError error) {
				loadingView.setVisibility(View.GONE);
				// Page 1 is never decremented, so the counter stays at 1 or above.
				if (articlePage > 1) {
					articlePage--;
				}
				listView.onRefreshComplete();
				handleRequestError(error);
			}
		});
	}

	public void loadSearchResults() {
		// Uses the current keyword and searchPage through the cached apiService from onCreate,
		// unlike loadArticles.
		apiService.searchDoctorLectureArticles(ApiManager.getInstance().buildSignature("GET"), keyword, searchPage, ApiManager.getInstance().getPageSize(), new Callback<List<DoctorLectureItemBean>>() {
			@Override
			public void success(List<DoctorLectureItemBean> list, Response response) {
				loadingView.setVisibility(View.GONE);
				handleSearchResults(list, response);
			}

			@Override
			public void failure(RetrofitError error) {
				loadingView.setVisibility(View.GONE);
				if (searchPage > 1) {
					searchPage--;
				}
				listView.onRefreshComplete();
				handleRequestError(error);
			}
		});
	}

	/**
	 * Works like the article handler but also drives emptyView. It relies on the adapter already
	 * existing, as the show branch of toggleSearch ensures.
	 */
	public void handleSearchResults(List<DoctorLectureItemBean> list, Response response) {

		if (searchPage == 1) {
			adapter.getLectureItems().clear();
			noMoreData = false;
			// On page 1 the empty image appears only for a non-null empty list; a null list hides
			// it.
			if (list !=null && list.size() ==0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			// Unlike the article handler, an empty later page returns early without touching the
			// list.
			if (list.size() == 0) {
				showMessage("没有更多数据", -1);
				searchPage--;
				listView.onRefreshComplete();
				noMoreData = true;
				return;
			}
		}
		adapter.getLectureItems().addAll(list);
		adapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	public void loadFocusBanners() {
		// A failed banner request is ignored, and the list simply has no banner header.
		apiService.getFocusPicsByType(ApiManager.getInstance().buildSignature("GET"), 18, new Callback<List<JumpItemBean>>() {
			@Override
			public void success(List<JumpItemBean> list, Response response) {
				handleFocusBanners(list, response);
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	public void handleFocusBanners(List<JumpItemBean> list, Response response) {
		showFocusBanners(list);
	}

	public void showFocusBanners(List<JumpItemBean> list) {
		// Each successful banner response adds this slider as a header. It is the same view that
		// toggleSearch removes and re-adds.
		focusSlider = createBannerView(list, "doctor_lecture_focus");
		listView.getRefreshableView().addHeaderView(focusSlider);
	}

	public void syncServerTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date today = new Date();
		// The offset is a fixed text suffix and is not derived from the device's time zone.
		String time = df.format(today).concat("+08:00");
		UserPrefs prefs = new UserPrefs(this, userToken);
		prefs.setLastVisitedDoctorsLectureAt(time);
	}

	public void loadNextPage() {
		// loadingView doubles as an in-flight flag. It is visible while a next-page request is
		// pending, and both callbacks of both requests hide it.
		if (loadingView.getVisibility() == View.VISIBLE) {
			return;
		}
		loadingView.setVisibility(View.VISIBLE);
		if (searching) {
			// The counter moves before the request, and the callbacks undo it when that page
			// fails.
			searchPage++;
			loadSearchResults();
		} else {
			articlePage++;
			loadArticles();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Banners auto-cycle only while the screen is in front. focusSlider stays null until the
		// banners load.
		if (focusSlider != null) {
			focusSlider.stopAutoCycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (focusSlider != null) {
			focusSlider.startAutoCycle();
		}
	}
}
