/*
 * Shows a doctor's profile page: a list header with the doctor's details, an optional embedded
 * video and a column article, above a pull-to-refresh list of the doctor's posts loaded ten per
 * page. onCreate starts HeaderThread for the profile and a NewsTask for page 1. The thread answers
 * through the shared handler on the main thread, and the task answers in onPostExecute, which
 * feeds initXListView. The page and position fields carry paging state between the refresh
 * listener, NewsTask and initXListView, and position -1 means the adapter does not exist yet. The
 * sign-up button is driven by handler messages 110 and 111 and by NewsTask1, while
 * xWebChromeClient moves fullscreen video into a FullscreenHolder on the window's decor view.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.Antican_Cancer_Com_New_Item_Click_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.AnticanCancerHomeArticleFragmentClassifyDetail;
import com.tallevo.cancerprevention_anticancer.adapter.InteractionAdapter;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.entity.DoctorDetailsEntity;
import com.tallevo.cancerprevention_anticancer.entity.InteractionEntity;
import com.tallevo.cancerprevention_anticancer.http.HomeHttpClient;
import com.tallevo.cancerprevention_anticancer.http.ListHttpClients;
import com.tallevo.cancerprevention_anticancer.json.ShareListJsonDecoder;
import com.tallevo.cancerprevention_anticancer.utils.CheckNetwork;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/** 功  能 ：医生主页
 */
