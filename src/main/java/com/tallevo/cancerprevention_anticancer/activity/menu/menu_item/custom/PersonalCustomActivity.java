/*
 * Shows a signed-in user's personalised article screen, with a foldable article list, a daily
 * sign-in control, and a search overlay. Once views and listeners are set up, each onResume reads
 * the stored user; refreshUserState then fills userId and the per-user UserPrefs, which
 * loadPersonalCustom, signIn and loadSearchResults rely on. Server data arrives through Retrofit
 * callbacks that update the views directly. articleList, sectionAdapter and isFolded are shared
 * between updateSections and the fold click. isSearching and pageNumber are shared between the
 * search mode, the refresh listeners and the search loader.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.ArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SectionGridAdapter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItem;
import com.tallevo.cancerprevention_anticancer.entity.ErrorBody;
import com.tallevo.cancerprevention_anticancer.entity.PersonalCustomInfo;
import com.tallevo.cancerprevention_anticancer.entity.ShareInfo;
import com.tallevo.cancerprevention_anticancer.entity.SignResult;
import com.tallevo.cancerprevention_anticancer.entity.UserInfoResponse;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UIutils;
import com.tallevo.cancerprevention_anticancer.interfaces.ScrollChangedListener;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.smack.UnreadBadgeManager;
import com.tallevo.cancerprevention_anticancer.view.DiscoverScrollView;
import com.tallevo.cancerprevention_anticancer.widget.dialog.ConfirmDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PersonalCustomActivity extends BaseActivity implements
		View.OnClickListener {
	
	private String logTag = "PersonalCustomActivity";
	private PullToRefreshListView searchListView;
	/**
	 * Static flag that blocks opening the change-customisation screen twice; onClick sets it true
	 * and nothing in this class clears it.
	 */
	public static boolean isChangingCustom;
	private ImageView signIcon, searchIcon, clearSearchIcon, searchEmptyIcon;
	private GridView sectionGrid;
	private RelativeLayout searchLayout, signLayout, noneLayout,
			customLayout, specialArticleLayout, recommendLayout,manualArticleLayout;
	private TextView beginButton, changeCustomButton, signText, timeText,
			listBottomText, specialArticleTitle,dayNumText,manualArticleTitle;
	private EditText searchEdit;
	private TextView cancelButton;
	private ArticleAdapter searchAdapter;
	/**
	 * isSearching is true only while the search overlay is fully shown. isFolded starts true, so
	 * the article list first shows at most three items.
	 */
	private boolean isSearching = false,isFolded = true;
	/**
	 * pageNumber is the 1-based search page sent to the server. actionBarHeight stays 0 until the
	 * first scroll event measures it.
	 */
	private int pageNumber = 1,actionBarHeight;
	private String searchKeyword, userId;
	private ListView articleListView;
	private ApiService apiService;
	private UserDao userDb;
	private UserPrefs signManager;
	private ArticleAdapter sectionAdapter;
	private List<ArticleItem> articleList;
	private LinearLayout foldLayout;
	private ImageView listBottomIcon;
	private DiscoverScrollView scrollView;
	private View line;
	private SocialSharePopup sharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custom);

		// The API service must exist before initViews, because later callbacks and
		// loadSearchDefaultText use it.
		apiService = ApiManager.getInstance().getApiService();

		userDb = new UserDao(this);

		initViews();
		loadSearchDefaultText();
	}

	private void loadSearchDefaultText() {

		// Fetches user info only to cache the server's default search text in shared preferences,
		// under the "kawsUserInfo" store and the "search_default_text" key. A failed request is
		// ignored.
		String token = ApiManager.getInstance().buildSignature("GET");
		apiService.getUserInfo(token, new Callback<UserInfoResponse>() {

			@Override
			public void success(UserInfoResponse response, Response arg1) {
				if (response != null && response.getData() != null) {
					SharedPrefs.putString("kawsUserInfo", "search_default_text", response.getData().getSearchDefaultText());
				}
			}

			@Override
			public void failure(RetrofitError arg0) {

			}
		});
	}

	public void loadPersonalCustom() {

		// Uses the userId set by refreshUserState, so it only runs after that method has read the
		// stored user.
		String token = ApiManager.getInstance().buildSignature("GET");
		apiService.getPersonalCustom(token, userId, new Callback<PersonalCustomInfo>() {

			@Override
			public void success(PersonalCustomInfo response, Response arg1) {
				handlePersonalCustom(response, arg1);
			}

			public void handlePersonalCustom(PersonalCustomInfo response,
					Response arg1) {
				String specialName = response.getSpecialName();
				String manualcustomName = response.getManualName();
				// Each titled entry is shown only when the server sends a non-empty name; a null
				// or empty name hides its layout.
				if(TextUtils.isEmpty(specialName))
					specialArticleLayout.setVisibility(View.GONE);
				else{
					specialArticleLayout.setVisibility(View.VISIBLE);
					specialArticleTitle.setText(specialName);
				}
				if(TextUtils.isEmpty(manualcustomName))
					manualArticleLayout.setVisibility(View.GONE);
				else{
					manualArticleLayout.setVisibility(View.VISIBLE);
					manualArticleTitle.setText(manualcustomName);
				}
				dayNumText.setText(response.getDayNum());
				// The response's list replaces the shared articleList before the adapter is
				// rebuilt from it. The fold listener is attached only after this, because the fold
				// handler reads articleList.
				articleList = response.getArticleList();
				updateSections();
				foldLayout.setOnClickListener(PersonalCustomActivity.this);
			}

			@Override
			public void failure(RetrofitError arg0) {

			}
		});
	}

	@SuppressLint("CommitPrefEdits")
	public void updateSections() {

		if (sectionAdapter != null) {
			sectionAdapter.getList().clear();
			if (articleList.size() <= 3) {
				sectionAdapter.getList().addAll(articleList);
				foldLayout.setVisibility(View.GONE);
			} else {
				foldLayout.setVisibility(View.VISIBLE);
				// On a reload while expanded (isFolded false), all articles stay visible rather
				// than collapsing back to three.
				if(listBottomText != null && !isFolded){
					sectionAdapter.getList().addAll(articleList);
				}else{
					for (int i = 0; i < 3; i++)
						sectionAdapter.getList().add(articleList.get(i));
				}
			}
			sectionAdapter.notifyDataSetChanged();
		} else {
			// First load: builds the adapter and always starts folded. It shows three items when
			// there are more than three, matching the initial isFolded value of true.
			sectionAdapter = new ArticleAdapter(this);
			if (articleList.size() <= 3) {
				sectionAdapter.getList().addAll(articleList);
				foldLayout.setVisibility(View.GONE);
			} else {
				foldLayout.setVisibility(View.VISIBLE);
				for (int i = 0; i < 3; i++)
					sectionAdapter.getList().add(articleList.get(i));
			}
			articleListView.setAdapter(sectionAdapter);
		}
	}

	/**
	 * Fades the search overlay in or out over 600 ms. When showing, the layout becomes visible
	 * before the fade, so the fade-in can be seen. When hiding, it is set to GONE only in
	 * onAnimationEnd, so the fade-out plays first.
	 */
	public void setSearchMode(boolean show) {

		if (show)
			searchLayout.setVisibility(View.VISIBLE);

		searchLayout.clearAnimation();
		Animation anim = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f
				: 0.0f);
		anim.setDuration(600);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

				if (show) {
					searchListView.setVisibility(View.VISIBLE);
				} else {
					// 隐藏键盘
					KeyboardUtils.hideKeyboard(PersonalCustomActivity.this);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Search state is switched on only once the fade-in ends. This also toggles the
				// soft keyboard open and turns off pull-to-refresh on the results list.
				if (show) {
					searchEdit.setFocusable(true);
					InputMethodManager inputManager = (InputMethodManager) PersonalCustomActivity.this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchEdit.requestFocus();
					isSearching = true;
					searchListView.setPullToRefreshEnabled(false);
				} else {
					searchLayout.setVisibility(View.GONE);
					isSearching = false;
					searchListView.setVisibility(View.GONE);
					searchEmptyIcon.setVisibility(View.GONE);
					// Dropping the adapter makes the next first-page search build a fresh one.
					// Clearing the text also hides the clear icon through the text watcher.
					searchAdapter = null;
					searchEdit.setText("");
					searchListView.setAdapter(null);
				}
			}
		});
		searchLayout.startAnimation(anim);
	}

	public void initViews() {
		
		scrollView = (DiscoverScrollView) findViewById(R.id.scrollView_personalCustom);
		final View whiteView = findViewById(R.id.bg_actionBar_white);
		final View themeView = findViewById(R.id.bg_actionBar_theme);
		final TextView titleText = (TextView) findViewById(R.id.txt_discover_title);

		beginButton = (TextView) findViewById(R.id.btn_personalCustom_begin);
		listBottomText = (TextView) findViewById(R.id.txt_personalCustom_listBottom);

		timeText = (TextView) findViewById(R.id.txt_personalCustom_time);
		signText = (TextView) findViewById(R.id.txt_discover_sign);
		changeCustomButton = (TextView) findViewById(R.id.btn_changeCustom);
		specialArticleTitle = (TextView) findViewById(R.id.txt_personalCustom_specialArticle_title);
		manualArticleTitle = (TextView) findViewById(R.id.txt_personalCustom_manual_title);
		manualArticleLayout = (RelativeLayout)findViewById(R.id.layout_manualArticle);
		cancelButton = (TextView) findViewById(R.id.btn_personalCustom_cancel);
		dayNumText = (TextView) findViewById(R.id.txt_personalCustom_dayNum);

		searchEmptyIcon = (ImageView) findViewById(R.id.ic_discover_searchNone);
		clearSearchIcon = (ImageView) findViewById(R.id.ic_personalCustom_clearEdt);
		signIcon = (ImageView) findViewById(R.id.ic_discover_sign);

		searchListView = (PullToRefreshListView) findViewById(R.id.list_discover_search);

		searchListView.getRefreshableView().addFooterView(updateDateTextView());

		searchListView.setVisibility(View.GONE);
		noneLayout = (RelativeLayout) findViewById(R.id.layout_personalCustom_none);
		specialArticleLayout = (RelativeLayout) findViewById(R.id.layout_specialArticle);
		
		searchLayout = (RelativeLayout) findViewById(R.id.layout_personalCustom_search);
		signLayout = (RelativeLayout) findViewById(R.id.btn_discover_sign);
		articleListView = (ListView) findViewById(R.id.list_personalCustom_article);
		sectionGrid = (GridView) findViewById(R.id.grid_personalCustom_sections);
		customLayout = (RelativeLayout) findViewById(R.id.layout_custom_hasSetDiseasedState);
		foldLayout = (LinearLayout) findViewById(R.id.btn_personalCustom_fold);
		recommendLayout = (RelativeLayout) findViewById(R.id.layout_recommendArticle);
		listBottomIcon = (ImageView) findViewById(R.id.ic_personalCustom_listBottom);
		searchIcon = (ImageView) findViewById(R.id.btn_personalCustom_search);
		searchEdit = (EditText) findViewById(R.id.edt_personalCustom_search);
		line = findViewById(R.id.line_title_personal_custom);

		ScrollChangedListener scrollListener = new ScrollChangedListener() {
			
			// Fades the theme-coloured bar out as the page scrolls and switches the title, the
			// change button and the search icon to dark styling past half the bar height. Example:
			// with height 120 and scroll 30, the alpha is 1 - 30/120 = 0.75, and 30 < 60 keeps the
			// light styling. At scroll 90 the alpha is 0.25 and the styling turns dark.
			@Override
			public void onScrollChanged(int scrollYValue) {

				// The bar's height is 0 until layout has run, so it is measured on the first
				// scroll callback instead of in initViews.
				if(actionBarHeight == 0){
					actionBarHeight = whiteView.getMeasuredHeight();
				}
				if (scrollYValue < actionBarHeight) {
					float alpha2 = (float) scrollYValue / actionBarHeight;
					float alpha = 1 - alpha2;
					themeView.setAlpha(alpha);
					if (scrollYValue >= actionBarHeight / 2) {
						line.setVisibility(View.GONE);
						changeCustomButton.setTextColor(getResources()
								.getColor(R.color.text_black));
						titleText.setTextColor(getResources().getColor(R.color.text_black));
						searchIcon.setImageResource(R.drawable.ic_search_custom);
					} else {
						line.setVisibility(View.GONE);
						searchIcon.setImageResource(R.drawable.ic_search_custom_white);
						changeCustomButton.setTextColor(getResources()
								.getColor(R.color.bg_toolBar));
						titleText.setTextColor(getResources().getColor(R.color.bg_toolBar));
					}
				} else {
					// At or beyond the full bar height, the theme layer is fully transparent and
					// the divider line is shown.
					themeView.setAlpha(0);
					line.setVisibility(View.VISIBLE);
					changeCustomButton.setTextColor(getResources().getColor(R.color.text_black));
					titleText.setTextColor(getResources().getColor(R.color.text_black));
					searchIcon.setImageResource(R.drawable.ic_search_custom);
				}

			}
		};

		scrollView.setCallBack_scrollChanged(scrollListener);

		SectionGridAdapter gridAdapter = new SectionGridAdapter(this);
		sectionGrid.setAdapter(gridAdapter);

		bindListeners();
	}

	public void updateDateText() {

		// Builds a "yyyy.MM.dd" date string followed by the Chinese weekday name.
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a value of 2 appends
		// the Monday name.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
		String date = sdf.format(new java.util.Date());

		Calendar c = Calendar.getInstance();
		int weekday = c.get(Calendar.DAY_OF_WEEK);

		if (weekday == 2)
			date = date.concat(" 星期一");
		else if (weekday == 3)
			date = date.concat(" 星期二");
		else if (weekday == 4)
			date = date.concat(" 星期三");
		else if (weekday == 5)
			date = date.concat(" 星期四");
		else if (weekday == 6)
			date = date.concat(" 星期五");
		else if (weekday == 7)
			date = date.concat(" 星期六");
		else if (weekday == 1)
			date = date.concat(" 星期日");

		timeText.setText(date);
	}

	public void bindListeners() {
		
		beginButton.setOnClickListener(this);
		changeCustomButton.setOnClickListener(this);
		clearSearchIcon.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		specialArticleLayout.setOnClickListener(this);
		manualArticleLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		
		searchEdit.setOnEditorActionListener(editorActionListener);
		searchEdit.addTextChangedListener(watcher);

		searchListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// A pull from the top restarts at page 1. Outside search mode the refresh
						// indicator is just stopped.
						if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							pageNumber = 1;
						}

						if (isSearching) {
							loadSearchResults();
						} else {
							searchListView.onRefreshComplete();
						}
					}
				});
		/** 滚动监听，上拉加载 */
		searchListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						if (loadMoreView.getVisibility() != View.VISIBLE) {
							loadMoreView.setVisibility(View.VISIBLE);
						}

						// Reaching the last visible row loads the next page only when a network is
						// available and the search overlay is active; otherwise the loading state
						// is ended.
						if (!NetworkUtils.isNetworkAvailable(PersonalCustomActivity.this)) {
							showToast("无法连接服务器，请检查网络", 2);
							searchListView.onRefreshComplete();
						} else {
							pageNumber++;
							if (isSearching) {
								loadSearchResults();
							} else {
								searchListView.onRefreshComplete();
							}
						}
					}
				});
	}

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

			// Only the search action of the soft keyboard is handled. Returning true for an empty
			// keyword consumes the action after the warning toast, while a non-empty keyword
			// starts again at page 1.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				searchKeyword = searchEdit.getText().toString();

				if (!TextUtils.isEmpty(searchKeyword)) {

					pageNumber = 1;
					loadSearchResults();
					return false;
				} else {
					showToast("搜索关键字不能为空！", 2);
					return true;
				}
			}
			return false;
		}
	};

	private TextWatcher watcher = new TextWatcher() {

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

			// The clear icon is shown only while the search box holds text.
			if (searchEdit.getText().length() > 0) {
				clearSearchIcon.setVisibility(View.VISIBLE);
			} else {
				clearSearchIcon.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_personalCustom_cancel:

				setSearchMode(false);

				break;
			case R.id.ic_personalCustom_clearEdt:

				searchEdit.setText("");
				searchEdit.setFocusable(true);
				searchEdit.setFocusableInTouchMode(true);
				searchEdit.requestFocus();
				KeyboardUtils.showKeyboard(PersonalCustomActivity.this,searchEdit);
				
				break;
			case R.id.btn_personalCustom_begin:
				
				// A user with no stored id is sent to login, flagged as coming from this screen.
				// Otherwise the customisation setup opens as a first-time setup under request code
				// 17.
				if (userDb.getUserId() == null) {
					Intent newIntent = new Intent(this, LoginActivity.class);
					newIntent.putExtra("fromPersonal", true);
					startActivity(newIntent);
				} else {
					Intent intent = new Intent(this,
							BeginPersonalCustom.class);
					intent.putExtra("isFirst", true);
					startActivityForResult(intent, 17);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				
				break;
			case R.id.btn_changeCustom:
				
				if(!isChangingCustom ){
					isChangingCustom = true;
					Intent intent = new Intent(this,
							BeginPersonalCustom.class);
					intent.putExtra("isFirst", false);
					intent.putExtra("isindex", true);
					startActivityForResult(intent, 17);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
				break;
			case R.id.btn_personalCustom_search:

				setSearchMode(true);

				break;
			case R.id.btn_discover_sign:
				// The signed-today check uses the UserPrefs built in refreshUserState.
				if (signManager.isNewDay()) {
					signIn();
				} else {
					showMessageDialog("每天只能签到一次,请明天继续哦~");
				}
				break;
			case R.id.layout_recommendArticle:
				// Each section entry opens SectionClickActivity with its own loadType: 2 for
				// recommendations, 10 for the manual entry and 1 for the special entry. The latter
				// two also pass their displayed title.
				Intent intent_s = new Intent(this, SectionClickActivity.class);
				intent_s.putExtra("loadType", 2);
				startActivity(intent_s);
				break;
			case R.id.btn_personalCustom_fold:
				// Toggles the list between all articles and the first three, or all of them when
				// there are fewer than three. After collapsing, the scroll to the top is posted so
				// it runs after the shorter list is laid out.
				sectionAdapter.getList().clear();
				if(isFolded){
					for(int i = 0 ; i < articleList.size();i++)
						sectionAdapter.getList().add(articleList.get(i));
					isFolded = false;
					listBottomText.setText("点此收起");
					listBottomIcon.setImageResource(R.drawable.ic_custom_fold);
				}else{
					if(articleList.size() >= 3){
						for(int i = 0 ; i < 3;i++)
							sectionAdapter.getList().add(articleList.get(i));
					}else{
						for(int i = 0 ; i < articleList.size();i++)
							sectionAdapter.getList().add(articleList.get(i));
					}
					scrollView.post(new Runnable() {
						
						@Override
						public void run() {
							scrollView.smoothScrollTo(0, 0);
						}
					});
					
					listBottomText.setText("点此展开");
					listBottomIcon.setImageResource(R.drawable.ic_custom_unfold);
					isFolded = true;
				}
				sectionAdapter.notifyDataSetChanged();
				break;
			case R.id.layout_manualArticle:
				Intent intent_man = new Intent(this,
						SectionClickActivity.class);
				intent_man.putExtra("title", manualArticleTitle.getText());
				intent_man.putExtra("loadType", 10);
				startActivity(intent_man);
			break;	
			case R.id.layout_specialArticle:
				Intent intent_te = new Intent(this,
						SectionClickActivity.class);
				intent_te.putExtra("title", specialArticleTitle.getText().toString());
				intent_te.putExtra("loadType", 1);
				startActivity(intent_te);
			break;
			default:
				break;
		}
	}

	/**
	 * Requests one page of search results for the current keyword, with spaces removed. Page 1
	 * replaces the adapter's contents and shows the empty icon when nothing is found; later pages
	 * append and show a toast when a page comes back empty.
	 */
	public void loadSearchResults() {

		try {

			// If no keyword has been submitted yet, searchKeyword is null, this call throws, and
			// the catch below ends the refresh and hides the load-more view.
			searchKeyword = searchKeyword.replaceAll(" ", "");

			String token = ApiManager.getInstance().buildSignature("GET");
			String id = userId;

			apiService.searchArticles(token, id, searchKeyword, pageNumber,
					ApiManager.getInstance().getPageSize(), new Callback<List<ArticleItem>>() {

						@Override
						public void success(List<ArticleItem> arg0, Response arg1) {
							handleSearchResults(arg0, arg1);
						}

						private void handleSearchResults(List<ArticleItem> arg0,
								Response arg1) {
							
							KeyboardUtils.hideKeyboard(PersonalCustomActivity.this);

							// After a response, the keyword is reset to the raw box text, spaces
							// included; the next request strips them again.
							searchKeyword = searchEdit.getText().toString();

							if (pageNumber == 1) {
								if (searchAdapter == null) {
									searchAdapter = new ArticleAdapter(
											PersonalCustomActivity.this);
									searchAdapter.setSearchResult(true);
									searchAdapter.getList().addAll(arg0);
									searchListView
											.setAdapter(searchAdapter);
									// Only the adapter-creating first page sets the list to
									// pull-from-start mode, so later refreshes can only pull down
									// to reload page 1.
									searchListView
											.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									searchAdapter.getList().clear();
									searchAdapter.getList().addAll(arg0);
								}

								if (arg0.size() == 0) {
									searchEmptyIcon
											.setVisibility(View.VISIBLE);
								} else {
									searchEmptyIcon.setVisibility(View.GONE);
								}

							} else {
								searchAdapter.getList().addAll(arg0);

								if (arg0.size() == 0) {
									showToast("没有更多数据", -1);
								}
							}

							searchAdapter.notifyDataSetChanged();

							searchListView.onRefreshComplete();
						}

						@Override
						public void failure(RetrofitError error) {
							
							searchListView.onRefreshComplete();
							
							handleRetrofitError(error);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			if(searchListView != null)
				searchListView.onRefreshComplete();
			if(loadMoreView != null)
				loadMoreView.setVisibility(View.GONE);
		}

	}

	/**
	 * Posts today's sign-in for userId with a loading dialog. On success, it marks the control as
	 * signed, stores the server's sign date in the per-user prefs, and shows the level and
	 * contribution in a shareable message dialog.
	 */
	public void signIn() {
		showLoadingDialog();
		String token = ApiManager.getInstance().buildSignature("POST");
		String id = userId;

		apiService.signIn(token, id, new Callback<SignResult>() {

			@Override
			public void success(SignResult arg0, Response arg1) {

				handleSign(arg0, arg1);
			}

			private void handleSign(SignResult arg0, Response arg1) {
				dismissLoadingDialog();
				signText.setText("已签");
				signIcon.setImageResource(R.drawable.ic_discover_signed);
				signManager.setCheckedInDate(arg0.getSignDate());
				String message = "签到成功！您现在的等级为Lv" + arg0.getLevel() + "\r\n签到获得了"
						+ arg0.getContribution() + "个贡献值。";
				showMessageDialog(message);
			}

			@Override
			public void failure(RetrofitError error) {
				dismissLoadingDialog();
				ErrorBody retrofitError = null;
				try {
					retrofitError = (ErrorBody) error
							.getBodyAs(ErrorBody.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Any error body that can be parsed shows the once-a-day message. Error code 1037
				// also switches the control to its signed state, and an error body that cannot be
				// parsed shows nothing.
				if (retrofitError != null) {
					showMessageDialog("每天只能签到一次,请明天继续哦~");
					if (retrofitError.getCode() == 1037) {
						signText.setText("已签");
						signIcon.setImageResource(R.drawable.ic_discover_signed);
					}
				}
			}
		});
	}

	/**
	 * Shows the message only after the share info request succeeds, because the dialog's confirm
	 * button opens a share popup built from that info. If the request fails, no dialog appears.
	 * Null share fields are replaced with empty strings before the popup is built.
	 */
	private void showMessageDialog(final String message) {

		String id = userDb.getUserId();
		String token = ApiManager.getInstance().buildSignature("GET");

		apiService.getShareInfo(token, id, new Callback<ShareInfo>() {

			@Override
			public void success(ShareInfo share, Response response) {
				handleShare(share, response);
			}

			@Override
			public void failure(RetrofitError error) {

			}

			public void handleShare(ShareInfo share, Response response) {

				String title = share.getTitle() == null ? "" : share.getTitle();
				String content = share.getContent() == null ? "" : share.getContent();
				String url = share.getUrl() == null ? "" : share.getUrl();
				String imgUrl = share.getImageUrl() == null ? "" : share.getImageUrl();

				sharePopup = new SocialSharePopup(
						PersonalCustomActivity.this, content, title, url, imgUrl);

				try {
					final ConfirmDialog dialog = new ConfirmDialog(
							PersonalCustomActivity.this);
					dialog.show();
					dialog.getMessageView().setText(message);
					dialog.getTitleView().setText("温馨提示");
					dialog.getCancelButton().setText("知道了");
					dialog.getConfirmButton().setText("分享给好友");
					dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							sharePopup.showAtLocation(signLayout,
									Gravity.BOTTOM, 0, 0);
							UIutils alphaHelper = new UIutils(PersonalCustomActivity.this);
							// Dims the window behind the share popup to 0.3 alpha. The dismiss
							// listener restores full alpha when the popup closes.
							alphaHelper.backgroundAlpha(0.3f);
							sharePopup
									.setOnDismissListener(new PopupWindow.OnDismissListener() {

										@Override
										public void onDismiss() {
											UIutils alphaHelper = new UIutils(PersonalCustomActivity.this);
											alphaHelper.backgroundAlpha(1f);
										}
									});
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		
		articleListView.setFocusable(false);
		sectionGrid.setFocusable(false);
		
		// Reloads the user state on every resume, so returning from login or customisation
		// refreshes the screen. onActivityResult does not read results and only passes them
		// through.
		if (userDb.getUserId() != null) {

			refreshUserState();

			UnreadBadgeManager.getInstance().checkUnread(this);
		} else {
			
			noneLayout.setVisibility(View.VISIBLE);
			customLayout.setVisibility(View.GONE);
		}
		super.onResume();
	}

	public void refreshUserState() {
		// The prefs object is rebuilt for the current user id, and userId is copied here for later
		// requests. The signed label is set whenever today's sign-in is already recorded.
		signManager = new UserPrefs(this, userDb.getUserId());
		boolean hasCustom = signManager.hasCustom();
		userId = userDb.getUserId();
		if (!signManager.isNewDay()) {
			signText.setText("已签");
			signIcon.setImageResource(R.drawable.ic_discover_signed);
		}

		// A user without a saved customisation sees the empty layout. Otherwise the customisation
		// and today's date are loaded.
		if (!hasCustom) {
			noneLayout.setVisibility(View.VISIBLE);
			customLayout.setVisibility(View.GONE);
		} else {
			if (!signManager.isNewDay()) {
				signText.setText("已签");
				signIcon.setImageResource(R.drawable.ic_discover_signed);
			}
			noneLayout.setVisibility(View.GONE);
			customLayout.setVisibility(View.VISIBLE);
			loadPersonalCustom();
			updateDateText();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While searching, Back closes the search overlay instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && isSearching) {
			setSearchMode(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
