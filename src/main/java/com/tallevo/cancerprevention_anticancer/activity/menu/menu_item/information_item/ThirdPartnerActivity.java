/*
 * Shows one web page inside a title bar with share, collect and "next" buttons, where an integer
 * type code from the launching intent decides the URL, the request headers, the title text and
 * which buttons appear. onCreate reads the extras, initViews sets up the title bar and WebView and
 * then calls loadContent, and prepareShare fills the share popup. The fields progressDone and
 * pageFinished are shared by the simulated progress runnables, PageWebViewClient and
 * VideoChromeClient, and whichever event comes second hides the bar. Full-screen video state lives
 * in customView, which the chrome client, hideCustomView and the back key all check. File-picker
 * callbacks wait in fields until onActivityResult delivers a result.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerFillDataActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.interfaces.VideoAndImageClickInterface;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.emoji.MatchObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * Handles its own title-bar and bottom-button clicks through onClick, which dispatches on view id.
 */
public class ThirdPartnerActivity extends BaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = "ArticleDetailActivity";
    /**
     * Negative type codes belong to this screen; other codes such as 101, 650 and 4011 are
     * compared as plain literals throughout the class, so a new type must be added to every such
     * check.
     */
    private static int TYPE_HELP = -100;//使用帮助
    private static String HELP_URL = "http://static.service.example/howto_use/usehelp/usehelp.html";//使用帮助
    private static String EXAM_REPORT_URL = "https://endpoint.service.example/v4/p/exam_reports.html";//检测报告
    private static int TYPE_PARTNER_URL = -99;//合作机构页面
    public static int TYPE_PATIENT_EXAM = -101;//患者考试
    public static int TYPE_LINK_PAGE = -102;
    public static int TYPE_REPORT_DETAIL = -103;//报告详情
    /**
     * Both aliases hold -103, so every branch that tests TYPE_REPORT_DETAIL treats these pages the
     * same way.
     */
    public static int TYPE_VIP_REPORT = TYPE_REPORT_DETAIL;//会员报告页（JumpRouter 644/646/704），按报告详情打开 partner_url
    public static int TYPE_DIAGNOSTIC_REPORT = TYPE_REPORT_DETAIL;//报告解读页（JumpRouter 647），同上
    private LinearLayout nextButton, rootLayout;
    private ImageButton backButton, shareButton;
    private Button collectButton, titleUseButton;
    private WebView webView;
    private ProgressBar progressBar;
    private FrameLayout videoContainer;
    private ApiService articleService;
    private UserDataManager userDataManager;
    private TextView titleView;
    /**
     * The share fields are filled by prepareShare. pageTitle is set by onReceivedTitle and is read
     * by the 4011 branches.
     */
    private String articleId, shareTitle, shareContent, shareImage, shareLink, pageTitle;
    private boolean isColumn;//是否是栏目专家
    /**
     * Comes from the "type_id" extra, defaulting to 23, which reaches the plain-article branch in
     * loadContent.
     */
    private int type;
    private SocialSharePopup sharePopup;
    /**
     * These four flags only decide whether nextButton is shown.
     */
    boolean isOverseas;//是否是海外就医类型
    boolean isGeneDetection;//是否是基因检测类型
    boolean isRecovery;//是否是术后康复类型
    boolean isDiagnosis;//是否是入院诊断类型
    private String partnerUrl;
    private String hospitalName;
    /**
     * When true, prepareShare is skipped and the collection-status request is not sent.
     */
    private boolean hasHospitalName;

    /**
     * Request codes that onActivityResult uses to tell the two pickers apart. Each callback is
     * held until a result arrives and is then nulled, so one picker request delivers at most once.
     */
    public static final int REQUEST_FILE_CODE = 1;
    public static final int REQUEST_CHOOSER_CODE = 2;
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews so that hasHospitalName is already set when the share and
        // collection logic checks it.
        hospitalName = getIntent().getStringExtra("hospital_name");
        if (!TextUtils.isEmpty(hospitalName)) {
            hasHospitalName = true;
        }
        setContentView(R.layout.activity_thirdpartner);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // One service instance handles collection status, the collect toggle and the share-content
        // requests.
        articleService = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        userDataManager = new UserDataManager(this);
        initViews();
        // The RxBus subscription is only set up after the views exist, because its handler may
        // finish the activity or start another one.
        handleJumpFrom();
    }

    public void initViews() {
        partnerUrl = getIntent().getStringExtra("partner_url");
        articleId = getIntent().getStringExtra("articleId");
        isColumn = getIntent().getBooleanExtra("isColumn", false);
        type = getIntent().getIntExtra("type_id", 23);
        isOverseas = getIntent().getBooleanExtra("isOverseas", false);
        isGeneDetection = getIntent().getBooleanExtra("isGeneDetection", false);
        isRecovery = getIntent().getBooleanExtra("isRecovery", false);
        isDiagnosis = getIntent().getBooleanExtra("isDiagnosis", false);
        webView = (WebView) findViewById(R.id.webView_info_articleDetail);
        videoContainer = (FrameLayout) findViewById(R.id.video_fullView);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        nextButton = (LinearLayout) findViewById(R.id.btn_info_articleDetail_next);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        // Page-like types (help, partner URL, 650, link page, report detail) turn the title-bar
        // button into "close". For 650 the same button is relabelled and, in onClick, opens the
        // consultation screen instead. onPageFinished and back() then change its visibility.
        if (type == TYPE_HELP || type == TYPE_PARTNER_URL || type == 650 || TYPE_LINK_PAGE == type || TYPE_REPORT_DETAIL == type) {
            titleUseButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
            titleUseButton.setText("关闭");
            titleUseButton.setTextColor(this.getResources().getColor(R.color.theme));
            titleUseButton.setBackgroundColor(this.getResources().getColor(R.color.bg_toolBar));
            titleUseButton.setTextSize(18);
            titleUseButton.setOnClickListener(this);
            if (type == TYPE_PARTNER_URL || type == TYPE_LINK_PAGE) {
                titleView.setText("加载中...");
            } else if (type == TYPE_REPORT_DETAIL) {
                titleView.setText("报告详情");
            } else if (type == 650) {
                titleUseButton.setText("联系客服");
            } else {
                titleView.setText("使用帮助");
            }
        } else {
            titleView.setText("详情");
        }
        // Page titles from onReceivedTitle can be long, so the title is kept to one ellipsized
        // line of about 8 ems.
        titleView.setMaxEms(8);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (isOverseas || isGeneDetection || isRecovery || isDiagnosis) {
            nextButton.setVisibility(View.VISIBLE);
        }
        shareButton = (ImageButton) findViewById(R.id.btn_use_v4_right_v40);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_the_icon);
        // Stays unclickable until prepareShare builds sharePopup. onClick also checks sharePopup
        // for null and shows a toast when it is missing.
        shareButton.setClickable(false); //启动activity时获取数据

        collectButton = (Button) findViewById(R.id.btn_use_v4_right_second_v40);
        collectButton.setVisibility(View.VISIBLE);
        collectButton.setBackgroundResource(R.drawable.ic_btn_collect);


        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressBar.setVisibility(View.VISIBLE);
        startProgressAnimation();

        initWebSettings();
        bindClickListeners();
        // Runs after initWebSettings so that both clients and the JavaScript interface are
        // attached before the first load starts.
        loadContent();

        // Only article-like types reach the share setup. A "show_share" extra set to false hides
        // sharing and shows the next button instead; with a hospital name present, no share data
        // is fetched.
        if (type != TYPE_HELP && type != TYPE_PARTNER_URL && type != 650 && TYPE_LINK_PAGE != type && TYPE_REPORT_DETAIL != type) {
            if (getIntent().hasExtra("show_share") && !getIntent().getBooleanExtra("show_share", true)) {
                shareButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                if (!hasHospitalName) {
                    prepareShare();
                }
            }
        }
    }

    /**
     * progressDone becomes true when the simulated bar reaches 900. pageFinished records a page
     * that finished earlier than that, so the 900 runnable can complete the bar itself.
     */
    private boolean progressDone;
    private boolean pageFinished;

    // Simulated progress up to 900 while the page loads
    public void startProgressAnimation() {
        // Both flags are reset so that each new navigation waits again for both events. The loop
        // posts 900 runnables, step i+1 after (i+1)*2 ms, so the bar reaches 900 after about 1.8
        // s.
        progressDone = false;
        pageFinished = false;
        progressBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < 900; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    // Only the last step checks pageFinished. If the page is still loading,
                    // onPageFinished or onProgressChanged ends the bar later.
                    if (progress == 900) {
                        progressDone = true;
                        if (pageFinished) {
                            finishProgressAnimation();
                        }
                    }
                }
            }, (i + 1) * 2);
        }
    }

    /**
     * Posts steps 901 to 1001 with delays of (i+1)*2 ms counted from this call, for example step
     * 1000 at 2000 ms. That puts the end of the bar about 1.8 to 2.0 s after the call, and the bar
     * is hidden when step 1000 runs.
     */
    public void finishProgressAnimation() {
        for (int i = 900; i <= 1000; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if (progress == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, (i + 1) * 2);
        }
    }

    private void initWebSettings() {
        // JavaScript must stay enabled, because the injected image-click script and the
        // injectedObject bridge depend on it.
        WebSettings setting = webView.getSettings();
        setting.setLoadWithOverviewMode(true);
        setting.setSavePassword(true);
        setting.setSaveFormData(true);
        setting.setBuiltInZoomControls(false);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setSupportMultipleWindows(true);
        // The wide viewport is turned on only for partner pages (101 and TYPE_PARTNER_URL).
        if (type == 101 || type == TYPE_PARTNER_URL) {
            setting.setUseWideViewPort(true);
        }
        chromeClient = new VideoChromeClient();
        webView.setWebChromeClient(chromeClient);
        // Exposed to page scripts as window.injectedObject, the name that injectImageClickScript
        // calls imageClick on.
        webView.addJavascriptInterface(new VideoAndImageClickInterface(this), "injectedObject");
        webView.setWebViewClient(new PageWebViewClient());
    }

    /**
     * Run as a javascript: URL after each page finishes. Only img elements already in the document
     * at that moment get an onclick, which passes the image src and its has_link attribute to the
     * Java bridge.
     */
    private void injectImageClickScript() {
        String script = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){" +
                "window.injectedObject.imageClick(this.src,this.getAttribute(\"has_link\"));" +
                "}}" +
                "})()";
        webView.loadUrl(script);
    }

    /**
     * Sorts every navigation: some URLs are handed to other apps or to JumpRouter and counted as
     * taken, and the rest load in this WebView.
     */
    public class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that this client has handled the URL and the
            // WebView should not load it.
            boolean isTaken = false;
            // URLs with this video-site prefix are opened outside the app through a browsable
            // ACTION_VIEW intent.
            if (url.startsWith("http://v.youku.com/")) {//添加播放优酷视频的特殊情况
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                isTaken = true;
            } else if (url.startsWith("kaws://")) {
                try {
                    String str_back = null;
                    List<MatchObject> mList = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match);
                    LogUtils.i("thirdparteractivity", URLDecoder.decode(url, "utf-8"));
                    if (mList == null || mList.isEmpty()) {
                        mList = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match1);
                    }
                    if (mList == null || mList.size() == 0) {
                        return true;
                    }
                    // Only the last match is kept, because each pass overwrites str_back.
                    for (MatchObject matchObject : mList) {
                        str_back = matchObject.getMatchStr();
                        LogUtils.i("thirdparteractivity", str_back);
                    }
                    // The matched text is decoded a second time and then passed to JumpRouter with
                    // "third_partner_resource" as the source tag.
                    String data = URLDecoder.decode(str_back, "utf-8");
                    JumpRouter.openJumpItem(ThirdPartnerActivity.this, data, "third_partner_resource");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                isTaken = true;
            } else if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                isTaken = true;
            } else {
                // Any other URL starts a new page here, so the simulated progress is restarted for
                // it.
                view.loadUrl(url);
                startProgressAnimation();
            }
            return isTaken;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // If the simulated bar already reached 900, it is hidden at once. Otherwise
            // pageFinished lets the 900 step run finishProgressAnimation.
            if (progressDone) {
                progressBar.setVisibility(View.GONE);
            } else {
                pageFinished = true;
            }
            // With no network the bar is hidden whatever state the animation is in.
            if (!NetworkUtils.isNetworkAvailable(ThirdPartnerActivity.this)) {
                progressBar.setVisibility(View.GONE);
            }
            LogUtils.d(LOG_TAG, "onPageFinished:" + pageFinished);
            // Injected again on every finished page, because each navigation replaces the document
            // and drops earlier handlers.
            injectImageClickScript();
            super.onPageFinished(view, url);

            if (type == 650) {//体检结果，显示客服
                // On the 650 report, the contact button appears only when there is history,
                // meaning the user has navigated away from the first page.
                if (view.canGoBack()) {
                    titleUseButton.setVisibility(View.VISIBLE);
                } else {
                    titleUseButton.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * chromeClient is kept so hideCustomView can call it. customView is non-null only while
     * full-screen video is shown, and customViewCallback is what tells the WebView that
     * full-screen mode has ended.
     */
    private VideoChromeClient chromeClient;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Handles full-screen video, the video loading view, progress and title updates, and file
     * selection requests from page content.
     */
    public class VideoChromeClient extends WebChromeClient {

        private View loadingProgressView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The screen switches to landscape and hides the WebView before the check. If a custom
            // view is already showing, the new one is refused at once through its callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
            // Replaces the videoContainer field with a new holder attached to the window decor
            // view, so the video covers the whole window. Later removeAllViews calls act on this
            // holder.
            videoContainer = new FullscreenHolder(ThirdPartnerActivity.this);
            videoContainer.addView(view);
            decorView.addView(videoContainer);
            customView = view;
            customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            // Returns early when no video is showing, so hideCustomView can call this method at
            // any time.
            if (customView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            // The WebView is told that full-screen mode ended only after the view has been removed
            // from the holder.
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public View getVideoLoadingProgressView() {
            // Inflated once and then reused for every later video.
            if (loadingProgressView == null) {
                LayoutInflater inflater = LayoutInflater.from(ThirdPartnerActivity.this);
                loadingProgressView = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return loadingProgressView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Real progress is used only after the simulated bar reaches 900. It is scaled by 100,
            // so newProgress 9 gives 900, which is ignored, and newProgress 10 gives exactly 1000,
            // which hides the bar.
            if (progressDone) {
                int p = newProgress * 100;
                LogUtils.d(LOG_TAG, "progress:" + p);
                if (p > 900) {
                    progressBar.setProgress(p);
                    if (p == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Kept for the 4011 title and share text.
            pageTitle = title;
            // Partner pages of type 101 show the hospital name when one was passed in, and the
            // page title otherwise.
            if (type == 101) {
                if (TextUtils.isEmpty(hospitalName)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(hospitalName);
                }
            }
            if (type == TYPE_PARTNER_URL || type == TYPE_LINK_PAGE || type == TYPE_REPORT_DETAIL) {
                titleView.setText(title);
            }
        }

        /**
         * All three openFileChooser forms send a single-Uri callback to chooseFile with an
         * image-only picker, and they ignore acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            chooseFile(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            chooseFile(uploadFile);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,
                                    String capture) {
            chooseFile(uploadFile);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            chooseImages(filePathCallback);
            return true;
        }
    }

    /**
     * A black full-window backdrop for video that consumes every touch, so nothing underneath
     * reacts while video is full screen.
     */
    static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Always forces portrait, even when no video was showing and onHideCustomView returned early.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // resumeTimers works for every WebView in the process, not only this one.
        webView.resumeTimers();
    }

    /**
     * Only when launched with jump_from "ButlerHomeNeedBuyFragment", this listens on RxBus code 0.
     * Any message other than "login_out" reads the current user's membership state: "none" opens
     * the fill-data screen, and any other non-empty value finishes this screen.
     */
    private void handleJumpFrom(){
        Intent intent = getIntent();
        if(intent != null){
            String jumpFrom = intent.getStringExtra("jump_from");
            if(jumpFrom != null && jumpFrom.equals("ButlerHomeNeedBuyFragment")) {
                rx.Subscription subscription = RxBus.getInstance().observeWithCode(0, MessageHolder.class)
                        .compose(RxBus.applySchedulers())
                        .subscribe(new Action1<MessageHolder>() {
                            @Override
                            public void call(MessageHolder messageHolder) {
                                onLoginEvent(messageHolder);
                            }

                            public void onLoginEvent(MessageHolder msgHolder) {
                                if (!"login_out".equals(msgHolder.getMessage())) {

                                    // The user key is read when the event arrives, so a login that
                                    // just happened is seen.
                                    UserDataManager dataManager = new UserDataManager(ThirdPartnerActivity.this);
                                    String key = dataManager.getUserKey();
                                    if(!TextUtils.isEmpty(key)){
                                        UserPrefs prefs = new UserPrefs(ThirdPartnerActivity.this, key);
                                        String vip = prefs.getButlerHomeVipState();
                                        if (!TextUtils.isEmpty(vip)) {

                                            if(vip.equalsIgnoreCase("none")){
                                                KawsManagerFillDataActivity.startNew(ThirdPartnerActivity.this);
                                            }else{
                                                finish();
                                            }
                                        }
                                    }

                                }
                            }
                        });
                // The subscription is handed to addSubscription and is not stored in this class.
                addSubscription(subscription);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: clear the video holder, blank and stop the page, then detach both
        // clients so no callback reaches the finishing activity. The WebView is removed from its
        // parent before destroy is called.
        videoContainer.removeAllViews();
        webView.loadUrl("about:blank");
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        rootLayout.removeView(webView);
        webView.removeAllViews();
        webView.destroy();
        // Any code that touches webView after this point would hit a null.
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes full-screen video first, then steps back through web history, and
        // only when neither applies does it blank the page and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShowing()) {
                hideCustomView();
                return true;
            } else if (webView.canGoBack()) {
                // Title-button visibility follows the same rule as back(): help shows the close
                // button again, and 650 hides the contact button.
                if (titleUseButton != null) {
                    if (type == TYPE_HELP) {
                        titleUseButton.setVisibility(View.VISIBLE);
                    } else if (type == 650) {
                        titleUseButton.setVisibility(View.GONE);
                    }
                }
                webView.goBack();
                return true;
            } else {
                webView.loadUrl("about:blank");
                finish();
            }
        }
        return false;
    }

    public void bindClickListeners() {
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    /**
     * Builds a default article URL from articleId, using the topic path for column experts, then
     * picks the final URL and headers by type. The URL is logged with the userkey query value
     * masked, and the collect icon's state is fetched last.
     */
    public void loadContent() {
        String url;
        if (isColumn) {
            url = "https://endpoint.service.example/v3/topic_articles/" + articleId + ".html";
        } else {
            url = "https://endpoint.service.example/v3/articles/" + articleId + ".html";
        }
        // Patient exams replace the article URL with one that carries the user key as a query
        // parameter.
        if (type == TYPE_PATIENT_EXAM) {
            url = "https://endpoint.service.example/v4/p/pe_doc_patient_infos/" + articleId + "/exam.html?userkey=" + userDataManager.getUserKey();

        }
        if (type == 101) {
            collectButton.setVisibility(View.GONE);
            url = partnerUrl;
            if (isServiceHostUrl(url)) {
                Map<String, String> additionalHttpHeaders = new HashMap<>();
                additionalHttpHeaders.put("a", HttpUtils.getInstance().buildSignature("GET"));
                additionalHttpHeaders.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
                additionalHttpHeaders.put("userkey", userDataManager.getUserKey());
                webView.loadUrl(url, additionalHttpHeaders);
            } else {
                webView.loadUrl(url.startsWith("http") ? url : "http://" + url);
            }

        } else if (type == TYPE_PARTNER_URL) {
            // Partner pages load without any extra headers.
            webView.loadUrl(partnerUrl);
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
        } else if (type == TYPE_HELP) {
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
            webView.loadUrl(HELP_URL);
        } else if (type == 650) {//体检结果
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
            titleView.setText("检测报告");
            // The 650 report sends the user key both as a query parameter and through the signed
            // token headers.
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("a", HttpUtils.getInstance().buildSignature("GET"));
            additionalHttpHeaders.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
            webView.loadUrl(EXAM_REPORT_URL + "?userkey=" + userDataManager.getUserKey(),
                    additionalHttpHeaders);
        } else if (type == 4011) {//服务介绍
            // On the first load pageTitle is still null, so the placeholder title is shown.
            // onReceivedTitle does not update the title for 4011. The headers are built and then
            // cleared for hosts that fail isServiceHostUrl, so those pages get no token.
            url = partnerUrl;
            collectButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(pageTitle)) {
                titleView.setText("服务介绍");
            } else {
                titleView.setText(pageTitle);
            }
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("a", HttpUtils.getInstance().buildSignature("GET"));
            additionalHttpHeaders.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
            if (!isServiceHostUrl(url)) {
                additionalHttpHeaders.clear();
            }
            webView.loadUrl(url, additionalHttpHeaders);
        } else if (type == TYPE_LINK_PAGE || type == TYPE_REPORT_DETAIL) {
            // Link and report-detail pages always get the signature and token headers. Sharing and
            // collecting are hidden for them.
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("a", HttpUtils.getInstance().buildSignature("GET"));
            additionalHttpHeaders.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
            webView.loadUrl(partnerUrl, additionalHttpHeaders);
            shareButton.setVisibility(View.GONE);
            collectButton.setVisibility(View.GONE);
        } else {
            if (type == TYPE_PATIENT_EXAM) {
                collectButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                titleView.setText("患教成果检测");
            }
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            additionalHttpHeaders.put("a", HttpUtils.getInstance().buildSignature("GET"));
            additionalHttpHeaders.put("token", new UserPrefs(this, userDataManager.getUserKey()).getToken());
            webView.loadUrl(url, additionalHttpHeaders);
        }
        // The regex replaces the userkey value up to the next '&', so the key is never written to
        // the log.
        LogUtils.d(LOG_TAG, "url:" + (url == null ? null : url.replaceAll("userkey=[^&]*", "userkey=***")));
        // The collection state is requested only for a logged-in user with no hospital name. On
        // failure, or when the bean is null, the icon keeps the default set in initViews.
        if (userDataManager.getUserKey() != null && !hasHospitalName) {
            articleService.getCollectionStatus(HttpUtils.getInstance().buildSignature("GET"), type, articleId, userDataManager.getUserKey(), new Callback<CollectionStatusBean>() {
                @Override
                public void success(CollectionStatusBean collectionStatusBean, Response response) {
                    onCollectionStatus(collectionStatusBean, response);
                }

                public void onCollectionStatus(CollectionStatusBean bean, Response response) {
                    if (bean != null) {
                        if (bean.is_collected()) {
                            collectButton.setBackgroundResource(R.drawable.ic_btn_collect_check);
                        } else {
                            collectButton.setBackgroundResource(R.drawable.ic_btn_collect);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });
        }
    }

    /**
     * Accepts only https URLs whose lowercased host ends with the service suffix. A missing scheme
     * or host, as in a value with no scheme, returns false.
     */
    private static boolean isServiceHostUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        if (!"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        return host.toLowerCase(Locale.US).endsWith(".service.example");
    }

    /**
     * Used by the title-bar back button: it steps back through web history when possible and
     * otherwise calls closeActivity.
     */
    private void back() {
        if (webView.canGoBack()) {
            if (webView.canGoBack()) {
                if (titleUseButton != null) {
                    if (type == TYPE_HELP) {
                        titleUseButton.setVisibility(View.VISIBLE);
                    } else if (type == 650) {
                        titleUseButton.setVisibility(View.GONE);
                    }
                }
                webView.goBack();
            }
        } else {
            closeActivity();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                ThirdPartnerActivity.this.back();
                break;
            case R.id.btn_use_v3_title_bar:
                // For the 650 report this button opens CallDoctorAssistant in "online_message"
                // mode. For every other page type it closes the screen.
                if (type == 650) {
                    intent = new Intent(this, CallDoctorAssistant.class);
                    intent.putExtra("multi", "online_message");
                    startActivity(intent);
                    break;
                }
                ThirdPartnerActivity.this.closeActivity();
                break;
            // Without a user key this opens login. A membership state of "none" opens a new
            // fill-data form, "enabled" or "expired" reopens it with three field labels, and any
            // other value does nothing.
            case R.id.btn_info_articleDetail_next: {
                UserDataManager userDataManager = new UserDataManager(this);
                String userKey = userDataManager.getUserKey();
                if (TextUtils.isEmpty(userKey)) {
                    openActivity(LoginActivity.class);
                } else {
                    UserPrefs prefs = new UserPrefs(this, userKey);
                    String vip = prefs.getButlerHomeVipState();
                    if(!TextUtils.isEmpty(vip)){

                        if(vip.equalsIgnoreCase("none")){
                            KawsManagerFillDataActivity.startNew(this);
                        }else if(vip.equalsIgnoreCase("enabled") || vip.equalsIgnoreCase("expired")){
                            KawsManagerFillDataActivity.startAgain(this, "本人关系", "电话", "名字");
                        }

                    }
                }
                break;
            }
            case R.id.btn_use_v4_right_second_v40:
                // The icon is set from the server's is_collected answer, not flipped locally, so
                // it follows the stored state. Failures leave the icon as it was.
                if (userDataManager.getUserKey() == null) {
                    openActivity(LoginActivity.class);
                } else {
                    articleService.postCollection(HttpUtils.getInstance().buildSignature("POST"), type, articleId, userDataManager.getUserKey(), new Callback<CollectionStatusBean>() {
                        @Override
                        public void success(CollectionStatusBean collectionStatusBean, Response response) {
                            onCollectionStatus(collectionStatusBean, response);
                        }

                        public void onCollectionStatus(CollectionStatusBean bean, Response response) {
                            if (bean != null) {
                                if (bean.is_collected()) {
                                    collectButton.setBackgroundResource(R.drawable.ic_btn_collect_check);
                                } else {
                                    collectButton.setBackgroundResource(R.drawable.ic_btn_collect);
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {

                        }
                    });
                }
                break;
            case R.id.btn_use_v4_right_v40:
                // sharePopup exists only after prepareShare succeeded. The dismiss listener is
                // empty.
                if (sharePopup != null) {
                    sharePopup.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                    sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                } else {
                    showToast("分享功能初始化失败", 2);
                }
                break;
        }

    }

    /**
     * For 4011 the share data is built locally from pageTitle and partnerUrl with no image. Every
     * other type fetches title, content, image and link from the service using articleId and type.
     */
    private void prepareShare() {
        if (type == 4011) {//服务介绍
            shareTitle = "健康助手";
            if (TextUtils.isEmpty(pageTitle)) {
                shareContent = "服务介绍";
            } else {
                shareContent = pageTitle;
            }
            shareImage = "";
            shareLink = partnerUrl;
            sharePopup = new SocialSharePopup(ThirdPartnerActivity.this, shareTitle, shareContent, shareImage, shareLink);
            shareButton.setClickable(true);
            return;
        }
        articleService.getShareContent(HttpUtils.getInstance().buildSignature("GET"), articleId, type, new Callback<ShareBean>() {
            @Override
            public void success(ShareBean shareBean, Response response) {
                // Any exception while building the popup is only logged, which leaves sharePopup
                // null and the share button unclickable.
                try {
                    onShareInfo(shareBean, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onShareInfo(ShareBean bean, Response response) {
                shareTitle = bean.getTitle();
                // Content longer than 100 characters is cut with substring(0, 101), so a
                // 150-character text keeps its first 101 characters. Null content is passed
                // through as null.
                if (bean.getContent() != null && bean.getContent().length() > 100) {
                    shareContent = bean.getContent().substring(0, 101);
                } else {
                    shareContent = bean.getContent();
                }
                shareImage = bean.getImage_url();
                shareLink = bean.getShare_link();
                sharePopup = new SocialSharePopup(ThirdPartnerActivity.this, shareTitle, shareContent, shareImage, shareLink);
                shareButton.setClickable(true);
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }


    /**
     * Opens an image-only GET_CONTENT picker wrapped in a system chooser under request code 1. The
     * result is delivered to fileCallback.
     */
    private void chooseFile(ValueCallback<Uri> uploadFile) {
        fileCallback = uploadFile;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "文件选择"), REQUEST_FILE_CODE);
    }

    /**
     * Builds the chooser intent by hand around an image-only GET_CONTENT intent under request code
     * 2. The result is delivered to filePathCallback.
     */
    private void chooseImages(ValueCallback<Uri[]> uploadFile) {
        filePathCallback = uploadFile;
        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        fileIntent.setType("image/*");
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, fileIntent);
        chooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        startActivityForResult(chooser, REQUEST_CHOOSER_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only intent.getData is read, so a single URI is returned. A cancelled pick or a missing
        // intent gives null for the single-file callback and an empty array for the array
        // callback.
        if (requestCode == REQUEST_FILE_CODE) {
            if (null == fileCallback) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            fileCallback.onReceiveValue(result);
            // Cleared after delivery so that a stale callback is never answered twice.
            fileCallback = null;

        } else if (requestCode == REQUEST_CHOOSER_CODE) {
            if (null == filePathCallback) {
                return;
            }
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (result != null) {
                filePathCallback.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallback.onReceiveValue(new Uri[]{});
            }
            filePathCallback = null;
        }
    }
}
