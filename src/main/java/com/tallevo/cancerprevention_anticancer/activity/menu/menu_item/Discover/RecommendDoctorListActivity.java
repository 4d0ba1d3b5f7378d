/*
 * Lists recommended doctors page by page in a pull-to-refresh list, lets the user search them, and
 * rotates a header carousel of focus pictures. initView binds the views, requests page one and the
 * carousel pictures, and then attaches the listeners. pageNum is shared by the recommended request
 * and the search request, and isSearching decides which one a refresh calls. When a search starts,
 * the current recommended items and page number are saved in recommendDoctorItemBeans_tmp and
 * recommendPageNum_tmp, and hiding the search box puts them back. A Handler reposts a runnable to
 * advance the carousel until onDestroy removes it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.RecommendDoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**推荐列表*/
public class RecommendDoctorListActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "RecommendDoctorListActivity" ;
    private RetrofitHttpClient retrofitHttpClient ;
    private ImageButton ibt_back_v3_title_bar ;
    private ImageButton btn_use_v3_right ;
    private RelativeLayout layout_doctorList_search ; //搜索框layout
    private EditText edt_doctorList_search ;
    private TextView btn_doctorList_cancel ; //取消

    private ImageView ic_doctorList_nothing ; //没有找到
    private ImageView ic_doctorList_clearEdt ;     //清除文本

    private PullToRefreshListView list_doctorList ;
    private String userKey ;

    /**
     * Set true only when the show fade ends and false when the hide fade ends, so a refresh during
     * the 600 ms fade still uses the previous mode.
     */
    private boolean isSearching = false ;  //记录是否正在搜索中
    /**
     * Page one means the response replaces the list, and any higher page means the response is
     * appended to it.
     */
    private int pageNum = 1; //record page now
    /**
     * Captured when the search action is pressed; later pages of the same search reuse it even if
     * the box text has since changed.
     */
    private String keyWord ;
    private RecommendDoctorListAdapter recommendDoctorListAdapter ;
    /**
     * Null means no recommended list is stashed. A non-null value means a search has replaced the
     * adapter contents, and the recommended items wait here until the search box is hidden.
     */
    private List<DoctorItemBean> recommendDoctorItemBeans_tmp ;
    /**
     * Recommended page number saved when a search starts; put back into pageNum when the search is hidden.
     */
    private int recommendPageNum_tmp = 1 ;
    private ViewPager pager_focusPic ;
    private FocusPicAdapter focusPicAdapter ;

    /**
     * Holds the index of the next page the carousel will move to, not the page now shown; it
     * starts at 1, so the first timed tick moves to the second picture.
     */
    private int pagerPageIndex = 1 ; //ViewPager's page index

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_doctor_list);
        RestAdapter restAdapter = HttpUtils.getInstance().getRestAdapter() ;
        retrofitHttpClient = restAdapter.create(RetrofitHttpClient.class);
        // Read once from the local database and sent with every recommended and search request.
        userKey = new SQuser(this).selectKey();
        initView();

    }
    /**
     * 显示or取消搜索框
     * @param isShow  true:显示搜索框 false:隐藏搜索框
     * */
    public void startAnim(final boolean isShow ) {
        // Showing only makes the box visible; hiding also brings back the carousel and hides the
        // not-found image left by an empty search.
        if (isShow) {
            layout_doctorList_search.setVisibility(View.VISIBLE);
        } else {
            layout_doctorList_search.setVisibility(View.GONE);
            pager_focusPic.setVisibility(View.VISIBLE);
            ic_doctorList_nothing.setVisibility(View.GONE);
        }

        // Stops any fade still running on the box, so a quick show then hide does not leave two
        // animations on it.
        layout_doctorList_search.clearAnimation();
        // Fades from 0 to 1 when showing and from 1 to 0 when hiding.
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow?0.0f:1.0f,!isShow?0.0f:1.0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the box has faded in, it takes focus and the soft keyboard is toggled, and
                // only then is search mode switched on.
                if (isShow) {
                    edt_doctorList_search.setFocusable(true);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    edt_doctorList_search.requestFocus();
                    isSearching = true;
                } else {
                    // The list is restored only if a search actually ran and stashed it; the stash
                    // is then nulled so the next search takes a fresh copy, and the recommended
                    // page number comes back.
                    if (recommendDoctorItemBeans_tmp != null) {
                        List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter()  ;
                        tmp.clear();
                        tmp.addAll(recommendDoctorItemBeans_tmp);
                        recommendDoctorItemBeans_tmp = null ;
                        pageNum = recommendPageNum_tmp ;
                    }

                    isSearching = false;
                    Tools_Chat.hideSoftKeyBoard(RecommendDoctorListActivity.this);
                    recommendDoctorListAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_doctorList_search.startAnimation(alphaAnimation);
    }

    /** 分装加载数据逻辑*/
    public void loadDoctorList(){
        // Offline only triggers a warning; the request is still sent and its failure callback
        // handles the error.
        if (!CheckNetwork.isNetworkConnected(this)) {

            showMsg(1,"连接服务器失败,请检查网络",this);
        }
        retrofitHttpClient.getRecommendDoctors(HttpUtils.getInstance().getHeaderStr("GET"),userKey,pageNum,HttpUtils.getInstance().perPage(),new Callback<List<DoctorItemBean>>() {
            @Override
            public void success(List<DoctorItemBean> recommendDoctorItemBeans, Response response) {
                // On the first page-one success the adapter is created and attached, and the pull
                // mode changes from DISABLED to BOTH; later page-one loads only replace the
                // adapter contents.
                if (pageNum == 1) {
                    if (recommendDoctorListAdapter  == null ) {
                        recommendDoctorListAdapter = new RecommendDoctorListAdapter(RecommendDoctorListActivity.this) ;
                        List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter() ;
                        tmp.addAll(recommendDoctorItemBeans);
                        list_doctorList.setAdapter(recommendDoctorListAdapter);

                        // The search button gets its listener only here, so a search cannot start
                        // before the adapter that searchDoctorList reads exists.
                        btn_use_v3_right.setOnClickListener(RecommendDoctorListActivity.this);

                        list_doctorList.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter() ;
                        tmp.clear();
                        tmp.addAll(recommendDoctorItemBeans);
                    }

                } else {
                    //手动去适配
                    if (recommendDoctorItemBeans.size() == 0) {
                        // An empty later page shows a notice, but the list is still notified and
                        // the refresh indicator still ends below.
                        showMsg(1,"没有更多数据",RecommendDoctorListActivity.this);
                    }
                    List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter() ;
                    tmp.addAll(recommendDoctorItemBeans);

                }

                recommendDoctorListAdapter.notifyDataSetChanged();
                list_doctorList.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Undoes the increment made by a pull from the end, so the next pull asks for the
                // same page again; page one stays at one.
                if (pageNum > 1) {
                    pageNum -- ;
                }
                list_doctorList.onRefreshComplete();
                showMsg(1,"连接服务器失败,请检查网络",RecommendDoctorListActivity.this);
            }
        });

    }

    /**搜索数据*/
    public void searchDoctorList() {
        // The recommended items are copied only on the first search after the box opens. Later
        // searches keep that original copy, and because it is a separate list, clearing the
        // adapter list below does not lose it.
        if (recommendDoctorItemBeans_tmp == null) {
            recommendDoctorItemBeans_tmp = new ArrayList<>() ;
            List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter() ;
            for(int i=0;i<tmp.size();i++) {
                recommendDoctorItemBeans_tmp.add(tmp.get(i));
            }
        }
        retrofitHttpClient.searchRecommendDoctor(HttpUtils.getInstance().getHeaderStr("GET"),userKey,keyWord,pageNum,HttpUtils.getInstance().perPage(),new Callback<List<DoctorItemBean>>() {
            @Override
            public void success(List<DoctorItemBean> recommendDoctorItemBeans, Response response) {
                Log.d(tag,"==url:"+response.getUrl());
                if (pageNum == 1) {
                    List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter() ;
                    tmp.clear();
                    tmp.addAll(recommendDoctorItemBeans);
                    // An empty first page of results leaves the list empty and shows the not-found
                    // image; any results hide it again.
                    if (recommendDoctorItemBeans.size() == 0) {
                        ic_doctorList_nothing.setVisibility(View.VISIBLE);
                    } else {
                        ic_doctorList_nothing.setVisibility(View.GONE);
                    }
                } else {
                    // An empty later page returns early without changing or notifying the list,
                    // ending only the refresh indicator.
                    if (recommendDoctorItemBeans.size() == 0) {
                        showMsg(1,"没有更多数据",RecommendDoctorListActivity.this);
                        list_doctorList.onRefreshComplete();
                        return ;
                    }
                    List<DoctorItemBean> tmp = recommendDoctorListAdapter.getList_adapter() ;
                    tmp.addAll(recommendDoctorItemBeans);
                }

                recommendDoctorListAdapter.notifyDataSetChanged();
                list_doctorList.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if (pageNum > 1) {
                    pageNum -- ;
                }
                list_doctorList.onRefreshComplete();
                showMsg(1,"连接服务器失败,请检查网络",RecommendDoctorListActivity.this);
            }
        });


    }

    /**初始化组件*/
    public void initView() {
        ibt_back_v3_title_bar = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        btn_use_v3_right = (ImageButton)findViewById(R.id.btn_use_v3_right);
        layout_doctorList_search = (RelativeLayout)findViewById(R.id.layout_doctorList_search);
        edt_doctorList_search = (EditText)findViewById(R.id.edt_doctorList_search);
        btn_doctorList_cancel = (TextView)findViewById(R.id.btn_doctorList_cancel);
        TextView txt_title_v3_title_bar = (TextView)findViewById(R.id.txt_title_v3_title_bar);
        ic_doctorList_nothing = (ImageView)findViewById(R.id.ic_doctorList_nothing);
        ic_doctorList_clearEdt = (ImageView)findViewById(R.id.ic_doctorList_clearEdt);
        list_doctorList = (PullToRefreshListView)findViewById(R.id.list_doctorList);
        // The carousel is inflated as a header of the inner ListView, so it scrolls with the
        // doctor rows.
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_focus_pic,null);
        pager_focusPic = (ViewPager)headerView.findViewById(R.id.pager_focusPic);
        list_doctorList.getRefreshableView().addHeaderView(headerView);
        // Pulling stays off until the first recommended page arrives and the success callback
        // turns on both directions.
        list_doctorList.setMode(PullToRefreshBase.Mode.DISABLED);


        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);
        txt_title_v3_title_bar.setText("医生推荐");
        // Both requests are asynchronous, so bindListener runs before either response comes back.
        loadDoctorList();
        loadFocusPic();
        bindListener();
    }

    /**绑定监听器*/
    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_doctorList_cancel.setOnClickListener(this);
        ic_doctorList_clearEdt.setOnClickListener(this);
        edt_doctorList_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search. Returning false leaves the
                // editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = edt_doctorList_search.getText().toString();
                    // The recommended page is saved only on the first search. For example, on
                    // recommended page 3 a search saves 3 and resets pageNum to 1, and a second
                    // search while on result page 2 still leaves 3 saved.
                    if (recommendDoctorItemBeans_tmp == null) {
                        recommendPageNum_tmp = pageNum ;
                    }
                    pageNum = 1;
                    searchDoctorList();
                    Tools_Chat.hideSoftKeyBoard(RecommendDoctorListActivity.this);
                    pager_focusPic.setVisibility(View.GONE);
                }
                return false;
             }
        });


        list_doctorList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the start reloads page one; a pull from the end checks the network
                // first, so no page is skipped while offline.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageNum = 1;
                } else {
                    if (!CheckNetwork.isNetworkConnected(RecommendDoctorListActivity.this)) {
                        showMsg(1,"无法连接服务器，请检查网络",RecommendDoctorListActivity.this);
                        list_doctorList.onRefreshComplete();
                        return ;
                    }
                    pageNum ++ ; //加载下一页数据
                }

                // The same page counter drives whichever list is currently shown.
                if (isSearching) {
                    searchDoctorList();
                } else {
                    loadDoctorList();
                }


            }
        });


        edt_doctorList_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon appears only while the box has text; clearing it through the icon
                // fires this again and hides the icon.
                if (edt_doctorList_search.getText().length() > 0 ) {
                    ic_doctorList_clearEdt.setVisibility(View.VISIBLE);
                } else {
                    ic_doctorList_clearEdt.setVisibility(View.GONE);
                }
            }
        });

        pager_focusPic.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the index one ahead of the selected page and wraps to 0. With three
                // pictures, selecting position 2 sets 0 and selecting position 0 sets 1.
                pagerPageIndex = position ;
                if (pagerPageIndex == focusPicAdapter.getList_adapter().size() - 1) {
                    pagerPageIndex = 0 ;
                } else {
                    pagerPageIndex ++ ;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**点击事件*/
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_doctorList_cancel:
                startAnim(false);
                break ;
            case R.id.ic_doctorList_clearEdt:
                edt_doctorList_search.setText("");
                break ;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break ;
            // The search box is opened with a fade; the cancel button closes it and restores the
            // recommended list.
            case R.id.btn_use_v3_right:
                startAnim(true);
                break ;
        }

    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the carousel from reposting itself after the activity
        // is gone.
        handler.removeCallbacks(pagerRunnable);
        super.onDestroy();
    }

    /**
     * Created when the activity object is built, so the runnable runs on the main looper, where
     * touching the pager is allowed.
     */
    private Handler handler = new Handler();
    //定时轮播焦点图的任务
    private Runnable pagerRunnable = new Runnable() {
        @Override
        public void run() {
            // Moving the pager fires onPageSelected, which advances pagerPageIndex for the next
            // tick; the runnable then reposts itself to keep the loop going.
            pager_focusPic.setCurrentItem(pagerPageIndex);
            //定时器开启，每隔4秒执行一次
            handler.postDelayed(pagerRunnable, 4000);
        }
    };

    /**加载焦点图*/
    public void loadFocusPic() {
        // A failure is only logged, so the header pager gets no adapter and the timed rotation is
        // never started.
        retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET"),28,new Callback<List<FocusPicItemBean>>() {
            @Override
            public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
                Log.d(tag,"==response:"+response.getUrl());
                initFocusPic(focusPicItemBeans);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag,"==retrofitError:"+retrofitError);
            }
        });
    }

    /**初始化焦点图*/
    public void initFocusPic(List<FocusPicItemBean> focusPicItemBeans) {
        List<View> list_focus = new ArrayList<>();
        // Each picture becomes one pager page; tapping it opens DoctorDetailActivity with the item
        // key parsed as an int under "doctorID", and Integer.parseInt throws NumberFormatException
        // for a non-numeric key.
        for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans ) {

            View mView = getLayoutInflater().inflate(R.layout.item_focus_pic,null);
            ImageView img_item_focusPic = (ImageView)mView.findViewById(R.id.img_item_focusPic);
            img_item_focusPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(RecommendDoctorListActivity.this,DoctorDetailActivity.class);
                    intent.putExtra("doctorID",Integer.parseInt(focusPicItemBean.getItem_pk()));
                    startActivity(intent);
                }
            });
            ImageBean image = focusPicItemBean.getImage();
            // Pictures without an image object show a fixed failed-loading drawable instead of
            // requesting a URL.
            if (image!=null) {
                HttpUtils.getInstance().loadImage(img_item_focusPic,image.getUrl());
            } else {
                img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
            }

            list_focus.add(mView);
        }
        focusPicAdapter = new FocusPicAdapter(list_focus);
        pager_focusPic.setAdapter(focusPicAdapter);
        // Refreshes the doctor list after its header content changes, but only if the first doctor
        // page has already created the adapter.
        if (recommendDoctorListAdapter != null ) {
            recommendDoctorListAdapter.notifyDataSetChanged();
        }
        // Starts the rotation 4 seconds after the pages are set; each tick then schedules the next
        // one.
        handler.postDelayed(pagerRunnable,4000);
    }
}