public class DoctorDetailsActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout btn_back_common_titlebar;// 返回键
    TextView text_title_common_titlebar;// 标题

    /**
     * Key and name of the doctor whose page is shown, read from the intent extras. userkey is
     * compared with the logged-in user's key to hide the sign-up button on one's own page, and it
     * is sent as touserkey when applying.
     */
    String username, userkey;
    PullToRefreshListView pullToRefreshListView;
    ListView doctor_details_listview;

    /**
     * Rows of the most recently loaded page. Each call to initXListView copies them into both
     * interactionLists and the adapter's data.
     */
    private ArrayList<InteractionEntity> interactionList;
    /**
     * Every row shown so far, in list order, used only to map a clicked list position back to its
     * entity. It is cleared on a pull-down refresh and appended to on each load.
     */
    private ArrayList<InteractionEntity> interactionLists;
    private InteractionAdapter adapter;
    private NewsTask newsTask;
    /**
     * True while the last configuration change reported portrait, false after landscape. It is
     * updated only in onConfigurationChanged.
     */
    private Boolean islandport = true;
    /**
     * 1-based page number sent as pageno. It is incremented before a load-more request and rolled
     * back by onNewsTaskFailed if that request fails.
     */
    int page = 1;
    /**
     * Load mode read by initXListView and onNewsTaskFailed: -1 before the first load, 0 for a
     * pull-down refresh, 1 for a pull-up load of the next page.
     */
    private int position = -1;

    RelativeLayout rlyt_doctor_details_header;
    RelativeLayout rlyt_column_doctor_details_header;

    TextView txt_title_column_doctor_details_header;//标题
    TextView txt_more_column_doctor_details_header;//栏目更多
    TextView txt_time_column_doctor_details_header;//时间
    TextView txt_read_column_doctor_details_header;//阅读
    ImageView img_column_pic_doctor_details_header;//栏目照片

    /**
     * Name and title lines of the header, filled only when the degree code is 0 to 4.
     */
    TextView username_doctor_details_header;
    TextView username1_doctor_details_header;
    TextView good_at_doctor_details_header;
    TextView hospital_doctor_details_header;

    TextView departments_doctor_details_header;
    TextView profile_doctor_details_header;
    TextView comment_doctor_details_header;
    TextView praise_doctor_details_header;

    ImageView avatar_doctor_details_header;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    DisplayImageOptions columnOptions;

    private FrameLayout main_content;

    /**
     * Button for applying to sign with this doctor, or to befriend them when the viewer is a
     * doctor. Its visibility, text and click handler are set by handler messages 110 and 111 and
     * by NewsTask1.
     */
    private TextView tv_applytomydoctor;//签约
    SQuser squser;
    /**
     * videoView 值
     **/
    private WebView videowebview;
    /**
     * Parsed profile, written by HeaderThread on its worker thread before it posts message 7. The
     * handler reads it only after that message arrives.
     */
    DoctorDetailsEntity doctorDetailsEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_details);
        // Placeholder and failure image for the column picture. Both option sets cache in memory
        // and on disk and decode as RGB_565, which uses two bytes per pixel.
        columnOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_img_content_item_list)
                .showImageForEmptyUri(R.drawable.ic_img_content_item_list)
                .showImageOnFail(R.drawable.ic_img_content_item_list)
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Avatar options, with a head placeholder for loading, empty and failed URIs.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.head_station_bitmap)
                .showImageForEmptyUri(R.drawable.head_station_bitmap)
                .showImageOnFail(R.drawable.head_station_bitmap).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // getExtras must run before initView, which compares userkey with the stored key. initView
        // must run before initWebView, because the WebView lives inside the list header that
        // initView inflates.
        getExtras();
        initView();
        startProgressDialog();//显示进度提示框
        // Without a network no request starts and the dialog closes at once. The WebView is then
        // left unconfigured and the list gets no adapter.
        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
            // The profile request and the first page request run in parallel, and their replies
            // may arrive in either order.
            new HeaderThread().start();
            initData();//请求数据
            initWebView();
        } else {
            showMsg(0, "无法连接服务器,请查看网络",DoctorDetailsActivity.this);
            stopProgressDialog();
        }
    }

    /***************************内容视频*************************************/
    private xWebChromeClient xwebchromeclient;
    /**
     * The fullscreen video view currently shown, or null. Its presence is what inCustomView tests.
     */
    private View xCustomView;
    /**
     * Callback the WebView supplied together with xCustomView, told when the fullscreen view is
     * dismissed.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Container for fullscreen video. It is first found in the layout, then replaced by a new
     * FullscreenHolder each time a video goes fullscreen.
     */
    private FrameLayout videoview;
    /**
     * Configures the header's WebView for the embedded video iframe. JavaScript and DOM storage
     * are enabled and the page is laid out to fit the width. The custom clients are attached so
     * that fullscreen video and in-page navigation are handled by this activity.
     */
    private void initWebView() {
        videoview = (FrameLayout) findViewById(R.id.video_view);
        WebSettings ws = videowebview.getSettings();
        ws.setBuiltInZoomControls(false); // 隐藏缩放按钮
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 排版适应屏幕
        ws.setLoadWithOverviewMode(true); // setLoadWithOverviewMode方法是设置webview加载的页面的模式。
        ws.setSavePassword(true);
        ws.setSaveFormData(true);// 保存表单数据
        ws.setJavaScriptEnabled(true);
        ws.setGeolocationEnabled(true);// 启用地理定位
        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");  // 设置定位的数据库路径
        ws.setDomStorageEnabled(true);
        xwebchromeclient = new xWebChromeClient();
        videowebview.setWebChromeClient(xwebchromeclient);   // 设置WebChromeClient
        videowebview.setWebViewClient(new xWebViewClientent());
    }
    /**
     * Handles Back in two stages. If a video is fullscreen, Back leaves fullscreen. Otherwise it
     * loads a blank page into the WebView, unloading the embedded video page, and closes the
     * activity. Because the method returns true for every key code, no key event reaches the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inCustomView()) {
                hideCustomView();
            } else {

                videowebview.loadUrl("about:blank");
                finish();
                Log.i("testwebview","===>>>"+"2");
            }
        }
        return true;
    }
    /**
     * True while a fullscreen video view is attached.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Delegates to the chrome client, so the same teardown runs whether fullscreen ends from Back
     * or from the WebView.
     */
    public void hideCustomView() {
        xwebchromeclient.onHideCustomView();
    }

    /**
     * Only records the new orientation in islandport. Nothing is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏1");
            islandport = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏1");
            islandport = true;
        }
    }

    /**
     * Returning false lets the WebView itself load every URL it navigates to instead of handing it
     * elsewhere. Each URL is logged.
     */
    public class xWebViewClientent extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webviewtest", "shouldOverrideUrlLoading: " + url);
            return false;
        }

    }

    /**
     * Moves HTML5 video between the inline WebView and a fullscreen holder on the window's decor
     * view. Landscape is forced while fullscreen and portrait afterwards.
     */
    public class xWebChromeClient extends WebChromeClient {
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            if(islandport){

            }
            // Landscape is forced and the inline WebView hidden before the duplicate check, so
            // both happen even when the new view is refused.
            DoctorDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videowebview.setVisibility(View.GONE);
            // Only one fullscreen view is kept. A second request is declined at once by telling
            // its callback the view was hidden.
            if (xCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The holder is added to the decor view so it covers the whole window, including the
            // list and the title bar.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            videoview = new FullscreenHolder(DoctorDetailsActivity.this);
            videoview.addView(view);
            decor.addView(videoview);
            xCustomView = view;
            xCustomViewCallback = callback;
            videoview.setVisibility(View.VISIBLE);


        }

        @Override
        public void onHideCustomView() {

            if (xCustomView == null)
                return;

            // The steps run in reverse of onShowCustomView.
            DoctorDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            xCustomView.setVisibility(View.GONE);
            videoview.removeView(xCustomView);
            xCustomView = null;
            videoview.setVisibility(View.GONE);
            // The WebView is told the view is gone only after it has been detached. The inline
            // WebView is shown again afterwards.
            xCustomViewCallback.onCustomViewHidden();
            videowebview.setVisibility(View.VISIBLE);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The poster bitmap is decoded on first use and reused for later calls.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory.decodeResource(getResources(), R.drawable.default_ptr_rotate);
            }
            return xdefaltvideo;
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The progress view is inflated once, with no parent, and reused.
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(DoctorDetailsActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Uses the loaded page's title as the activity title.
            DoctorDetailsActivity.this.setTitle(title);

        }
    }

    /**
     * 全屏视频容器，拦截触摸事件
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            // Black background, so letterboxed video shows against black.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        /**
         * Consumes every touch that reaches the holder, so touches do not pass through to the
         * views underneath.
         */
        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Reads the platform API level from the legacy SDK string and returns 0 if it cannot be
     * parsed.
     */
    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /*************************************************************/


    private void initData() {
        // Starts a NewsTask for the current page. The caller must set page and position first,
        // because the task reads page when it runs. The first load, refreshes and load-mores all
        // use the same endpoint.
        newsTask = new NewsTask();
        String urlValue = "article/listTohelp.json?";
        newsTask.execute(urlValue);
    }

    private void onNewsTaskFailed() {
        // Undoes the page increment of a failed load-more. For example, if page 3 fails on a
        // pull-up, page returns to 2 and the next pull-up asks for page 3 again. A failed refresh
        // or first load keeps page 1.
        if (position == 1 && page > 1) {
            page--;
        }
        // The indicator is closed here because initXListView, which normally closes it, is not
        // reached on failure.
        pullToRefreshListView.onRefreshComplete();
    }

    /**
     * 文章列表刷新
     */
    private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            pull_to_load_footer_content.setVisibility(View.GONE);
            if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                // Pulling from the top reloads from page 1 in refresh mode. Pulling from the
                // bottom fetches the next page in load-more mode.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    // Both lists are emptied before the reload, so page 1 replaces rather than
                    // extends the rows used for click lookup.
                    if (interactionList != null) {
                        interactionList.clear();
                    }
                    if (interactionLists != null) {
                        interactionLists.clear();
                    }
                    page = 1;
                    position = 0;
                    initData();
                } else {
                    if (interactionList != null) {
                        // The field is pointed at a new list rather than cleared, so the list
                        // handed to the adapter on the first load keeps its rows.
                        interactionList = new ArrayList<InteractionEntity>();
                    }
                    page++;
                    position = 1;
                    initData();
                }
            } else {
                // Offline, the refresh ends at once and page and position stay unchanged.
                showMsg(0, "刷新错误,请查看网络",DoctorDetailsActivity.this);//Toast提示
                stopProgressDialog();//停止正在显示的提示框
                pullToRefreshListView.onRefreshComplete();
            }
        }
    };

    /**
     * Applies the page just loaded in interactionList. On the first load (position -1) it creates
     * the adapter around that list. Afterwards it replaces the adapter's data when page is 1 and
     * appends to it otherwise, then refreshes the list and closes the pull indicator 300 ms later.
     * Every call first appends the page to interactionLists and installs a new item click
     * listener.
     */
    private void initXListView() {
        if (interactionList != null) {
            for (int i = 0; i < interactionList.size(); i++) {
                interactionLists.add(interactionList.get(i));
            }
        }
        if (position == -1) {
            adapter = new InteractionAdapter(DoctorDetailsActivity.this, interactionList);
            doctor_details_listview.setAdapter(adapter);
        } else {
            // Works on the adapter's own list so that notifyDataSetChanged reflects the change. If
            // getInfo returns null, no rows are added but the indicator still closes.
            ArrayList<InteractionEntity> data = adapter.getInfo();
            if (page == 1) {
                if (data != null) {
                    data.clear();
                    for (int i = 0; i < interactionList.size(); i++) {
                        data.add(interactionList.get(i));
                    }
                }
            } else {
                if (data != null) {
                    for (int i = 0; i < interactionList.size(); i++) {
                        data.add(interactionList.get(i));
                    }
                }
            }
            // The update and onRefreshComplete are posted together to the main thread, 300 ms
            // later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    pullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
        stopProgressDialog();//停止正在显示的提示框
        // Row positions include the two header rows above the data, so position 2 maps to
        // interactionLists index 0. Taps on header or footer rows fall outside 0 to size-1 and are
        // ignored.
        doctor_details_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击头部或脚部时不处理
                if (position - 2 < 0 || position - 2 >= interactionLists.size()) {
                    return;
                }
                // The read count is reported on a separate thread whose reply is ignored, so the
                // question page opens without waiting for it.
                ReadCountThread newThread = new ReadCountThread(interactionLists.get(position - 2).articleid);
                newThread.start();
                final Bundle mbBundle = new Bundle();
                // The question page receives the article id as questionID, plus the author's key
                // and the type, and starts at comment index 0.
                mbBundle.putString("questionID", interactionLists.get(position - 2).articleid);
                mbBundle.putString("otherUserkey", interactionLists.get(position - 2).userkey);
                mbBundle.putString("type", interactionLists.get(position - 2).typeid);
                mbBundle.putString("commentIndex", "0");
                openActivity(QuestionDetailActivity.class, mbBundle);
            }
        });
    }

    /**
     * 接收传递过来的值
     */
    private void getExtras() {
        // The intent must carry extras with a userkey. A missing userkey makes the userkey.equals
        // call in initView throw.
        myLog("DoctorDetailsActivity...getExtras()...");
        userkey = getIntent().getExtras().getString("userkey");
        username = getIntent().getExtras().getString("username");
    }

    /**
     * Creates both row lists, wires the title bar, and sets up the pull-to-refresh list with a
     * footer and the profile header. The header is added here, before initXListView calls
     * setAdapter; older platforms require header views to be added before the adapter is set.
     */
    private void initView() {
        squser = new SQuser(this);
        videoview = (FrameLayout) findViewById(R.id.video_view);
        interactionList = new ArrayList<InteractionEntity>();
        interactionLists = new ArrayList<InteractionEntity>();
        btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
        text_title_common_titlebar.setVisibility(View.INVISIBLE);
        btn_back_common_titlebar.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.doctor_details_listview);

        // BOTH lets the list be pulled down to refresh and up to load more. onRefreshListener
        // tells the two apart with getCurrentMode.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        doctor_details_listview = pullToRefreshListView.getRefreshableView();

        registerForContextMenu(doctor_details_listview);
        doctor_details_listview.addFooterView(addFooterBaseView());//加载脚
        pullToRefreshListView.setOnRefreshListener(onRefreshListener);
        doctor_details_listview.addHeaderView(listAddHeader());

        tv_applytomydoctor = (TextView) findViewById(R.id.tv_applytomydoctor);
        if (userkey.equals(squser.selectKey())) {//判断是本人
            tv_applytomydoctor.setVisibility(View.GONE);
        }

        // Only the button text changes; NewsTask1 sends the same request for both kinds of viewer.
        if (squser.selectType().equals("5")) {//判断自己是医生
            tv_applytomydoctor.setText("申请成为我的好友");
        }
    }

    private void initData1() {
        // Sends the apply request through NewsTask1. Callers check the network before calling.
        NewsTask1 newsTask1 = new NewsTask1();
        String urlValue = "user/applyForDoctor.json?";
        newsTask1.execute(urlValue);
    }

    /**
     * Inflates the profile header and keeps references to all its views, including the WebView
     * that initWebView configures later. Clicks on the profile area reach onClick, which ignores
     * every id except the back button. The column area's listener is replaced later by the
     * handler.
     */
    private View listAddHeader() {

        View view = LayoutInflater.from(this).inflate(R.layout.doctor_details_header_item, null);
        videowebview = (WebView) view.findViewById(R.id.video_webview);
        main_content = (FrameLayout) view.findViewById(R.id.main_content);
        rlyt_doctor_details_header = (RelativeLayout) view.findViewById(R.id.rlyt_doctor_details_header);
        rlyt_column_doctor_details_header = (RelativeLayout) view.findViewById(R.id.rlyt_column_doctor_details_header);

        rlyt_doctor_details_header.setClickable(false);
        rlyt_doctor_details_header.setOnClickListener(this);
        rlyt_column_doctor_details_header.setOnClickListener(this);

        txt_title_column_doctor_details_header = (TextView) view.findViewById(R.id.txt_title_column_doctor_details_header);

        txt_more_column_doctor_details_header = (TextView) view.findViewById(R.id.txt_more_column_doctor_details_header);
        txt_time_column_doctor_details_header = (TextView) view.findViewById(R.id.txt_time_column_doctor_details_header);
        txt_read_column_doctor_details_header = (TextView) view.findViewById(R.id.txt_read_column_doctor_details_header);
        img_column_pic_doctor_details_header = (ImageView) view.findViewById(R.id.img_column_pic_doctor_details_header);

        username_doctor_details_header = (TextView) view.findViewById(R.id.username_doctor_details_header);
        username1_doctor_details_header = (TextView) view.findViewById(R.id.username1_doctor_details_header);
        good_at_doctor_details_header = (TextView) view.findViewById(R.id.good_at_doctor_details_header);
        hospital_doctor_details_header = (TextView) view.findViewById(R.id.hospital_doctor_details_header);

        departments_doctor_details_header = (TextView) view.findViewById(R.id.departments_doctor_details_header);
        profile_doctor_details_header = (TextView) view.findViewById(R.id.profile_doctor_details_header);
        comment_doctor_details_header = (TextView) view.findViewById(R.id.comment_doctor_details_header);
        praise_doctor_details_header = (TextView) view.findViewById(R.id.praise_doctor_details_header);
        avatar_doctor_details_header = (ImageView) view.findViewById(R.id.avatar_doctor_details_header);

        return view;
    }

    /**
     * 耗时操作结束后返回主线程通知主线程结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            stopProgressDialog();//停止正在显示的提示框
            switch (msg.what) {
                case 4:
                    showMsg(0, "请您检查您的网络",DoctorDetailsActivity.this);
                    break;
                case 11:
                    showMsg(0, "无法连接服务器,请查看网络",DoctorDetailsActivity.this);
                    break;
                case 10:
                    showMsg(0, "服务器错误,请稍后再试",DoctorDetailsActivity.this);
                    break;
                case 7:
                    myLog("     case 7...");
                    try {
                        // Status is "1" only when the detail reply succeeded and
                        // doctorDetailsEntity was parsed. Any exception thrown while filling the
                        // header is caught below and shown as a server error.
                        if (msg.getData().getString("status").equals("1")) {

                            // Degree codes 0 to 4 set both the name and its title. Any other code
                            // leaves both name views as inflated, so the name is not shown either.
                            if ("0".equals(doctorDetailsEntity.doctordegree)) {//主任医生
                                username_doctor_details_header.setText(doctorDetailsEntity.username);
                                username1_doctor_details_header.setText("主任医师");
                            }
                            if ("1".equals(doctorDetailsEntity.doctordegree)) {//副主任医生
                                username_doctor_details_header.setText(doctorDetailsEntity.username);
                                username1_doctor_details_header.setText("副主任医师");
                            }
                            if ("2".equals(doctorDetailsEntity.doctordegree)) {//主治医生
                                username_doctor_details_header.setText(doctorDetailsEntity.username);
                                username1_doctor_details_header.setText("主治医师");
                            }
                            if ("3".equals(doctorDetailsEntity.doctordegree)) {//住院医生
                                username_doctor_details_header.setText(doctorDetailsEntity.username);
                                username1_doctor_details_header.setText("住院医师");
                            }
                            if ("4".equals(doctorDetailsEntity.doctordegree)) {//助理医生
                                username_doctor_details_header.setText(doctorDetailsEntity.username);
                                username1_doctor_details_header.setText("助理医师");
                            }

                            // Specialty codes 0 to 10 each pick a fixed label, for example "3"
                            // shows stomach cancer. Any other code leaves the view as inflated.
                            if ("0".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：全科");
                            }
                            if ("1".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：肺癌");
                            }
                            if ("2".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：肝癌");
                            }
                            if ("3".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：胃癌");
                            }
                            if ("4".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：食道癌");
                            }
                            if ("5".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：直肠癌");
                            }
                            if ("6".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：宫颈癌");
                            }
                            if ("7".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：乳腺癌");
                            }
                            if ("8".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：鼻咽癌");
                            }
                            if ("9".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：白血病");
                            }
                            if ("10".equals(doctorDetailsEntity.keywords)) {
                                good_at_doctor_details_header.setText("擅长治疗：淋巴癌");
                            }
                            hospital_doctor_details_header.setText(doctorDetailsEntity.hospital);
                            profile_doctor_details_header.setText(doctorDetailsEntity.introduction);
                            comment_doctor_details_header.setText(doctorDetailsEntity.commentNUM);
                            praise_doctor_details_header.setText(doctorDetailsEntity.praiseNUM);
                            departments_doctor_details_header.setText(doctorDetailsEntity.departments);
                            // Any doctorvideo other than the empty string makes the video frame
                            // visible and loads a small page whose iframe points at the video URL.
                            // The URL is HTML-encoded, so a quote in it cannot end the src
                            // attribute.
                            if (!"".equals(doctorDetailsEntity.doctorvideo)) {
                                main_content.setVisibility(View.VISIBLE);
                                String html_1 = "<html><head><meta user-scaled=\"no\" charset=\"utf-8\" />";
                                String html_2 = "<title>swf</title></head><body>";
                                String html_3 = "<iframe height=95% width=100% src=\"";
                                String html_4 = TextUtils.htmlEncode(doctorDetailsEntity.doctorvideo);
                                String html_5 = "\" frameborder=0 allowfullscreen></iframe>";
                                String html_6 = "</body></html>";
                                String html = html_1 + html_2 + html_3 + html_4 + html_5 + html_6;
                                // With a null encoding, loadData treats the HTML as text rather
                                // than base64.
                                videowebview.loadData(html, "text/html; charset=UTF-8", null);
                            }
                            txt_title_column_doctor_details_header.setText(doctorDetailsEntity.columnTitle);

                            String s = doctorDetailsEntity.columnCreatetime;
                            String time = DateUtils2.formatTime(s);
                            txt_time_column_doctor_details_header.setText(time);
                            txt_read_column_doctor_details_header.setText(doctorDetailsEntity.columnReadNUM);
                            // Without topic info the column area is hidden, though its listeners
                            // are still set below.
                            if (doctorDetailsEntity.topicListInfoIsVoid) {//话题
                                rlyt_column_doctor_details_header.setVisibility(View.GONE);
                            }
                            // The More link opens the topic list for this doctor, passing the
                            // doctor's name as the topic name and type 270.
                            txt_more_column_doctor_details_header.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                                        Bundle b = new Bundle();
                                        b.putString("topicid", doctorDetailsEntity.topicid);
                                        b.putString("topicname", doctorDetailsEntity.username);
                                        b.putString("type", "270");
                                        openActivity(AnticanCancerHomeArticleFragmentClassifyDetail.class, b);
                                    } else {
                                        showMsg(0, "无法连接服务器,请查看网络", DoctorDetailsActivity.this);
                                    }
                                }
                            });
                            // Tapping the column opens its article. This listener replaces the one
                            // set in listAddHeader.
                            rlyt_column_doctor_details_header.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                                        Bundle b = new Bundle();
                                        b.putString("articleid", doctorDetailsEntity.articleid);
                                        b.putString("otherUserkey", doctorDetailsEntity.username);
                                        b.putString("type", "270");
                                        b.putString("commentIndex", "0");
                                        openActivity(Antican_Cancer_Com_New_Item_Click_Activity.class, b);
                                    } else {
                                        showMsg(0, "无法连接服务器,请查看网络", DoctorDetailsActivity.this);
                                    }
                                }
                            });
                            // The column picture path is appended to a fixed image prefix, while
                            // the avatar uses the full URL from the reply.
                            imageLoader.displayImage("http://img.host.example/pic/articleimg/img/" + doctorDetailsEntity.columnPic, img_column_pic_doctor_details_header, columnOptions);
                            imageLoader.displayImage(doctorDetailsEntity.imageurl, avatar_doctor_details_header, options);
                        } else {
                            showMsg(1, msg.getData().getString("errormessage"),DoctorDetailsActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMsg(0, "服务器错误,请稍后再试", DoctorDetailsActivity.this);
                    }
                    break;
                case 110:
                    // Not applied yet (agreestatus 0 or 2). The button is shown except on one's
                    // own page, and its click handler is attached.
                    tv_applytomydoctor.setVisibility(View.VISIBLE);
                    if (userkey.equals(squser.selectKey())) {//判断是本人
                        tv_applytomydoctor.setVisibility(View.GONE);
                    }

                    tv_applytomydoctor.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A viewer who is not a doctor must first confirm in a dialog that the
                            // doctor will see their electronic medical record. A doctor sends the
                            // request at once, behind a progress dialog.
                            if (!squser.selectType().equals("5")) {//判断自己是医生
                                new AlertDialog.Builder(DoctorDetailsActivity.this) //回调的activity
                                        .setTitle("您将会向该医生公开您的电子病历?")
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                                                            initData1();
                                                        } else {
                                                            showMsg(0,
                                                                    "无法连接服务器,请查看网络", DoctorDetailsActivity.this);
                                                            stopProgressDialog();
                                                        }
                                                    }
                                                })
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create()
                                        .show();
                            } else {
                                startProgressDialog();//显示数据加载提示框
                                if (CheckNetwork.isNetworkConnected(getApplicationContext())) {
                                    initData1();
                                } else {
                                    showMsg(0, "无法连接服务器,请查看网络", DoctorDetailsActivity.this);
                                    stopProgressDialog();
                                }
                            }
                        }
                    });
                    break;
                case 111:
                    // Application pending (agreestatus 1). The button shows the applying text and
                    // stops responding to clicks.
                    tv_applytomydoctor.setVisibility(View.VISIBLE);
                    if (userkey.equals(squser.selectKey())) {//判断是本人
                        tv_applytomydoctor.setVisibility(View.GONE);
                    }
                    tv_applytomydoctor.setClickable(false);
                    tv_applytomydoctor.setText("正在申请中...");
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the back button is handled. Clicks on the profile header also land here and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                finishDefault();
                break;
        }
    }

    /**
     * 获取医生详情
     */
    class HeaderThread extends Thread {

        /**
         * Fetches the profile with mark 1, the doctor's key and the viewer's key, then classifies
         * the reply. A null reply gives message 4, a body containing "Error report" gives 10, and
         * "-1" gives 11. Anything else gives 7 with the status and, on failure, the server's error
         * message.
         */
        @Override
        public void run() {
            super.run();

            // message is filled only on the last path; the failure paths send empty messages
            // instead.
            Message message = handler.obtainMessage();
            Bundle bundler = new Bundle();

            ConcurrentHashMap<String, Object> headerHash = getHashMap();
            headerHash.put("mark", "1");
            headerHash.put("userkey", userkey);
            headerHash.put("myuserkey", squser.selectKey());
            String aritle = ListHttpClients.AnticanhttpGet(DoctorDetailsActivity.this, "user/doctorDetail.json?", headerHash);

            if (aritle != null) {
                if (aritle.toString().contains("Error report")) {
                    // 服务器端超时，或连接不上
                    handler.sendEmptyMessage(10);
                } else {
                    if (aritle.equals("-1")) {
                        // 连接不上服务器
                        handler.sendEmptyMessage(11);
                    } else {
                        message.what = 7;
                        bundler.putString("status", (String) ShareListJsonDecoder.decodemap3(DoctorDetailsActivity.this, aritle).get("status"));

                        // On success the entity is parsed before message 7 is queued, so the
                        // handler never reads it half built.
                        if (ShareListJsonDecoder.decodemap(DoctorDetailsActivity.this, aritle).get("status").equals("1")) {
                            // 请求数据成功
                            doctorDetailsEntity = ShareListJsonDecoder.decodeDoctorDetails(aritle);//数据解析
                            bundler.putString("status", "1");
                            // The sign-up state message is queued before message 7, and the
                            // handler runs messages in order, so the button is set up before the
                            // header is filled. Any agreestatus other than 0, 1 or 2 sends neither
                            // message, leaving the button as initView left it.
                            String agreestatus = (String) ShareListJsonDecoder.decodemapAgree(DoctorDetailsActivity.this, aritle).get("agreestatus");
                            if ("0".equals(agreestatus) || "2".equals(agreestatus)) {//未申请,null
                                Message mes = Message.obtain();
                                mes.what = 110;
                                handler.sendMessage(mes);
                            } else if ("1".equals(agreestatus)) {//验证中
                                Message mes = Message.obtain();
                                mes.what = 111;
                                handler.sendMessage(mes);
                            }
                        } else {
                            // 请求失败
                            bundler.putString("errormessage", (String) ShareListJsonDecoder.decodemap(DoctorDetailsActivity.this, aritle).get("errormessage"));
                        }
                        message.setData(bundler);
                        handler.sendMessage(message);
                    }
                }
            } else {
                // 请检查网络连接...
                handler.sendEmptyMessage(4);
            }

        }

    }

    /**
     * 阅读量统计
     */
    private class ReadCountThread extends Thread {

        String articleid;

        public ReadCountThread(String articleid) {
            this.articleid = articleid;

        }

        /**
         * Posts the article id to the read counter and ignores the reply.
         */
        @Override
        public void run() {
            super.run();
            ConcurrentHashMap<String, Object> hashMap = getHashMap();

            hashMap.put("articleid", articleid);
            String urlValue = "article/doRead.json?";
            HomeHttpClient.HttpPost(urlValue, hashMap);

        }

    }

    /**
     * 签约异步加载
     *
     * @类名: NewsTask1
     */
    private class NewsTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(
                String... params) {
            // Sends the sign-up request from the viewer, with their key, type and nickname, to
            // this doctor. The doctor's type is always sent as "5".
            ConcurrentHashMap<String, Object> hashMap = getHashMap();
            hashMap.put("userkey", squser.selectKey());
            hashMap.put("touserkey", userkey);
            hashMap.put("usertype", squser.selectType());//自己的身份
            hashMap.put("tousertype", "5");//是对方的身份
            hashMap.put("username", squser.selectNickName());
            hashMap.put("tousername", username);

            String aritle = ListHttpClients.InteractionhttpGet(DoctorDetailsActivity.this, params[0], hashMap);

            Log.i("HSL", "====返回的json字符串====" + aritle);

            if (aritle == null) {
                aritle = null;
            }
            return aritle;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                showMsg(0,
                        "连接服务器超时", DoctorDetailsActivity.this);
                stopProgressDialog();//停止正在显示的提示框
            } else {
                if (result.toString().contains("Error report")) {
                    // 服务器端超时，或连接不上
                    showMsg(0,
                            "服务器错误,请稍后再试", DoctorDetailsActivity.this);
                    stopProgressDialog();//停止正在显示的提示框
                } else {
                    if (result.equals("-1")) {
                        // 连接不上服务器
                        showMsg(0,
                                "无法连接服务器,请查看网络", DoctorDetailsActivity.this);
                        stopProgressDialog();//停止正在显示的提示框
                    } else {
                        // Only status "1" marks the request as pending. Other replies show the
                        // server's error message.
                        if (ShareListJsonDecoder.decodemap(DoctorDetailsActivity.this, result).get("status").equals("1")) {
                            // 请求数据成功
                            showMsg(1,
                                    "请求成功，请等待对方验证", DoctorDetailsActivity.this);
                            tv_applytomydoctor.setClickable(false);
                            tv_applytomydoctor.setText("正在申请中...");
                            stopProgressDialog();//停止正在显示的提示框
                        } else {
                            showMsg(1, (String) ShareListJsonDecoder.decodemap(DoctorDetailsActivity.this, result).get("errormessage"), DoctorDetailsActivity.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * 异步加载
     *
     * @类名: NewsTask
     */
    private class NewsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(
                String... params) {
            // Requests one page of the doctor's posts, ten per page. page is read when the task
            // runs, and type 1 and innerType 8 are fixed values sent with every request.
            ConcurrentHashMap<String, Object> hashMap = getHashMap();

            hashMap.put("type", "1");

            hashMap.put("pagesize", "10");
            hashMap.put("pageno", String.valueOf(page));
            hashMap.put("innerType", "8");

            hashMap.put("userkey", userkey);

            String aritle = ListHttpClients.InteractionhttpGet(DoctorDetailsActivity.this, params[0], hashMap);

            if (aritle == null) {
                aritle = null;
            }
            return aritle;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null) {
                showMsg(0,
                        "连接服务器超时", DoctorDetailsActivity.this);
                stopProgressDialog();//停止正在显示的提示框
                onNewsTaskFailed();
            } else {
                if (result.toString().contains("Error report")) {
                    // 服务器端超时，或连接不上
                    showMsg(0,
                            "服务器错误,请稍后再试", DoctorDetailsActivity.this);
                    stopProgressDialog();//停止正在显示的提示框
                    onNewsTaskFailed();
                } else {
                    if (result.equals("-1")) {
                        // 连接不上服务器
                        showMsg(0,
                                "无法连接服务器,请查看网络", DoctorDetailsActivity.this);
                        stopProgressDialog();//停止正在显示的提示框
                        onNewsTaskFailed();
                    } else {
                        if (ShareListJsonDecoder.decodemap(DoctorDetailsActivity.this, result).get("status").equals("1")) {
                            // 请求数据成功
                            interactionList = ShareListJsonDecoder.decodeInteractionList(DoctorDetailsActivity.this, result);
                        }
                        initXListView();//初始化XListView控件
                    }
                }
            }
        }
    }

}
