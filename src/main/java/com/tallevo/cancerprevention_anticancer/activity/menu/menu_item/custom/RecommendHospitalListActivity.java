/*
 * Shows recommended hospitals for one province, with a province picker, keyword search and
 * page-by-page loading. onCreate builds the views and then asks the server for the user's
 * province; that answer sets provinceId and the centre button text, then loads the province list
 * and the first page of hospitals. When the chosen province is "全部", showAllTabs swaps the list
 * for a two-page ViewPager of fragments. Paging shares page, noMoreData and the loading footer,
 * and the footer's visibility doubles as the in-flight flag. Search mode keeps a copy of the
 * browse list in cachedHospitals and restores it, with the saved page number, when search closes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FragmentListAdapter2;
import com.tallevo.cancerprevention_anticancer.adapter.RecommendHospitalAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.RecommendHospitalItemBean;
import com.tallevo.cancerprevention_anticancer.entity.UserProvience;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.RecommendHospitalBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProvienceBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @ClassName:RecommendHospitalListActivity
 */
public class RecommendHospitalListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * apiService and userKey are set before loadSection because requestUserProvince and the
     * hospital requests read both. initViews must run first too, since every callback touches the
     * views it finds. The loading indicator shown here is hidden by the request callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GrowingIO.getInstance().setPageName(this, "hospital_list");
        setContentView(R.layout.activity_recommend_hospital);
        apiService = ApiManager.getInstance().getCachedV3Api();
        userKey = new UserDataManager(this).getUserKey();
        showLoading();
        allProvince = new ProvienceBean();
        // allProvince is the picker's no-filter entry. showProvincePicker puts it at the head of
        // the province list, and the submit handler matches its name to switch to the tab view.
        allProvince.setName("全部");
        initViews();
        // initViews made this layout visible, so it is hidden again here. It becomes visible again
        // only if the province answer selects "全部".
        medicineLayout.setVisibility(View.GONE);
        loadSection();
    }

    /**
     * sectionId falls back to -1 when the launching intent has no extra. Only a value of 5 lets
     * the keyboard search action run a search.
     */
    public void loadSection() {
        sectionId = getIntent().getIntExtra("sectionId", -1);
        requestUserProvince();
    }

    private ApiService apiService;

    /**
     * Fetches one page of hospitals for provinceId and the current page. provinceId is "" for all
     * provinces, a numeric string after the user's province or a picker choice, and still null if
     * the province lookup failed. Page 1 replaces the list's contents, and any later page is
     * appended.
     */
    public void requestHospitals() {
        showLoading();
        ApiManager.getInstance()
                .getCachedV4Api()
                .getRecommendHospitals(ApiManager.getInstance().buildSignature("GET"), userKey, provinceId, null, String.valueOf(page), ApiManager.getInstance().getPageSize(), new Callback<RecommendHospitalBean>() {

                    @Override
                    public void success(RecommendHospitalBean hospitalItemBeans, Response response) {
                        hideLoading();

                        loadingFooter.setVisibility(View.GONE);
                        // A page-1 answer is a fresh load, so it replaces the data and clears
                        // noMoreData.
                        if (RecommendHospitalListActivity.this.page == 1) {
                            // An empty first page swaps in the local-empty picture. A non-empty
                            // page, or one whose items are null, hides that picture instead.
                            if (hospitalItemBeans.getItems() != null && hospitalItemBeans.getItems().size() == 0) {
                                localNothingImage.setImageResource(R.drawable.v3_recommend_local_hospital);
                            } else {
                                localNothingImage.setVisibility(View.GONE);
                            }
                            // The adapter is created on the first successful page 1. The search
                            // button gets its click listener only at this point, so search cannot
                            // be opened before the first load succeeds.
                            if (adapter == null) {
                                rightButton.setOnClickListener(RecommendHospitalListActivity.this);
                                adapter = new RecommendHospitalAdapter(RecommendHospitalListActivity.this);
                                adapter.setHospitals(hospitalItemBeans.getItems());
                                listView.setAdapter(adapter);
                            } else {
                                adapter.getHospitals().clear();
                                adapter.getHospitals().addAll(hospitalItemBeans.getItems());
                            }
                            RecommendHospitalListActivity.this.noMoreData = false;
                        } else {
                            // An empty later page sets noMoreData, which makes the last-item
                            // listener stop asking for more. page keeps the number of the empty
                            // page.
                            if (hospitalItemBeans.getItems().size() == 0) {
                                RecommendHospitalListActivity.this.noMoreData = true;
                            }
                            adapter.getHospitals().addAll(hospitalItemBeans.getItems());
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        // Puts the arrow drawable on the right side of the centre button once a
                        // load has succeeded.
                        setArrowIcon(true);
                    }

                    // A visible footer means this was a next-page request from loadNextPage. That
                    // method had already raised page, so it is lowered again and a retry asks for
                    // the same page. For example, 2 becomes 3 for the request, the request fails,
                    // and page goes back to 2.
                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingFooter.getVisibility() == View.VISIBLE) {
                            page--;
                            loadingFooter.setVisibility(View.GONE);
                        }
                        listView.onRefreshComplete();
                        handleError(error);
                        hideLoading();
                    }
                });
    }

    /**
     * The first call in a search session copies the adapter's current browse items into
     * cachedHospitals so toggleSearch(false) can put them back. toggleSearch sets the copy to
     * null, so the next session takes a fresh copy. If no adapter exists yet, one is created here
     * and the copy starts empty.
     */
    public void requestSearchHospitals() {
        if (cachedHospitals == null) {
            cachedHospitals = new ArrayList<RecommendHospitalItemBean>();
            List<RecommendHospitalItemBean> items = null;
            if (adapter == null) {
                adapter = new RecommendHospitalAdapter(RecommendHospitalListActivity.this);
            } else {
                items = adapter.getHospitals();
            }
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    cachedHospitals.add(items.get(i));
                    LogUtils.debug("", "");
                }
            }
        }
        // keyword holds the text from the last keyboard search action, and page is 1 for a new
        // search or higher when loading more.
        ApiManager.getInstance()
                .getCachedV4Api()
                .searchHospitals(ApiManager.getInstance().buildSignature("GET"), userKey, keyword, String.valueOf(page), ApiManager.getInstance().getPageSize(), new Callback<RecommendHospitalBean>() {

                    @Override
                    public void success(RecommendHospitalBean hospitalItemBeans, Response response) {
                        loadingFooter.setVisibility(View.GONE);
                        // On page 1 the results replace the list. No results hides the list,
                        // pager, tabs and indicator and shows the empty picture. Any results show
                        // only the list.
                        if (page == 1) {
                            localNothingImage.setVisibility(View.GONE);
                            List<RecommendHospitalItemBean> items = adapter.getHospitals();
                            items.clear();
                            items.addAll(hospitalItemBeans.getItems());
                            if (hospitalItemBeans.getItems().size() == 0) {
                                emptyImage.setVisibility(View.VISIBLE);
                                viewPager.setVisibility(View.GONE);
                                listView.setVisibility(View.GONE);
                                tabGroup.setVisibility(View.GONE);
                                pageIndicator.setVisibility(View.GONE);
                            } else {
                                viewPager.setVisibility(View.GONE);
                                emptyImage.setVisibility(View.GONE);
                                tabGroup.setVisibility(View.GONE);
                                pageIndicator.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                adapter.getHospitals().clear();
                                adapter.getHospitals().addAll(hospitalItemBeans.getItems());
                            }
                            RecommendHospitalListActivity.this.noMoreData = false;
                        } else {
                            // An empty later page sets noMoreData and returns early, skipping the
                            // notify and hideLoading that the other paths reach.
                            if (hospitalItemBeans.getItems().size() == 0) {
                                listView.onRefreshComplete();
                                RecommendHospitalListActivity.this.noMoreData = true;
                                return;
                            }
                            adapter.getHospitals().addAll(hospitalItemBeans.getItems());
                        }
                        adapter.notifyDataSetChanged();
                        listView.onRefreshComplete();
                        hideLoading();
                    }

                    // This rolls page back in the same way as requestHospitals does when a
                    // next-page search fails. Unlike that method, it does not call hideLoading
                    // here.
                    @Override
                    public void failure(RetrofitError error) {
                        if (loadingFooter.getVisibility() == View.VISIBLE) {
                            page--;
                            loadingFooter.setVisibility(View.GONE);
                        }
                        listView.onRefreshComplete();
                        handleError(error);
                    }
                });
    }

    private int sectionId;
    private ImageButton backButton;
    private ImageView clearImage;
    private Drawable unusedDrawable;

    /**
     * The arrow is loaded once and cached. Its bounds are set to the drawable's minimum size
     * because setCompoundDrawables draws a drawable only within the bounds it already has.
     */
    public void setArrowIcon(boolean show) {
        Resources res = getResources();
        if (arrowDrawable == null) {
            arrowDrawable = res.getDrawable(R.drawable.v3_jiantou);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        }

        centerButton.setCompoundDrawables(null, null, arrowDrawable, null);
    }

    private ImageButton rightButton;
    private Button centerButton;
    private TextView chineseDoctorTab;
    private TextView westDoctorTab;

    private UserDataManager userDataManager;
    private Drawable arrowDrawable;

    /**
     * Binds the views and adds the loading footer to the list before any adapter is set. The
     * refresh and last-item listeners set here are set again on the same list by setListeners,
     * which runs at the end of this method.
     */
    public void initViews() {
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator_chinese_doctor);
        listView = (PullToRefreshListView) findViewById(R.id.list_recommendHospital);
        // The footer view is added before any adapter is set on the list.
        listView.getRefreshableView().addFooterView(getFooterView());
        tabGroup = (RadioGroup) findViewById(R.id.chinese_medicine);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                requestSearchHospitals();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadNextPage();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.mypager);

        chineseDoctorTab = (TextView) findViewById(R.id.chinese_doctor);
        westDoctorTab = (TextView) findViewById(R.id.west_doctor);

        // The west tab starts highlighted, matching pager page 0 shown by default.
        westDoctorTab.setTextColor(getResources().getColor(R.color.theme));


        replaceLayout = (LinearLayout) findViewById(R.id.recommened_replace);
        medicineLayout = (LinearLayout) findViewById(R.id.chinese_medicine);

        cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        rightButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        emptyImage = (ImageView) findViewById(R.id.ic_hospitalList_nothing);
        clearImage = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
        searchLayout = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
        searchEdit = (EditText) findViewById(R.id.edt_v3_titleBar_search);
        rightButton.setImageResource(R.drawable.ic_search_custom);
        rightButton.setVisibility(View.VISIBLE);

        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.v3_jiantou);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());

        localNothingImage = (ImageView) findViewById(R.id.ic_hospitalList_local_nothing);
        // This layout is shown here, and onCreate hides it right after this method returns.
        medicineLayout.setVisibility(View.VISIBLE);
        centerButton = (Button) findViewById(R.id.btn_center_v3_title_bar);
        centerButton.setTextColor(getResources().getColor(R.color.theme));

        fragmentManager = getSupportFragmentManager();
        setListeners();
    }

    private List<ProvienceBean> provinces;
    private ProvienceBean allProvince;

    /**
     * Stores the server's province list as returned. showProvincePicker later inserts allProvince
     * into it. On failure provinces stays null, and the picker then has no names to offer.
     */
    public void requestProvinces() {
        apiService.getHospitalProvinces(ApiManager.getInstance().buildSignature("GET"), new Callback<List<ProvienceBean>>() {

            @Override
            public void success(List<ProvienceBean> citys, Response response) {
                provinces = citys;
            }

            @Override
            public void failure(RetrofitError error) {
                handleError(error);
            }
        });
    }

    /**
     * Builds the picker's choices from provinces, preselects the name shown on the centre button,
     * and on submit applies the chosen province and reloads page 1.
     */
    private void showProvincePicker() {
        if (provinces != null) {
            // The contains check keeps repeated openings from inserting the all-provinces entry
            // again.
            if (!provinces.contains(allProvince)) {
                provinces.add(0, allProvince);
            }
        }
        List<String> provinceStrings = new ArrayList<String>();
        if (provinces != null) {
            for (int i = 0; i < provinces.size(); i++) {
                provinceStrings.add(provinces.get(i).getName());
            }
        }
        // The last name equal to the button text wins. With no match the index stays 0, which is
        // "全部" once the list has loaded.
        String currentCity = centerButton.getText().toString();
        int currentIndex = 0;
        for (int i = 0; i < provinceStrings.size(); i++) {
            if (provinceStrings.get(i).equals(currentCity)) {
                currentIndex = i;
            }
        }

        final PopupPicker popup = new PopupPicker(RecommendHospitalListActivity.this, null, null);
        popup.setLists(null, provinceStrings, null);
        popup.setInitialIndexes(0, currentIndex, 0);

        // Both branches show the popup at the bottom, anchored to the centre button. The
        // PopupWindow case goes through the VdsAgent wrapper.
        if (!(popup instanceof PopupWindow)) {
            popup.showAtLocation(centerButton, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation(popup, centerButton, Gravity.BOTTOM, 0, 0);
        }
        // Dims the window to 30% alpha while the picker is open, and the dismiss listener restores
        // full opacity.
        setBackgroundAlpha((float) 0.3);
        popup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
        popup.getSubmitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The chosen name is mapped back to its id by a linear scan. If no loaded province
                // has that name, provinceID stays 0.
                String city = popup.buildResult();
                int provinceID = 0;
                // the province list may not have loaded yet
                for (int i = 0; provinces != null && i < provinces.size(); i++) {
                    if (provinces.get(i).getName().equals(city)) {
                        provinceID = provinces.get(i).getId();
                    }
                }
                provinceId = String.valueOf(provinceID);
                page = 1;

                centerButton.setText(city);
                // "全部" shows the two-tab pager. Any other province hides the tabs and pager and
                // shows the single list, which is then reloaded from page 1 by requestHospitals.
                if ("全部".equals(city)) {
                    showAllTabs();
                } else {
                    medicineLayout.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    replaceLayout.setVisibility(View.VISIBLE);
                    pageIndicator.setVisibility(View.GONE);
                }

                requestHospitals();
                popup.dismiss();
            }
        });
    }

    /**
     * Looks up the user's saved province to choose the starting view. A null province means all
     * provinces: the button shows "全部", provinceId becomes "" and the tabs appear. Otherwise the
     * button shows the province name and provinceId takes its id. The centre button's click
     * listener is set only on success.
     */
    public void requestUserProvince() {
        apiService.getProvince(ApiManager.getInstance().buildSignature("GET"), userKey, new Callback<UserProvience>() {

            @Override
            public void success(final UserProvience city, Response response) {

                if (city.getProvince() == null) {
                    centerButton.setText("全部");
                    provinceId = "";
                    showAllTabs();
                } else {
                    provinceName = city.getProvince().getName();
                    centerButton.setText(provinceName);
                    provinceId = String.valueOf(city.getProvince().getId());
                }
                centerButton.setOnClickListener(RecommendHospitalListActivity.this);
                requestProvinces();
                requestHospitals();
            }

            // On failure the hospital list is still requested with whatever provinceId holds. The
            // centre button is not wired on this path, so the province picker cannot be opened.
            @Override
            public void failure(RetrofitError error) {
                hideLoading();
                requestHospitals();
            }
        });

    }

    private LinearLayout medicineLayout;
    private LinearLayout replaceLayout;
    private String provinceName;
    private String provinceId;

    /**
     * Sets the click, keyboard, paging, refresh and text listeners. It runs once from initViews,
     * after all the views it uses have been found.
     */
    public void setListeners() {

        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

//                      actionId为3的时候才是搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    page = 1;
                    if (sectionId == 5) {
                        requestSearchHospitals();
                    }
                    ChatUtils.hideSoftKeyboard(RecommendHospitalListActivity.this);
                    setBackgroundAlpha(1f);
                }
                return false;
            }
        });

        // Reaching the list's end loads the next page unless noMoreData is set. With no network,
        // only a toast is shown and page is left unchanged.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (RecommendHospitalListActivity.this.noMoreData) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(RecommendHospitalListActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);

                } else {
                    loadNextPage();
                }
            }

        });

        // Only a pull from the start resets page to 1. Any other pull requests the current page
        // value again. The searching flag decides which endpoint answers.
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
                    page = 1;
                }
                if (searching) {
                    requestSearchHospitals();
                } else {
                    requestHospitals();
                }
            }
        });

        // The clear icon is shown only while the search box has text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchEdit.getText().length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Routes clicks by view id. The back, cancel, clear and load-more views are wired in
     * setListeners, the search button in requestHospitals, and the centre button in
     * requestUserProvince.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            // The load-more button hides itself and then uses the same guarded path as scrolling
            // to the end.
            case R.id.btn_footer_loadMore:
                loadMoreButton.setVisibility(View.GONE);
                loadNextPage();
                break;
            case R.id.btn_center_v3_title_bar:
                if ("".equals(provinceId)) {
                    showProvincePicker();
                } else {
                    showProvincePicker();
                }
                setArrowIcon(false);
                break;

            case R.id.btn_use_v3_right:
                toggleSearch(true);
                break;
            case R.id.btn_v3_titleBar_cancel:
                toggleSearch(false);
                break;
            // Empties the search box, returns focus to it and reopens the keyboard so a new
            // keyword can be typed at once.
            case R.id.ic_v3_titleBar_clearEdt:
                searchEdit.setText("");
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                ChatUtils.showSoftKeyboard(this, searchEdit);
                break;
        }

    }

    /**
     * The search bar's visibility changes at once, then a 600 ms fade runs. The mode switch itself
     * happens only in onAnimationEnd. clearAnimation stops any fade still running, so fast toggles
     * do not stack.
     */
    public void toggleSearch(final boolean show) {
        if (show) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);

        }
        searchLayout.clearAnimation();

        AlphaAnimation alpha = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
        alpha.setDuration(600);
        alpha.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both opening and closing clear noMoreData, because the list that follows is a
                // different result set.
                RecommendHospitalListActivity.this.noMoreData = false;
                if (show) {
                    searchEdit.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEdit.requestFocus();
                    // pageBeforeSearch is saved only on the first opening, so a second opening
                    // does not overwrite it with a search page. For example, browsing at page 3,
                    // then searching to page 2, then closing brings page back to 3.
                    if (!searching) {
                        pageBeforeSearch = page;
                    }
                    searching = true;
                } else {
                    // An empty browse copy shows the local-empty picture again.
                    if (cachedHospitals != null && cachedHospitals.size() == 0) {
                        localNothingImage.setVisibility(View.VISIBLE);
                    }

                    // The browse copy is put back into the adapter's list in its original order.
                    // cachedHospitals is then set to null so the next search takes a new copy.
                    if (cachedHospitals != null && cachedHospitals.size() >= 0) {
                        List<RecommendHospitalItemBean> items = adapter.getHospitals();
                        items.clear();
                        for (int i = 0; i < cachedHospitals.size(); i++) {
                            items.add(cachedHospitals.get(i));
                        }
                        cachedHospitals = null;
                    }
                    adapter.notifyDataSetChanged();
                    ChatUtils.hideSoftKeyboard(RecommendHospitalListActivity.this);
                    if (searching) {
                        page = pageBeforeSearch;
                    }
                    searching = false;
                    // Closing search goes back to the pager and tabs when the button reads "全部",
                    // and otherwise to the single list with the search text cleared.
                    String currentCity = centerButton.getText().toString().trim();
                    if (!TextUtils.isEmpty(currentCity) && currentCity.equalsIgnoreCase("全部")) {
                        viewPager.setVisibility(View.VISIBLE);
                        tabGroup.setVisibility(View.VISIBLE);
                        pageIndicator.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        pageIndicator.setVisibility(View.GONE);
                        searchEdit.setText("");

                    }
                }
            }
        });

        searchLayout.startAnimation(alpha);
    }

    /**
     * Sets the alpha of the whole activity window: 1 is opaque and 0.3 is the dim level used
     * behind the picker.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 页数
     */
    private int page = 1;
    /**
     * page of the unsearched list, kept while search is open.
     */
    private int pageBeforeSearch = 1;
    /**
     * One adapter serves both browse and search modes. Its list is the data on screen, and the
     * request callbacks and toggleSearch replace or extend it.
     */
    private RecommendHospitalAdapter adapter;
    private List<String> stringList = null;

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // A visible footer marks a page request in flight, and while it shows, further calls do
        // nothing. The callbacks hide it again.
        if (!(loadingFooter.getVisibility() == View.VISIBLE)) {
            // page is raised before the request starts, and both failure callbacks lower it again.
            page++;
            loadingFooter.setVisibility(View.VISIBLE);
            if (searching) {
                requestSearchHospitals();
            } else {
                requestHospitals();
            }
        }
    }

    private List<Fragment> fragmentList;
    private UnderlinePageIndicator pageIndicator;
    private ViewPager viewPager;
    private RadioGroup tabGroup;// tab菜单
    private FragmentManager fragmentManager;// 碎片管理器

    /**
     * When true, paging and pull-to-refresh call the search endpoint instead of the province list.
     */
    private boolean searching = false;
    private RelativeLayout searchLayout;
    private EditText searchEdit;
    private TextView cancelButton;
    private ImageView localNothingImage;
    private ImageView emptyImage;

    /**
     * Holds the browse list while search is open. It is null when no copy is held.
     */
    private List<RecommendHospitalItemBean> cachedHospitals;
    private String keyword;
    /**
     * Filled once by showAllTabs. Its emptiness tells that method whether the pager still needs
     * building.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    private PullToRefreshListView listView;
    private String userKey;
    /**
     * Set when a later page comes back empty. It stops end-of-list loading until a page-1 answer
     * arrives or search is toggled.
     */
    private boolean noMoreData = false;

    /**
     * Shows the pager and tabs and hides the list. On the first call it also builds two fragments,
     * one created with 1 (pager page 0) and one with 2 (pager page 1), and links the tabs to the
     * pager in both directions.
     */
    private void showAllTabs() {
        medicineLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.VISIBLE);
        if (fragments.isEmpty()) {
            fragments.add(RecommendHospitalListFragment_All.newInstance(userKey,
                    1));
            fragments.add(RecommendHospitalListFragment_All.newInstance(userKey,
                    2));
            viewPager = (ViewPager) this.findViewById(R.id.mypager);
            viewPager.setAdapter(new FragmentListAdapter2(
                    getSupportFragmentManager(), fragments));
            pageIndicator.setViewPager(viewPager);

            // A tab choice moves the pager: the west tab goes to page 0 and the Chinese tab to
            // page 1, and the chosen tab is recoloured.
            tabGroup.setOnCheckedChangeListener((new RadioGroup.OnCheckedChangeListener() {

                @Override
                @Instrumented
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    VdsAgent.onCheckedChanged(this, group, checkedId);

                    switch (checkedId) {

                        case R.id.chinese_doctor:
                            chineseDoctorTab.setTextColor(getResources().getColor(R.color.theme));
                            westDoctorTab.setTextColor(getResources().getColor(R.color.black));
                            viewPager.setCurrentItem(1);
                            break;
                        case R.id.west_doctor:
                            viewPager.setCurrentItem(0);
                            westDoctorTab.setTextColor(getResources().getColor(R.color.theme));
                            chineseDoctorTab.setTextColor(getResources().getColor(R.color.black));
                            break;
                        default:
                            break;
                    }
                }
            }));
            // Swiping the pager checks the matching tab and recolours both, so the tabs stay in
            // step with the pager.
            pageIndicator
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1,
                                                   int arg2) {
                        }

                        @Override
                        public void onPageSelected(int arg0) {
                            switch (arg0) {
                                case 0:
                                    tabGroup.check(R.id.west_doctor);
                                    westDoctorTab.setTextColor(getResources().getColor(R.color.theme));
                                    chineseDoctorTab.setTextColor(getResources().getColor(R.color.black));
                                    break;
                                case 1:
                                    tabGroup.check(R.id.chinese_doctor);
                                    chineseDoctorTab.setTextColor(getResources().getColor(R.color.theme));
                                    westDoctorTab.setTextColor(getResources().getColor(R.color.black));
                                    break;
                            }
                        }
                    });
        }
    }

}
