/*
 * Shows a paged, pull-to-refresh list of articles whose kind comes from the "loadType" intent
 * extra, and lets two of those kinds be searched by keyword. onCreate binds the views and calls
 * loadByType, which starts one of four loaders. Each loader sends an asynchronous request, and its
 * success callback either replaces the adapter's items (page 1) or appends to them. The page and
 * searchPage counters and the noMoreData and isSearching flags are shared by the loaders, the
 * refresh and scroll listeners, and loadNextPage, which advances the matching counter before
 * calling a loader. Opening the search bar switches these paths to the search requests, and
 * closing it restores the list copied before the first search.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.CustomArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.EducationManualAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SectionArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.TreatmentGuideAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.EducationManualBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SectionArticleBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TreatmentGuidesItemBean;
import com.tallevo.cancerprevention_anticancer.smack.ChatUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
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
 * <ul>
 * <li>主要功能：展示版块详情</li>
 * </ul>
 */
public class SectionClickActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The activity itself, kept in a field so the anonymous request callbacks can pass it to the
     * adapter constructors.
     */
    private Context context = this;
    /**
     * True only from the end of the search bar's fade-in to the end of its fade-out. It decides
     * whether refresh and paging use page or searchPage, and the load request or the search
     * request.
     */
    private boolean isSearching = false;
    /**
     * Set when a later page comes back empty, which stops onLastItemVisible from asking for more.
     * A page-1 success or the end of either search bar fade clears it.
     */
    private boolean noMoreData = false;
    /**
     * Read once from the intent in loadByType. 1 and 4 mean treatment guides, 2 custom articles, 3
     * section articles and 10 education manuals; -1 means the extra was absent.
     */
    private int loadType;
    private String accessToken;
    /**
     * One-based page of the plain list, shared by every load request. A pull from the start resets
     * it to 1, loadNextPage increments it, and an empty later page steps it back.
     */
    private int page = 1;
    /**
     * One-based page of the search results. It is kept apart from page so that paging through
     * results leaves the plain list's position alone.
     */
    private int searchPage = 1;
    /**
     * Text taken from the search box when the IME search action fires. It is reused for every
     * later page of the same search.
     */
    private String searchKeyword;
    private ApiService articleService;

    /**
     * Indexed by sectionId - 1, so section 1 gets the first title and section 9 the last; sections
     * 5 to 7 get an empty title.
     */
    private String[] sectionTitles = {"疾病科普", "诊断治疗", "心理护理", "身体护理", "", "",
            "", "抗癌饮食", "中医中药"};

    // 根据不同的导航栏，选择的版块
    private int sectionId;

    // 缓存未查询时的数据
    private List<SectionArticleBean> savedSectionArticles;
    /**
     * Like savedSectionArticles, this is null except between a search and the closing of the
     * search bar, when it holds the list as it stood before the first search.
     */
    private List<CustomArticleItemBean> savedCustomArticles;

    private TextView titleView;
    private TextView cancelButton;
    private ImageView emptyResultView;
    private ImageView clearSearchButton;
    private ImageButton backButton;
    private ImageButton searchButton;
    /**
     * Wraps a ListView. Each kind's adapter is attached to it lazily by the first successful
     * request of that kind.
     */
    private PullToRefreshListView articleListView;
    private RelativeLayout searchBar;
    private EditText searchEditText;

    private SectionArticleAdapter sectionArticleAdapter;
    private CustomArticleAdapter customArticleAdapter;
    private TreatmentGuideAdapter treatmentGuidesAdapter;
    private EducationManualAdapter educationManualAdapter;

    private RadioButton radioOne;
    private RadioButton radioTwo;
    private RadioButton radioThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        // The single service used by every load and search request in this activity.
        articleService = HttpUtils.getInstance().getCachedV3Api();
        // Sent as the access token with every request.
        accessToken = new UserDataManager(this).getUserKey();
        // Views must be bound before loadByType, because it sets the title, hides or disables the
        // search button and starts a request.
        bindViews();
        // 根据导航栏版块的不同加载不同的数据
        loadByType();
    }

    /**
     * 改变搜索控件的显示或隐藏
     *
     * @param isSearching true--显示，false-隐藏
     */
    public void toggleSearchBar(final boolean isSearching) {
        if (isSearching) {
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        // Cancels any fade still running before the new one starts.
        searchBar.clearAnimation();
        // The bar fades in from 0 to 1 when opening and fades out from 1 to 0 when closing.
        float f = isSearching ? 0f : 1.0f;
        float t = isSearching ? 1.0f : 0f;
        AlphaAnimation alphaAnimation = new AlphaAnimation(f, t);
        alphaAnimation.setDuration(600L);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The mode flags change only here, after the 600 ms fade. A refresh during the
            // animation therefore still uses the previous mode.
            @Override
            public void onAnimationEnd(Animation animation) {
                // Either direction lets the newly active list start paging again.
                noMoreData = false;
                if (isSearching) {
                    searchEditText.setFocusable(true); // 设置输入框可聚集

                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); // 显示输入法
                    // Shows the soft keyboard so the user can type at once; the focus request
                    // follows.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    searchEditText.requestFocus(); // 获取焦点 光标出现
                    // The parameter has the same name as the field, so the field is reached
                    // through the outer instance.
                    SectionClickActivity.this.isSearching = true;
                } else {
                    SectionClickActivity.this.isSearching = false;
                    ChatUtils.hideSoftKeyboard(SectionClickActivity.this);
                    searchEditText.setText("");
                    emptyResultView.setVisibility(View.GONE);
                    // Only custom and section article lists are ever searched from the box, so
                    // only those two have a cached list to put back.
                    switch (loadType) {
                        case 2:
                            if (savedCustomArticles != null) {
                                customArticleAdapter.getItems().clear();
                                customArticleAdapter.getItems().addAll(savedCustomArticles);
                                customArticleAdapter.notifyDataSetChanged();
                                // Dropping the copy lets the next search take a fresh snapshot of
                                // whatever list is shown at that time.
                                savedCustomArticles = null;
                            }
                            break;
                        case 3:
                            if (savedSectionArticles != null) {
                                sectionArticleAdapter.getArticles().clear();
                                sectionArticleAdapter.getArticles().addAll(
                                        savedSectionArticles);
                                sectionArticleAdapter.notifyDataSetChanged();
                                savedSectionArticles = null;
                            }
                            break;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        searchBar.startAnimation(alphaAnimation);
    }

    /**
     * 根据界面需要加载的数据类型来决定加载哪个数据
     */
    public void loadByType() {
        Intent it = this.getIntent();
        // -1 is the default when the caller sent no loadType.
        loadType = it.getIntExtra("loadType", -1);
        showLoading();
        if (loadType == -1) {
            showMessage("数据加载错误!", 2);
            // With no known list to show, pulling and searching are both turned off.
            articleListView.setMode(PullToRefreshBase.Mode.DISABLED);
            searchButton.setClickable(false);
        } else if (loadType == 1) {
            loadTreatmentGuides();
            String title = it.getStringExtra("title");
            titleView.setText(title);
            // Treatment guides have no search request here, so the search button is hidden.
            searchButton.setVisibility(View.GONE);
        } else if (loadType == 2) {
            loadCustomArticles();
            titleView.setText("抗癌卫士推荐");
            ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.line));
            articleListView.getRefreshableView().setDivider(color);
            // Custom articles get a 1 px divider in the line colour; the other kinds keep the
            // list's default divider.
            articleListView.getRefreshableView().setDividerHeight(1);

        } else if (loadType == 3) {
            sectionId = it.getIntExtra("sectionId", -1);
            // When sectionId is absent the title is left as it is, but the request below is still
            // sent.
            if (sectionId != -1) {
                // For example, sectionId 8 reads index 7.
                titleView.setText(sectionTitles[sectionId - 1]);
            }
            loadSectionArticles();
        } else if (loadType == 4) {
            loadTreatmentGuides();
            String title = it.getStringExtra("title");
            titleView.setText(title);
            searchButton.setVisibility(View.GONE);
        } else if (loadType == 10) {
            loadEducationManuals();
            String title = it.getStringExtra("title");
            titleView.setText(title);
            searchButton.setVisibility(View.GONE);
        }
    }

    /**
     * 加载版块推荐的数据
     */
    public void loadSectionArticles() {
        articleService.getPersonalSectionArticlesPage(HttpUtils.getInstance().buildSignature("GET"),
                sectionId, accessToken, page, HttpUtils.getInstance().getPageSize(),
                new Callback<List<SectionArticleBean>>() {
                    @Override
                    public void success(List<SectionArticleBean> list, Response response) {
                        // Hiding loadingView marks the request as finished, which lets
                        // loadNextPage start another one.
                        loadingView.setVisibility(View.GONE);
                        hideLoading();
                        // Page 1 replaces the items, creating and attaching the adapter the first
                        // time. Any later page is appended.
                        if (page == 1) {
                            if (sectionArticleAdapter == null) {
                                sectionArticleAdapter = new SectionArticleAdapter(context);
                                sectionArticleAdapter.getArticles().addAll(list);
                                articleListView.setAdapter(sectionArticleAdapter);
                            } else {
                                sectionArticleAdapter.getArticles().clear();
                                sectionArticleAdapter.getArticles().addAll(list);
                            }
                            noMoreData = false;
                        } else {
                            if (list.size() == 0) {
                                showMessage("没有更多数据", -1);
                                // Example: page 3 returns nothing, so page goes back to 2 and
                                // noMoreData blocks scroll paging. The next load-more then asks
                                // for page 3 again.
                                page--;
                                noMoreData = true;
                            }
                            sectionArticleAdapter.getArticles().addAll(list);
                        }

                        // Notifies after either branch so the list redraws whether items were
                        // replaced or appended.
                        sectionArticleAdapter.notifyDataSetChanged();
                        // Ends the refresh spinner, whether a pull, setRefreshing or a scroll to
                        // the end started it.
                        articleListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        articleListView.onRefreshComplete();
                        handleRequestError(retrofitError);
                    }
                });
    }

    /**
     * 搜索版块文章
     */
    public void searchSectionArticles() {
        // Searches within the current sectionId, using searchKeyword and searchPage.
        articleService.searchPersonalSectionArticles(HttpUtils
                        .getInstance().buildSignature("GET"), accessToken,
                searchPage, HttpUtils.getInstance().getPageSize(),
                searchKeyword, sectionId,
                new Callback<List<SectionArticleBean>>() {
                    @Override
                    public void success(List<SectionArticleBean> list, Response response) {
                        loadingView.setVisibility(View.GONE);
                        hideLoading();
                        // searchSectionArticles creates sectionArticleAdapter if no
                        // loadSectionArticles has succeeded yet.
                        if (sectionArticleAdapter == null) {
                            sectionArticleAdapter = new SectionArticleAdapter(context);
                            articleListView.setAdapter(sectionArticleAdapter);
                        }
                        // The first search page replaces the shown items, which is why the editor
                        // listener copies them into savedSectionArticles. The empty-result image
                        // appears only when that first page has nothing.
                        if (searchPage == 1) {
                            sectionArticleAdapter.getArticles().clear();
                            sectionArticleAdapter.getArticles().addAll(list);
                            if (list.size() == 0) {
                                emptyResultView.setVisibility(View.VISIBLE);
                            } else {
                                emptyResultView.setVisibility(View.GONE);
                            }
                            noMoreData = false;
                        } else {
                            // An empty later page only marks the end; the items already shown stay
                            // as they are.
                            if (list.size() == 0) {
                                showMessage("没有更多数据", 3);
                                noMoreData = true;
                            }
                            sectionArticleAdapter.getArticles().addAll(list);
                        }
                        articleListView.onRefreshComplete();
                        sectionArticleAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        articleListView.onRefreshComplete();
                        handleRequestError(retrofitError);
                    }
                });
    }

    /**
     * 加载自定义文章
     */
    public void loadCustomArticles() {
        // Fetches the user's custom article items for page, using the same replace-or-append rule
        // as the other loaders.
        articleService.getPersonalInfoItems(HttpUtils
                        .getInstance().buildSignature("GET"), accessToken,
                page, HttpUtils.getInstance().getPageSize(),
                new Callback<List<CustomArticleItemBean>>() {
                    @Override
                    public void success(List<CustomArticleItemBean> list, Response response) {
                        hideLoading();
                        loadingView.setVisibility(View.GONE);
                        if (page == 1) {
                            if (customArticleAdapter == null) {
                                customArticleAdapter = new CustomArticleAdapter(context);
                                // Edit mode is turned on wherever this adapter is created,
                                // including in searchCustomArticles.
                                customArticleAdapter.setEditMode(true);
                                customArticleAdapter.getItems().addAll(list);
                                articleListView.setAdapter(customArticleAdapter);
                            } else {
                                customArticleAdapter.getItems().clear();
                                customArticleAdapter.getItems().addAll(list);
                            }
                            noMoreData = false;
                        } else {
                            if (list.size() == 0) {
                                showMessage("没有更多数据", -1);
                                page--;
                                noMoreData = true;
                            }
                            customArticleAdapter.getItems().addAll(list);
                        }
                        customArticleAdapter.notifyDataSetChanged();
                        articleListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        articleListView.onRefreshComplete();
                        handleRequestError(retrofitError);
                    }
                });
    }

    /**
     * 搜索自定义文章
     */
    public void searchCustomArticles() {
        articleService.searchPersonalInfoItems(HttpUtils.getInstance().buildSignature("GET"),
                accessToken, searchKeyword, searchPage, HttpUtils.getInstance().getPageSize(),
                new Callback<List<CustomArticleItemBean>>() {
                    @Override
                    public void success(List<CustomArticleItemBean> list, Response response) {
                        loadingView.setVisibility(View.GONE);
                        hideLoading();
                        // searchCustomArticles creates customArticleAdapter if no
                        // loadCustomArticles has succeeded yet.
                        if (customArticleAdapter == null) {
                            customArticleAdapter = new CustomArticleAdapter(context);
                            customArticleAdapter.setEditMode(true);
                            articleListView.setAdapter(customArticleAdapter);
                        }
                        // Page 1 of a search swaps out the shown items and toggles the
                        // empty-result image on the result count.
                        if (searchPage == 1) {
                            customArticleAdapter.getItems().clear();
                            customArticleAdapter.getItems().addAll(list);
                            if (list.size() == 0) {
                                emptyResultView.setVisibility(View.VISIBLE);
                            } else {
                                emptyResultView.setVisibility(View.GONE);
                            }
                            noMoreData = false;
                        } else {
                            if (list.size() == 0) {
                                showMessage("没有更多数据", -1);
                                // Steps searchPage back, for example from 2 to 1, so the next
                                // request asks for page 2 again.
                                searchPage--;
                                noMoreData = true;
                            }
                            customArticleAdapter.getItems().addAll(list);
                        }
                        customArticleAdapter.notifyDataSetChanged();
                        articleListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        articleListView.onRefreshComplete();
                        handleRequestError(retrofitError);
                    }
                });
    }

    /**
     * 加载诊断指南和诊断推荐
     */
    public void loadTreatmentGuides() {
        // Serves both loadType 1 and 4 with the same request, so those two lists look alike apart
        // from the title taken from the intent.
        articleService.getTreatmentGuides(
                HttpUtils.getInstance().buildSignature("GET"),
                accessToken, page, HttpUtils.getInstance().getPageSize(),
                new Callback<List<TreatmentGuidesItemBean>>() {
                    @Override
                    public void success(List<TreatmentGuidesItemBean> list, Response response) {
                        loadingView.setVisibility(View.GONE);
                        hideLoading();
                        if (page == 1) {
                            if (treatmentGuidesAdapter == null) {
                                treatmentGuidesAdapter = new TreatmentGuideAdapter(context);
                                treatmentGuidesAdapter.getItems().addAll(list);
                                articleListView.setAdapter(treatmentGuidesAdapter);
                            } else {
                                treatmentGuidesAdapter.getItems().clear();
                                treatmentGuidesAdapter.getItems().addAll(list);
                            }
                            noMoreData = false;
                        } else {
                            if (list.size() == 0) {
                                showMessage("没有更多数据", -1);
                                page--;
                                noMoreData = true;
                            }
                            treatmentGuidesAdapter.getItems().addAll(list);
                        }
                        treatmentGuidesAdapter.notifyDataSetChanged();
                        articleListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        articleListView.onRefreshComplete();
                        handleRequestError(retrofitError);
                    }
                });
    }

    /**
     * 加载专题手册的数据
     */
    public void loadEducationManuals() {
        articleService.getEducationManual(
                HttpUtils.getInstance().buildSignature("GET"), accessToken, page,
                new Callback<List<EducationManualBean>>() {
                    @Override
                    public void success(List<EducationManualBean> list,
                                        Response response) {
                        loadingView.setVisibility(View.GONE);
                        hideLoading();
                        // Same replace-or-append rule as the other loaders, applied to the
                        // adapter's manuals list.
                        if (page == 1) {
                            if (educationManualAdapter == null) {
                                educationManualAdapter = new EducationManualAdapter(context);
                                educationManualAdapter.getManuals().addAll(list);
                                articleListView.setAdapter(educationManualAdapter);
                            } else {
                                educationManualAdapter.getManuals().clear();
                                educationManualAdapter.getManuals().addAll(list);
                            }
                            noMoreData = false;
                        } else {
                            if (list.size() == 0) {
                                showMessage("没有更多数据", -1);
                                page--;
                                noMoreData = true;
                            }
                            educationManualAdapter.getManuals().addAll(list);
                        }
                        // Unlike the other lists, no page size is sent.
                        educationManualAdapter.notifyDataSetChanged();
                        articleListView.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        articleListView.onRefreshComplete();
                        handleRequestError(retrofitError);
                    }
                });
    }

    /**
     * 集中加载所有控件
     */
    public void bindViews() {
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
        emptyResultView = (ImageView) findViewById(R.id.ic_sectionsClick_searchNone);
        clearSearchButton = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        articleListView = (PullToRefreshListView) findViewById(R.id.list_sectionsClick_articles);
        // The footer is added here, before any adapter is set, because older platform versions of
        // ListView accept footers only before setAdapter.
        articleListView.getRefreshableView().addFooterView(createFooterView());
        searchBar = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
        searchEditText = (EditText) findViewById(R.id.edt_v3_titleBar_search);
        // The search bar starts hidden, and toggleSearchBar reveals it.
        searchBar.setVisibility(View.GONE);
        searchButton.setImageResource(R.drawable.ic_search_custom);
        // Shown by default; loadByType hides it for the kinds that have no search.
        searchButton.setVisibility(View.VISIBLE);
        articleListView.setShowIndicator(false);
        // Listeners are attached last, once every view field they touch is set.
        setListeners();
    }

    public void setListeners() {
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        // loadMoreButton comes from the base activity. Its clicks reach onClick under
        // btn_footer_loadMore.
        loadMoreButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs a search; any other action goes straight to the
                // false return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ChatUtils.hideSoftKeyboard(SectionClickActivity.this);
                    searchKeyword = searchEditText.getText().toString();
                    // searchPage is reset before the empty check, so even a rejected empty keyword
                    // restarts search paging.
                    searchPage = 1;
                    if ("".equals(searchKeyword)) {
                        showMessage("关键字不能为空", 3);
                    } else {
                        // Shows the refresh spinner while the search request runs; the search
                        // callbacks call onRefreshComplete.
                        articleListView.setRefreshing(true);
                        switch (loadType) {
                            case 2:
                                searchCustomArticles();
                                // The request is asynchronous, so the copy taken right after
                                // sending it still holds the list shown before the search. The
                                // null check keeps the first snapshot across repeated searches,
                                // and the adapter check skips the copy when no list has loaded
                                // yet.
                                if (savedCustomArticles == null && customArticleAdapter != null) {
                                    savedCustomArticles = new ArrayList<CustomArticleItemBean>();
                                    savedCustomArticles.addAll(customArticleAdapter
                                            .getItems());
                                }
                                break;
                            case 3:
                                searchSectionArticles();
                                if (savedSectionArticles == null && sectionArticleAdapter != null) {
                                    savedSectionArticles = new ArrayList<SectionArticleBean>();
                                    savedSectionArticles.addAll(sectionArticleAdapter
                                            .getArticles());
                                }
                                break;
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        articleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the top restarts from page 1 of whichever list is active. Any other
                // mode reloads with the counter unchanged.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (isSearching) {
                        searchPage = 1;
                    } else {
                        page = 1;
                    }
                }
                // The dispatch matches loadNextPage. Treatment guides ignore isSearching because
                // they have no search.
                if (loadType == 1 || loadType == 4) {
                    loadTreatmentGuides();
                } else if (loadType == 2) {
                    if (!isSearching) {
                        loadCustomArticles();
                    } else {
                        searchCustomArticles();
                    }
                } else if (loadType == 3) {
                    if (!isSearching) {
                        loadSectionArticles();
                    } else {
                        searchSectionArticles();
                    }
                } else if (loadType == 10) {
                    if (!isSearching) {
                        loadEducationManuals();
                    } else {
                        searchSectionArticles();
                    }
                }
            }
        });
        articleListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        // Once a later page has come back empty, reaching the end again sends no
                        // request.
                        if (!noMoreData) {
                            if (!NetworkUtils
                                    .isNetworkAvailable(SectionClickActivity.this)) {
                                // When offline, the user is told and the spinner is stopped, and
                                // the page counter is not advanced.
                                showMessage("无法连接服务器，请检查网络", 2);
                                articleListView.onRefreshComplete();
                            } else {
                                loadNextPage();
                            }
                        }
                    }
                });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text.
                if (searchEditText.getText().length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the activity handles it.
        VdsAgent.onClick(this,v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            case R.id.btn_v3_titleBar_cancel:
                // Closing the bar restores the cached list, but only after the fade-out ends.
                toggleSearchBar(false);
                break;
            case R.id.btn_use_v3_right:
                toggleSearchBar(true);
                break;
            case R.id.ic_v3_titleBar_clearEdt:
                searchEditText.setText("");
                break;
            case R.id.btn_footer_loadMore:
                // The footer button is hidden while the next page loads.
                loadMoreButton.setVisibility(View.GONE);
                loadNextPage();
                break;
            default:
                break;
        }
    }

    public void loadNextPage() {
        // A visible loadingView means a page request is still in flight, and the success callbacks
        // hide it. Scroll or button triggers while it is shown are ignored, so the counter is not
        // advanced twice.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            // Advances only the counter of the active mode; for example, page 2 becomes 3 while
            // searchPage stays the same.
            if (isSearching) {
                searchPage++;
            } else {
                page++;
            }
            // The chosen loader reads the counter just advanced, so a later page is appended
            // rather than replacing the list.
            if (loadType == 1 || loadType == 4) {
                loadTreatmentGuides();
            } else if (loadType == 2) {
                if (!isSearching) {
                    loadCustomArticles();
                } else {
                    searchCustomArticles();
                }
            } else if (loadType == 3) {
                if (!isSearching) {
                    loadSectionArticles();
                } else {
                    searchSectionArticles();
                }
            } else if (loadType == 10) {
                if (!isSearching) {
                    loadEducationManuals();
                } else {
                    searchSectionArticles();
                }
            }
        }
    }
}
