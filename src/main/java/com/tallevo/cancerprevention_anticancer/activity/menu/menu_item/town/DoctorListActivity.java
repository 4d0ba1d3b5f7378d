/*
 * Shows a paged, pull-to-refresh list of doctors that can be narrowed by a case filter popup or
 * replaced by keyword search results. Browsing and searching keep separate page counters
 * (pageIndex and searchPageIndex). isSearching decides which counter refresh and load-more
 * advance, and whether loadDoctors or searchDoctors sends the request. Both request callbacks
 * write into the one adapter's doctor list: page 1 replaces its contents, later pages append, and
 * an empty later page sets noMoreData to stop last-item paging. Entering search mode copies the
 * browsed list into savedDoctors so that leaving search mode can put it back, and the footer
 * progress view serves as the in-flight flag for paging.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.ChooseCasePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles clicks on its title bar controls and the list footer, and pull-to-refresh gestures on
 * the list, routing both into the load methods below.
 */
public class DoctorListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private String logTag = "DoctorListActivity";
    private Context context;

    RelativeLayout titleBar;
    private Button filterButton;
    private ImageButton backButton;
    private ImageButton searchButton;
    private ImageView clearButton;
    private EditText searchEdt;
    private TextView rightCancelBt;
    private RelativeLayout searchLayout;
    private ImageView noDoctorImg;
    private PullToRefreshListView doctorListView;
    private DoctorListAdapter adapter;
    private ApiService doctorApi;
    TextView bg_showpop;

    private ChooseCasePopup filterPopup;
    /**
     * Filter id currently applied. "-1" is the all-cases value, which loadDoctors turns into a
     * null parameter, and the popup's dismiss listener compares against it so the list reloads
     * only on a change.
     */
    private String selectedFilterId = "-1";
    /**
     * Arrow icons are created once, on first use in updateFilterArrow, and reused on each toggle.
     */
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;

    private int pageIndex = 1; // index page to load
    private int searchPageIndex = 1;
    /**
     * Set when a later page comes back empty, which blocks last-item loading until a page-1 load
     * or search resets it.
     */
    private boolean noMoreData = false;
    private String searchKeyword;
    /**
     * Chooses whether refresh and load-more run the keyword search or the filtered list; it is set
     * and cleared only when the search bar's fade animation ends.
     */
    private boolean isSearching = false;
    private String caseId;
    /**
     * Snapshot of the browsed doctors, taken on entering search mode and restored on leaving it;
     * null until search mode is first entered.
     */
    private List<DoctorItemBean> savedDoctors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        // The API must exist before loadDoctors, at the end of onCreate, sends the first request.
        doctorApi = ApiManager.getInstance().getCachedV3Api();
        context = this;
        initViews();
        initBaseViews();
        // This adapter's doctor list is the single store that both load callbacks clear and fill.
        adapter = new DoctorListAdapter(this,caseId);
        doctorListView.setAdapter(adapter);
        // Loads the first page of the unfiltered list, since pageIndex starts at 1 and
        // selectedFilterId at "-1".
        loadDoctors();
    }

    private void initViews() {
        noDoctorImg = (ImageView) findViewById(R.id.ic_doctor_nothing);
        titleBar = (RelativeLayout) findViewById(R.id.v3_title_bar);
        searchLayout = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
        searchEdt = (EditText) findViewById(R.id.edt_v3_titleBar_search);
        searchEdt.setHint("搜索医生名字");
        rightCancelBt = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
        clearButton = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
        searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        searchButton.setImageResource(R.drawable.ic_search_custom);
        searchButton.setVisibility(View.VISIBLE);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        bg_showpop = (TextView) findViewById(R.id.bg_showPop);

        filterButton = (Button) findViewById(R.id.btn_center_v3_title_bar);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setText("全部");
        // The down arrow marks the filter popup as closed.
        updateFilterArrow(true);

        doctorListView = (PullToRefreshListView) findViewById(R.id.listview_doctor_list);
        ListView refreshableView = doctorListView.getRefreshableView();
        registerForContextMenu(refreshableView);
        // The footer goes on the inner ListView before onCreate sets the adapter, which older
        // Android versions require for footers.
        refreshableView.addFooterView(getFooterView());

        bindListeners();
    }

    public void bindListeners() {
        doctorListView.setOnRefreshListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        footerLoadMoreButton.setOnClickListener(this);
        rightCancelBt.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        doctorListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // This fires each time the last row becomes visible, so noMoreData and the
                // in-flight check in loadMore keep it from paging past the end or twice at once.
                if (noMoreData) {
                    return;
                }

                boolean isConnected = NetworkUtils.isNetworkConnected(DoctorListActivity.this);
                if (!isConnected) {
                    showToast("无法连接服务器，请检查网络", 2);
                    // Ends any refresh animation so the list does not stay in a loading state
                    // after the offline toast.
                    doctorListView.onRefreshComplete();
                } else {
                    loadMore();
                }
            }
        });

        // 软键盘上的搜索键
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false lets the editor's
                // default handling run as well.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchEdt.getText()
                            .toString();

                    // An empty keyword is rejected before any request, but a whitespace-only one
                    // is not, since the text is not trimmed.
                    if (searchKeyword.equals("")) {
                        showToast("搜索的信息不能为空!", 2);
                    } else {
                        // A new keyword always restarts at page 1, so handleSearchResults replaces
                        // the list instead of appending to it.
                        searchPageIndex = 1;
                        searchDoctors(searchKeyword);

                        ChatUtils.hideSoftKeyboard(DoctorListActivity.this);
                        // Resets the window to fully opaque.
                        setWindowAlpha(1.0f);
                    }
                }
                return false;
            }
        });

        searchEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field holds text.
                if (searchEdt.getText().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh reloads page 1 of whichever source is active; isSearching picks the
        // search or the filtered list.
        if (isSearching) {
            searchPageIndex = 1;
            searchDoctors(searchKeyword);
        } else {
            pageIndex = 1;
            loadDoctors();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_use_v3_right:
                toggleSearchMode(true);
                break;
            case R.id.btn_v3_titleBar_cancel:
                toggleSearchMode(false);
                break;
            case R.id.ic_v3_titleBar_clearEdt:
                searchEdt.setText("");
                break;
            case R.id.btn_footer_loadMore:
                // Hidden before loadMore so it cannot be tapped again while the next page loads.
                footerLoadMoreButton.setVisibility(View.GONE);
                loadMore();
                break;
            case R.id.btn_center_v3_title_bar:
                // The popup and its dismiss listener are built on the first tap and reused on
                // later taps.
                if (filterPopup == null) {
                    filterPopup = new ChooseCasePopup(context, 1);
                    if (null != filterPopup.getGridView()) {
                        filterPopup.getGridView().setBackgroundColor(Color.parseColor("#f2f2f1"));
                    }

                    filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            bg_showpop.setVisibility(View.GONE);
                            updateFilterArrow(true);

                            // Reloads only when the popup's selected case differs from the applied
                            // filter; choosing the same case again dismisses without a request.
                            if (!filterPopup.getSelectedCase()
                                    .equals(selectedFilterId)) {
                                selectedFilterId = filterPopup.getSelectedCase();
                                filterButton.setText(filterPopup.getSelectedName());

                                // Refresh the doctor list
                                doctorListView.setRefreshing(true);
                                // A filter change restarts paging, so handleDoctors replaces rows
                                // rather than appending them.
                                pageIndex = 1;
                                loadDoctors();
                            }
                        }
                    });
                }

                String selectedFilterName = filterButton.getText()
                        .toString();

                // Preselects the popup from the button's current label, which the dismiss listener
                // sets to the chosen name.
                filterPopup.selectedCase = selectedFilterName;
                if (!(filterPopup instanceof PopupWindow)) {
                    filterPopup.showAsDropDown(titleBar);
                } else {
                    VdsAgent.showAsDropDown((PopupWindow) filterPopup, titleBar);
                }
                // bg_showpop is shown as a backdrop while the popup is open and hidden again in
                // the dismiss listener; the arrow points up until then.
                bg_showpop.setVisibility(View.VISIBLE);
                updateFilterArrow(false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the search bar with a 600 ms fade, and switches list state only when the fade
     * ends, so isSearching and savedDoctors change after the animation rather than on the tap.
     */
    public void toggleSearchMode(boolean isSearchMode) {
        if (isSearchMode) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
            noDoctorImg.setVisibility(View.GONE);
        }

        // Cancels a fade still running from an earlier toggle before starting a new one.
        searchLayout.clearAnimation();
        // Fades from 0 to 1 when opening and from 1 to 0 when closing.
        AlphaAnimation animation = new AlphaAnimation(isSearchMode ? 0.0f : 1.0f, isSearchMode ? 1.0f : 0.0f);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isSearchMode) {
                    // Pull-to-refresh is off while a search is typed; handleSearchResults turns it
                    // back on after results arrive.
                    doctorListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    searchEdt.setFocusable(true);
                    ((InputMethodManager) DoctorListActivity.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEdt.requestFocus();
                    // A fresh list, so later clear and addAll calls on the adapter's list by
                    // search results leave the snapshot intact.
                    savedDoctors = new ArrayList<>();
                    // Copy adapter contents to a temporal list
                    savedDoctors.addAll(adapter.getDoctors());
                    isSearching = true;
                } else {
                    // An empty snapshot means the browsed list was empty before searching, so the
                    // empty-state image comes back.
                    if (savedDoctors != null && savedDoctors.size() == 0) {
                        noDoctorImg.setVisibility(View.VISIBLE);
                    }

                    if (savedDoctors != null && savedDoctors.size() > 0) {
                        // Restore data to adapter
                        adapter.getDoctors().clear();
                        adapter.getDoctors().addAll(savedDoctors);
                        adapter.notifyDataSetChanged();
                    }

                    searchEdt.setText("");
                    isSearching = false;
                    ChatUtils.hideSoftKeyboard(DoctorListActivity.this);
                    // Restores pull-from-start refresh for the browsed list.
                    doctorListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        searchLayout.startAnimation(animation);
    }

    /**
     * Requests page pageIndex of the doctor list for the applied filter; results go to
     * handleDoctors, and errors roll the page counter back.
     */
    private void loadDoctors() {
        String filterId = selectedFilterId;
        // The "-1" all-cases id is sent as null, which leaves the filter out.
        if ("-1".equals(filterId)) {
            filterId = null;
        }

        // A new signature is built for each GET request.
        String signature = ApiManager.getInstance().buildSignature("GET");
        doctorApi.getDoctorList(signature, filterId, String.valueOf(pageIndex), ApiManager.getInstance()
                .getPageSize(), new Callback<List<DoctorItemBean>>() {

            @Override
            public void success(List<DoctorItemBean> doctors, Response response) {
                handleDoctors(doctors, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Stops both loading indicators; hiding footerProgress also reopens the in-flight
                // check in loadMore.
                doctorListView.onRefreshComplete();
                footerProgress.setVisibility(View.GONE);
                // With no doctors shown, a failed page 1 goes to 0, so loadMore asks for page 1.
                if (pageIndex > 1 || adapter.getDoctors().isEmpty()) {
                    // Undoes the increment from loadMore. For example, if page 3 fails, pageIndex
                    // returns to 2, so the next load-more asks for page 3 again. A failed first
                    // page with rows still shown stays at 1.
                    pageIndex--;
                }
                handleError(error);
            }

            // Page 1 replaces the adapter contents and clears noMoreData. A later page appends,
            // and an empty one sets noMoreData. A null page-1 body only shows the empty-state
            // image and keeps the old rows.
            public void handleDoctors(List<DoctorItemBean> doctors, Response response) {
                footerProgress.setVisibility(View.GONE);

                if (pageIndex == 1) {
                    if (doctors != null) {
                        if (doctors.size() == 0) {
                            noDoctorImg.setVisibility(View.VISIBLE);
                        } else {
                            noDoctorImg.setVisibility(View.GONE);
                        }

                        adapter.getDoctors()
                                .clear();
                        adapter.getDoctors()
                                .addAll(doctors);
                        noMoreData = false;
                    } else {
                        noDoctorImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (doctors.size() == 0) {
                        showToast("没有更多数据", -1);
                        noMoreData = true;
                    }

                    adapter.getDoctors()
                            .addAll(doctors);
                }

                // A single notify after either branch redraws the list with the replaced or
                // appended rows.
                adapter.notifyDataSetChanged();

                doctorListView.onRefreshComplete();
                onDataLoaded();
            }
        });
    }

    /**
     * Uses the same paging scheme as loadDoctors, but driven by searchPageIndex and the keyword,
     * and writes into the same adapter list.
     */
    public void searchDoctors(String keyword) {
        String signature = ApiManager.getInstance()
                .buildSignature("GET");
        doctorApi.searchDoctorList(signature, keyword, searchPageIndex, ApiManager.getInstance()
                .getPageSize(), new Callback<List<DoctorItemBean>>() {
            @Override
            public void success(List<DoctorItemBean> searchResult, Response response) {
                handleSearchResults(searchResult, response);
            }

            @Override
            public void failure(RetrofitError error) {
                doctorListView.onRefreshComplete();
                footerProgress.setVisibility(View.GONE);
                // Failure steps the counter back only above page 1. For example, if page 2 fails,
                // the counter returns to 1, so load-more retries page 2.
                if (searchPageIndex > 1) {
                    searchPageIndex--;
                }
                handleError(error);
            }

            public void handleSearchResults(List<DoctorItemBean> searchResult, Response response) {
                if (searchPageIndex == 1) {
                    // Check for empty results in the beginning
                    if (searchResult != null && searchResult.size() == 0) {
                        noDoctorImg.setVisibility(View.VISIBLE);
                    } else {
                        noDoctorImg.setVisibility(View.GONE);
                    }

                    // Either branch leaves the adapter holding exactly the page-1 results.
                    if (adapter == null) {
                        adapter = new DoctorListAdapter(DoctorListActivity.this,caseId);
                        adapter.getDoctors().clear();
                        adapter.getDoctors().addAll(searchResult);
                        doctorListView.setAdapter(adapter);
                    } else {
                        adapter.getDoctors().clear();
                        adapter.getDoctors().addAll(searchResult);
                    }

                    // A new search or refresh turns last-item paging back on.
                    noMoreData = false;
                } else {
                    if (searchResult.size() == 0) {
                        showToast("没有更多数据", -1);
                        noMoreData = true;
                    }

                    adapter.getDoctors().addAll(searchResult);
                }

                adapter.notifyDataSetChanged();

                doctorListView.onRefreshComplete();
                // Turns back on the pull-to-refresh that search mode switched off, so a refresh
                // now reruns the search.
                doctorListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Hiding the footer progress here releases the in-flight check in loadMore.
                footerProgress.setVisibility(View.GONE);
                onDataLoaded();
            }
        });
    }

    /**
     * Shows the down arrow while the popup is closed and the up arrow while it is open, each at
     * its drawable's minimum size.
     */
    public void updateFilterArrow(boolean showDownArrow) {
        Resources res = getResources();
        if (arrowDownDrawable == null) {
            arrowDownDrawable = res.getDrawable(R.drawable.ic_arrows_down_green);
            // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws with the bounds already on the drawable.
            arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
        }
        if (arrowUpDrawable == null) {
            arrowUpDrawable = res.getDrawable(R.drawable.ic_arrows_up_green);
            arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
        }

        Drawable arrowDrawable = showDownArrow ? arrowDownDrawable : arrowUpDrawable;
        filterButton.setCompoundDrawables(null, null, arrowDrawable, null);
    }

    /**
     * Advances the counter of the active source and requests that page; the matching failure
     * handler steps the counter back.
     */
    public void loadMore() {
        // A visible footer progress means a page request is already running. This check stops
        // last-item events from firing duplicate requests. The success and failure handlers hide
        // it again.
        if (footerProgress.getVisibility() != View.VISIBLE) {
            footerProgress.setVisibility(View.VISIBLE);
            if (isSearching) {
                // For example, after page 1 of results this asks for page 2, which
                // handleSearchResults appends.
                searchPageIndex++;
                searchDoctors(searchKeyword);
            } else {
                pageIndex++;
                loadDoctors();
            }
        }
    }

    /**
     * Sets the alpha of the whole window, where 1.0f is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
