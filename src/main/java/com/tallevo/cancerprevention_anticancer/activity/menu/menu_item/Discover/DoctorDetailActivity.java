/*
 * Shows one doctor's profile: a header with avatar, credentials, an optional video, a featured
 * topic and specialties, above a pull-to-refresh list of the doctor's questions loaded page by
 * page. onCreate reads the user key, then initView inflates the header (which is where the WebView
 * field gets its value), wires the listeners and fires the first request through getInfo; after
 * that initWebView configures that WebView. Each response from loadDoctorInfo fills the list, and
 * the first one also builds the header and the bottom button. The bottom button's text acts as the
 * relation state: onClick reads it to choose apply (after a profile check), chat or renew. A
 * custom WebChromeClient moves full-screen video into a black holder on the window's decor view
 * and switches screen orientation.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.CompleteActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.SpecialColumnClickActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.ChatActivity;
import com.tallevo.cancerprevention_anticancer.adapter.RecommendDoctorDetailAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailQuestionBean;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailTopicBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ErrorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.IsInfoCompletedBean;
import com.tallevo.cancerprevention_anticancer.entity.RecommendDoctorDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.SubscriptionsDoctorBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.http.RetrofitHttpClient;
import com.tallevo.cancerprevention_anticancer.smack.Tools_Chat;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.TipsDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "DoctorDetailActivity";
    private RetrofitHttpClient retrofitHttpClient;
    private RecommendDoctorDetailAdapter doctorDetailAdapter;
    private PullToRefreshListView list_doctorDetail;

    private TextView txt_doctorHeader_degree;
    private TextView txt_doctorHeader_department;
    private TextView txt_doctorHeader_hospital;
    private TextView txt_doctorHeader_name;
    private TextView txt_doctorHeader_goodAt;
    private TextView txt_doctorHeader_detail;
    private ImageView img_doctorHeader_head;
    private RelativeLayout btn_doctorDetail_topic;
    private ImageView img_doctorDetail_topic;
    private TextView txt_doctorDetail_topic_title;
    private TextView txt_doctorDetail_topic_time;
    private TextView txt_doctorDetail_topic_readNum;
    private TextView btn_doctorDetail_moreTopic;
    private TextView text_title_common_titlebar;
    private TextView txt_doctorDetail_bottom;
    private TextView txt_doctorDetail_replyNum;

    private LinearLayout btn_back_common_titlebar;
    private LinearLayout layout_doctorDetail_topic;
    private LinearLayout btn_doctorDetail_bottom;

    private FrameLayout main_content;
    private FrameLayout video_fullView;

    private ImageView ic_doctorHeader_authentication;
    private ImageView ic_doctorDetail_commentNum;

    /**
     * Page requested next by loadDoctorInfo; 1 means a fresh load that replaces the list, higher
     * values append. The refresh listener changes it before each request, and a failed request
     * steps it back.
     */
    private int pageNum = 1;
    /**
     * Doctor id taken from the "doctorID" intent extra, or -1 when the extra is absent; it is sent
     * with every detail request.
     */
    private int id;
    private String userKey;
    /**
     * Set only from the first page-1 response, and read later by the chat, renew and apply flows
     * in onClick and isInfoCompleted.
     */
    private DoctorBean doctorBean;
    private ProgressDialog waitdialog = null;

    /**
     * Both ids are captured in loadUIInfo from the doctor's topic and passed on by onClick when
     * the topic card or the more-topics button is tapped.
     */
    private String topicArticleID;
    private String topicID;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_doctor_detail);
        // The API client and user key must be ready before initView, because initView ends in
        // getInfo, which sends the first request with both.
        retrofitHttpClient = HttpUtils.getInstance().getApiServer();
        SQuser sQuser = new SQuser(this);
        userKey = sQuser.selectKey();
        startProgressDialog();
        initView();
        // Runs after initView because webView_info_articleDetail is only assigned when
        // getHeaderView inflates the header. The detail request is asynchronous, so these settings
        // are in place before loadUIInfo can load a video URL into the view.
        initWebView();
    }

    private void initWebView() {
        WebSettings ws = webView_info_articleDetail.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSavePassword(true);
        ws.setSaveFormData(true);
        ws.setBuiltInZoomControls(false);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportMultipleWindows(true);
        // The client is kept in a field so that hideCustomView and the back key can leave
        // full-screen video through the same instance that entered it.
        xwebchromeclient = new MyWebChromeClient();
        webView_info_articleDetail.setWebChromeClient(xwebchromeclient);
        webView_info_articleDetail.setWebViewClient(new MyWebViewClient());
    }

    public void getInfo(){
        Intent intent = getIntent();
        // Reads the id before loadDoctorInfo, which sends it as the doctor id parameter.
        id = intent.getIntExtra("doctorID",-1);
        loadDoctorInfo();
    }

    /*
     * 请求对应的item信息
     */
    public void loadDoctorInfo() {
        // When the network is down this shows a message and closes the progress dialog; the
        // request below is still sent, and its failure callback handles the outcome.
        if (!CheckNetwork.isNetworkConnected(this)) {
            showMsg(1,"连接服务器失败,请检查网络",this);
            stopProgressDialog();
        }
        retrofitHttpClient.getDoctorDetails(HttpUtils.getInstance().getHeaderStr("GET"), id, userKey, pageNum, HttpUtils.getInstance().perPage(), new Callback<RecommendDoctorDetailBean>() {
            @Override
            public void success(RecommendDoctorDetailBean recommendDoctorDetailBean, Response response) {

                // Page 1 (the first load or a pull-down) replaces the list contents. Any later
                // page is appended, and an empty later page only shows a no-more-data message.
                if (pageNum == 1) {
                    // The adapter doubles as a first-load flag: the header, the doctorBean and the
                    // bottom button are set only once, and later pull-down refreshes update only
                    // the list. Pulling in both directions is turned on here, after data exists;
                    // initView starts with refreshing disabled.
                    if (doctorDetailAdapter == null) {
                        doctorBean = recommendDoctorDetailBean.getDoctorBean();
                        doctorDetailAdapter = new RecommendDoctorDetailAdapter(DoctorDetailActivity.this);
                        list_doctorDetail.setAdapter(doctorDetailAdapter);
                        list_doctorDetail.setMode(PullToRefreshBase.Mode.BOTH);
                        loadUIInfo(recommendDoctorDetailBean.getDoctorBean());
                        String relation_with_doctor = recommendDoctorDetailBean.getRelation_with_doctor();
                        // Maps the server's relation string to the bottom button. Null hides the
                        // button, the four known values each set a label, and "applying" also
                        // switches to a greyed background. Any other value leaves the button as
                        // the layout defines it. The label chosen here is what onClick later
                        // compares against.
                        if (relation_with_doctor == null) {
                            btn_doctorDetail_bottom.setVisibility(View.GONE);
                        } else if ("can_apply".equals(relation_with_doctor)) {
                            btn_doctorDetail_bottom.setVisibility(View.VISIBLE);
                            txt_doctorDetail_bottom.setText("申请成为我的医生");
                        } else if ("subscribing".equals(relation_with_doctor)) {
                            btn_doctorDetail_bottom.setVisibility(View.VISIBLE);
                            txt_doctorDetail_bottom.setText("发消息");
                        } else if ("applying".equals(relation_with_doctor)) {
                            txt_doctorDetail_bottom.setText("正在申请中");
                            txt_doctorDetail_bottom.setBackgroundResource(R.drawable.bg_btn_doctor_detail_applying);
                            btn_doctorDetail_bottom.setVisibility(View.VISIBLE);
                        } else if ("can_renew".equals(relation_with_doctor)) {
                            txt_doctorDetail_bottom.setText("续约");
                            btn_doctorDetail_bottom.setVisibility(View.VISIBLE);
                        }

                    }
                    // Clears the adapter's own list in place rather than replacing it, so the
                    // adapter keeps pointing at the same collection.
                    List<DoctorDetailQuestionBean> list_adapter = doctorDetailAdapter.getList_adapter();
                    list_adapter.clear();
                    List<DoctorDetailQuestionBean> questionBeans = recommendDoctorDetailBean.getQuestionBeans();
                    if (recommendDoctorDetailBean.getQuestionBeans() != null) {

                        list_adapter.addAll(questionBeans);
                    } else {
                        DoctorDetailQuestionBean doctorDetailQuestionBean = new DoctorDetailQuestionBean();
                        doctorDetailQuestionBean.isNull = true;
                        List<DoctorDetailQuestionBean> newQuestionBeans = new ArrayList<>();
                        newQuestionBeans.add(doctorDetailQuestionBean);
                        list_adapter.addAll(newQuestionBeans);
                    }

                } else {
                    // A later page that is null or empty returns early without notifying the
                    // adapter. For example, pulling up from page 3 to page 4 and getting nothing
                    // leaves the three pages already shown untouched.
                    if (recommendDoctorDetailBean.getQuestionBeans() == null || recommendDoctorDetailBean.getQuestionBeans().size() == 0) {
                        showMsg(1, "没有更多数据", DoctorDetailActivity.this);
                        list_doctorDetail.onRefreshComplete();
                        return;
                    } else {
                        doctorDetailAdapter.getList_adapter().addAll(recommendDoctorDetailBean.getQuestionBeans());
                    }
                }
                doctorDetailAdapter.notifyDataSetChanged();
                list_doctorDetail.onRefreshComplete();
                stopProgressDialog();

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                // Undoes the increment made by the pull-up, so the next pull-up asks for the same
                // page again. For example, if page 3 fails, pageNum goes back to 2 and the next
                // pull-up requests 3. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                list_doctorDetail.onRefreshComplete();
                Log.d(tag, "==retrofitError:" + retrofitError);
            }
        });
    }


    public void initView() {
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        list_doctorDetail = (PullToRefreshListView) findViewById(R.id.list_doctorDetail);
        btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        btn_doctorDetail_bottom = (LinearLayout) findViewById(R.id.btn_doctorDetail_bottom);
        text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
        txt_doctorDetail_bottom = (TextView) findViewById(R.id.txt_doctorDetail_bottom);
        txt_doctorDetail_bottom.setOnClickListener(this);
        // The header is added before any adapter is set, and getHeaderView also assigns the
        // header's views and the WebView field, which loadUIInfo and initWebView rely on.
        // Refreshing stays disabled until the first response arrives.
        list_doctorDetail.getRefreshableView().addHeaderView(getHeaderView());
        list_doctorDetail.setMode(PullToRefreshBase.Mode.DISABLED);
        bindListener();
        getInfo();
    }

    public void bindListener() {
        btn_back_common_titlebar.setOnClickListener(this);
        list_doctorDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down from the top restarts at page 1; pulling up from the bottom asks
                // for the next page. Both cases reuse loadDoctorInfo, which branches on pageNum.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    pageNum = 1;
                } else {
                    pageNum++;
                }
                loadDoctorInfo();

            }
        });
    }


    /**
     * Handles full-screen video for the header WebView. Entering full screen switches to
     * landscape, hides the WebView and places the video view in a FullscreenHolder on the window's
     * decor view; leaving does the reverse and returns to portrait.
     */
    public class MyWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView_info_articleDetail.setVisibility(View.INVISIBLE);
            // 如果一个视图已经存在，那么立刻终止
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            // Replaces the field's value, which until now was the layout's video_fullView frame,
            // with a new holder attached directly to the decor view so it covers the whole window.
            video_fullView = new FullscreenHolder(DoctorDetailActivity.this);
            video_fullView.addView(view);
            decor.addView(video_fullView);
            xCustomView = view;
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);
        }

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            // Does nothing unless a video is full screen, so both the back-key path and the
            // system's own call can invoke it safely.
            if (xCustomView == null)// 不是全屏播放状态
                return;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            video_fullView.removeView(xCustomView);
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            // The callback stored in onShowCustomView is notified only after the view has been
            // removed and the field cleared, so inCustomView already reports false at this point.
            xCustomViewCallback.onCustomViewHidden();
            webView_info_articleDetail.setVisibility(View.VISIBLE);
        }

        // 视频加载时进程loading
        public View getVideoLoadingProgressView() {
            // The loading view is inflated once and then reused for every later video load.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(DoctorDetailActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }

    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
        // Portrait is set here as well as in onHideCustomView, so the screen returns to portrait
        // even when no custom view was showing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView_info_articleDetail.onResume();
        webView_info_articleDetail.resumeTimers();
        // On resume the screen stays landscape only if landscape was requested, as it is during
        // full-screen video; every other case is forced back to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: the holder is emptied, the page is blanked and loading stopped, both
        // clients are detached, and only then is the WebView destroyed and the field nulled.
        video_fullView.removeAllViews();
        webView_info_articleDetail.loadUrl("about:blank");
        webView_info_articleDetail.stopLoading();
        webView_info_articleDetail.setWebChromeClient(null);
        webView_info_articleDetail.setWebViewClient(null);
        webView_info_articleDetail.destroy();
        webView_info_articleDetail = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while a video is full screen only leaves full screen and consumes the key.
            // Otherwise it blanks the WebView, which stops playback, and closes the activity.
            if (inCustomView()) {
                hideCustomView();
                return true;
            }
            webView_info_articleDetail.loadUrl("about:blank");
            finish();
        }
        return false;
    }

    public boolean inCustomView() {
        return (xCustomView != null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView_info_articleDetail.onPause();
        webView_info_articleDetail.pauseTimers();
    }


    /**
     * A black full-window frame that holds the full-screen video. onTouchEvent returns true, so
     * touches that reach the frame are consumed there and never reach the screen underneath it on
     * the decor view.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Non-null exactly while a video is shown full screen; inCustomView and onHideCustomView test
     * this field.
     */
    private View xCustomView;
    /**
     * The callback from onShowCustomView, kept so that onHideCustomView can tell the WebView when
     * full screen has ended.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    private MyWebChromeClient xwebchromeclient;
    private WebView webView_info_articleDetail;

    /**
     * Inflated without a parent because the list attaches it as a header. Every header view field,
     * including the WebView, is assigned here, so this must run before loadUIInfo or initWebView.
     */
    public View getHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_recommend_doctor_detail, null);
        main_content = (FrameLayout) headerView.findViewById(R.id.main_content);
        img_doctorHeader_head = (ImageView) headerView.findViewById(R.id.img_doctorHeader_head);
        webView_info_articleDetail = (WebView) headerView.findViewById(R.id.webView_info_articleDetail);
        txt_doctorHeader_name = (TextView) headerView.findViewById(R.id.txt_doctorHeader_name);
        txt_doctorHeader_degree = (TextView) headerView.findViewById(R.id.txt_doctorHeader_degree);
        ic_doctorHeader_authentication = (ImageView) headerView.findViewById(R.id.ic_doctorHeader_authentication);
        txt_doctorHeader_hospital = (TextView) headerView.findViewById(R.id.txt_doctorHeader_hospital);
        txt_doctorDetail_replyNum = (TextView) headerView.findViewById(R.id.txt_doctorDetail_replyNum);
        ic_doctorDetail_commentNum = (ImageView) headerView.findViewById(R.id.ic_doctorDetail_commentNum);
        txt_doctorHeader_department = (TextView) headerView.findViewById(R.id.txt_doctorHeader_department);
        txt_doctorHeader_goodAt = (TextView) headerView.findViewById(R.id.txt_doctorHeader_goodAt);
        txt_doctorHeader_detail = (TextView) headerView.findViewById(R.id.txt_doctorHeader_detail);
        btn_doctorDetail_moreTopic = (TextView) headerView.findViewById(R.id.btn_doctorDetail_moreTopic);
        img_doctorDetail_topic = (ImageView) headerView.findViewById(R.id.img_doctorDetail_topic);
        layout_doctorDetail_topic = (LinearLayout) headerView.findViewById(R.id.layout_doctorDetail_topic);
        btn_doctorDetail_topic = (RelativeLayout) headerView.findViewById(R.id.btn_doctorDetail_topic);
        txt_doctorDetail_topic_title = (TextView) headerView.findViewById(R.id.txt_doctorDetail_topic_title);
        txt_doctorDetail_topic_time = (TextView) headerView.findViewById(R.id.txt_doctorDetail_topic_time);
        txt_doctorDetail_topic_readNum = (TextView) headerView.findViewById(R.id.txt_doctorDetail_topic_readNum);
        return headerView;
    }


    /**
     * 加载数据到界面上来
     */
    public void loadUIInfo(DoctorBean doctor) {
        // A response without a doctor leaves the header blank.
        if(doctor == null) {
            return;
        }
        HttpUtils.getInstance().loadHeadPic(img_doctorHeader_head, doctor.getAvatar_url());
        // The video area is shown and the URL loaded only when the doctor has a video URL;
        // otherwise the area keeps its layout visibility.
        if (doctor.getVideo_url() != null){
            main_content.setVisibility(View.VISIBLE);
            webView_info_articleDetail.loadUrl(doctor.getVideo_url());
        }

        text_title_common_titlebar.setText(doctor.getName());
        txt_doctorHeader_name.setText(doctor.getName());
        txt_doctorHeader_degree.setText(doctor.getDoctorDegree().getName());
        txt_doctorHeader_department.setText(doctor.getDepartment());
        txt_doctorHeader_hospital.setText(doctor.getHospital_name());
        txt_doctorHeader_detail.setText(doctor.getDesc());

        String commentNum = doctor.getComment_count();
        // When there is no comment count, both the number and its icon are hidden, so no bare icon
        // is left showing.
        if (commentNum == null) {
            txt_doctorDetail_replyNum.setVisibility(View.GONE);
            ic_doctorDetail_commentNum.setVisibility(View.GONE);
        } else {
            txt_doctorDetail_replyNum.setText(commentNum);
        }


        DoctorDetailTopicBean topic = doctor.getTopicBean();
        if (topic != null) {
            topicID = doctor.getTopic_id();
            topicArticleID = topic.getId();
            // The first image of the topic becomes its thumbnail, drawn through the library's
            // image loader with round-corner display options.
            ImageLoader.getInstance().displayImage(((ImageBean) topic.getImages().get(0)).getUrl(), img_doctorDetail_topic, Tools_Chat.getCircleOptions(10));
            txt_doctorDetail_topic_title.setText(topic.getTitle());
            txt_doctorDetail_topic_readNum.setText(topic.getRead_num());
            txt_doctorDetail_topic_time.setText(DateUtils2.formatTime(topic.getCreate_time()));

            // Each tap target is wired only when its id is present, so tapping cannot start an
            // article or topic screen with a null id.
            if (topicID != null) {
                btn_doctorDetail_moreTopic.setOnClickListener(this);
            }

            if (topicArticleID != null) {
                btn_doctorDetail_topic.setOnClickListener(this);
            }
        } else {
            layout_doctorDetail_topic.setVisibility(View.GONE);
        }

        List<DiseasedStateBean> diseasedStates = doctor.getDiseasedStates();
        if (diseasedStates != null) {
            String goodAt = "";
            // Joins the disease names with commas and no spaces: ["A", "B", "C"] becomes "A,B,C".
            // A null list leaves the field as the layout shows it, and an empty list sets an empty
            // string.
            for (int i = 0; i < diseasedStates.size(); i++) {
                if (i == 0) {
                    goodAt = goodAt.concat(diseasedStates.get(i).getName());
                } else {
                    goodAt = goodAt.concat(",").concat(diseasedStates.get(i).getName());
                }
            }
            txt_doctorHeader_goodAt.setText(goodAt);
        }

        boolean isConfirmed = doctor.is_confirmed();
        // An unconfirmed doctor has no certification icon and no bottom action, whatever label the
        // relation step set.
        if (isConfirmed == false) {
            ic_doctorHeader_authentication.setVisibility(View.GONE);
            txt_doctorDetail_bottom.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                finishDefault();
                break;
            case R.id.txt_doctorDetail_bottom:
                // The action is chosen by the button's current label, set in loadDoctorInfo and
                // changed again after a successful apply or renew. The "applying" label matches no
                // branch, so a tap while an application is pending does nothing.
                String txt = txt_doctorDetail_bottom.getText().toString();
                if ("申请成为我的医生".equals(txt)) {
                    isInfoCompleted();

                } else if ("发消息".equals(txt)) {
                    if (doctorBean != null) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("nickName", doctorBean.getName());
                        intent.putExtra("toUserKey", doctorBean.getUserkey());
                        intent.putExtra("userHead", doctorBean.getAvatar_url());
                        intent.putExtra("isDoctor", true);
                        startActivity(intent);
                    }

                } else if ("续约".equals(txt)) {
                    int doctorID = doctorBean.getId();
                    // An id of 0 is treated as bad data: the user is asked to refresh, and no
                    // dialog or request follows.
                    if (doctorID == 0) {
                        showMsg(1, "数据出错，请刷新后再试", this);
                        return;
                    }
                    final AskDialog askDialog = new AskDialog(this);
                    askDialog.show();
                    askDialog.getTitle().setText("续约");
                    // The confirmation shows the doctor's subscription price and says renewal adds
                    // one month. The id is checked again on confirm, and only then is
                    // subscriptionsDoctor called.
                    askDialog.getContent().setText("您确定续约" + doctorBean.getName() + "医生继续担任您的私人医生么?" + "如果确定将花费您" +  doctorBean.getSubscription_price()+ "贡献值" + ",续约时间将增加1个月");
                    askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            askDialog.dismiss();
                            int doctorID = doctorBean.getId();
                            if (doctorID == 0) {
                                showMsg(1, "数据出错，请刷新后再试", DoctorDetailActivity.this);
                                return;
                            }
                            subscriptionsDoctor(doctorID);
                        }

                    });
                }
                break;
            case R.id.btn_doctorDetail_moreTopic:
                Intent intent4 = new Intent(this, SpecialColumnClickActivity.class);
                intent4.putExtra("topic_id", topicID);
                intent4.putExtra("title", text_title_common_titlebar.getText().toString());
                startActivity(intent4);
                break;
            case R.id.btn_doctorDetail_topic:
                Intent intent5 = new Intent(this, InformationArticleDetailActivity.class);
                intent5.putExtra("articleID", topicArticleID);
                intent5.putExtra("isColumn", true);
                startActivity(intent5);
                break;


        }
    }

    /**
     * 申请医生数据信息
     *
     * @param doctorID
     */
    public void applyDoctor(int doctorID) {
        // Sends a POST with the user key, the doctor id and a fixed 1. On success the button
        // switches to the applying label and background, which also stops onClick from acting on
        // later taps.
        retrofitHttpClient.applyDoctor(HttpUtils.getInstance().getHeaderStr("POST"), userKey, doctorID, 1, new Callback<SubscriptionsDoctorBean>() {
            @Override
            public void success(SubscriptionsDoctorBean subscriptionsDoctorBean, Response response) {

                final TipsDialog tipsDialog = new TipsDialog(DoctorDetailActivity.this);
                tipsDialog.show();

                int changeAmount = subscriptionsDoctorBean.getChanged_amount();
                // The server reports the change in points as a signed amount, so the absolute
                // value is shown as the amount spent: -50 shows as 50.
                changeAmount = Math.abs(changeAmount);
                tipsDialog.getTxt_tipsDialog_content().setText("申请成功,花费您" + changeAmount + "贡献值,现有贡献值" + subscriptionsDoctorBean.getCurrent_amount());
                txt_doctorDetail_bottom.setText("正在申请中");
                txt_doctorDetail_bottom.setBackgroundResource(R.drawable.bg_btn_doctor_detail_applying);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d(tag, "==retrofitError:" + retrofitError);
                stopProgressDialog();
                // A server message parsed from the error body is shown when present; otherwise a
                // generic apply-failed text is shown.
                ErrorBean errorBean = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
                TipsDialog tipsDialog = new TipsDialog(DoctorDetailActivity.this);
                if (errorBean == null || errorBean.getMessage() == null) {
                    tipsDialog.show();
                    tipsDialog.getTxt_tipsDialog_content().setText("申请失败");
                } else {
                    tipsDialog.show();
                    tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
                }

            }
        });
    }

    /**
     * 续约医生
     *
     * @param doctorID
     */
    public void subscriptionsDoctor(int doctorID) {
        startProgressDialog();
        // Sends a PUT for the renewal; the progress dialog opened above is closed in both
        // callbacks.
        retrofitHttpClient.subscriptionsDoctor(HttpUtils.getInstance().getHeaderStr("PUT"), doctorID, userKey, new Callback<SubscriptionsDoctorBean>() {
            @Override
            public void success(SubscriptionsDoctorBean subscriptionsDoctorBean, Response response) {

                stopProgressDialog();

                final TipsDialog tipsDialog = new TipsDialog(DoctorDetailActivity.this);
                tipsDialog.show();

                int changeAmount = subscriptionsDoctorBean.getChanged_amount();
                changeAmount = Math.abs(changeAmount);
                // On success the points spent and the points left are shown, with the new deadline
                // formatted by strToDate. The label then becomes send-message, so the next tap
                // opens the chat.
                tipsDialog.getTxt_tipsDialog_content().setText("续约成功," + "花费您" + changeAmount + "贡献值,现有贡献值"
                        + subscriptionsDoctorBean.getCurrent_amount() + "," + "续约时间至" + strToDate(subscriptionsDoctorBean.getDeadline_at()));
                txt_doctorDetail_bottom.setText("发消息");
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                stopProgressDialog();
                ErrorBean errorBean = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
                TipsDialog tipsDialog = new TipsDialog(DoctorDetailActivity.this);
                if (errorBean == null || errorBean.getMessage() == null) {
                    tipsDialog.show();
                    tipsDialog.getTxt_tipsDialog_content().setText("续约失败");
                } else {
                    tipsDialog.show();
                    tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
                }
            }
        });
    }


    /**
     * 判断个人资料是否填写完整
     */
    public void isInfoCompleted() {
        startProgressDialog();
        retrofitHttpClient.isInfoCompleted(HttpUtils.getInstance().getHeaderStr("GET"), userKey, new Callback<IsInfoCompletedBean>() {
            @Override
            public void success(IsInfoCompletedBean isInfoCompletedBean, Response response) {

                stopProgressDialog();

                boolean is_completed = isInfoCompletedBean.is_completed();
                Log.d("isInfoCompleted", "==is_completed():" + is_completed);
                // An incomplete profile leads to a dialog whose confirm button opens
                // CompleteActivity in edit mode with the user key. A complete profile leads to the
                // apply confirmation, which checks the id and then calls applyDoctor.
                if (is_completed == false) {
                    final AskDialog askDialog = new AskDialog(DoctorDetailActivity.this);
                    askDialog.show();
                    askDialog.getTitle().setVisibility(View.INVISIBLE);
                    askDialog.getContent().setText("您需要先去完善个人资料方可进行下一步操作");
                    askDialog.getCancelButton().setText("知道了");
                    Button sub = askDialog.getSubButton();
                    sub.setText("完善资料");
                    sub.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 打开完善资料界面
                            Bundle b = new Bundle();
                            b.putBoolean("isEdit", true);
                            b.putString("userKey", userKey);
                            openActivity(CompleteActivity.class, b);
                            askDialog.dismiss();
                        }
                    });
                } else {
                    Log.d(tag, "==123123123");
                    final AskDialog askDialog = new AskDialog(DoctorDetailActivity.this);
                    askDialog.show();
                    askDialog.getTitle().setText("确定申请");
                    askDialog.getContent().setText("您确定申请" + doctorBean.getName() + "医生担任您的私人医生么？如果确定将花费您" + doctorBean.getSubscription_price() + "贡献值");


                    askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            askDialog.dismiss();
                            int doctorID = doctorBean.getId();
                            if (doctorID == 0) {
                                showMsg(1, "数据出错，请刷新后再试", DoctorDetailActivity.this);
                                return;
                            }
                            applyDoctor(doctorID);
                        }

                    });
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("isInfoCompleted", "==retrofitError:" + retrofitError);
                stopProgressDialog();
                ErrorBean errorBean = (ErrorBean) retrofitError.getBodyAs(ErrorBean.class);
                TipsDialog tipsDialog = new TipsDialog(DoctorDetailActivity.this);
                // With no server message, a dialog appears only when the device is offline; any
                // other failure without a message shows nothing.
                if (errorBean == null || errorBean.getMessage() == null) {
                    if (!CheckNetwork.isNetworkConnected(DoctorDetailActivity.this)) {
                        tipsDialog.show();
                        tipsDialog.getTxt_tipsDialog_content().setText("无法连接服务器，请检查网络");
                    }
                } else {
                    tipsDialog.show();
                    tipsDialog.getTxt_tipsDialog_content().setText(errorBean.getMessage());
                }
            }
        });
    }

    /**
     * Parses timestamps written as year-month-day, a literal T, then time, and reformats them with
     * Chinese date and time unit markers. Text after the seconds is ignored by parse, and any
     * parse failure returns an empty string.
     */
    public String strToDate(String str) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        Date d = null;
        String newStr = "";
        try {
            d = sdf1.parse(str);
            newStr = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newStr;
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, so navigation from the video page stays
            // inside the header.
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
