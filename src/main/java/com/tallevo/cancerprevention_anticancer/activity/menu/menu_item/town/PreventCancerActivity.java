/*
 * Article list screen with a banner slider header, pull-down refresh, end-of-list paging, and an
 * inline keyword search that temporarily takes over the list. In normal browsing, loadArticles
 * feeds handleArticles and pages with articlePage. In search mode, searchArticles feeds
 * handleSearchResults and pages with searchPage. isSearching tells the shared refresh and
 * load-more paths which of the two to drive. Both modes share one adapter: opening search copies
 * its items into cachedArticles and empties it, and closing search puts them back. The footer
 * spinner's visibility marks a load-more request in flight, and the banner arrives asynchronously
 * and is added as a list header.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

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
import com.tallevo.cancerprevention_anticancer.adapter.ArticleAdapter2;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.PreventCancerItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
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
 * 防癌教室
 */
public class PreventCancerActivity extends BackBaseActivity implements View.OnClickListener {

    // 定义变量 **********************************************************************************************
    private ImageView emptyView;// 无数据空图

    // 轮播条 **********************************************************************************************
    SliderLayout bannerSlider;

    // 列表项 **********************************************************************************************
    private PullToRefreshListView listView;
    /**
     * Taken once in onCreate and used for the article, search and banner requests.
     */
    private ApiService articleService;
    private ArticleAdapter2 adapter;
    /**
     * Becomes true only when the search bar's fade-in ends, and false when its fade-out ends, not
     * at the moment the buttons are tapped.
     */
    private boolean isSearching = false;
    /**
     * Copy of the browsing rows taken when search opens; it is null until search is first opened.
     */
    private List<PreventCancerItemBean> cachedArticles;

    // 加载分页 **********************************************************************************************
    private int articlePage = 1;// 文章列表，默认第一页
    /**
     * Reset to 1 on a new search keyword, on a refresh in search mode, and when leaving search.
     */
    private int searchPage = 1;// 搜索列表

    // 标题栏 **********************************************************************************************

