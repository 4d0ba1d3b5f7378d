/*
 * Shows a paged, pull-to-refresh list of articles for one information section chosen by the
 * "sectionID" intent extra, with an optional banner as a list header and a keyword search mode.
 * onCreate builds the views, then initViews picks the title and category, wires the listeners and
 * starts the first article and banner requests. Section 3 pages through a figures endpoint as an
 * Rx stream and other sections use a callback endpoint; both, and search, share one adapter whose
 * list is replaced on page 1 and appended to on later pages. The searching flag, set when the
 * search bar finishes fading in, routes refresh and load-more to the search endpoint, and the list
 * shown before searching is saved and restored on cancel.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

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

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ArticleAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoSectionsActivity extends BackBaseActivity implements View.OnClickListener{

    private String TAG = "InfoSectionsActivity";

    private ArticleAdapter adapter;
    private PullToRefreshListView listView;

    /**
     * Separate 1-based page counters for browsing and search, so a search never disturbs the
     * browse position; each is incremented before a load-more request and decremented again when
     * that page comes back empty.
     */
    private int pageIndex = 1,searchPageIndex=1;

    /**
     * noMoreData stops scroll-triggered loading after an empty section page; search paging ignores
     * it. searching routes refresh and load-more to the search endpoint.
     */
    private boolean noMoreData = false,searching=false;

    private ApiService apiService;

    /**
     * sectionId selects the section sent to the article and search endpoints; categoryId, derived
     * from it in initViews, goes to the adapter and to the banner request.
     */
    private int sectionId,categoryId;

    private ImageButton searchButton;

    private EditText searchEdit;

    private ImageView clearButton;

    private ImageView emptyImage;

    private RelativeLayout searchLayout;
    private TextView cancelButton;

    /**
     * Copy of the adapter's articles taken when the search bar finishes fading in; copied back
     * into the adapter and set to null when it fades out.
     */
    private List<ArticleItemBean> savedArticles;

    /**
     * Last keyword submitted through the keyboard's search action; reused by search refresh and
     * load-more.
     */
    private String keyword;

    /**
     * Banner header, null until the banner request succeeds; onPause, onResume and toggleSearch
     * check for null before using it.
     */
    SliderLayout sliderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_info);
        // The cached V3 API serves section articles, search and banners; only the section 3
        // article list goes through the V4 API.
        apiService = HttpUtils.getInstance().getCachedV3Api();
        initViews();
    }

    public void initViews(){
        TextView title = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
        emptyImage = (ImageView) findViewById(R.id.ic_hot_nothing);

        cancelButton = (TextView) findViewById(R.id.btn_infoSection_cancel);
        clearButton = (ImageView) findViewById(R.id.ic_infoSection_clearEdt);
        searchLayout = (RelativeLayout) findViewById(R.id.layout_infoSection_search);
        searchEdit = (EditText) findViewById(R.id.edt_infoSection_search);
        searchButton.setImageResource(R.drawable.ic_search_custom);
        // A missing extra defaults to section 1. Only sections 1 and 3 make the search button
        // visible here, and ids outside the five handled below leave categoryId at 0.
        sectionId = getIntent().getIntExtra("sectionID",1);

        if(sectionId == 1){
            title.setText("热点资讯");
            categoryId = 23;
            searchButton.setVisibility(View.VISIBLE);
        }else if(sectionId == 3){
            title.setText("抗癌人物");
            searchButton.setVisibility(View.VISIBLE);
            categoryId = 9;
        }else if(sectionId == 5){
            title.setText("肿瘤体检");
            categoryId = 21;
        }else if(sectionId == 6){
            title.setText("慈善赠药");
            categoryId = 22;
        }else if(sectionId == 8){
            title.setText("康复治疗");
            categoryId = 26;
        }

        listView = (PullToRefreshListView) findViewById(R.id.list_hotInfo);
        // The footer holds the load-more button whose clicks are handled in onClick.
        listView.getRefreshableView().addFooterView(createFooterView());
        initHeader();
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(this);
        bindListeners();
        setupListView();
        // Articles and banner are requested independently; the banner header is added whenever its
        // request returns.
        loadArticles();
        loadBanner();
    }

    /**
     * Requests page pageIndex of the current section and merges it into the adapter. Page 1
     * replaces the adapter list, creating and attaching the adapter on first use, and clears
     * noMoreData. A later empty page rolls the counter back, shows a toast and sets noMoreData;
     * for example, page 3 coming back empty leaves pageIndex at 2, so the footer button asks for
     * page 3 again instead of 4.
     */
    public void loadArticles(){
        // The figures request runs on the io scheduler and its result is delivered on the main
        // thread, where the views are updated.
        if(sectionId == 3){
            HttpUtils.getInstance().getCachedV4Api().getFigures(HttpUtils.getInstance().buildSignature("GET"),pageIndex,HttpUtils.getInstance().getPageSize())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            RxThrowable.showThrowable(e);
                            listView.onRefreshComplete();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The stream's items are untyped, so each one is cast to an article
                            // list.
                            handleArticles((List<ArticleItemBean>)o);
                        }

                        void handleArticles(List<ArticleItemBean> articles) {
                            hideLoading();
                            loadingView.setVisibility(View.GONE);
                            if (pageIndex == 1) {
                                // The empty image is shown only for a non-null, empty first page.
                                if (articles != null && articles.size() == 0) {
                                    emptyImage.setVisibility(View.VISIBLE);
                                } else {
                                    emptyImage.setVisibility(View.GONE);
                                }
                                if (adapter == null) {
                                    adapter = new ArticleAdapter(InfoSectionsActivity.this,categoryId);
                                    listView.setAdapter(adapter);
                                }
                                adapter.getArticles().clear();
                                adapter.getArticles().addAll(articles);
                                noMoreData = false;
                            } else {
                                if (articles.size() == 0) {
                                    pageIndex--;
                                    showToast("没有更多数据", -1);
                                    listView.onRefreshComplete();
                                    noMoreData = true;
                                    return;
                                }
                                adapter.getArticles().addAll(articles);
                            }
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                        }
                    });
        }
        else{
            // Same paging rules as the section 3 branch, through a Retrofit callback instead of an
            // Rx stream.
            apiService.getNewsSectionArticles(HttpUtils.getInstance().buildSignature("GET"),sectionId, pageIndex, HttpUtils.getInstance().getPageSize(), new Callback<List<ArticleItemBean>>() {
                @Override
                public void success(List<ArticleItemBean> articles, Response response) {
                    handleArticles(articles,response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // The error is reported through handleError, then the pull-to-refresh
                    // indicator is stopped.
                    handleError(error);
                    listView.onRefreshComplete();
                }
                void handleArticles(List<ArticleItemBean> articles,Response response){
                    hideLoading();
                    loadingView.setVisibility(View.GONE);
                    if(pageIndex == 1) {
                        if (articles != null && articles.size() == 0) {
                            emptyImage.setVisibility(View.VISIBLE);
                        }else{
                            emptyImage.setVisibility(View.GONE);
                        }
                        if (adapter == null) {
                            adapter = new ArticleAdapter(InfoSectionsActivity.this,categoryId);
                            listView.setAdapter(adapter);
                        }
                        adapter.getArticles().clear();
                        adapter.getArticles().addAll(articles);
                        noMoreData = false;
                    } else {
                        if(articles.size()==0){
                            pageIndex--;
                            showToast("没有更多数据",-1);
                            listView.onRefreshComplete();
                            noMoreData = true;
                            return;
                        }
                        adapter.getArticles().addAll(articles);
                    }
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                }
            });
        }

    }

    /**
     * Requests page searchPageIndex of keyword matches within the current section, with the same
     * replace-on-page-1, append-later rules as loadArticles. An empty later page rolls
     * searchPageIndex back and shows a toast but leaves noMoreData untouched.
     */
    public void searchArticles(String keyword){

        apiService.searchNewsSectionArticles(HttpUtils.getInstance().buildSignature("GET"), sectionId, keyword,searchPageIndex,HttpUtils.getInstance().getPageSize(), new Callback<List<ArticleItemBean>>() {
            @Override
            public void success(List<ArticleItemBean> articleItemBeans, Response response) {
                handleArticles(articleItemBeans,response);
            }

            @Override
            public void failure(RetrofitError error) {
                listView.onRefreshComplete();
                handleError(error);
            }

            void handleArticles(List<ArticleItemBean> articleItemBeans,Response response){

                loadingView.setVisibility(View.GONE);

                if(searchPageIndex == 1) {
                    if (articleItemBeans != null && articleItemBeans.size() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                    }else{
                        emptyImage.setVisibility(View.GONE);
                    }
                    if (adapter == null) {
                        adapter = new ArticleAdapter(InfoSectionsActivity.this,categoryId);
                        listView.setAdapter(adapter);
                        // When search is the first to create the adapter, the list also switches
                        // to Mode.BOTH, allowing a pull from the end.
                        listView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.getArticles().clear();
                    adapter.getArticles().addAll(articleItemBeans);
                } else {
                    if(articleItemBeans.size()==0){
                        searchPageIndex--;
                        showToast("没有更多数据",-1);
                        listView.onRefreshComplete();
                        return;
                    }
                    adapter.getArticles().addAll(articleItemBeans);
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Wires the search box, pull-to-refresh, last-item and button listeners; it runs after the
     * views are found and the footer holding loadMoreButton is added.
     */
    public void bindListeners(){
        loadMoreButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    // An empty keyword only shows a toast and keeps the current list; a non-empty
                    // one restarts search paging at 1 and drops the banner header so results start
                    // at the top.
                    if (keyword.equals("")) {
                        showToast("搜索信息不能为空！", 2);
                    } else {
                        searchPageIndex = 1;
                        searchArticles(keyword);
                        ChatUtils.hideSoftKeyboard(InfoSectionsActivity.this);
                        listView.getRefreshableView().removeHeaderView(sliderLayout);
                    }
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs.
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box holds text.
                if(searchEdit.getText().length() >0){
                    clearButton.setVisibility(View.VISIBLE);
                }else{
                    clearButton.setVisibility(View.GONE);
                }
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a pull from the start reloads page 1; further pages come from the last-item
                // listener and the footer button.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if(searching){
                        searchPageIndex = 1;
                        searchArticles(keyword);
                    }
                    else {
                        pageIndex = 1;
                        loadArticles();
                    }
                }
            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Search paging ignores noMoreData, while browse paging stops once an empty page
                // has set it. Without a network no request is made and a toast is shown instead.
                if(searching || !noMoreData){
                    if(!NetworkUtils.isNetworkAvailable(InfoSectionsActivity.this)){
                        showToast("无法连接服务器，请检查网络", 2);
                    }else{
                        loadMore();
                    }
                }
            }
        });

        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v){
        // The click is passed to the analytics agent before being dispatched by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;

            case R.id.btn_infoSection_cancel:
                toggleSearch(false);
                break;

            case R.id.ic_infoSection_clearEdt:
                searchEdit.setText("");
                break;

            case R.id.btn_footer_loadMore:
                // The footer button hides itself before the next page is requested.
                loadMoreButton.setVisibility(View.GONE);
                loadMore();
                break;
            case R.id.btn_use_v3_right:
                toggleSearch(true);
                break;
        }
    }

    /**
     * Fades the search bar in or out over 600 ms. Leaving search hides the empty image and puts
     * the banner back right away, removing it first so it is not added twice; the switch of search
     * state itself happens in onAnimationEnd.
     */
    public void toggleSearch(final boolean show){

        if(show) {
            searchLayout.setVisibility(View.VISIBLE);
        }else {
            searchLayout.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            listView.getRefreshableView().removeHeaderView(sliderLayout);
            if(sliderLayout != null)
                listView.getRefreshableView().addHeaderView(sliderLayout);
        }

        // Stops any fade still running on the bar before the new one starts.
        searchLayout.clearAnimation();

        // Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding.
        AlphaAnimation alphaAnimation = new AlphaAnimation(show?0:1,show?1:0);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Showing focuses the box, toggles the soft keyboard, enters search mode and saves
                // the current list so cancelling can restore it.
                if(show){
                    searchEdit.setFocusable(true);
                    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    searchEdit.requestFocus();
                    searching = true;
                    savedArticles = new ArrayList<>();
                    if(adapter!=null&&adapter.getArticles() != null){
                        savedArticles.addAll(adapter.getArticles());
                    }
                }else {
                    // Hiding shows the empty image for an empty saved list, copies a saved list
                    // back into the adapter and releases it, then leaves search mode.
                    if(savedArticles != null && savedArticles.size() == 0){
                        emptyImage.setVisibility(View.VISIBLE);
                    }
                    if(savedArticles != null && adapter != null){
                        adapter.getArticles().clear();
                        adapter.getArticles().addAll(savedArticles);
                        savedArticles = null;
                    }
                    searching = false;
                    ChatUtils.hideSoftKeyboard(InfoSectionsActivity.this);
                    if(adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        searchLayout.startAnimation(alphaAnimation);
    }

    /**
     * Called from initViews before the listeners are bound; the banner header is added later by
     * showBanner.
     */
    public void initHeader(){

    }

    public void setupListView(){
        // The list starts with pull from the start only; searchArticles may widen this to BOTH.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void loadBanner(){
        // Banner pictures are fetched by categoryId rather than sectionId; on failure the list
        // simply has no banner.
        apiService.getFocusPicsByType(HttpUtils.getInstance().buildSignature("GET"), categoryId,new Callback<List<JumpItemBean>>() {
            @Override
            public void success(List<JumpItemBean> jumpItemBeans, Response response) {
                handleBanner(jumpItemBeans,response);
            }

            void handleBanner(List<JumpItemBean> jumpItemBeans,Response response){

                showBanner(jumpItemBeans);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void showBanner(List<JumpItemBean> jumpItemBeans){
        // Each call adds the new banner as a header; search and cancel later remove and re-add it
        // through this same reference.
        sliderLayout = createBannerView(jumpItemBeans,"info_sections_focus");
        listView.getRefreshableView().addHeaderView(sliderLayout);
    }

    public void loadMore(){
        // A visible loading view means a page request is already in flight, so a second trigger is
        // ignored. The page counter is bumped before the request, and the result handlers roll it
        // back on an empty page.
        if(loadingView.getVisibility() != View.VISIBLE){
            loadingView.setVisibility(View.VISIBLE);
            if(searching){
                searchPageIndex++;
                searchArticles(keyword);
            }else {
                pageIndex++;
                loadArticles();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner auto-scroll stops while the screen is paused and restarts in onResume.
        if(sliderLayout!=null)
            sliderLayout.stopAutoCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(sliderLayout!=null)
            sliderLayout.startAutoCycle();
    }
}
