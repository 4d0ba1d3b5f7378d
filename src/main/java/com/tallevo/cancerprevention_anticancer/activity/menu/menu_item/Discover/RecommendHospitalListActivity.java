/*
 * Shows recommended hospitals as a paged pull-to-refresh list loaded through Retrofit, plus a
 * fading search panel that swaps the list for keyword results and later puts it back. onCreate
 * loads page 1 through loadHospitalInfo. Each pull sets pageNum, to 1 from the top or one higher
 * from the bottom, and then calls searchHospitalInfo or loadHospitalInfo depending on isSearching.
 * Every result is written into the one list the adapter owns, edited in place and followed by
 * notifyDataSetChanged. Opening search saves the page number, the first search request snapshots
 * the shown rows, and closing search restores both.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.tallevo.cancerprevention_anticancer.adapter.RecommendHospitalAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.RecommendHospitalBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** 推荐医院列表*/
public class RecommendHospitalListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Has no pull mode until the first successful page-1 load sets Mode.BOTH, so pulling does
     * nothing before data exists.
     */
    private PullToRefreshListView list_recommendHospital;
    /**
     * Created on the first successful page-1 load; after that, loading, searching and restoring
     * all edit its backing list in place.
     */
    private RecommendHospitalAdapter recommendHospitalAdapter;
    private TextView txt_title_v3_title_bar,btn_sectionClick_cancel;
    private ImageButton ibt_back_v3_title_bar;
    private ImageButton btn_use_v3_right;
    private String tag="RecommendHospitalListActivity";
    private RetrofitHttpClient retrofitHttpClient;
    /**
     * keyWord is captured only when the keyboard's search action fires, and every later page of
     * that search reuses it.
     */
    private String sectionId,keyWord;///传过来的科室id  搜索关键字
    /**
     * A 1-based page number, changed before each request; failure callbacks step it back so the
     * same page is asked for again. Example: pulling up at page 2 sets it to 3, the request fails,
     * it returns to 2, and the next pull asks for 3 again.
     */
    private int pageNum=1; ///分页值
    private String userKey;
    /**
     * Turns true only when the show fade ends and false when the hide fade ends, so a pull during
     * a fade still uses the old mode.
     */
    private boolean isSearching=false;

    /**
     * The empty-result icon appears only after page 1 of a search comes back empty; the clear icon
     * is visible while the search box holds text.
     */
    private ImageView ic_hospitalList_nothing,ic_hospitalList_clearEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_hospital);
        retrofitHttpClient= HttpUtils.getInstance().getApiServer();
        // The client and key must be set before initData, because loadHospitalInfo sends both with
        // its first request.
        userKey=new SQuser(this).selectKey();
        initView();
        initData();
    }


    /**
     * Copy of the rows that were on screen before the first search request; null outside search,
     * so the next search takes a fresh copy.
     */
    private List<RecommendHospitalBean> recommendHospitalBeans_tmp;

    /**
     * Page of the unsearched list, kept while search mode is open.
     */
    private int pageNum_tmp=1;


    /**
     * Asks for page pageNum of the full list. On page 1 the first success creates the adapter and
     * later ones replace its rows; later pages are appended.
     */
    public void loadHospitalInfo(){
        // When offline, shows a notice and closes any progress dialog before the request is made.
        if (!CheckNetwork.isNetworkConnected(this)) {
            showMsg(1,"连接服务器失败,请检查网络", RecommendHospitalListActivity.this);
            stopProgressDialog();
        }

        retrofitHttpClient.getRecommendHospital(HttpUtils.getInstance().getHeaderStr("GET"),userKey, String.valueOf(pageNum), HttpUtils.getInstance().perPage(),new retrofit.Callback<List<RecommendHospitalBean>>() {
            @Override
            public void success(List<RecommendHospitalBean> recommendHospitalBeans, Response response) {
                if (pageNum==1){
                    if (recommendHospitalAdapter==null){
                        // The search button gets its listener only now, so search, which copies
                        // the adapter's rows, cannot open before an adapter exists.
                        btn_use_v3_right.setOnClickListener(RecommendHospitalListActivity.this);
                        recommendHospitalAdapter=new RecommendHospitalAdapter(RecommendHospitalListActivity.this);
                        recommendHospitalAdapter.setList_adapter(recommendHospitalBeans);
                        list_recommendHospital.setAdapter(recommendHospitalAdapter);
                        // BOTH lets onRefresh tell a pull from the top (reload page 1) from a pull
                        // from the bottom (next page).
                        list_recommendHospital.setMode(PullToRefreshBase.Mode.BOTH);
                    }else{
                        // Replaces the contents rather than the list object, so the adapter keeps
                        // the same list reference.
                        List<RecommendHospitalBean> tmp=recommendHospitalAdapter.getListAdapter();
                        tmp.clear();
                        tmp.addAll(recommendHospitalBeans);
                    }
                }else{
                    // An empty later page shows "no more data" but leaves pageNum at that page, so
                    // the next pull asks for the following one.
                    if (recommendHospitalBeans.size()==0)
                        showMsg(1,"没有更多数据", RecommendHospitalListActivity.this);

                    List<RecommendHospitalBean> tmp=recommendHospitalAdapter.getListAdapter();
                    tmp.addAll(recommendHospitalBeans);
                }
                recommendHospitalAdapter.notifyDataSetChanged();
                // Releases the pull indicator; the failure path also calls it, so the spinner
                // clears either way.
                list_recommendHospital.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag,"==retrofitError:"+retrofitError);
                if (pageNum>1)
                    pageNum--;
                list_recommendHospital.onRefreshComplete();
            }
        });


    }

    /**
     * Asks for page pageNum of results for keyWord. Page 1 replaces the rows and toggles the empty
     * icon, and later pages append.
     */
    public void searchHospitalInfo(){

        // Snapshots only once per search session; a second search would otherwise copy search
        // results instead of the original list.
        if (recommendHospitalBeans_tmp==null){
            recommendHospitalBeans_tmp=new ArrayList<RecommendHospitalBean>();
            List<RecommendHospitalBean>  tmp=recommendHospitalAdapter.getListAdapter();
            // Copies item by item into a new list, so clearing the adapter's list below leaves the
            // snapshot intact.
            for (int i=0;i<tmp.size();i++) {
                recommendHospitalBeans_tmp.add(tmp.get(i));
            }
        }

        retrofitHttpClient.searchRecommendHospital(HttpUtils.getInstance().getHeaderStr("GET"),userKey, keyWord, String.valueOf(pageNum), HttpUtils.getInstance().perPage(), new retrofit.Callback<List<RecommendHospitalBean>>() {
            @Override
            public void success(List<RecommendHospitalBean> recommendHospitalBeans, Response response) {
                Log.d(tag,"==url:"+response.getUrl());
                if (pageNum==1){
                    List<RecommendHospitalBean> tmp=recommendHospitalAdapter.getListAdapter();
                    tmp.clear();
                    tmp.addAll(recommendHospitalBeans);
                    if (recommendHospitalBeans.size()==0)
                        ic_hospitalList_nothing.setVisibility(View.VISIBLE);
                    else
                        ic_hospitalList_nothing.setVisibility(View.GONE);
                }else{
                    // This early return skips the shared lines below, so it must end the refresh
                    // itself; an empty later page leaves the rows unchanged.
                    if (recommendHospitalBeans.size()==0){
                        showMsg(1,"没有更多数据", RecommendHospitalListActivity.this);
                        list_recommendHospital.onRefreshComplete();
                        return;
                    }
                    List<RecommendHospitalBean> tmp=recommendHospitalAdapter.getListAdapter();
                    tmp.addAll(recommendHospitalBeans);
                }
                recommendHospitalAdapter.notifyDataSetChanged();
                list_recommendHospital.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag,"==retrofitError:"+retrofitError);
                // Same step-back rule as loadHospitalInfo, but here a connection message is also
                // shown.
                if (pageNum>1)
                    pageNum--;
                showMsg(1,"连接服务器失败,请检查网络", RecommendHospitalListActivity.this);
                list_recommendHospital.onRefreshComplete();
            }
        });
    }

    /**
     * Must run before initData, because the request callbacks use these views; the two
     * search-panel fields are declared further down the class.
     */
    public void initView(){
        list_recommendHospital= (PullToRefreshListView) findViewById(R.id.list_recommendHospital);
        txt_title_v3_title_bar= (TextView) findViewById(R.id.txt_title_v3_title_bar);
        btn_sectionClick_cancel= (TextView) findViewById(R.id.btn_sectionClick_cancel);
        ibt_back_v3_title_bar= (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_use_v3_right= (ImageButton) findViewById(R.id.btn_use_v3_right);

        ic_hospitalList_nothing= (ImageView) findViewById(R.id.ic_hospitalList_nothing);
        ic_hospitalList_clearEdt= (ImageView) findViewById(R.id.ic_hospitalList_clearEdt);
        layout_sectionClick_search= (RelativeLayout) findViewById(R.id.layout_sectionClick_search);
        edt_sectionClick_search= (EditText) findViewById(R.id.edt_sectionClick_search);


        // The title bar's right button becomes the search icon; its click listener is attached
        // later, in loadHospitalInfo.
        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);
        bindListener();
    }

    public void initData(){
        // The caller must pass sectionId; the search action compares it with string literals and
        // only "5" sends a request.
        sectionId=getIntent().getStringExtra("sectionId");
        txt_title_v3_title_bar.setText("推荐医院");
        loadHospitalInfo();


    }

    public void bindListener(){
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_sectionClick_cancel.setOnClickListener(this);
        ic_hospitalList_clearEdt.setOnClickListener(this);
        edt_sectionClick_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId== EditorInfo.IME_ACTION_SEARCH){
                     keyWord=edt_sectionClick_search.getText().toString();
                    // Each new keyword starts again at page 1.
                    pageNum=1;
                    if (sectionId.equals("5")){
                        searchHospitalInfo();
                    }else if(sectionId.equals("6")){

                    }else if(sectionId.equals("7")){

                    }
                    // Hides the keyboard for every search action, whether or not a request was
                    // sent.
                    Tools_Chat.hideSoftKeyBoard(RecommendHospitalListActivity.this);
                    // Sets the window alpha back to 1f, fully opaque.
                    backgroundAlpha(1f);
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });

        list_recommendHospital.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull from the top restarts at page 1 with no network check; a pull from
                    // the bottom checks the network first, so an offline pull never moves pageNum.
                    if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                        pageNum = 1;
                    } else {
                        if (!CheckNetwork.isNetworkConnected(RecommendHospitalListActivity.this)) {
                            showMsg(1,"无法连接服务器，请检查网络", RecommendHospitalListActivity.this);
                            list_recommendHospital.onRefreshComplete();
                            return;
                        }
                        pageNum++;
                    }

                    // The same page logic feeds whichever list is on screen: search results or the
                    // full list.
                    if (isSearching){

                        searchHospitalInfo();

                    }else{
                        loadHospitalInfo();
                    }
            }
        });


        edt_sectionClick_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while the box holds text; the clear icon's click
                // empties the box, which hides it again.
                if (edt_sectionClick_search.getText().length()>0)
                    ic_hospitalList_clearEdt.setVisibility(View.VISIBLE);
                else
                    ic_hospitalList_clearEdt.setVisibility(View.GONE);
            }
        });

    }



    @Override
    public void onClick(View view) {
        // Four views share this handler: cancel and search toggle the panel, the clear icon
        // empties the box, and back closes the screen.
        switch (view.getId()){
            case R.id.btn_sectionClick_cancel:
               startAnim(false);
                break;
            case R.id.ic_hospitalList_clearEdt:
                edt_sectionClick_search.setText("");
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_use_v3_right:
                startAnim(true);
                break;
        }
    }




    private RelativeLayout layout_sectionClick_search;
    private EditText edt_sectionClick_search;

    /**
     * Visibility changes at once and a 600 ms fade follows; mode, page and list changes happen
     * only in onAnimationEnd, after the fade.
     */
    public void startAnim(final boolean isShow){
        if (isShow)
            layout_sectionClick_search.setVisibility(View.VISIBLE);
        else{
            layout_sectionClick_search.setVisibility(View.GONE);
            ic_hospitalList_nothing.setVisibility(View.GONE);
        }


        layout_sectionClick_search.clearAnimation();
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding.
        AlphaAnimation alphaAnimation=new AlphaAnimation(isShow?0:1,isShow?1:0);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isShow){
                    edt_sectionClick_search.setFocusable(true);
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard so the user can type in the panel right away.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //请求获得焦点
                    edt_sectionClick_search.requestFocus();

                    // Saves the page only when coming from list mode, so reopening the panel
                    // mid-search does not overwrite it with a search page.
                    if (!isSearching)
                        pageNum_tmp=pageNum;
                    isSearching=true;
                }
                else{
                    // 退出搜索时恢复搜索前的列表
                    if (isSearching)
                        pageNum=pageNum_tmp;
                    // Puts the snapshot back into the adapter's list and clears it, so the next
                    // search takes a fresh copy.
                    if (recommendHospitalBeans_tmp!=null&&recommendHospitalBeans_tmp.size()>=0){
                        List<RecommendHospitalBean> tmp= recommendHospitalAdapter.getListAdapter();
                        tmp.clear();
                        for (int i=0;i<recommendHospitalBeans_tmp.size();i++)
                            tmp.add(recommendHospitalBeans_tmp.get(i));
                        recommendHospitalBeans_tmp=null;
                    }
                    // Runs even when there was no snapshot, which refreshes whatever rows are
                    // currently held.
                    recommendHospitalAdapter.notifyDataSetChanged();
                    isSearching=false;

                    Tools_Chat.hideSoftKeyBoard(RecommendHospitalListActivity.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_sectionClick_search.startAnimation(alphaAnimation);
    }


     /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the opacity of the whole activity window, from 0.0 for clear to 1.0 for opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

}
