/*
 * Shows one activity's detail page: a web page rendered inside a pull-to-refresh list as its
 * header, a paged comment list below it, and a bottom bar for joining, replying, collecting and
 * sharing. The detail request starts the flow, and its success builds the WebView and records the
 * registration status. Each time the page finishes loading, the bottom bar is set from that status
 * and page 1 of the comments is fetched, along with the collection state. Fields such as token,
 * pageIndex, the progress flags and the full-screen video views are shared between the activity,
 * the anonymous Retrofit callbacks and the inner web clients.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.CommentAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ActionBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCenterDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.ActionCommentItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.interfaces.VideoAndImageClickInterface;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.emoji.MatchObject;
import com.telrovan.FriendSearchWatcher;
import com.galvavik.BaseEmoji;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity inherits the emoji comment input, the comment edit text, the load-more button and
 * the loading footer from BaseEmoji, and handles all of its own button clicks through onClick.
 */
public class ActionCenterDetailActivity extends BaseEmoji implements View.OnClickListener {
    private PullToRefreshListView listView;
    private ApiService actionApi;
    private DisplayMetrics displayMetrics;
    private CommentAdapter commentAdapter;
    private String actionId;
    private String token;
    /**
     * Holds the 1-based comment page to request next. A pull-to-refresh resets it to 1, and
     * loadMoreComments increments it before fetching.
     */
    private int pageIndex = 1;
    private TextView replyButton;
    private TextView joinButton;
    private int typeId;
    /**
     * Set when a page after the first comes back empty, so that reaching the last item stops
     * requesting more. A refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Lets only one comment post be in flight at a time. It is set before the request and cleared
     * in both the success and the failure callback.
     */
    private boolean commentSending = false;

    private WebView webView;
    private CustomWebChromeClient chromeClient;
    private LinearLayout bottomBtnLayout;
    private RelativeLayout bottomLayout;
    private SocialSharePopup sharePopup;
    private ImageButton shareButton;

    private String imageUrl;
    private View dividerView;
    private ProgressBar progressBar;
    private String TAG4 = "ActionCenterDetailActivity";
    private ImageButton backButton;
    private ImageButton collectButton;
    /**
     * These three fields hold the full-screen video state. customView is non-null exactly while a
     * video is shown full screen, and isCustomViewShowing relies on that.
     */
    private FrameLayout fullscreenContainer;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Registration status from the detail response, read in onPageFinished: 0 opens the comment
     * input, 2 shows the already-joined button, and any other value enables joining.
     */
    private int registerStatus;
    private FriendSearchWatcher friendSearchWatcher;


    /**
     * The token and API client are assigned before super.onCreate, so any setup the base class
     * runs from there already sees them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserDataManager userDataManager = new UserDataManager(this);
        token = userDataManager.getUserKey();
        actionApi = HttpUtils.getInstance().getCachedV3Api();
        super.onCreate(savedInstanceState);

    }


    @Override
    public View createContentView() {
        View view = getLayoutInflater().inflate(R.layout.activity_action_center_detail, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The send listener reads the user key fresh on every send, so a login done after the page
     * opened is picked up. Only "" and a single space are rejected as empty. Before sending, the
     * reply target is read from the adapter and then cleared, so each reply id applies to one
     * comment only.
     */
    @Override
    public EmojiView.CommentSendListener createCallback() {
        return new EmojiView.CommentSendListener() {
            @Override
            public void onSend(String commentContent) {
                UserDataManager userDataManager = new UserDataManager(ActionCenterDetailActivity.this);
                final String token = userDataManager.getUserKey();
                if (token == null) {
                    startActivity(new Intent(ActionCenterDetailActivity.this, LoginActivity.class));
                    return;
                }
                if (commentContent.equals("") || commentContent.equals(" ")) {
                    showMessage(1, "评论不能为空", ActionCenterDetailActivity.this);
                } else {
                    hideCommentInput();
                    sendComment(commentContent, commentAdapter.getReplyId());
                    commentAdapter.setReplyId(null);
                }

            }

            @Override
            public String getHint() {
                return "回复:";
            }
        };
    }

