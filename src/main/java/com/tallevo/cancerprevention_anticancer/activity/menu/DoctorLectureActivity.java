/*
 * Shows a paged list of doctor lecture articles under a header carousel of focus pictures, and
 * lets the user switch the same list into keyword search. onCreate stores a visit timestamp and
 * then calls initView, which starts the progress dialog and the first loadData. The first
 * successful page builds the header, the adapter and the carousel, and enables pulling from both
 * ends. Pull-to-refresh drives all paging: the refresh listener resets or increments page or
 * page_search, then calls loadData or searchData depending on isSearching. Opening search stashes
 * the loaded items in tmpData and empties the list; closing search restores them. The carousel
 * advances through handler until onDestroy removes its callback.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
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

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorLectureAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.FocusPicAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorLectureItemBean;
import com.tallevo.cancerprevention_anticancer.entity.FocusPicItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorLectureActivity extends BaseActivity implements View.OnClickListener {
    private String tag = "DoctorLectureActivity";

    private ImageButton ibt_back_v3_title_bar,//返回按钮
            btn_use_v3_right;//搜索按钮
    private TextView btn_doctorLecture_cancel;//取消按钮
    private PullToRefreshListView list_doctorLecture;
    private RelativeLayout layout_doctorLecture_search;
    private EditText edt_doctorLecture_search;

    private DoctorLectureAdapter doctorLectureAdapter;
    private FocusPicAdapter focusPicAdapter;
    /**
     * These are 1-based page numbers for the normal list and for the search results. A value of 1
     * makes the success callbacks replace the list instead of appending to it.
     */
    private int page = 1,
            page_search = 1;
    /**
     * Set and cleared only when the search box's fade ends in onAnimationEnd. A refresh during the
     * 600 ms fade therefore still follows the previous mode.
     */
    private boolean isSearching = false;
    /**
     * Copy of the normal list, taken when search opens and written back when search closes. It
     * stays null until search is first opened.
     */
    private List<DoctorLectureItemBean> tmpData;
    private RetrofitHttpClient retrofitHttpClient;
    private View headerView;
    private ViewPager pager_hotInfo_focusPicture;
    private String keyWord;
    private String userKey;//用户Key
    /**
     * Next carousel page to show. Starting at 1 makes the first tick move from the pager's initial
     * page 0 to page 1.
     */
    private int pagerPageIndex = 1;
    private Handler handler = new Handler();
    /**
     * Advances the focus picture pager to pagerPageIndex, moves the index on to the next page,
     * wrapping to the first, and then reposts itself, so once started it runs every 4000 ms until
     * its callbacks are removed from handler.
     */
    private Runnable pagerRunnable = new Runnable() {

        @Override
        public void run() {
            pager_hotInfo_focusPicture.setCurrentItem(pagerPageIndex);
            pagerPageIndex++;
            // Wraps at the page count. For example, with 3 pictures the ticks show pages 1, 2, 0,
            // 1, and so on.
            if (pagerPageIndex >= pager_hotInfo_focusPicture.getAdapter().getCount()) {
                pagerPageIndex = 0;
            }
            handler.postDelayed(this, 4000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_lecture);
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        SQuser sQuser = new SQuser(this);//获取用户信息
        userKey = sQuser.selectKey();
        // Must run after userKey is read, because saveDate builds UserUtils from it.
        saveDate();
        initView();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_doctorLecture_cancel = (TextView) findViewById(R.id.btn_doctorLecture_cancel);
        btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
        btn_use_v3_right.setImageResource(R.drawable.ic_search_custom);
        btn_use_v3_right.setVisibility(View.VISIBLE);
        list_doctorLecture = (PullToRefreshListView) findViewById(R.id.list_doctorLecture);
        layout_doctorLecture_search = (RelativeLayout) findViewById(R.id.layout_doctorLecture_search);
        edt_doctorLecture_search = (EditText) findViewById(R.id.edt_doctorLecture_search);
        // Only pull-down is allowed at first. loadData switches the mode to BOTH once the adapter
        // exists, so pull-up paging cannot run before there is a list to append to.
        list_doctorLecture.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        //设置标题
        TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("名医讲堂");

        // Closed by stopProgressDialog in either loadData callback. searchData never opens or
        // closes it.
        startProgressDialog();
        bindListener();
        loadData();
    }

    /**
     * 绑定监听器
     */
    public void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_right.setOnClickListener(this);
        btn_doctorLecture_cancel.setOnClickListener(this);

        list_doctorLecture.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling from the start reloads page 1 of the current mode, and pulling from the
                // end requests the next page. The counter is changed before the request is sent,
                // so the callbacks read the new value.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    //下拉刷新
                    if (isSearching) {     //搜索
                        page_search = 1; //将搜索下面内容的页数重置为 1
                        searchData();    //获取搜索的页面的数据
                    } else {                   //不搜索
                        page = 1;              //将该页面的页码重置为 1
                        loadData();            //获取首页
                    }
                } else {
                    //上拉加载
                    if (isSearching) {     //搜索结果那的上拉加载
                        page_search++;
                        searchData();
                    } else {                   //首页那的上拉加载
                        page++;
                        loadData();
                    }
                }
            }

        });

        list_doctorLecture.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are treated as header rows, and headerView is one
                // of them. An item's adapter index is its position minus 2, so position 2 opens
                // item 0.
                if (position < 2) {
                    return;
                }
                Intent intent = new Intent(DoctorLectureActivity.this, InformationArticleDetailActivity.class);
                intent.putExtra("articleID", doctorLectureAdapter.getList_adapter().get(position - 2).getArticle_id());
                intent.putExtra("isColumn", false);
                // The same 18 is passed to getFocusPic in loadFocusPic. The focus picture click in
                // initFocusPic omits this extra.
                intent.putExtra("type_id", 18);
                startActivity(intent);
            }
        });

        edt_doctorLecture_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Tools_Chat.hideSoftKeyBoard(DoctorLectureActivity.this);
                    keyWord = edt_doctorLecture_search.getText().toString();
                    page_search = 1;
                    if (keyWord.equals("")) {
                        showMsg(1, "关键字不能为空", DoctorLectureActivity.this);
                    } else {
                        // No request is sent here. setRefreshing(true) puts the list into its
                        // refreshing state, and the refresh listener then calls searchData because
                        // isSearching was set when the box opened. page_search was already reset
                        // to 1 above, so results replace the list.
                        list_doctorLecture.setRefreshing(true);
                        Tools_Chat.hideSoftKeyBoard(DoctorLectureActivity.this);

                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
            case R.id.btn_use_v3_right:
                //打开搜索框
                startAnim(true);
                break;
            case R.id.btn_doctorLecture_cancel:
                //隐藏搜索框
                startAnim(false);
                break;
        }
    }

    /**
     * 开启动画
     *
     * @param isShow true:显示搜索框，false:隐藏搜索框
     */
    public void startAnim(final boolean isShow) {
        //根据传递进来的布尔值，判断是打开还是关闭，从而设置布局是否显示
        if (isShow) {
            // Visibility changes at once. The rest of the mode switch waits for onAnimationEnd,
            // 600 ms later.
            layout_doctorLecture_search.setVisibility(View.VISIBLE);
        } else {
            layout_doctorLecture_search.setVisibility(View.GONE);
        }
        //取消动画
        layout_doctorLecture_search.clearAnimation();
        //动画相关
        AlphaAnimation alphaAnimation = new AlphaAnimation(isShow ? 0f : 1f, isShow ? 1f : 0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The pager and the adapter are made here, as in loadData's success callback,
                // when search is opened before the first page has loaded.
                if (isShow) {
                    // pager_hotInfo_focusPicture is assigned only in initHeaderView, so this
                    // branch also makes it non-null before it is hidden below.
                    if (doctorLectureAdapter == null) {
                        initHeaderView();
                        doctorLectureAdapter = new DoctorLectureAdapter(DoctorLectureActivity.this);
                        list_doctorLecture.setAdapter(doctorLectureAdapter);
                        list_doctorLecture.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    edt_doctorLecture_search.setFocusable(true);
                    //弹出软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    //edittext获得焦点
                    edt_doctorLecture_search.requestFocus();
                    //正在搜索
                    isSearching = true;
                    //隐藏头布局
                    pager_hotInfo_focusPicture.setVisibility(View.GONE);
                    // The entries are copied out before the adapter's own list is cleared, so
                    // search results start from an empty list while the main items survive in
                    // tmpData.
                    tmpData = new ArrayList<>();
                    tmpData.addAll(doctorLectureAdapter.getList_adapter());
                    doctorLectureAdapter.getList_adapter().clear();
                    doctorLectureAdapter.notifyDataSetChanged();
                } else {
                    //清空EditText中内容
                    edt_doctorLecture_search.setText("");
                    //停止搜索
                    isSearching = false;
                    // The next search starts again from page 1. The normal list's page counter
                    // keeps its value, matching the restored items.
                    page_search = 1; //搜索页数重置为 1
                    //收缩软键盘
                    Tools_Chat.hideSoftKeyBoard(DoctorLectureActivity.this);
                    //显示头布局
                    pager_hotInfo_focusPicture.setVisibility(View.VISIBLE);
                    //判断缓存的数据
                    if (tmpData != null) {
                        // tmpData is null only if search was never opened; in that case the list
                        // is left as it is.
                        doctorLectureAdapter.getList_adapter().clear();
                        doctorLectureAdapter.getList_adapter().addAll(tmpData);
                        doctorLectureAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout_doctorLecture_search.startAnimation(alphaAnimation);
    }

    public void loadData() {
        retrofitHttpClient.getDoctorLectureList(HttpUtils.getInstance().getHeaderStr("GET")
                , page, HttpUtils.getInstance().perPage(), new Callback<List<DoctorLectureItemBean>>() {
                    @Override
                    public void success(List<DoctorLectureItemBean> doctorLectureItemBeans, Response response) {
                        stopProgressDialog();
                        // On page 1 the header and adapter are built once, and then the list is
                        // cleared so a pull-down refresh replaces the old items.
                        if (page == 1) {
                            if (doctorLectureAdapter == null) {
                                initHeaderView();
                                doctorLectureAdapter = new DoctorLectureAdapter(DoctorLectureActivity.this);
                                list_doctorLecture.setAdapter(doctorLectureAdapter);
                                list_doctorLecture.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                            doctorLectureAdapter.getList_adapter().clear();
                        } else {
                            // An empty later page ends paging with a message and leaves the list
                            // unchanged. The refresh listener has already incremented page by
                            // then.
                            if (doctorLectureItemBeans.size() == 0) {
                                showMsg(1, "没有更多数据", DoctorLectureActivity.this);
                                list_doctorLecture.onRefreshComplete();
                                return;
                            }
                        }
                        doctorLectureAdapter.getList_adapter().addAll(doctorLectureItemBeans);
                        doctorLectureAdapter.notifyDataSetChanged();
                        list_doctorLecture.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(tag, "==retrofitError:" + retrofitError);
                        list_doctorLecture.onRefreshComplete();
                        stopProgressDialog();
                    }
                });
    }

    public void searchData() {
        retrofitHttpClient.searchDoctorLecture(HttpUtils.getInstance().getHeaderStr("GET")
                , keyWord, page_search, HttpUtils.getInstance().perPage(), new Callback<List<DoctorLectureItemBean>>() {
                    @Override
                    public void success(List<DoctorLectureItemBean> doctorLectureItemBeans, Response response) {
                        // This relies on doctorLectureAdapter existing. It is created either by
                        // loadData's first success or when search opens.
                        if (page_search == 1) {
                            doctorLectureAdapter.getList_adapter().clear();
                        } else {
                            if (doctorLectureItemBeans.size() == 0) {
                                showMsg(1, "没有更多数据", DoctorLectureActivity.this);
                                list_doctorLecture.onRefreshComplete();
                                return;
                            }
                        }
                        doctorLectureAdapter.getList_adapter().addAll(doctorLectureItemBeans);
                        doctorLectureAdapter.notifyDataSetChanged();
                        list_doctorLecture.onRefreshComplete();
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(tag, "==retrofitError:" + retrofitError);
                        list_doctorLecture.onRefreshComplete();
                    }
                });
    }

    public void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.header_hot_info, null);
        pager_hotInfo_focusPicture = (ViewPager) headerView.findViewById(R.id.pager_hotInfo_focusPicture);
        // Both callers add the header before calling setAdapter, which older ListView versions
        // require.
        list_doctorLecture.getRefreshableView().addHeaderView(headerView);
        loadFocusPic();
    }

    public void loadFocusPic() {
        retrofitHttpClient.getFocusPic(HttpUtils.getInstance().getHeaderStr("GET")
                , 18, new Callback<List<FocusPicItemBean>>() {
                    @Override
                    public void success(List<FocusPicItemBean> focusPicItemBeans, Response response) {
                        initFocusPic(focusPicItemBeans);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        Log.d(tag, "==retrofitError:" + retrofitError);
                    }
                });
    }

    public void initFocusPic(final List<FocusPicItemBean> focusPicItemBeans) {
        List<View> list_focus = new ArrayList<View>();
        // Builds one pager page per bean. An empty response gives an adapter with no pages.
        for (final FocusPicItemBean focusPicItemBean : focusPicItemBeans) {
            View mView = getLayoutInflater().inflate(R.layout.item_focus_pic, null);
            ImageView img_item_focusPic = (ImageView) mView.findViewById(R.id.img_item_focusPic);
            img_item_focusPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DoctorLectureActivity.this, InformationArticleDetailActivity.class);
                    // Opens the article by item_pk and, unlike the list click, sends no type_id.
                    intent.putExtra("articleID", focusPicItemBean.getItem_pk());
                    intent.putExtra("isColumn", false);
                    startActivity(intent);
                }
            });
            //加载焦点图片
            ImageBean image = focusPicItemBean.getImage();
            // A bean without an image shows the failure drawable instead of loading a URL.
            if (image != null) {
                HttpUtils.getInstance().loadImage(img_item_focusPic, image.getUrl());
            } else {
                img_item_focusPic.setImageResource(R.drawable.bg_loading_focus_pic_failed);
            }
            list_focus.add(mView);
        }

        focusPicAdapter = new FocusPicAdapter(list_focus);
        pager_hotInfo_focusPicture.setAdapter(focusPicAdapter);
        // Starts autoplay, so the first page change comes 4000 ms after the pictures arrive.
        handler.postDelayed(pagerRunnable, 4000);
    }

    /**
     * 根据形式将时间转换存储
     */
    public void saveDate() {
        Date date = new Date();
        // The pattern has no zone field. The offset text is appended as a literal, so the stored
        // string always ends in that offset.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");
        String dateStr = sdf.format(date).concat("+08:00");
        // 保存到本地
        UserUtils userUtils = new UserUtils(this, userKey);
        // Stored per user through the UserUtils built with userKey.
        userUtils.saveLastVisitedDoctorsLectureAt(dateStr);
    }

    @Override
    protected void onDestroy() {
        // Stops the reposting loop so pagerRunnable no longer touches the pager after the activity
        // is destroyed.
        handler.removeCallbacks(pagerRunnable);
        super.onDestroy();
    }

}
