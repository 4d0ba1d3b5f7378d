/*
 * Shows a pull-to-refresh list that loads column topics, or lecture categories when the intent's
 * typeId is 18, above a banner slider built from focus pictures for the same typeId; for typeId 18
 * it also offers a keyword search over lecture articles. onCreate reads typeId, builds the views
 * and listeners, then calls loadData, which picks the request from typeId or from search mode. The
 * callbacks clear their adapter on page 1 and append on later pages. Two page counters are kept,
 * pageIndex for the normal list and lecturePage for search, and refresh and loadMore move only the
 * one matching inSearchMode. Entering search stashes the shown rows in savedItems and leaving
 * restores them.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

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
import com.tallevo.cancerprevention_anticancer.adapter.DoctorLectureAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SpecialColumnAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.SpecialColumnItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorLectureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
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

/**
 * 1.(18)名医讲堂
 * 2.(24)特约专栏
 * 特约专栏,名医讲堂
 */
public class SpecialColumnActivity extends BackBaseActivity implements View.OnClickListener{

    /**
     * Chooses both the request made in loadData and the title set in initViews; onCreate
     * overwrites this default with the intent extra, which also falls back to 24.
     */
    private int typeId = 24;             // 18为名医讲堂,24为特约专栏
    /**
     * User key read in onCreate before the first loadData; of the requests here, only the typeId
     * 24 topic request sends it.
     */
    private String token;
    /**
     * Copy of the normal rows taken when search opens, so leaving search can put them back without
     * a new request; null until search has been opened once.
     */
    private List<SpecialColumnItemBean> savedItems;
    /**
     * One-based page of the lecture search; reset to 1 by a new keyword, by a refresh while
     * searching and by leaving search.
     */
    private int lecturePage = 1;
    // 是否处于搜索状态
    private boolean inSearchMode = false;

    // 全局上下文
    private Context context = this;

    /**
     * V3 API used for categories, focus pictures and search; the typeId 24 topic list goes through
     * the V4 API instead.
     */
    private ApiService columnService;
    /**
     * One-based page of the normal list; when a later page comes back empty the callback steps it
     * back, so the next load asks for that page again.
     */
    private int pageIndex = 1;
    /**
     * Set when a later page comes back empty, and while set, reaching the last row loads nothing;
     * cleared by any page-1 response and at the end of every search toggle.
     */
    private boolean noMoreData = false;

    // 图片轮播头部
    private SliderLayout headerSlider;

    /**
     * Adapter for the normal list; outside search mode, row clicks index into its items.
     */
    private SpecialColumnAdapter itemAdapter;
    /**
     * Created on the first page-1 search result and set as the list adapter in place of
     * itemAdapter while searching.
     */
    private DoctorLectureAdapter lectureAdapter;
    private PullToRefreshListView listView;