    private ImageButton backButton8;
    private ImageButton searchButton;
    // 搜索 **********************************************************************************************
    private String searchKeyword;
    private RelativeLayout searchLayout;
    private EditText searchInput;
    private TextView cancelButton;
    private ImageView clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antican_cancer_home_article);
        articleService = HttpUtils.getInstance().getCachedV3Api();
        initViews();
    }

    public void initViews() {
        emptyView = (ImageView) findViewById(R.id.ic_doctor_nothing);
        listView = ((PullToRefreshListView) findViewById(R.id.list_preventCancer_article));
        backButton8 = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);// 回退
        searchInput = (EditText) findViewById(R.id.edt_v3_titleBar_search);// 输入栏
        searchLayout = (RelativeLayout) findViewById(R.id.layout_v3_titleBar_search);// 搜索栏布局
        cancelButton = (TextView) findViewById(R.id.btn_v3_titleBar_cancel);// 取消按钮
        clearButton = (ImageView) findViewById(R.id.ic_v3_titleBar_clearEdt);// 清除图标
        TextView txtTitle = ((TextView) findViewById(R.id.txt_title_v3_title_bar));// 标题
        txtTitle.setText("防癌教室");
        searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        searchButton.setImageResource(R.drawable.ic_search_custom);
        searchButton.setVisibility(View.VISIBLE);

        // 下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 底部加载更多
        listView.getRefreshableView().addFooterView(initFooterView());
        // initExtras has no body; the article list and the banner are requested independently, and
        // the banner header is added whenever its response arrives.
        initExtras();
        bindListeners();
        showLoadingView();
        loadArticles();
        loadBanner();
    }

    public void bindListeners() {
        // 标题栏返回按钮
        backButton8.setOnClickListener(this);
        // 搜索按钮
        searchButton.setOnClickListener(this);
        // 取消按钮
        cancelButton.setOnClickListener(this);
        // 清除输入按钮
        clearButton.setOnClickListener(this);
        // 底部加载更多按钮
        btnLoadMore.setOnClickListener(this);

        // 下拉刷新，默认加载第一页
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The same pull gesture refreshes whichever list is on screen, restarting only
                // that list's page counter at 1.
                if (isSearching) {
                    searchPage = 1;
                    searchArticles();
                } else {
                    articlePage = 1;
                    loadArticles();
                }
            }
        });

        // 上拉加载
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // No end-of-data flag gates this; loadMore itself ignores the call while the
                // footer spinner is visible.
                if (!NetworkUtils.isNetworkAvailable(PreventCancerActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                    listView.onRefreshComplete();
                } else {
                    loadMore();
                }
            }
        });

        // 文章点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(PreventCancerActivity.this, InformationArticleDetailActivity.class);
                // The offset is the number of header rows above the first article row.
                intent.putExtra("articleId",
                        ((PreventCancerItemBean) adapter.getItems().get(
                                position - listView.getRefreshableView().getHeaderViewsCount())).getArticle_id());
                // type_id 27 is the same value loadBanner passes for the banner request.
                intent.putExtra("isColumn", false);
                intent.putExtra("type_id", 27);
                startActivity(intent);
            }
        });

        // 搜索栏绑定监听器
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = searchInput.getText().toString();
                    searchPage = 1;
                    // Only an exactly empty string is rejected; the keyword field is still
                    // overwritten, but no request starts.
                    if (searchKeyword.equals("")) {
                        showToast("关键字不能为空", 3);
                    } else {
                        // Starting the refresh state hands off to the refresh listener, which,
                        // with isSearching set, resets searchPage and calls searchArticles with
                        // the keyword stored above.
                        listView.setRefreshing(true);
                        ChatUtils.hideSoftKeyboard(PreventCancerActivity.this);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // 根据输入内容显示或隐藏清除图标
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text; tapping the icon empties the
                // box, which lands here and hides it.
                if (!(searchInput.getText().length() > 0))
                    clearButton.setVisibility(View.GONE);
                else
                    clearButton.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // The footer button hides itself and then takes the same loadMore path as reaching the
            // list end.
            case R.id.btn_footer_loadMore:// 底部加载更多按钮
                btnLoadMore.setVisibility(View.GONE);
                loadMore();
                break;
            case R.id.ibt_back_v3_title_bar:// 标题栏返回按钮
                goBack();
                break;
            case R.id.btn_use_v3_right:// 标题栏搜索按钮
                toggleSearchMode(true);
                break;
            case R.id.btn_v3_titleBar_cancel:// 搜索取消按钮
                toggleSearchMode(false);
                break;
            case R.id.ic_v3_titleBar_clearEdt:// 搜索清除按钮
                searchInput.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 切换搜索模式
     */
    public void toggleSearchMode(final boolean isSearch) {
        if (isSearch) {
            searchLayout.setVisibility(View.VISIBLE);
            // The banner header is detached so search results start at the top of the list.
            listView.getRefreshableView().removeHeaderView(bannerSlider);// 移除幻灯片
        } else {
            searchLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Removing before re-adding keeps a single banner header; if the banner never loaded,
            // nothing is added back.
            listView.getRefreshableView().removeHeaderView(bannerSlider);// 移除幻灯片
            if (bannerSlider != null)
                listView.getRefreshableView().addHeaderView(bannerSlider);// 退出搜索，恢复幻灯片显示
        }
        searchLayout.clearAnimation();
        // Fades the search bar from alpha 0 to 1 when opening and from 1 to 0 when closing, over
        // 600 ms; the mode switch itself waits for onAnimationEnd.
        AlphaAnimation animation = new AlphaAnimation(isSearch ? 0f : 1f, isSearch ? 1f : 0f);
        animation.setDuration(600);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (isSearch) {
                    searchInput.setFocusable(true);
                    InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 弹出输入法
                    searchInput.requestFocus();

                    // 将当前列表缓存，将要展示搜索结果
                    isSearching = true;
                    // A new list is made each time search opens, so any earlier copy is dropped.
                    cachedArticles = new ArrayList<PreventCancerItemBean>();
                    // No adapter exists yet if no article page has loaded; creating it here lets
                    // handleSearchResults use it without a null check.
                    if (adapter == null) {
                        adapter = new ArticleAdapter2(PreventCancerActivity.this);
                        listView.setAdapter(adapter);
                    }
                    // The rows are copied into the new list before the adapter's list is cleared,
                    // so the browsing rows survive the search.
                    cachedArticles.addAll(adapter.getItems());
                    adapter.getItems().clear();
                    adapter.notifyDataSetChanged();
                } else {

                    searchInput.setText("");
                    isSearching = false;
                    // 页码置为初始
                    searchPage = 1;
                    // An empty copy means browsing showed nothing, so the empty image returns
                    // along with the restored (empty) list.
                    if (cachedArticles != null && cachedArticles.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    ChatUtils.hideSoftKeyboard(PreventCancerActivity.this);
                    // 将之前缓存列表进行恢复展示
                    if (cachedArticles != null) {
                        adapter.getItems().clear();
                        adapter.getItems().addAll(cachedArticles);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        searchLayout.startAnimation(animation);
    }

    /**
     * 加载文章列表
     */
    public void loadArticles() {
        String signature = HttpUtils.getInstance().buildSignature("GET");
        // For next pages, loadMore has already advanced articlePage; on failure only the refresh
        // indicator ends and the error goes to handleRetrofitError.
        articleService.getPreventCancerArticles(signature, articlePage, HttpUtils.getInstance().getPageSize(),
                new Callback<List<PreventCancerItemBean>>() {

                    @Override
                    public void failure(RetrofitError error) {
                        listView.onRefreshComplete();
                        PreventCancerActivity.this.handleRetrofitError(error);
                    }

                    @Override
                    public void success(List<PreventCancerItemBean> articles, Response response) {
                        handleArticles(articles, response);
                    }
                });
    }

    /**
     * 搜索文章
     */
    public void searchArticles() {
        String signature = HttpUtils.getInstance().buildSignature("GET");
        // searchKeyword holds the value stored by the last press of the search key.
        articleService.searchPreventCancerArticles(signature, searchKeyword, searchPage,
                HttpUtils.getInstance().getPageSize(),
                new Callback<List<PreventCancerItemBean>>() {

                    @Override
                    public void failure(RetrofitError error) {
                        listView.onRefreshComplete();
                        PreventCancerActivity.this.handleRetrofitError(error);
                    }

                    @Override
                    public void success(List<PreventCancerItemBean> articles, Response response) {
                        handleSearchResults(articles, response);
                    }
                });
    }

    /**
     * 额外的初始化，当前为空实现
     */
    public void initExtras() {

    }

    /**
     * 加载幻灯片
     */
    public void loadBanner() {
        String sign = HttpUtils.getInstance().buildSignature("GET");
        articleService.getFocusPicsByType(sign, 27, new Callback<List<JumpItemBean>>() {

            // A failed banner request is ignored, leaving bannerSlider null; toggleSearchMode,
            // onPause and onResume check for that.
            @Override
            public void failure(RetrofitError arg0) {
            }

            @Override
            public void success(List<JumpItemBean> banners, Response arg1) {
                showBanner(banners);
            }
        });
    }

    /**
     * 展示幻灯片
     */
    public void showBanner(List<JumpItemBean> banners) {
        // bannerSlider is reassigned each time a banner response arrives.
        bannerSlider = createBannerView(banners, "prevent_cancer_focus");
        // 加入listView
        listView.getRefreshableView().addHeaderView(bannerSlider);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // The spinner's visibility marks a request in flight, so each end-of-list event advances
        // only the active mode's page, once; handleArticles or handleSearchResults hides the
        // spinner again.
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            if (isSearching) {
                searchPage++;
                searchArticles();
            } else {
                articlePage++;
                loadArticles();
            }
        }
    }

    /**
     * 文章列表处理
     */
    private void handleArticles(List<PreventCancerItemBean> articles, Response response) {
        // Hiding the spinner first releases the in-flight marker for the next loadMore.
        footerLoadingView.setVisibility(View.GONE);
        hideLoadingView();
        // Page 1 (first load or refresh) replaces the rows and decides whether the empty image
        // shows; the adapter is created here on the first success.
        if (articlePage == 1) {
            if (articles != null && articles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            if (adapter == null) {
                adapter = new ArticleAdapter2(this);
                listView.setAdapter(adapter);
            }
            adapter.getItems().clear();
        } else {
            // An empty later page rolls the counter back (articlePage 3 returns to 2), so the next
            // end-of-list event asks for page 3 again and shows the same toast if it is still
            // empty.
            if (articles.size() == 0) {
                showToast("没有更多数据", -1);
                articlePage--;
            }
        }
        adapter.getItems().addAll(articles);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * 搜索结果处理
     */
    private void handleSearchResults(List<PreventCancerItemBean> articles, Response response) {
        footerLoadingView.setVisibility(View.GONE);
        // Search results follow the same rule, with page 1 replacing and later pages appending.
        // Unlike handleArticles, this path does not hide the loading view, and it relies on the
        // adapter created when search opened.
        if (searchPage == 1) {
            if (articles != null && articles.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            adapter.getItems().clear();
        } else {
            // An empty later search page rolls searchPage back in the same way, for example from 2
            // to 1.
            if (articles.size() == 0) {
                showToast("没有更多数据", -1);
                searchPage--;
            }
        }
        adapter.getItems().addAll(articles);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    // 暂停时停止轮播
    @Override
    protected void onPause() {
        super.onPause();
        // Stops the slider while the screen is not in front; the null check covers a banner that
        // never loaded.
        if (bannerSlider != null)
            bannerSlider.stopAutoCycle();
    }

    // 恢复时开始轮播
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts cycling on return; on the first resume the banner has usually not arrived yet,
        // so nothing happens.
        if (bannerSlider != null)
            bannerSlider.startAutoCycle();
    }

}
