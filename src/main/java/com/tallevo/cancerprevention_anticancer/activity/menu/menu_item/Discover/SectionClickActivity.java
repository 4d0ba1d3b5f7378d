/*
 * Shows a pull-to-refresh article list in one of three modes chosen by the "loadType" intent
 * extra: treatment guides (1), recommended items (2) or the articles of one section (3). onCreate
 * reads the user key, binds views and listeners, then getInfo picks the matching loader. Each
 * loader calls the Retrofit client asynchronously: on page 1 its callback creates or refills that
 * mode's adapter, and on later pages it appends. A search panel shown and hidden by startAnim
 * switches refreshing over to the search calls and their own page counter. The first search
 * snapshots the current list into a temp field, which is put back when the panel hides. The fields
 * pageNum, pageNum_Search, isSearching and loadType are shared by the refresh listener and every
 * callback.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.PersonalCustomArticleAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SectionClickAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.TreatmentGuidesAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.CustomArticleItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.SectionArticleBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TreatmentGuidesItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * 主题界面
 */
public class SectionClickActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the Log.d calls in the callbacks and the editor listener.
     */
    private String tag = SectionClickActivity.class.getSimpleName();
    /**
     * The activity itself, used to build adapters and to show messages from inside anonymous
     * callbacks.
     */
    private Context context = this;
    private TextView txt_title_v3_title_bar,btn_sectionClick_cancel;
    private PullToRefreshListView list_sectionsClick_articles;
    private ImageButton ibt_back_v3_title_bar,btn_use_v3_right;
    private RetrofitHttpClient retrofitHttpClient;
    /**
     * Only the adapter for the current loadType is ever created; a loader attaches it to the list
     * only when it creates it for the first time.
     */
    private PersonalCustomArticleAdapter customArticleAdapter;
    private SectionClickAdapter sectionClickAdapter;
    private TreatmentGuidesAdapter treatmentGuidesAdapter;
    /**
     * List of section articles saved before a search; null means no snapshot is held, and
     * startAnim(false) restores it and sets it back to null.
     */
    private List<SectionArticleBean> sectionArticleBeans_tmp;
    /**
     * Same snapshot as the field above, but for the recommended items shown in mode 2.
     */
    private List<CustomArticleItemBean> customArticleItemBeans_tmp;
    private RelativeLayout layout_sectionClick_search;
    private EditText edt_sectionClick_search;
    private ImageView ic_sectionsClick_searchNone,ic_sectionsClick_clearEdt;
    /**
     * Set when the search key is pressed and kept, so pull-up paging of a search requests more
     * results for the same word.
     */
    private String keyWord;
    //判断当前是否在搜索
    private boolean isSearching = false;
    //记录主页面页数
    private int pageNum = 1;
    //记录搜索页页数
    private int pageNum_Search = 1;
    /**
     * Read from SQuser in onCreate and sent with every request.
     */
    private String userKey;
    //记录加载类型:-1为数据加载错误；1为诊断治疗；2为板块推荐；3为健康百科主题文章
    private int loadType;
    /**
     * Set only in mode 3 from the intent; it must be a number from 1 to 8, because getInfo uses it
     * minus one as an index into titles, and it is also sent with each section load and search.
     */
    private String sectionId;
    //存储主题title
    private String[] titles = {"疾病科普", "诊断治疗", "心理护理", "身体护理","医院推荐","医生推荐","相关药品","饮食运动"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Retrofit client and userKey must be ready before getInfo, and the views must be
        // bound by initView first, because getInfo both starts a request and writes to the title
        // bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_click);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        SQuser sQuser = new SQuser(this);
        this.userKey = sQuser.selectKey();
        initView();
        getInfo();
    }

    /**
     * 设置搜索布局显示或隐藏效果
     * @param isShow 为真的时候是显示动画，否则为隐藏
     */
    public void startAnim(final boolean isShow) {
        // Visibility changes at once, but isSearching and the list restore wait for
        // onAnimationEnd, so a refresh during the 600 ms fade still uses the old mode.
        if(isShow){
            layout_sectionClick_search.setVisibility(View.VISIBLE);
        }else {
            layout_sectionClick_search.setVisibility(View.GONE);

        }
        layout_sectionClick_search.clearAnimation();
        // Alpha fades from 0 to 1 when showing and from 1 to 0 when hiding.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0:1,isShow ? 1:0);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(isShow){
                    edt_sectionClick_search.setFocusable(true);
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // toggleSoftInput opens the keyboard if it is closed, so the user can type the
                    // keyword at once.
                    keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    edt_sectionClick_search.requestFocus();
                    // From here on onRefresh drives the search calls and pageNum_Search instead of
                    // the main loaders.
                    isSearching = true;
                }else {
                    isSearching = false;
                    Tools_Chat.hideSoftKeyBoard(SectionClickActivity.this);
                    ic_sectionsClick_searchNone.setVisibility(View.GONE);
                    // Only modes 2 and 3 have a snapshot to put back. A null snapshot means no
                    // search ran, so the list is left as it is. pageNum is not reset, so a later
                    // pull-up continues from the main page count reached before searching.
                    switch (loadType){
                        case 2:
                            if(customArticleItemBeans_tmp!=null){
                                customArticleAdapter.getList_adapter().clear();
                                customArticleAdapter.getList_adapter().addAll(customArticleItemBeans_tmp);
                                customArticleAdapter.notifyDataSetChanged();
                                // Clearing the snapshot lets the next search session take a fresh
                                // one.
                                customArticleItemBeans_tmp = null;
                            }
                            break;
                        case 3:
                            if(sectionArticleBeans_tmp!=null){
                                sectionClickAdapter.getList_adapter().clear();
                                sectionClickAdapter.getList_adapter().addAll(sectionArticleBeans_tmp);
                                sectionClickAdapter.notifyDataSetChanged();
                                sectionArticleBeans_tmp = null;
                            }
                            break;
                    }

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_sectionClick_search.startAnimation(alphaAnimation);
    }


    /**
     * 获取传递过来的Intent
     */
    public void getInfo() {
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, which selects the error branch.
        this.loadType = intent.getIntExtra("loadType",-1);
        // The dialog is closed by stopProgressDialog in the loader callbacks.
        startProgressDialog();
        if (loadType == -1) {
            showMsg(1, "数据加载错误！", context);
            // With the mode DISABLED, neither pull direction fires onRefresh, and the search
            // button no longer responds.
            list_sectionsClick_articles.setMode(PullToRefreshBase.Mode.DISABLED);
            btn_use_v3_right.setClickable(false);
        } else if (loadType == 1) {
            //加载诊断治疗
            loadTreatmentGuides();
            txt_title_v3_title_bar.setText(intent.getStringExtra("title"));
            // Hiding the search button means mode 1 can never enter search, so onRefresh only
            // needs the main loader for it.
            btn_use_v3_right.setVisibility(View.GONE);
        }else if (loadType == 2) {
            //加载板块推荐
            loadItemInfos();
            txt_title_v3_title_bar.setText("小i推荐");
        }else if (loadType == 3){
            this.sectionId = intent.getStringExtra("sectionId");
            // Example: sectionId "3" gives parseInt 3, and titles[2] becomes the title. A
            // non-number throws NumberFormatException, and a number outside 1..8 goes past the
            // array.
            txt_title_v3_title_bar.setText(titles[Integer.parseInt(sectionId)-1]);
            loadSectionArticles();
        }
    }

    /**
     * 加载主题文章列表
     */
    public void loadSectionArticles(){
        // Requests page pageNum of perPage items for this section; the callbacks then run on the
        // main thread, so they touch the views directly.
        retrofitHttpClient.getSectionArticles(HttpUtils.getInstance().getHeaderStr("GET"), sectionId, userKey, pageNum, HttpUtils.getInstance().perPage(), new Callback<List<SectionArticleBean>>() {
            @Override
            public void success(List<SectionArticleBean> sectionArticleBeans, Response response) {
                stopProgressDialog();
                // On page 1 with no adapter this is the first load, so the adapter is built,
                // filled and attached. If the adapter exists, this is a pull-down refresh and its
                // contents are replaced.
                if(pageNum==1){
                    if(sectionClickAdapter==null){
                        sectionClickAdapter = new SectionClickAdapter(context);
                        for(int i =0;i<sectionArticleBeans.size();i++){
                            sectionClickAdapter.getList_adapter().add(sectionArticleBeans.get(i));
                        }
                        list_sectionsClick_articles.setAdapter(sectionClickAdapter);
                    }else {
                        sectionClickAdapter.getList_adapter().clear();
                        for(int i =0;i<sectionArticleBeans.size();i++){
                            sectionClickAdapter.getList_adapter().add(sectionArticleBeans.get(i));
                        }
                        sectionClickAdapter.notifyDataSetChanged();
                        list_sectionsClick_articles.onRefreshComplete();
                    }
                }else {
                    // Later pages append to the adapter made by the page-1 load.
                    for(int i =0;i<sectionArticleBeans.size();i++){
                        sectionClickAdapter.getList_adapter().add(sectionArticleBeans.get(i));
                    }
                    sectionClickAdapter.notifyDataSetChanged();
                    list_sectionsClick_articles.onRefreshComplete();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                list_sectionsClick_articles.onRefreshComplete();
                // A message is shown only when the device is offline; other failures just end the
                // refresh silently.
                if(!CheckNetwork.isNetworkConnected(SectionClickActivity.this)){
                    showMsg(1, "连接服务器失败,请检查网络", SectionClickActivity.this);
                }
            }
        });
    }

    /**
     * 在文章主题模块中进行搜索功能
     */
    public void searchSectionArticle(){
        // Searches within the current sectionId using keyWord, with page pageNum_Search.
        retrofitHttpClient.sectionArticleSearch(HttpUtils.getInstance().getHeaderStr("GET"), userKey, pageNum_Search, HttpUtils.getInstance().perPage(), keyWord, sectionId, new Callback<List<SectionArticleBean>>() {
            @Override
            public void success(List<SectionArticleBean> sectionArticleBeans, Response response) {
                // Page 1 replaces the list with the results; tmpList is the adapter's own list, so
                // adding to it fills the adapter directly.
                if (pageNum_Search == 1){
                    sectionClickAdapter.getList_adapter().clear();
                    List<SectionArticleBean> tmpList = sectionClickAdapter.getList_adapter();
                    for (int i=0;i<sectionArticleBeans.size();i++){
                        tmpList.add(sectionArticleBeans.get(i));
                    }
                    // The empty-result image is shown only for an empty first page; later empty
                    // pages leave it unchanged.
                    if(sectionArticleBeans.size()==0){
                       ic_sectionsClick_searchNone.setVisibility(View.VISIBLE);
                    }else {
                        ic_sectionsClick_searchNone.setVisibility(View.GONE);
                    }
                }else {
                    // Later search pages append to whatever the first page showed.
                    for (int i=0;i<sectionArticleBeans.size();i++){
                        sectionClickAdapter.getList_adapter().add(sectionArticleBeans.get(i));
                    }
                }
                list_sectionsClick_articles.onRefreshComplete();
                sectionClickAdapter.notifyDataSetChanged();
            }
            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                if(!CheckNetwork.isNetworkConnected(SectionClickActivity.this)){
                    showMsg(1, "连接服务器失败,请检查网络", SectionClickActivity.this);
                }
                list_sectionsClick_articles.onRefreshComplete();
            }
        });
    }


    /**
     * 加载板块推荐列表
     */
    public void loadItemInfos(){
        // Loads page pageNum of recommended items for this user.
        retrofitHttpClient.getInfoItems(HttpUtils.getInstance().getHeaderStr("GET"), userKey, pageNum, HttpUtils.getInstance().perPage(), new Callback<List<CustomArticleItemBean>>() {
            @Override
            public void success(List<CustomArticleItemBean> customArticleItemBeans, Response response) {
                stopProgressDialog();
                Log.d(tag,"==URL:"+response.getUrl());
                // Same page-1 rule as the section loader: a new adapter is built and attached on
                // the first load, otherwise a refresh replaces the contents.
                if(pageNum ==1){
                    if(customArticleAdapter==null){
                        customArticleAdapter = new PersonalCustomArticleAdapter(context);
                        // The date display is switched on here and also where the search listener
                        // builds this adapter, so items look the same either way.
                        customArticleAdapter.setIsShowDate(true);
                        customArticleAdapter.getList_adapter().addAll(customArticleItemBeans);
                        list_sectionsClick_articles.setAdapter(customArticleAdapter);
                    }else {
                        customArticleAdapter.getList_adapter().clear();
                        customArticleAdapter.getList_adapter().addAll(customArticleItemBeans);
                    }
                }else {
                    // Pages after the first append to the existing adapter.
                    customArticleAdapter.getList_adapter().addAll(customArticleItemBeans);
                }
                // A single notify covers all three branches above.
                customArticleAdapter.notifyDataSetChanged();
                list_sectionsClick_articles.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                list_sectionsClick_articles.onRefreshComplete();
                if(!CheckNetwork.isNetworkConnected(SectionClickActivity.this)){
                    showMsg(1, "连接服务器失败,请检查网络", SectionClickActivity.this);
                }
            }
        });
    }

    /**
     * 搜索板块推荐
     */
    public void searchInfoItems(){
        // Searches recommended items for keyWord, with page pageNum_Search.
        retrofitHttpClient.searchInfoItems(HttpUtils.getInstance().getHeaderStr("GET"), userKey, keyWord, pageNum_Search, HttpUtils.getInstance().perPage(), new Callback<List<CustomArticleItemBean>>() {
            @Override
            public void success(List<CustomArticleItemBean> customArticleItemBeans, Response response) {
                if (pageNum_Search == 1){
                    customArticleAdapter.getList_adapter().clear();
                    customArticleAdapter.getList_adapter().addAll(customArticleItemBeans);
                    // An empty first page shows the no-results image, and a non-empty one hides it
                    // again after an earlier empty search.
                    if(customArticleItemBeans.size()==0){
                        ic_sectionsClick_searchNone.setVisibility(View.VISIBLE);
                    }else {
                        ic_sectionsClick_searchNone.setVisibility(View.GONE);
                    }
                }else {
                    customArticleAdapter.getList_adapter().addAll(customArticleItemBeans);
                }
                customArticleAdapter.notifyDataSetChanged();
                list_sectionsClick_articles.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // The error is logged before any offline message is shown.
                Log.d(tag,"==retrofitError:"+retrofitError);
                if(!CheckNetwork.isNetworkConnected(SectionClickActivity.this)){
                    showMsg(1, "连接服务器失败,请检查网络", SectionClickActivity.this);
                }
                list_sectionsClick_articles.onRefreshComplete();
            }
        });
    }


    /**
     * 加载治疗指南列表
     */
    public void loadTreatmentGuides(){

        // Loads page pageNum of treatment guides; mode 1 has no search, so this is its only
        // request.
        retrofitHttpClient.getTreatmentGuides(HttpUtils.getInstance().getHeaderStr("GET"), userKey, pageNum, HttpUtils.getInstance().perPage(), new Callback<List<TreatmentGuidesItemBean>>() {
            @Override
            public void success(List<TreatmentGuidesItemBean> treatmentGuidesItemBeans, Response response) {
                stopProgressDialog();
                Log.d(tag,"==URL:"+response.getUrl());
                if (pageNum ==1 ){
                    if(treatmentGuidesAdapter==null){
                        treatmentGuidesAdapter = new TreatmentGuidesAdapter(context);
                        treatmentGuidesAdapter.getList_adapter().addAll(treatmentGuidesItemBeans);
                        list_sectionsClick_articles.setAdapter(treatmentGuidesAdapter);
                    }else {
                        treatmentGuidesAdapter.getList_adapter().clear();
                        treatmentGuidesAdapter.getList_adapter().addAll(treatmentGuidesItemBeans);
                    }
                }else {
                    // On a later page, an empty result only shows a "no more data" message and
                    // leaves the list alone. onRefresh has already raised pageNum, so if pageNum 3
                    // comes back empty, the next pull-up asks for page 4.
                    if(treatmentGuidesItemBeans.size()==0){
                        showMsg(1, "没有更多数据", context);
                    }else {
                        treatmentGuidesAdapter.getList_adapter().addAll(treatmentGuidesItemBeans);
                    }
                }
                treatmentGuidesAdapter.notifyDataSetChanged();
                list_sectionsClick_articles.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(!CheckNetwork.isNetworkConnected(SectionClickActivity.this)){
                    showMsg(1, "连接服务器失败,请检查网络", SectionClickActivity.this);
                }
                list_sectionsClick_articles.onRefreshComplete();
                // The dialog is closed after the refresh header is reset.
                stopProgressDialog();
            }
        });
    }

    /**
     * Binds the views, then attaches listeners through bindListener, which needs them all to be
     * bound first.
     */
    public void initView() {
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        btn_sectionClick_cancel = (TextView) findViewById(R.id.btn_sectionClick_cancel);
        ic_sectionsClick_searchNone = (ImageView) findViewById(R.id.ic_sectionsClick_searchNone);
        ic_sectionsClick_clearEdt = (ImageView) findViewById(R.id.ic_sectionsClick_clearEdt);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
        list_sectionsClick_articles = (PullToRefreshListView) findViewById(R.id.list_sectionsClick_articles);
        layout_sectionClick_search = (RelativeLayout) findViewById(R.id.layout_sectionClick_search);
        edt_sectionClick_search = (EditText) findViewById(R.id.edt_sectionClick_search);
        // Mode BOTH lets a pull from the start reload page 1 and a pull from the end fetch the
        // next page.
        list_sectionsClick_articles.setMode(PullToRefreshBase.Mode.BOTH);
        layout_sectionClick_search.setVisibility(View.GONE);
        // The right title button starts out as the search button; getInfo hides it in mode 1 and
        // makes it unclickable on error.
        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);
        bindListener();
    }

    /**
     * The title-bar and panel clicks all go to onClick; the editor, the refresh gesture and text
     * changes get their own listeners.
     */
    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_right.setOnClickListener(this);
        btn_sectionClick_cancel.setOnClickListener(this);
        ic_sectionsClick_clearEdt.setOnClickListener(this);
        edt_sectionClick_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. The listener returns false in
                // every case, so the editor's default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    Log.d(tag,"==loadType:"+loadType);
                    Tools_Chat.hideSoftKeyBoard(SectionClickActivity.this);
                    keyWord = edt_sectionClick_search.getText().toString();
                    // The search page counter is reset before the keyword check, so even a
                    // rejected search leaves it at 1.
                    pageNum_Search = 1;
                    // Only an exactly empty keyword is rejected; a keyword of spaces is still
                    // sent.
                    if (keyWord.equals("")){
                        showMsg(1, "关键字不能为空", context);
                        return false;
                    }
                    // The refresh header is shown here, and the search callbacks clear it with
                    // onRefreshComplete.
                    list_sectionsClick_articles.setRefreshing(true);
                    switch (loadType){
                        case 3:
                            // The adapter may not exist yet if the first section load has not
                            // finished, so the search results need one attached here.
                            if(sectionClickAdapter==null){
                                sectionClickAdapter = new SectionClickAdapter(context);
                                list_sectionsClick_articles.setAdapter(sectionClickAdapter);
                            }
                            // The request is asynchronous, so the snapshot below is taken before
                            // any result reaches the adapter and still holds the list from before
                            // the search.
                            searchSectionArticle();
                            //保存搜索前的数据
                            if(sectionArticleBeans_tmp == null){
                                sectionArticleBeans_tmp = new ArrayList<>();
                                sectionArticleBeans_tmp.addAll(sectionClickAdapter.getList_adapter());
                            }
                            break;
                        case 2:
                            // Builds and attaches the recommended-items adapter if no load has
                            // created it yet, with the same date setting the loader uses.
                            if(customArticleAdapter==null){
                                customArticleAdapter = new PersonalCustomArticleAdapter(context);
                                customArticleAdapter.setIsShowDate(true);
                                list_sectionsClick_articles.setAdapter(customArticleAdapter);
                            }
                            // Same order as in mode 3: the search is sent first, then the
                            // unchanged list is copied.
                            searchInfoItems();
                            //保存搜索前的数据
                            if(customArticleItemBeans_tmp == null){
                                customArticleItemBeans_tmp = new ArrayList<>();
                                customArticleItemBeans_tmp.addAll(customArticleAdapter.getList_adapter());
                            }
                            break;
                    }
                }
                return false;
            }
        });
        list_sectionsClick_articles.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the start resets the active counter to 1 and a pull from the end
                // raises it. Example: pageNum 2 and not searching, so a pull-up makes it 3 and the
                // loader asks for page 3.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    if (isSearching){
                        pageNum_Search = 1;
                    }else {
                        pageNum = 1;
                    }
                } else {
                    if (isSearching){
                        pageNum_Search++;
                    }else {
                        pageNum++;
                    }
                }
                // The offline message does not stop the request; its failure callback will end the
                // refresh.
                if (!CheckNetwork.isNetworkConnected(context))
                    showMsg(1, "无法连接服务器，请检查网络", context);

                // The branch is picked by loadType and then isSearching; mode 1 has only its main
                // loader.
                if (loadType==1){//治疗指南下拉刷新
                    if(!isSearching) {
                        loadTreatmentGuides();
                    }
                }else if(loadType==2){//板块推荐下拉刷新
                    if(!isSearching) {
                        loadItemInfos();
                    }else {
                        searchInfoItems();
                    }
                }else if(loadType==3){
                    if(!isSearching){
                        loadSectionArticles();
                    }else {
                        searchSectionArticle();
                    }
                }
            }
        });
        edt_sectionClick_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box has text.
                if(edt_sectionClick_search.getText().length()>0){
                    ic_sectionsClick_clearEdt.setVisibility(View.VISIBLE);
                }else {
                    ic_sectionsClick_clearEdt.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by their ids, matching the four views registered in bindListener.
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_use_v3_right:
                // The search button shows the panel; isSearching becomes true when its fade-in
                // ends.
                startAnim(true);
                break;
            case R.id.btn_sectionClick_cancel:
                // Cancel hides the panel, and the end of the fade restores the list saved before
                // searching.
                startAnim(false);
                break;
            case R.id.ic_sectionsClick_clearEdt:
                // Setting empty text fires afterTextChanged, which hides this clear icon again.
                edt_sectionClick_search.setText("");
                break;
        }
    }
}