    private TextView titleView;
    private RelativeLayout searchBar;
    private TextView cancelButton;
    private EditText searchEditText;
    private ImageView clearSearchButton;
    private ImageButton searchButton;
    // 用户搜索关键词
    private String searchKeyword;
    private int searchFlag;
    /**
     * Made visible when a search's first page is empty.
     */
    private ImageView emptyImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_column);

        // 取到接口
        columnService = ApiManager.getInstance().getCachedV3Api();
        // 得到按钮标识
        typeId = getIntent().getIntExtra("typeId", 24);
        // 如果是名医讲座界面,记录访问时间
        if(typeId == 18)
            postTimestamp();
        // 初始化视图
        initViews();
        // 初始化适配器
        itemAdapter = new SpecialColumnAdapter(context);
        // The adapter is set before loadData so the callbacks have a list to fill.
        listView.setAdapter(itemAdapter);
        // Hidden by hideLoadingView in the two non-search success callbacks.
        showLoadingView();
        // 读取数据
        token = new UserDataManager(this).getUserKey();
        // The token must be read before this call, because the typeId 24 request passes it.
        loadData();
    }

    // 记录访问时间
    public void postTimestamp() {
        // Reads the user key itself because onCreate calls this method before the token field is
        // set.
        String token = new UserDataManager(this).getUserKey();;
        Date currentTime = new Date();
        // The pattern has no zone field, so a fixed +08:00 suffix is appended as text, giving the
        // form yyyy-MM-dd'T'HH:mm:ss+08:00 built from the device's local time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String dateString = formatter.format(currentTime).concat("+08:00");
        UserPrefs userPrefs = new UserPrefs(this, token);
        // Stored per user, since UserPrefs is built with the token.
        userPrefs.setLastVisitedDoctorsLectureAt(dateString);
    }

    // 加载数据
    public void loadData() {
        // In search mode every load, including refresh and load-more, goes to the lecture search
        // and pageIndex is left alone.
        if (inSearchMode) {
            searchArticles();
            return;
        }
        // A typeId other than 18 or 24 issues no request here.
        switch (typeId){
            case 18:
                // The categories come back as a plain list and are handled by the shared
                // columnCallback field.
                columnService.getDoctorsLectureCategories(ApiManager
                        .getInstance().buildSignature("GET"),pageIndex,ApiManager.getInstance().getPageSize(),columnCallback);
                break;
            case 24:
               // Topics come wrapped in SpecialColumnBean, so this inline callback repeats
               // columnCallback's paging rules on getItems().
               ApiManager
                        .getInstance()
                        .getCachedV4Api()
                        .getFilteredTopics(
                                ApiManager.getInstance().buildSignature("GET"),
                                token,
                                pageIndex,
                                ApiManager.getInstance().getPageSize(),
                                new Callback<SpecialColumnBean>() {
                                    @Override
                                    public void success(SpecialColumnBean specialColumnBean, Response response) {
                                        // Hides the footer spinner that loadMore shows, which lets
                                        // loadMore run again.
                                        footerLoadingView.setVisibility(View.GONE);
                                        // Page 1, from the first load or a pull-to-refresh,
                                        // replaces all rows and re-enables paging.
                                        if (pageIndex == 1) {
                                            if (itemAdapter == null) {
                                                itemAdapter = new SpecialColumnAdapter(context);
                                                listView.setAdapter(itemAdapter);
                                            }
                                            // 必须清除之前缓存的数据
                                            itemAdapter.getItems().clear();
                                            itemAdapter.getItems().addAll(specialColumnBean.getItems());
                                            noMoreData = false;
                                        } else {
                                            // An empty later page marks the end: if page 3 is
                                            // asked for and comes back empty, pageIndex goes back
                                            // to 2 and noMoreData stops scroll loads.
                                            if (specialColumnBean.getItems().size() == 0) {
                                                pageIndex--;
                                                showToast("没有更多数据", -1);
                                                noMoreData = true;
                                            }
                                            itemAdapter.getItems().addAll(specialColumnBean.getItems());
                                        }
                                        itemAdapter.notifyDataSetChanged();
                                        // 注意这一句不要遗漏
                                        listView.onRefreshComplete();
                                        hideLoadingView();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // Ends the pull indicator on failure as well, so it does
                                        // not keep spinning.
                                        listView.onRefreshComplete();
                                        handleError(error);
                                    }
                                });
                break;
        }

    }

    // 初始化视图
    public void initViews() {
        listView = (PullToRefreshListView) this.findViewById(R.id.list_specialColumn);
        // The footer is added here, before onCreate sets the adapter, which older ListView
        // versions require.
        listView.getRefreshableView().addFooterView(createFooterView());
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        searchBar = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);
        cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);
        searchEditText = (EditText) findViewById(R.id.edt_v3_titleBar_search);
        clearSearchButton = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);
        searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        searchButton.setImageResource(R.drawable.ic_search_custom);
        // The search button is made visible only for typeId 18; for 24 it keeps its layout
        // visibility.
        switch (typeId) {
            case 18:
                titleView.setText("名医讲堂");
                searchButton.setVisibility(View.VISIBLE);
                break;
            case 24:
                titleView.setText("特约专栏");
                break;
        }
        emptyImage = (ImageView) findViewById(R.id.iv_nothing);
        // Starts the asynchronous focus-picture request; the slider becomes a list header only
        // when that request succeeds.
        initSlider();
        bindListeners();
    }

    // 绑定点击事件
    public void bindListeners() {
        // 找到按钮
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearSearchButton.setOnClickListener(this);
        // 重新刷新
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Retries the banner if its request failed or has not returned yet.
                if (headerSlider == null) {
                    initSlider();
                }
                // Resets only the counter for the current mode, so a refresh reloads page 1 of
                // whichever list is shown.
                if (inSearchMode) {
                    lecturePage = 1;
                } else {
                    pageIndex = 1;
                }
                loadData();
            }
        });
        // 加载更多
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Once an empty page has been seen, no further requests are made; when offline, a
                // toast is shown instead of a load.
                if (!noMoreData) {
                    if (!NetworkUtils.isNetworkAvailable(SpecialColumnActivity.this)) {
                        showToast("无法连接服务器，请检查网络", 2);
                    } else {
                        loadMore();
                    }
                }
            }
        });

        // 列表项点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // 要减去头部图片的一项
                int headerViewsCount = ((ListView) (listView.getRefreshableView())).getHeaderViewsCount();
                // Taps on footer rows, whose positions run from the total count minus the footer
                // count upwards, are ignored.
                if (position >= parent.getCount() - ((ListView) (listView.getRefreshableView())).getFooterViewsCount()) {
                    return;
                }
                Intent intent;
                // 名医讲座搜索界面
                if (inSearchMode) {
                    // In search mode the rows are lecture articles, opened by article id.
                    intent = new Intent(context, InformationArticleDetailActivity.class);
                    DoctorLectureItemBean item = lectureAdapter.getLectureItems().get(position - headerViewsCount);
                    intent.putExtra("articleId", item.getArticle_id());
                    intent.putExtra("isColumn", false);
                } else {
                    // 特点专栏和名医讲座界面
                    intent = new Intent(context, SpecialColumnClickActivity.class);
                    // 传过去一个topic_id,需要根据此id进行查询
                    intent.putExtra("topic_id", itemAdapter.getItems().get(position - headerViewsCount).getId());
                    intent.putExtra("title",itemAdapter.getItems().get(position - headerViewsCount).getName());
                }
                // typeId is passed on in both cases.
                intent.putExtra("typeId",typeId);
                startActivity(intent);
            }
        });

        // 监听用户输入的搜索关键字
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏输入法
                    ChatUtils.hideSoftKeyboard(SpecialColumnActivity.this);
                    searchKeyword = searchEditText.getText().toString();
                    searchFlag = 1;
                    // A new keyword always starts from page 1, even when it is rejected as empty.
                    lecturePage = 1;
                    if (searchKeyword.equals("")) {
                        showToast("关键字不能为空", 3);
                    } else {
                        searchArticles();
                    }
                }
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field has text.
                if (searchEditText.getText().length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                }
            }

        });
    }

    // 初始化图片轮播
    public void initSlider(){
        // Kept as its own entry point so pull-to-refresh can retry the banner.
        loadHeaderData();
    }



    // 处理点击事件
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            // The button is hidden before loading so it cannot be tapped again while the load
            // runs.
            case R.id.btn_footer_loadMore:
                // 加载更多
                loadMoreButton.setVisibility(View.GONE);
                loadMore();
                break;
            case R.id.btn_use_v3_right:
                toggleSearch(true);
                break;
            case R.id.btn_v3_titleBar_cancel:
                toggleSearch(false);
                break;
            case R.id.ic_v3_titleBar_clearEdt:
                // Setting empty text fires afterTextChanged, which hides this icon.
                searchEditText.setText("");
                break;
            default:
                break;
        }
    }

    // 回调成功的话调用
    retrofit.Callback<List<SpecialColumnItemBean>> columnCallback = new retrofit.Callback<List<SpecialColumnItemBean>>() {

        // Same rules as the inline typeId 24 callback: page 1 replaces the rows, and an empty
        // later page steps pageIndex back and sets noMoreData.
        public void success(List<SpecialColumnItemBean> specialColumnItemBean, Response response) {
            footerLoadingView.setVisibility(View.GONE);
            if (pageIndex == 1) {
                if (itemAdapter == null) {
                    itemAdapter = new SpecialColumnAdapter(context);
                    listView.setAdapter(itemAdapter);
                }
                // 必须清除之前缓存的数据
                itemAdapter.getItems().clear();
                // Appended to the cleared list so the adapter keeps the same list object.
                itemAdapter.getItems().addAll(specialColumnItemBean);
                noMoreData = false;
            } else {
                // Asking for page 2 and getting nothing leaves pageIndex at 1 and blocks scroll
                // loads until a refresh.
                if (specialColumnItemBean.size() == 0) {
                    pageIndex--;
                    showToast("没有更多数据", -1);
                    noMoreData = true;
                }
                itemAdapter.getItems().addAll(specialColumnItemBean);
            }
            itemAdapter.notifyDataSetChanged();
            // 注意这一句不要遗漏
            listView.onRefreshComplete();
            hideLoadingView();
        }

        public void failure(RetrofitError error) {
            listView.onRefreshComplete();
            handleError(error);
        }
    };

    /**
     * load header data
     */
    public void loadHeaderData() {
        // Failures are ignored, leaving headerSlider null so that the next pull-to-refresh asks
        // again.
        columnService.getFocusPicsByType(ApiManager
                .getInstance().buildSignature("GET"),typeId,new retrofit.Callback<List<JumpItemBean>>() {
            @Override
            public void success(List<JumpItemBean> jumpItemBeans, Response response) {
                setupSlider(jumpItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Builds the banner from the returned items and adds it above the rows, which shifts click
     * positions by the header count.
     */
    public void setupSlider(List<JumpItemBean> items) {
        // 刷新头部图片轮播
        headerSlider = createBannerView(items, "special_coloum_focus");
        listView.getRefreshableView().addHeaderView(headerSlider);
    }

    // 加载更多
    public void loadMore() {
        // The footer spinner acts as an in-flight flag: while it is visible further calls do
        // nothing, until a callback hides it.
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            // Only the counter for the current mode is advanced before the load.
            if (inSearchMode) {
                lecturePage++;
            } else {
                pageIndex++;
            }
            loadData();
        }
    }

    // 开启或关闭搜索
    public void toggleSearch(final boolean show) {
        // Visibility changes at once; the 600 ms fade then runs and the mode switch happens in
        // onAnimationEnd, so inSearchMode changes only after the fade.
        if (show) {
            // layout_v3_titleBar_search
            searchBar.setVisibility(View.VISIBLE);
        } else {
            searchBar.setVisibility(View.GONE);
        }
        // Cancels a running fade so a quick second toggle starts from a clean state.
        searchBar.clearAnimation();
        AlphaAnimation anim = new AlphaAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f);
        anim.setDuration(600);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Both directions re-enable paging, since the list being shown changes.
                noMoreData = false;
                if (show) {
                    searchEditText.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(SpecialColumnActivity.this.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard so it opens for the search field.
                    imm.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEditText.requestFocus();

                    searchBar.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.GONE);
                    inSearchMode = true;
                    // 搜索状态下不要头部图片轮播
                    listView.getRefreshableView().removeHeaderView(headerSlider);
                    // 记录之前的数据
                    savedItems = new ArrayList<SpecialColumnItemBean>();
                    savedItems.addAll(itemAdapter.getItems());
                    itemAdapter.getItems().clear();
                    itemAdapter.notifyDataSetChanged();
                } else {
                    // hide keyboard
                    ChatUtils.hideSoftKeyboard(SpecialColumnActivity.this);
                    searchBar.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    inSearchMode = false;
                    lecturePage = 1;
                    ChatUtils.hideSoftKeyboard(SpecialColumnActivity.this);
                    // 退出搜索状态，恢复头部图片轮播
                    if (headerSlider != null) {
                        listView.getRefreshableView().removeHeaderView(headerSlider);
                        listView.getRefreshableView().addHeaderView(headerSlider);
                    }
                    if (savedItems == null || savedItems.size() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    if (savedItems != null && savedItems.size() != 0) {
                        itemAdapter.getItems().clear();
                        itemAdapter.getItems().addAll(savedItems);
                        // itemAdapter is set again because search had put lectureAdapter on the
                        // list.
                        listView.setAdapter(itemAdapter);
                        itemAdapter.notifyDataSetChanged();
                    }
                    emptyImage.setVisibility(View.GONE);
                }
            }
        });
        searchBar.startAnimation(anim);
    }

    // 搜索名医讲堂文章
    public void searchArticles() {
        // Searches lecture articles for searchKeyword at lecturePage; results always go into
        // lectureAdapter.
        columnService.searchDoctorLectureArticles(ApiManager
                        .getInstance().buildSignature("GET"), searchKeyword,
                lecturePage, ApiManager.getInstance().getPageSize(),
                new Callback<List<DoctorLectureItemBean>>() {
                    @Override
                    public void success(List<DoctorLectureItemBean> doctorArticleList, Response response) {
                        footerLoadingView.setVisibility(View.GONE);
                        // Page 1 clears earlier results and re-enables paging; an empty first page
                        // shows the empty image.
                        if (lecturePage == 1) {
                            if (lectureAdapter == null) {
                                lectureAdapter = new DoctorLectureAdapter(SpecialColumnActivity.this);
                            }
                            lectureAdapter.getLectureItems().clear();
                            noMoreData = false;
                            if (doctorArticleList != null && doctorArticleList.size() == 0) {
                                // 无搜索内容
                                emptyImage.setVisibility(View.VISIBLE);
                            } else {
                                emptyImage.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty later page steps lecturePage back, so asking for page 2 and
                            // getting nothing leaves it at 1, and sets noMoreData.
                            if (doctorArticleList.size() == 0) {
                                showToast("没有更多数据", -1);
                                lecturePage--;
                                listView.onRefreshComplete();
                                noMoreData = true;
                            }
                        }
                        // Setting the adapter on each success keeps lectureAdapter on the list in
                        // place of itemAdapter while searching.
                        listView.setAdapter(lectureAdapter);
                        lectureAdapter.getLectureItems().addAll(doctorArticleList);
                        lectureAdapter.notifyDataSetChanged();
                        listView.onRefreshComplete();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Hiding the footer spinner on failure lets loadMore run again.
                        footerLoadingView.setVisibility(View.GONE);
                        listView.onRefreshComplete();
                        handleError(error);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the slider cycling while the activity is paused; headerSlider is null if the
        // banner never loaded.
        if (headerSlider != null) {
            headerSlider.stopAutoCycle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts cycling again when the activity returns, if the banner was built.
        if (headerSlider != null) {
            headerSlider.startAutoCycle();
        }
    }
}