    /**
     * A contact picked through the friend search is appended with a trailing space, and the cursor
     * moves to the end so typing continues after it.
     */
    @Override
    public void initContent() {
        friendSearchWatcher = new FriendSearchWatcher(commentEditText, new FriendSearchWatcher.ContactPickListener() {

            @Override
            public void onContactPicked(String contact, EditText editText) {
                editText.append(contact + " ");
                editText.setSelection(editText.length());
            }
        });
        friendSearchWatcher.bindActivity(this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initViews();
    }

    /**
     * The type_id extra defaults to 5 when absent, and only the collection-status query uses it.
     * The footer view is added before any adapter is set.
     */
    public void initViews() {
        Intent intent = getIntent();
        actionId = intent.getStringExtra("actionID");
        typeId = intent.getIntExtra("type_id", 5);

        TextView actionTitle = findViewById(R.id.txt_title_v3_title_bar);
        actionTitle.setText("活动详情");
        backButton = findViewById(R.id.ibt_back_v3_title_bar);
        shareButton = findViewById(R.id.ic_btn_share);
        listView = findViewById(R.id.list_actionCenter_detail);
        listView.getRefreshableView().addFooterView(createFooterView());
        bottomBtnLayout = findViewById(R.id.layout_actionCenter_detail_bottomBtn);
        replyButton = findViewById(R.id.btn_actionCenter_detail_toReply);
        joinButton = findViewById(R.id.btn_actionCenter_detail_toJoin);
        collectButton = findViewById(R.id.ic_btn_collect);
        dividerView = findViewById(R.id.v_line);
        bottomLayout = findViewById(R.id.rl_bottom);

        // Without a network the bottom bar and its divider are hidden up front. onPageFinished may
        // show the bar again later.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            dividerView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }

        setListeners();
        loadActionDetail();
    }

    public void setListeners() {
        loadMoreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // A pull-down refresh restarts paging from page 1 and re-enables loading more pages, and
        // loadComments then replaces the list instead of appending to it.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageIndex = 1;
                noMoreData = false;
                loadComments();
            }
        });
        // Reaching the bottom loads the next page only while a network is available and noMoreData
        // is false. Offline, the refresh spinner is closed right away.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!NetworkUtils.isNetworkAvailable(ActionCenterDetailActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                    listView.onRefreshComplete();
                } else {
                    if (!noMoreData)
                        loadMoreComments();

                }
            }
        });

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every branch that needs a login checks the token field, which onResume refreshes from
        // the user store.
        switch (v.getId()) {
            case R.id.ic_btn_collect:
                if (token == null) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // The collect request sends the fixed type 5 with this activity's id, and the
                // is_collected flag in the reply sets the icon. A failed request leaves the icon
                // unchanged.
                actionApi.postCollection(HttpUtils.getInstance().buildSignature("POST"), 5, actionId, token, new Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        CollectionStatusBean collectionStatusBean = (CollectionStatusBean) o;
                        handleCollectionStatus(collectionStatusBean, response);

                    }

                    void handleCollectionStatus(CollectionStatusBean collectionStatusBean, Response response) {
                        if (collectionStatusBean != null) {
                            if (collectionStatusBean.is_collected()) {
                                collectButton.setImageResource(R.drawable.ic_btn_collect_check);
                            } else collectButton.setImageResource(R.drawable.ic_btn_collect);
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
                break;
            // Back in the title bar first leaves full-screen video if it is showing. Otherwise it
            // blanks the page so its content stops running, then finishes.
            case R.id.ibt_back_v3_title_bar:
                if (isCustomViewShowing()) {
                    exitFullscreen();
                    return;
                }
                if (webView != null) {
                    webView.loadUrl("about:blank");
                }
                finishPage();
                break;

            case R.id.btn_footer_loadMore:
                // The button is hidden before loading so it can't be tapped twice for the same
                // page.
                loadMoreButton.setVisibility(View.GONE);
                loadMoreComments();
                break;

            case R.id.btn_actionCenter_detail_toJoin:
                if (token == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The join screen is started with request code 0x111, which is 273 in decimal and
                // is the value onActivityResult checks.
                Intent intent = new Intent(this, JoinActionActivity.class);
                intent.putExtra("actionID", actionId);
                startActivityForResult(intent, 0x111);
                break;
            case R.id.btn_actionCenter_detail_toReply:
                // Shows the input, forces the soft keyboard up and focuses the comment field, so
                // the user can type right away.
                showCommentInput();
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                emojiView.getEdt_squareDetail_comment().requestFocus();

                break;

            case R.id.ic_btn_share:
                // The popup exists only when showActionInfo found a non-empty image URL, so
                // without one the share button does nothing.
                if (sharePopup != null) {
                    popupWindowShowAtLocation(sharePopup, shareButton, Gravity.BOTTOM, 0, 0);
                    sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * When the popup is a PopupWindow it is shown through the analytics agent's wrapper. Otherwise
     * it is shown directly with the same anchor, gravity and offsets.
     */
    private void popupWindowShowAtLocation(SocialSharePopup popup, ImageButton shareButton, int gravity, int x, int y) {
        if(!(popup instanceof PopupWindow))
            popup.showAtLocation(shareButton, gravity, x, y);
        else VdsAgent.showAtLocation((PopupWindow)popup, shareButton, gravity, x, y);
    }

    /**
     * This client handles full-screen video, the page-load progress once the simulated fill is
     * done, and file chooser requests from the page, which are routed to the activity's chooser
     * methods.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // 如果已有全屏视图，立即结束本次请求
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The orientation change and hiding the WebView happen before the existing-view check,
            // so a second request still leaves the screen landscape with the page hidden while it
            // dismisses the new view through its callback.
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The video is placed in a black, touch-consuming holder on top of the window's decor
            // view, covering the whole activity. The callback is kept so onHideCustomView can
            // report the exit.
            FrameLayout decor = (FrameLayout) getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(ActionCenterDetailActivity.this);
            fullscreenContainer.addView(view);
            decor.addView(fullscreenContainer);
            customView = view;
            customViewCallback = callback;
            fullscreenContainer.setVisibility(View.VISIBLE);

        }

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {

            // Returns early when nothing is full screen, so a repeated hide or a call from
            // exitFullscreen is harmless.
            if (customView == null)
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Hide the custom view.
            customView.setVisibility(View.GONE);
            // Remove the custom view from its container.
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        // 视频加载时显示的进度视图
        public View getVideoLoadingProgressView() {
            // The loading view is inflated once and reused for every later video.
            if (xprogressvideo == null) {
                xprogressvideo = LayoutInflater.from(ActionCenterDetailActivity.this).inflate(
                        R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Web progress is ignored until the simulated fill has reached 900. After that,
            // newProgress is scaled by 100 and only values above 900 move the bar. For example, 9
            // gives 900 and is ignored, while 10 gives 1000 and hides the bar.
            if (progressFilled) {
                int progress = newProgress * 100;
                LogUtils.d(TAG4, "progress:" + progress);
                if (progress > 900) {
                    progressBar.setProgress(progress);
                    if (progress == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }


        }

        /**
         * All three openFileChooser signatures forward to openSingleFileChooser, which accepts a
         * single image.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openSingleFileChooser(valueCallback);

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openSingleFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openSingleFileChooser(uploadMsg);

        }

        /**
         * Returning true tells the WebView that filePathCallback will be answered.
         * onActivityResult does this, passing an empty array on cancel.
         */
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {

            openMultiFileChooser(filePathCallback);
            return true;
        }

    }

    /**
     * Black backdrop for full-screen video. Consuming every touch event keeps taps from reaching
     * the page underneath.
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
     * Fills the bar from 1 to 900 with 900 posted steps, step n at n*2 ms, so 900 is reached after
     * 1800 ms. At that point progressFilled is set, and if the page already finished the bar is
     * completed at once. The flags are reset first so a new load starts the handshake over.
     */
    public void startProgressAnimation() {
        progressFilled = false;
        pageFinished = false;
        progressBar.setVisibility(View.VISIBLE);
        for (int i = 0; i < 900; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if (progress == 900) {
                        progressFilled = true;
                        if (pageFinished) finishProgressAnimation();
                    }
                }
            }, (i + 1) * 2);
        }
    }

    public void finishProgressAnimation() {
        // Posts 101 steps for values 901 to 1001, at 1802 to 2002 ms from the call. The step at
        // 1000 hides the bar.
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

    /**
     * The WebView is inflated on its own rather than found in the layout, because showActionInfo
     * adds it as a list header. The JS interface name injectedObject must match the name used by
     * the script from injectImageClickScript.
     */
    private void initWebView() {
        progressBar = findViewById(R.id.pb_progress);
        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) getLayoutInflater().inflate(R.layout.action_center_webview, null);
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(true);
        settings.setUseWideViewPort(true);
        // 供页面图片点击回调的JS接口
        webView.addJavascriptInterface(new VideoAndImageClickInterface(this), "injectedObject");
        chromeClient = new CustomWebChromeClient();
        // webView is declared as WebView and is non-null here, so the analytics agent's
        // setWebChromeClient branch is the one taken.
        if(webView instanceof WebView == false)
            webView.setWebChromeClient(chromeClient);
        else VdsAgent.setWebChromeClient(webView, chromeClient);
        webView.setWebViewClient(new CustomWebViewClient());
        // The page URL is the base URL plus the activity id and ".html". The signature (key "a")
        // and the stored token are sent as extra HTTP headers through loadUrl's header map.
        String activityDetailUrl = ACTIVITY_BASE_URL + actionId + ".html";
        Map<String, String> params = new HashMap<String, String>();
        params.put("a", HttpUtils.getInstance().buildSignature("GET"));
        params.put("token", new UserPrefs(this, new UserDataManager(this).getUserKey()).getToken());
        webView.loadUrl(activityDetailUrl, params);
        startProgressAnimation();

    }

    /**
     * 注入点击图片的JS
     */
    private void injectImageClickScript() {
        //设置点击图片逻辑
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){"
                + "objs[i].onclick=function(){"
                + "window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));"
                + "}"
                + "}"
                + "})()");
    }

    /**
     * Base URL for detail pages. isActivitySiteUrl also uses its host to decide which links stay
     * inside the WebView.
     */
    private static final String ACTIVITY_BASE_URL = "https://endpoint.app.example/v3/activities/";

    /**
     * Returns true only for https links on the same host as the base URL, ignoring case. An http
     * link to that host, or an https link to any other host, returns false and opens outside the
     * app.
     */
    private boolean isActivitySiteUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = Uri.parse(ACTIVITY_BASE_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Only http and https links are handed to a browser, and other schemes are dropped silently. A
     * missing handler is ignored, so the tap does nothing.
     */
    private void openInExternalBrowser(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            if (url.startsWith("http://v.youku.com/")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
                result = true;
            } else if (url.startsWith("kaws://")) {
                try {
                    // The decoded URL is matched against the first pattern, and the second pattern
                    // is tried only when the first finds nothing. When several pieces match, the
                    // last one wins, because the loop overwrites matchStr each time.
                    List<MatchObject> matchObjects = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match);
                    String matchStr = null;
                    LogUtils.i("information", URLDecoder.decode(url, "utf-8"));

                    if (matchObjects == null || matchObjects.isEmpty()) {
                        matchObjects = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match1);
                    }
                    if (matchObjects != null && matchObjects.size() != 0) {
                        for (MatchObject matchObject : matchObjects) {
                            matchStr = matchObject.getMatchStr();
                            LogUtils.i("information", matchStr);
                        }
                        // The matched piece is decoded a second time before JumpRouter opens it
                        // with the action_center_resource source tag. A malformed escape throws
                        // IllegalArgumentException, which is caught, so the link is swallowed.
                        matchStr = URLDecoder.decode(matchStr, "utf-8");
                        JumpRouter.openJumpItem(ActionCenterDetailActivity.this, matchStr, "action_center_resource");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                result = true;
            } else if (url.startsWith("tel:")
                    || url.startsWith("sms:")
                    || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                result = true;
            } else if (isActivitySiteUrl(url)) {
                // The same-site link is loaded in the view and the simulated progress restarts,
                // which resets the progressFilled/pageFinished handshake for the new page.
                view.loadUrl(url);
                startProgressAnimation();
                result = false;
            } else {
                openInExternalBrowser(url);
                result = true;
            }
            return result;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Two-sided handshake with startProgressAnimation: if the fill reached 900 first, the
            // bar hides now. Otherwise pageFinished tells the fill to run finishProgressAnimation
            // when it reaches 900.
            if (progressFilled) {
                progressBar.setVisibility(View.GONE);
            } else {
                pageFinished = true;
            }
            if (!NetworkUtils.isNetworkAvailable(ActionCenterDetailActivity.this)) {
                progressBar.setVisibility(View.GONE);
            }
            LogUtils.d(TAG4, "onPageFinished:" + pageFinished);
            // The image-click script is injected after every finished load, because each new
            // document loses the handlers.
            injectImageClickScript();
            super.onPageFinished(view, url);
            // This runs on every finished page, including same-site navigations, so the bottom bar
            // state is reapplied and page 1 of the comments is reloaded each time.
            if (registerStatus == 0) {
                showCommentInput();
            } else if (registerStatus == 2) {
                bottomLayout.setVisibility(View.VISIBLE);
                joinButton.setBackgroundResource(R.drawable.v4_bg_btn_doctor_detail_applying);
                joinButton.setText("已经报名");
                joinButton.setClickable(false);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                joinButton.setClickable(true);
            }
            loadComments();
        }
    }

    /**
     * Both flags are shared between the two progress animations and the web clients' callbacks,
     * and startProgressAnimation resets them to false.
     */
    private boolean progressFilled;
    private boolean pageFinished;

    public void showActionInfo(ActionBean activityDetail) {
        // The share description keeps the content as is up to 100 characters. Longer content is
        // cut with substring(0, 101), so 150 characters become 101.
        String shareTitle = "我已报名\"" + activityDetail.getTitle() + "\"，朋友们快来参加吧！";
        String shareDescription = activityDetail.getContent().length() > 100 ? activityDetail.getContent().
                substring(0, 101) : activityDetail.getContent();

        if (activityDetail != null && activityDetail.getImages() != null && !activityDetail.getImages().isEmpty()
                && activityDetail.getImages().get(0) != null) {
            imageUrl = activityDetail.getImages().get(0).getUrl();
        }

        // The WebView is created only once the detail data is available, which is also when the
        // page load and progress animation begin.
        initWebView();

        String shareLink = activityDetail.getShare_link();
        if (!TextUtils.isEmpty(imageUrl))
            sharePopup = new SocialSharePopup(this, shareTitle, shareDescription, imageUrl, shareLink);
        // The 0 passed here is the header's data object, not a position. The web page becomes a
        // selectable header above the comments.
        listView.getRefreshableView().addHeaderView(webView, 0, true);
    }

    private void loadActionDetail() {
        // A successful reply triggers initWebView through showActionInfo first, and registerStatus
        // is stored right after. onPageFinished reads it once the page has loaded.
        actionApi.getActivityDetail(HttpUtils.getInstance().buildSignature("GET"), actionId, token, new Callback() {
            @Override
            public void success(Object o, Response response) {
                ActionCenterDetailBean actionCenterDetailBean = (ActionCenterDetailBean) o;
                handleActionDetail(actionCenterDetailBean, response);
            }

            void handleActionDetail(ActionCenterDetailBean actionCenterDetailBean, Response response) {
                showActionInfo(actionCenterDetailBean.getActionBean());
                registerStatus = actionCenterDetailBean.getActionBean().getRegister_status();

            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
    }

    public void loadComments() {
        // Requests 20 comments for the current pageIndex. The adapter is created on the first
        // page-1 reply only, and replying is enabled from then on.
        actionApi.getActivityComments(HttpUtils.getInstance().buildSignature("GET"), actionId, token, String.valueOf(pageIndex), 20, new Callback() {
            @Override
            public void success(Object o, Response response) {
                List<ActionCommentItemBean> actionCommentItemBeen = (List<ActionCommentItemBean>) o;
                handleComments(actionCommentItemBeen, response);
            }

            void handleComments(List<ActionCommentItemBean> actionCommentItemBeen, Response response) {
                // Page 1 replaces the list, and a null reply leaves it empty. A later page appends
                // its items, while an empty or null later page sets noMoreData instead.
                if (pageIndex == 1) {
                    if (commentAdapter == null) {
                        commentAdapter = new CommentAdapter(ActionCenterDetailActivity.this);
                        commentAdapter.setReplyInput(emojiView.getEdt_squareDetail_comment());
                        listView.setAdapter(commentAdapter);
                        refreshCommentList();
                        replyButton.setClickable(true);
                    }
                    commentAdapter.getItems().clear();
                    if (actionCommentItemBeen != null)
                        commentAdapter.getItems().addAll(actionCommentItemBeen);
                } else if (actionCommentItemBeen != null && actionCommentItemBeen.size() > 0) {
                    commentAdapter.getItems().addAll(actionCommentItemBeen);
                } else {
                    noMoreData = true;
                }
                commentAdapter.notifyDataSetChanged();
                // Hiding the loading footer here clears the in-flight guard that loadMoreComments
                // checks.
                if (loadingFooter.getVisibility() == View.VISIBLE) {
                    loadingFooter.setVisibility(View.GONE);
                }
                listView.onRefreshComplete();
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
        // Collection status is fetched only for a logged-in user, after the comment request has
        // been sent. It uses typeId from the intent, unlike the collect click, which sends 5.
        if (token == null) return;
        actionApi.getCollectionStatus(HttpUtils.getInstance().buildSignature("GET"), typeId, actionId, token, new Callback() {
            @Override
            public void success(Object o, Response response) {
                CollectionStatusBean collectionStatusBean = (CollectionStatusBean) o;
                handleCollectionStatus(collectionStatusBean, response);

            }

            void handleCollectionStatus(CollectionStatusBean collectionStatusBean, Response response) {
                if (collectionStatusBean != null) {
                    if (collectionStatusBean.is_collected()) {
                        collectButton.setImageResource(R.drawable.ic_btn_collect_check);
                    } else collectButton.setImageResource(R.drawable.ic_btn_collect);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * 发送评论
     *
     * @param comment
     * @param replyId
     */
    public void sendComment(String comment, String replyId) {
        // Only one comment request at a time. The flag is cleared when the request completes.
        if (commentSending) {
            // Shown when a second send arrives while commentSending is still true, and the new
            // comment is dropped.
            showMessage(1, "评论发送中，请稍后", this);
        } else {
            commentSending = true;
            actionApi.postActivityComment(HttpUtils.getInstance().buildSignature("POST"), actionId, token, comment, replyId, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    ActionCommentItemBean actionCommentItemBean = (ActionCommentItemBean) o;
                    handleCommentSent(actionCommentItemBean, response);
                }

                void handleCommentSent(ActionCommentItemBean actionCommentItemBean, Response response) {
                    // The new comment is placed at the top of the adapter's list instead of
                    // reloading the page. The selection positions count the header views,
                    // including the web page header, so the list scrolls back near the newest
                    // comment.
                    refreshCommentList();
                    commentSending = false;
                    listView.getRefreshableView().setSelection(1);
                    commentAdapter.getItems().add(0, actionCommentItemBean);
                    commentAdapter.notifyDataSetChanged();
                    listView.getRefreshableView().setSelection(2);

                }

                @Override
                public void failure(RetrofitError error) {
                    commentSending = false;
                    handleNetworkError(error);
                }
            });
        }
    }

    public void showCommentInput() {
        // The input and the bottom buttons take turns: showing the emoji input hides the
        // join/reply bar.
        bottomBtnLayout.setVisibility(View.GONE);
        emojiView.setVisibility(View.VISIBLE);
    }


    public void loadMoreComments() {
        // A visible loading footer means a page request is in flight, so further triggers are
        // ignored. The page number is bumped before the request, and loadComments's success
        // handler hides the footer again.
        if (loadingFooter.getVisibility() == View.VISIBLE) return;
        loadingFooter.setVisibility(View.VISIBLE);
        pageIndex++;
        loadComments();
    }


    @Override
    protected void onResume() {
        UserDataManager userDataManager = new UserDataManager(this);
        // The user key is re-read on each resume, so returning from LoginActivity after a login
        // enables collecting and joining without recreating the screen.
        token = userDataManager.getUserKey();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses the page's own activity, and onResume resumes it along with the WebView
            // timers.
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup order: the header is detached from the list, the page is blanked and stopped,
        // both clients are detached, and only then is the view destroyed and the field nulled. The
        // null checks in onResume, onPause and the back handlers depend on that last step.
        if (fullscreenContainer != null)
            fullscreenContainer.removeAllViews();
        if (webView != null) {
            listView.getRefreshableView().removeHeaderView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            if(webView instanceof WebView == false)
                webView.setWebChromeClient(null);
            else VdsAgent.setWebChromeClient(webView, null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void onBlankTouched() {
        // Tapping outside the input drops the reply target, so the next comment is posted as a
        // top-level comment.
        commentAdapter.setReplyId(null);
        commentEditText.setHint("回复");
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    public void exitFullscreen() {
        // onHideCustomView already switches back to portrait and returns early if nothing is full
        // screen, so calling this twice is harmless.
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves full-screen video and returns true, consuming the key. Otherwise it
        // blanks the page and finishes, returning false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShowing()) {
                exitFullscreen();
                return true;
            }

            if (webView != null) {
                webView.loadUrl("about:blank");
            }
            finishPage();
        }
        return false;
    }

    // 单文件选择回调
    public ValueCallback<Uri> fileCallback;
    /**
     * Multi-file callback from onShowFileChooser. It is answered and cleared in onActivityResult
     * under REQUEST_CODE_IMAGE_CHOOSER.
     */
    public ValueCallback<Uri[]> multiFileCallback;
    /**
     * The two chooser codes keep the single-file callback path and the multi-file callback path
     * apart in onActivityResult.
     */
    public final static int REQUEST_CODE_FILE_CHOOSER = 1;
    public final static int REQUEST_CODE_IMAGE_CHOOSER = 2;

    private void openSingleFileChooser(ValueCallback<Uri> filePathCallback) {
        // The callback is kept until onActivityResult answers it. Only images are offered, through
        // the system chooser titled as shown.
        this.fileCallback = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");//选择图片
        Intent chooser = Intent.createChooser(i, "文件选择");
        startActivityForResult(chooser, REQUEST_CODE_FILE_CHOOSER);
    }

    // onShowFileChooser 的多文件选择回调
    private void openMultiFileChooser(ValueCallback<Uri[]> filePathCallback) {
        // The chooser is built by hand around a GET_CONTENT intent limited to images. Its result
        // arrives under REQUEST_CODE_IMAGE_CHOOSER.
        this.multiFileCallback = filePathCallback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");//选择图片
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "图片选择");
        startActivityForResult(chooser, REQUEST_CODE_IMAGE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both chooser codes get through this check even when cancelled, so their callbacks are
        // always answered: the single-file path gets null and the multi-file path gets an empty
        // array. Any other request code needs RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == REQUEST_CODE_FILE_CHOOSER
                || requestCode == REQUEST_CODE_IMAGE_CHOOSER) {
            if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
                if (null == this.fileCallback) return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            } else if (requestCode == REQUEST_CODE_IMAGE_CHOOSER) {
                if (null == multiFileCallback) return;
                // Only one image comes back, through getData, so a successful pick is wrapped in a
                // one-element array.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if (result != null) {
                    Uri[] uris = new Uri[1];
                    uris[0] = result;
                    multiFileCallback.onReceiveValue(uris);
                } else {
                    multiFileCallback.onReceiveValue(new Uri[0]);
                }
                multiFileCallback = null;
            } else if (requestCode == 273 && intent != null && intent.getBooleanExtra("isSuccess", false)) {
                joinButton.setBackgroundResource(R.drawable.v4_bg_btn_doctor_detail_applying);
                joinButton.setText("已经报名");
                joinButton.setClickable(false);
                friendSearchWatcher.onActivityResult(requestCode, resultCode, intent);
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

}
