/*
 * Shows Chinese-medicine articles for one section in two ViewPager tabs, each a
 * ChineseDoctorMedicineFragment for sub-section 1 or 2. A title-bar search can swap the pager for
 * a paged pull-to-refresh list of results. Tab taps move the pager, and the pager's page-change
 * listener restyles both tabs. A search sets keyword and pageIndex to 1, then calls loadDoctors.
 * Reaching the list end or tapping the footer button calls loadMore, which sends the next page
 * only while isLoading is false and the loading footer is hidden. When the search bar's close fade
 * ends, the pager comes back and the results are hidden.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.a.DietListAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.DietItem;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChineseDoctorDetailActivity extends BaseActivity implements View.OnClickListener {

	@SuppressWarnings("deprecation")
	private Context context = this;
	private TextView leftTab, rightTab;
	private ViewPager viewPager;
	private UserDao userKeyStore;
	private ApiService doctorApi;
	private RelativeLayout searchLayout;
	private TextView cancelButton;
	private LinearLayout chooseLayout;
	private RelativeLayout titleBar;
	/**
	 * Comes from the "sectionId" extra and is -1 when that extra is absent; it is passed to both
	 * tab fragments and every search request.
	 */
	private int sectionId;
	/**
	 * Set to true after an empty later page so loadMore stops asking; a page-1 success or the end
	 * of a search-bar fade clears it.
	 */
	private boolean isLoading = false;
	/**
	 * One-based page of search results; callers set it before loadDoctors, and a failed later page
	 * rolls it back by one.
	 */
	private int pageIndex = 1;
	/**
	 * Last submitted search text, reused by pull-to-refresh and by every loadMore page.
	 */
	private String keyword;
	private DietListAdapter adapter;
	private PullToRefreshListView listView;
	private String userKey;
	private EditText searchEdit;
	private ImageButton backButton;
	private TextView titleText;
	private ImageView noResultImage;
	private ImageButton searchButton;
	private ImageView clearButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section_click);
		doctorApi = ApiManager.getInstance().getApiService();
		userKey = new UserDao(this).getUserKey();
		// With no intent, sectionId keeps its default of 0, not -1.
		if (getIntent() != null) {
			sectionId = getIntent().getIntExtra("sectionId", -1);
		}
		// The loading indicator shown here is cleared by the first fragment response, which calls
		// hideLoading on this activity.
		showLoading();
		initViews();
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
		noResultImage = (ImageView) findViewById(R.id.ic_sectionsClick_searchNone);
		clearButton = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
		listView = (PullToRefreshListView) findViewById(R.id.ptr_square_activity);
		// The footer is added before setAdapter at the end of initViews, because older ListView
		// versions reject footers added after an adapter is set.
		listView.getRefreshableView().addFooterView(createFooterView());
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-to-refresh reruns the current keyword from page 1, replacing the list
				// rather than appending to it.
				pageIndex = 1;
				loadDoctors();
			}
		});
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				loadMore();
			}
		});
		searchLayout = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
		searchEdit = (EditText) findViewById(R.id.edt_v3_titleBar_search);
		// The search bar starts hidden and the tab chooser visible, so the pager is what shows
		// first.
		searchLayout.setVisibility(View.GONE);
		searchButton.setImageResource(R.drawable.ic_search_custom);
		searchButton.setVisibility(View.VISIBLE);
		chooseLayout = (LinearLayout) findViewById(R.id.layout_v3_titleBar_choose);
		rightTab = (TextView) findViewById(R.id.btn_v3_titleBar_selectRight);
		leftTab = (TextView) findViewById(R.id.btn_v3_titleBar_selectLeft);
		chooseLayout.setVisibility(View.VISIBLE);
		leftTab.setText("中医治疗");
		rightTab.setText("中医常识");
		userKeyStore = new UserDao(this);
		viewPager = (ViewPager) findViewById(R.id.mypager);
		titleBar = (RelativeLayout) findViewById(R.id.v3_title_bar);
		// bindListeners uses the pager, title bar, tabs and footer button, so it must run after
		// all the lookups above.
		bindListeners();
		List<Fragment> fragments = new ArrayList<Fragment>();
		// Pager index 0 holds sub-section 1 and index 1 holds sub-section 2; selectPage and
		// onPageSelected rely on this order.
		fragments.add(ChineseDoctorMedicineFragment.newInstance(userKeyStore
				.getUserKey(), 1, sectionId));
		fragments.add(ChineseDoctorMedicineFragment.newInstance(userKeyStore
				.getUserKey(), 2, sectionId));
		viewPager.setAdapter(new ChineseDoctorPagerAdapter(
				getSupportFragmentManager(), fragments));
		// This adapter serves only search results; each fragment keeps its own list.
		adapter = new DietListAdapter(context);
		listView.setAdapter(adapter);
	}

	private void bindListeners() {
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		titleBar.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		loadMoreButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The selected tab gets its rounded background and white text; the other tab gets
				// the alpha_zero resource and main black text.
				if (arg0 == 0) {
					leftTab
							.setBackgroundResource(R.drawable.bg_titlebar_choose_left);
					rightTab.setBackgroundResource(getResources().getColor(
							R.color.alpha_zero));
					rightTab.setTextColor(getResources().getColor(
							R.color.textMainBlack));
					leftTab.setTextColor(getResources().getColor(
							R.color.white));
				} else if (arg0 == 1) {
					rightTab
							.setBackgroundResource(R.drawable.bg_titlebar_choose_right);
					leftTab.setBackgroundResource(getResources().getColor(
							R.color.alpha_zero));
					rightTab.setTextColor(getResources()
							.getColor(R.color.white));
					leftTab.setTextColor(getResources().getColor(
							R.color.textMainBlack));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 3 is the IME "search" action
				if (actionId == 3) {
					KeyboardUtils.hideKeyboard(ChineseDoctorDetailActivity.this);
					// Every submit resets to page 1, so a new keyword always replaces the earlier
					// results. An empty keyword shows a message and sends no request.
					keyword = searchEdit.getText().toString();
					pageIndex = 1;
					if (keyword.equals("")) {
						showMessage("关键字不能为空", 3);
					} else {
						loadDoctors();
					}
				}
				// Returning false lets the editor go on with its default handling after the search
				// action.
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon shows only while there is text. Clearing through the icon or
				// closing the search bar fires this watcher too, so the icon hides itself.
				if (searchEdit.getText().length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_use_v3_right:
			// The tab chooser hides at once when search opens, but comes back only after the close
			// fade has finished.
			chooseLayout.setVisibility(View.GONE);
			showSearchBar(true);
			break;
		case R.id.btn_v3_titleBar_cancel:
			showSearchBar(false);
			break;
		case R.id.ibt_back_v3_title_bar:
			this.goBack();
			break;
		case R.id.ic_v3_titleBar_clearEdt:
			searchEdit.setText("");
			break;
		case R.id.btn_v3_titleBar_selectRight:
			selectPage(1);
			break;
		case R.id.btn_v3_titleBar_selectLeft:
			selectPage(0);
			break;
		case R.id.btn_footer_loadMore:
			loadMoreButton.setVisibility(View.GONE);
			loadMore();
			break;
		}
	}

	/**
	 * Visibility changes at once, then a 600 ms alpha fade runs. Keyboard and view swaps wait for
	 * the fade's end callback. clearAnimation drops any fade still running before the new one
	 * starts.
	 */
	public void showSearchBar(final boolean show) {
		if (show) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
		searchLayout.clearAnimation();
		AlphaAnimation ani = new AlphaAnimation(show ? 0 : 1, show ? 1 : 0);
		ani.setDuration(600);
		ani.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clearing isLoading on both open and close lets a fresh search page again after
				// an earlier "no more data" reply.
				isLoading = false;
				if (show) {
					searchEdit.setFocusable(true);
					InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// toggleSoftInput brings up the keyboard for the search field once the bar is
					// fully visible.
					manager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchEdit.requestFocus();
				} else {
					KeyboardUtils.hideKeyboard(ChineseDoctorDetailActivity.this);
					// Closing restores the tab view: the result list and no-result image hide, the
					// pager shows, and the search text is emptied.
					noResultImage.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					viewPager.setVisibility(View.VISIBLE);
					searchEdit.setText("");
					chooseLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		searchLayout.startAnimation(ani);
	}

	/**
	 * 加载章节分类下的文章
	 */
	public void loadDoctors() {
		// Requests page pageIndex of articles that match keyword within sectionId. The page size
		// comes from ApiManager, and the request is signed for GET.
		showLoading();
		doctorApi.searchArticles(ApiManager.getInstance().buildSignature("GET"), userKey,
				pageIndex, ApiManager.getInstance().getPageSize(), keyword,
				sectionId, new Callback<List<DietItem>>() {

					@Override
					public void success(List<DietItem> arg0, Response arg1) {
						handleSuccess(arg0, arg1);
					}

					@Override
					public void failure(RetrofitError arg0) {
						// A failed later page is requested again by the next loadMore.
						if (pageIndex > 1) {
							pageIndex--;
						}
						// Hiding the footer again lets the next loadMore pass its guard and retry.
						loadingFooter.setVisibility(View.GONE);
						listView.onRefreshComplete();
						hideLoading();
						handleError(arg0);
					}

					private void handleSuccess(List<DietItem> list, Response response) {
						loadingFooter.setVisibility(View.GONE);
						hideLoading();
						// Page 1 replaces the results. For example, a search that returns three
						// items hides the pager and shows a list of those three. An empty reply
						// hides both the pager and the list and shows the no-result image.
						if (pageIndex == 1) {
							for (DietItem bean : list) {
								LogUtils.log("ChineseDoctorDetailActivity", "bean:"
										+ bean.toString());
							}
							if (list != null && list.size() != 0) {
								viewPager.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
								noResultImage.setVisibility(View.GONE);
								adapter.getList().clear();
								adapter.getList().addAll(list);
							} else {
								viewPager.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								noResultImage.setVisibility(View.VISIBLE);
							}
							isLoading = false;
						} else {
							// An empty later page shows "no more data" and sets isLoading, which
							// blocks loadMore until a new search or a search-bar fade resets it.
							if (list.size() == 0) {
								showMessage("没有更多数据", 3);
								isLoading = true;
							}
							adapter.getList().addAll(list);
						}
						adapter.notifyDataSetChanged();
						listView.onRefreshComplete();
						hideLoading();
					}

				});
	}

	/**
	 * 加载更多文章
	 */
	public void loadMore() {
		// The footer's visibility marks a page request in flight. From page 1 with the footer
		// hidden, one call shows the footer, moves to page 2 and sends the request. A second call
		// before the reply finds the footer visible and does nothing.
		if (!isLoading && loadingFooter.getVisibility() != View.VISIBLE) {
			loadingFooter.setVisibility(View.VISIBLE);
			pageIndex++;
			loadDoctors();
		}
	}

	private void selectPage(int position) {
		// Only moves when the tab differs; the animated move then triggers onPageSelected, which
		// restyles the tabs.
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position, true);
		}
	}
}
