/*
 * Shows one community post with its comments in a pull-to-refresh list, and handles commenting,
 * collecting, appending and sharing for that post. The post body sits in a list header in one of
 * two forms: native views filled from a post-detail response, or a WebView page. The WebView form
 * is used straight away when isFromList is set, or after the detail request fails with HTTP 303.
 * Comments are paged through pageIndex, lookMode, sortOrder and noMoreData, which refresh,
 * load-more, the view-mode popup and the local insert after posting all share. Whether the second
 * title button collects or appends depends on whether authorKey equals currentUserKey.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.adapter.ImageGridAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.SquareDetailAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailBean;
import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CollectionStatusBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.interfaces.VideoAndImageClickInterface;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.EmojiView;
import com.tallevo.cancerprevention_anticancer.view.MyTagImageView;
import com.tallevo.cancerprevention_anticancer.widget.popup.LookMenuPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.ShareCollectPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.EmojiconTextView;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 帖子详细页面
 */

public class CommunityQuestionActivity extends BaseEmoji implements
        View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Pull-to-refresh list. Its footer comes from getFooterView, and its header holds either the
     * WebView or the inflated native post header.
     */
    private PullToRefreshListView commentList;
    /**
     * Holds the comment list. Code here changes getComments() directly and then calls
     * notifyDataSetChanged, so every change to the list must be followed by that call.
     */
    private SquareDetailAdapter commentAdapter;
    private ImageButton backButton;
    /**
     * For the post's author this button becomes an append button in updateCollectButton, and
     * onClick branches on the same authorKey/currentUserKey comparison.
     */
    private Button rightSecondButton;//收藏按钮
    /**
     * Gets its click listener only in loadShareInfo's success path. Until then, and after a failed
     * share request, tapping it does nothing.
     */
    private ImageView rightIcon;//分享按钮
    private RoundImageView headImage;
    private TextView headerNameText;
    private ImageView levelImage;
    private ImageView vipImage;
    private TextView timeText;
    private EmojiconTextView titleText;
    private EmojiconTextView detailText;
    private GridView imageGrid;
    /**
     * Created on the first tap of the view-mode area and reused after that, so its labels keep the
     * last chosen mode.
     */
    LookMenuPopup lookPopup;
    private View dividerLine;
    private TextView caseTypeText;
    /**
     * Cached API taken once in onCreate and used for share data and comment pages. Other requests
     * fetch the API from HttpUtils again.
     */
    private ApiService squareApi;
    /**
     * Null until loadPostDetail first reads the "post_id" extra. bindViews runs loadPostDetail
     * before loadShareInfo and subscribeEvents use this value.
     */
    private String postId;
    /**
     * One-based comment page. loadMoreComments raises it, loadComments lowers it again on an empty
     * later page or a failed request, and refresh or mode changes set it back to 1.
     */
    int pageIndex = 1;//默认第一页
    /**
     * Read in onCreate and read again in onResume when empty, for example after the login screen
     * returns. Compared with authorKey to pick author-only behaviour.
     */
    private String currentUserKey;//当前用户
    /**
     * Starts from the "isauthor" extra and is replaced by the post owner's key when the detail
     * response arrives.
     */
    private String authorKey;//作者ID
    private TextView lookTextView;
    //分享
    private SocialSharePopup sharePopup;
    /**
     * Filled by loadShareInfo and passed to the SocialSharePopup constructor.
     */
    private String shareTitle, shareContent, shareImageUrl, shareLink;
    LinearLayout lookLayout;
    /**
     * Created lazily by loadWebContent. Once it is non-null, later loadWebContent calls skip
     * building it and only reload comments.
     */
    WebView webView;
    private static final String WEB_BASE_URL = "https://endpoint.example";
    /**
     * Request code for the single-Uri WebView file chooser. onActivityResult matches on it.
     */
    public final static int REQUEST_FILE_CHOOSER = 1;
    /**
     * Request code for the multi-Uri WebView file chooser. onActivityResult matches on it.
     */
    public final static int REQUEST_IMAGE_CHOOSER = 2;
    /**
     * Pending single-file callback from the WebView. It is delivered once in onActivityResult and
     * then set to null.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-file callback from the WebView. It is delivered once in onActivityResult and
     * then set to null.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    CustomWebChromeClient chromeClient;
    ShareCollectPopup collectPopup;
    private MyTagImageView tagImage;
    LinearLayout commentBar;
    /**
     * Sent to the comments request. addCommentLocally does not insert a freshly posted comment
     * while this is 1.
     */
    private int lookMode;//0 查看全部，1 只看楼主
    /**
     * It is actually set from the nickname field of a code-119 bus event, and it is sent as the
     * parent id in postComment. Success and the bottom comment button set it back to null.
     */
    private String pendingReplyId;//用户点击评论列表消息输入框获取焦点时，设置其id，在其他地方清空其值
    /**
     * Either null, the server's default order, or "forward". With "forward", a new local comment
     * is added only once the last page has been reached.
     */
    private String sortOrder;//排列顺序，正排或逆排
    /**
     * Set when a later page comes back empty, which stops the last-item auto load. A page-1 load
     * sets it back to false.
     */
    private boolean noMoreData = false;//默认有值

    private ProgressBar progressBar;
    /**
     * Set when the fake progress animation reaches 900. It works with pageLoaded so that whichever
     * of the animation and the page load finishes second completes the bar.
     */
    private boolean firstPhaseDone;
    /**
     * Set by onPageFinished if the page finishes before the animation's first phase ends.
     */
    private boolean pageLoaded;
    /**
     * Black container added to the window's decor view while WebView video plays fullscreen.
     */
    private FrameLayout fullscreenHolder;
    /**
     * The fullscreen view currently shown. Non-null means a custom view is active.
     */
    private View customView;

    /**
     * Collect state from the list extra, the 303 body or the detail response. It sets the button
     * icon and the popup's first image.
     */
    private boolean collected;
    private String tagName;
    /**
     * Comment count string from the list extra or the 303 body. It is shown only on the WebView
     * path.
     */
    private String commentNum;
    /**
     * From the "isFromList" extra. When true, the detail request is skipped and the post is shown
     * as a web page.
     */
    private boolean fromList;

    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Watches the comment input for contact picks and needs activity results forwarded to it.
     */
    private FriendSearchWatcher inputHelper;

    /**
     * Reads the launch extras before calling super.onCreate. The count, tag and collect extras are
     * read only when isFromList is true; otherwise these values come from the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        squareApi = HttpUtils.getInstance().getCachedV3Api();
        authorKey = getIntent().getExtras().getString("isauthor", "");
        fromList = getIntent().getBooleanExtra("isFromList", false);
        if (fromList) {
            commentNum = getIntent().getStringExtra("num");
            tagName = getIntent().getStringExtra("tagName");
            collected = getIntent().getBooleanExtra("hasCollect", false);
        }
        // A fresh instance always has a null key here, so it is loaded from the local user store.
        if (currentUserKey == null) {
            currentUserKey = new UserDataManager(CommunityQuestionActivity.this).getUserKey();
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the page layout and sets it to fill its parent in both directions.
     */
    @Override
    public View createContentView() {
        View view= getLayoutInflater().inflate(R.layout.activity_communityquestion, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Send handler for the emoji input panel. A missing user key opens the login screen instead of
     * sending. Only "" and a single space are rejected, so a text of two spaces is still posted.
     */
    @Override
    public EmojiView.CommentSendListener createCallback() {
        return new EmojiView.CommentSendListener() {
            @Override
            public void onSend(String comment) {
                UserDataManager sd = new UserDataManager(CommunityQuestionActivity.this);
                String uk = sd.getUserKey();
                if (uk == null) {

                    startActivity(new Intent(CommunityQuestionActivity.this, LoginActivity.class));

                } else {
                    if (comment.equals("") || comment.equals(" ")) {
                        showMessage(1, "评论不能为空", CommunityQuestionActivity.this);
                    } else {
                        showLoading();
                        postComment(comment);
                    }
                }
            }

            // Fixed hint for the input panel. showCommentInput sets a more specific hint when it
            // opens the panel.
            @Override
            public String getHint() {
                return "回复:";
            }
        };
    }

    /**
     * A picked contact name is appended with a trailing space and the cursor moves to the end.
     * Send_Refresh is reset so onResume does not insert a stale comment. bindViews must come
     * before loadShareInfo because it sets postId.
     */
    @Override
    public void initContent() {
        inputHelper = new FriendSearchWatcher(commentEditText, new FriendSearchWatcher.ContactPickListener() {
            @Override
            public void onContactPicked(String name, EditText editText) {
                editText.append(name + " ");
                editText.setSelection(editText.length());
            }
        });
        inputHelper.bindActivity(this);
        Send_Refresh = 0;
        showLoading();
        bindViews();
        loadShareInfo();
        subscribeEvents();
    }

    /**
     * Listens for RxBus events with code 119. The event's nickname becomes the reply parent id,
     * and its address becomes the name shown in the input hint.
     */
    private void subscribeEvents() {
        addSubscription(RxBus.getInstance()
                .observeWithCode(119, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        pendingReplyId = userProfile.getNickname();

                        showCommentInput(userProfile.getAddress(), postId, userProfile.getNickname());
                    }
                }));

    }

    /**
     * 加载分享数据
     */
    private void loadShareInfo() {
        // Asks for share data for this post with type 14. Only success builds the share popup and
        // hooks up the share icon, and a failure leaves the icon inactive.
        squareApi.getShareContent(HttpUtils.getInstance().buildSignature("GET"), postId, 14, new Callback<ShareBean>() {


            @Override
            public void success(ShareBean shareBean, Response response) {
                try {
                    // Final content: null stays null, text of up to 100 characters is kept as is,
                    // and longer text is cut to its first 101 characters (150 becomes 101).
                    shareTitle = shareBean.getTitle() == null ? "" : shareBean.getTitle();
                    if (shareBean.getTitle() != null) {
                        shareContent = shareBean.getContent();
                    } else {
                        shareContent = "";
                    }
                    if (shareBean.getContent() != null && shareBean.getContent().length() > 100) {
                        shareContent = shareBean.getContent().substring(0, 101);
                    } else {
                        shareContent = shareBean.getContent();
                    }
                    shareImageUrl = shareBean.getImage_url() == null ? "" : shareBean.getImage_url();
                    shareLink = shareBean.getShare_link() == null ? "" : shareBean.getShare_link();
                    sharePopup = new SocialSharePopup(CommunityQuestionActivity.this,
                            shareTitle, shareContent, shareImageUrl, shareLink);

                    //添加分享
                    rightIcon.setOnClickListener(CommunityQuestionActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Author case: label "追加", green text and a more icon on rightIcon. Any other user gets a
     * collect background chosen by collected and the share icon.
     */
    public void updateCollectButton() {
        if (!TextUtils.isEmpty(authorKey) && authorKey.equals(currentUserKey)) {
            rightSecondButton.setVisibility(View.VISIBLE);
            rightSecondButton.setBackgroundResource(R.drawable.shape_share);
            rightSecondButton.setText("追加");
            rightSecondButton.setTextColor(Color.parseColor("#22c283"));
            rightIcon.setImageResource(R.drawable.v4_gengduo);

        } else {
            rightSecondButton.setVisibility(View.VISIBLE);
            if (collected) {
                rightSecondButton.setBackgroundResource(R.drawable.ic_btn_collect_check);
            } else {
                rightSecondButton.setBackgroundResource(R.drawable.ic_btn_collect);
            }
            rightIcon.setImageResource(R.drawable.share_the_icon);
        }
    }

    /**
     * postId is read from the extra only on the first call, then reused on refreshes. The list
     * path goes to the web page and allows only pull-from-end. Otherwise the detail request runs
     * on the io scheduler and its result is handled on the main thread.
     */
    private void loadPostDetail() {
        if (postId == null)
            postId = getIntent().getStringExtra("post_id");
        commentAdapter.setPostId(postId);
        if (fromList) {
            updateCollectButton();
            loadWebContent("/v4/community_posts/" + postId + ".html");
            commentList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            addSubscription(HttpUtils.getInstance().getCachedV3Api().getCommunityPost(HttpUtils.getInstance().buildSignature("GET"), postId, currentUserKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<NewSquareDetailBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The server can answer with HTTP 303 and a body, which RxThrowable
                            // keeps in the static errorBeanCommunityHttp. The error message is
                            // then used as the page path for loadWebContent. The static is cleared
                            // so a later error cannot reuse stale post data. Other errors stop
                            // the loading indicators and are shown.
                            if (RxThrowable.getHttpCode(e) == 303 && RxThrowable.errorBeanCommunityHttp != null) {
                                collected = RxThrowable.errorBeanCommunityHttp.isCollected();
                                tagName = RxThrowable.errorBeanCommunityHttp.getTag_name();
                                commentNum = RxThrowable.errorBeanCommunityHttp.getComment_num();
                                RxThrowable.errorBeanCommunityHttp = null;
                                //改变分享
                                updateCollectButton();
                                loadWebContent(RxThrowable.getErrorMsg(e));
                            } else {
                                hideLoading();
                                commentList.onRefreshComplete();
                                RxThrowable.showThrowable(e);
                            }
                        }

                        @Override
                        public void onNext(NewSquareDetailBean bean) {
                            //添加点击事件
                            rightSecondButton.setOnClickListener(CommunityQuestionActivity.this);
                            // If the post or user is missing, the old collected and authorKey
                            // values are kept, and the exception is printed.
                            try {
                                collected = bean.getPost().isCollected();
                                authorKey = bean.getPost().getUser().getUserkey();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Builds or refreshes the native header and then loads the current
                            // comment page.
                            bindPostHeader(bean);
                            loadComments();
                        }
                    })
            );
        }
    }


    /**
     * Posts 900 delayed steps, step i at (i+1)*2 ms, so the bar reaches 900 after 1800 ms. If
     * onPageFinished has already set pageLoaded by then, the last step moves on to
     * finishProgressAnimation.
     */
    public void startProgressAnimation() {
        firstPhaseDone = false;
        pageLoaded = false;
        progressBar.setVisibility(View.VISIBLE);

        for (int i = 0; i < 900; i++) {
            final int progress = i + 1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if (progress == 900) {
                        firstPhaseDone = true;
                        if (pageLoaded) {
                            finishProgressAnimation();
                        }
                    }
                }
            }, (i + 1) * 2);
        }
    }

    /**
     * Posts steps for 901 through 1001 at 1802 through 2002 ms after the call. The step that sets
     * 1000, posted at 2000 ms, hides the bar.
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

    /**
     * Keeps the WebView callback and opens a system chooser limited to images. The pick comes back
     * through onActivityResult with REQUEST_FILE_CHOOSER.
     */
    private void openSingleFileChooser(ValueCallback<Uri> uploadMsg) {
        uploadCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "文件选择"), REQUEST_FILE_CHOOSER);
    }

    /**
     * Same image picker for the array-callback API. It builds the ACTION_CHOOSER intent by hand
     * with a title, and the result comes back with REQUEST_IMAGE_CHOOSER.
     */
    @SuppressLint("InlinedApi")
    private void openImageChooser(ValueCallback<Uri[]> uploadMsg) {
        uploadCallbackArray = uploadMsg;


        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");

        startActivityForResult(chooserIntent, REQUEST_IMAGE_CHOOSER);
    }

    /**
     * Chrome client for fullscreen video, the video loading view, page progress and file picking.
     */
    public class CustomWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view already exists then immediately terminate the new one
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            FrameLayout parent = (FrameLayout) getWindow().getDecorView();
            fullscreenHolder = new FullscreenHolder(CommunityQuestionActivity.this);
            fullscreenHolder.addView(view);
            parent.addView(fullscreenHolder);
            customView = view;
            customViewCallback = callback;
            fullscreenHolder.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {
            if (customView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            fullscreenHolder.removeView(customView);
            customView = null;
            fullscreenHolder.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public View getVideoLoadingProgressView() {

            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(CommunityQuestionActivity.this);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (firstPhaseDone && newProgress * 100 > 900) {
                progressBar.setProgress(newProgress * 100);
                if (newProgress * 100 == 1000) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Legacy picker entry points are found by the WebView by name, not by override. acceptType
         * and capture are ignored, and every variant opens the same image chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openSingleFileChooser(uploadMsg);
        }

        // For Android 3.0+
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openSingleFileChooser(uploadMsg);
        }

        //For Android 4.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openSingleFileChooser(uploadMsg);
        }

        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openImageChooser(filePathCallback);
            return true;
        }
    }

    /**
     * Black fullscreen container. onTouchEvent always returns true so touches stop here and do not
     * reach the views underneath.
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
     * Routes link clicks from the post page. A return of true means the WebView does not load the
     * URL itself.
     */
    public class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs with this fixed prefix are handed to an external activity through ACTION_VIEW
            // and never load in the page.
            if (url.startsWith("http://v.youku.com/")) {// 优酷视频默认播放界面
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                return true;
            } else if (url.startsWith("kaws://")) {

                try {
                    List<MatchObject> matchStrings = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match);
                    LogUtils.debug("information", URLDecoder.decode(url, "utf-8"));
                    if (matchStrings == null || matchStrings.isEmpty()) {
                        matchStrings = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match1);
                    }
                    if (matchStrings == null || matchStrings.size() == 0) {
                        // Consumes the link with no action when neither pattern finds anything.
                        return true;
                    }
                    String yhtd = null;
                    // Each iteration overwrites yhtd, so only the last match is used for the jump.
                    for (MatchObject matchObject : matchStrings) {
                        yhtd = matchObject.getMatchStr();
                        LogUtils.debug("information", yhtd);
                    }
                    url = URLDecoder.decode(yhtd, "utf-8");
                    JumpRouter.openJumpItem(CommunityQuestionActivity.this, url, "action_center_resource");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // Decoding errors are printed and the link is still consumed, so a kaws URL never
                // reaches the WebView.
                return true;
            } else if (isOwnPageUrl(url)) {
                view.loadUrl(url);
                return false;
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        }

        /**
         * Compares only scheme and host, ignoring case, so any path or port on the same host
         * counts as an own page. A null scheme or host on the base gives false.
         */
        private boolean isOwnPageUrl(String url) {
            Uri uri = Uri.parse(url);
            Uri base = Uri.parse(WEB_BASE_URL);
            return base.getScheme() != null && base.getScheme().equalsIgnoreCase(uri.getScheme())
                    && base.getHost() != null && base.getHost().equalsIgnoreCase(uri.getHost());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (firstPhaseDone) {
                progressBar.setVisibility(View.GONE);
            } else {
                pageLoaded = true;
            }
            if (!NetworkUtils.isNetworkAvailable(CommunityQuestionActivity.this)) {
                progressBar.setVisibility(View.GONE);
            }
            injectImageClickScript();
            super.onPageFinished(view, url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebContent(String theUrl) {
        if (webView == null) {
            progressBar = (ProgressBar) findViewById(R.id.pb_progress);
            progressBar.setVisibility(View.VISIBLE);
            webView = (WebView) getLayoutInflater().inflate(R.layout.action_center_webview, null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            //支持多窗口
            webSettings.setSupportMultipleWindows(true);
            webSettings.setUseWideViewPort(true);
            chromeClient = new CustomWebChromeClient();
            webView.setWebChromeClient(chromeClient);
            // 在交互界面中加入对图片的点击事件
            webView.addJavascriptInterface(new VideoAndImageClickInterface(this), "injectedObject");
            webView.setWebViewClient(new CustomWebViewClient());
            // theUrl is a path: "/v4/community_posts/<id>.html" on the list path, or the 303 error
            // message on the detail path.
            String url = WEB_BASE_URL + theUrl;
            LogUtils.debug(url);
            // Sends the "a" signature and the user's "token" as request headers on the first page
            // load only.
            Map<String, String> head = new HashMap<>();
            head.put("a", HttpUtils.getInstance().buildSignature("GET"));
            head.put("token", new UserPrefs(this, new UserDataManager(this).getUserKey()).getToken());
            webView.loadUrl(url, head);
            commentList.getRefreshableView().addHeaderView(webView, 0, true);
            startProgressAnimation();
            // On this path the adapter gets no appended comments, the count and tag from the
            // extras or the 303 body, and an append count of 0.
            commentAdapter.setAppendData(null, commentNum, tagName, 0);
            commentAdapter.notifyDataSetChanged();
        }
        loadComments();
        rightSecondButton.setOnClickListener(this);
    }

    /**
     * Sets an onclick on each img that exists at page finish. The handler passes its src and
     * has_link attributes to the injected Java object. Images added later get no handler until the
     * next page finish.
     */
    private void injectImageClickScript() {
        webView.loadUrl(
                "javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        "for(var i=0;i<objs.length;i++){" +
                        "objs[i].onclick=function(){" +
                        "window.injectedObject.imageClick(this.getAttribute(\"src\"),this.getAttribute(\"has_link\"));" +
                        "}" +
                        "}" +
                        "})()");
    }

    /**
     * Fetches the current pageIndex with the view mode, sort order and configured page size. Both
     * callbacks hide the footer loading view, which clears the guard in loadMoreComments.
     */
    private void loadComments() {
        squareApi.getCommunityPostComments(HttpUtils.getInstance().buildSignature("GET"), postId, sortOrder, lookMode,
                String.valueOf(pageIndex), HttpUtils.getInstance().getPageSize(), new Callback<List<NewSquareDetailCommentBean>>() {
                    @Override
                    public void success(List<NewSquareDetailCommentBean> newSquareDetailCommentBeans, Response response) {
                        hideLoading();
                        footerLoadingView.setVisibility(View.GONE);
                        // Page 1 replaces the whole list and re-enables paging.
                        if (pageIndex == 1) {
                            commentAdapter.getComments().clear();
                            commentAdapter.getComments().addAll(newSquareDetailCommentBeans);
                            noMoreData = false;
                        } else {
                            // An empty later page undoes the increment and stops auto loading. For
                            // example, an empty page 3 sets pageIndex back to 2 and noMoreData to
                            // true.
                            if (newSquareDetailCommentBeans.size() == 0) {
                                showToast("没有更多数据", -1);
                                commentList.onRefreshComplete();
                                pageIndex--;
                                noMoreData = true;
                                return;
                            } else {
                                commentAdapter.getComments().addAll(newSquareDetailCommentBeans);
                            }
                        }
                        //更新新增页面
                        hideLoading();
                        commentAdapter.notifyDataSetChanged();
                        commentList.onRefreshComplete();

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        commentList.onRefreshComplete();
                        footerLoadingView.setVisibility(View.GONE);
                        // Undoing the increment makes the next load-more ask for the same page
                        // again. Page 1 is never lowered.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        handleNetworkError(error);
                    }
                });
    }

    /**
     * The header is inflated once, with headerNameText as the marker, and added to the list. Later
     * refreshes rebind the same views. updateCollectButton runs only on that first build. An
     * exception anywhere is swallowed, so binding stops at that point.
     */
    public void bindPostHeader(final NewSquareDetailBean bean) {
        if (headerNameText == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_header_square_detail, null);
            updateCollectButton();
            //初始化数控件
            headImage = (RoundImageView) view.findViewById(R.id.img_squareDetail_head);
            headerNameText = (TextView) view.findViewById(R.id.txt_squareDetail_name);
            levelImage = (ImageView) view.findViewById(R.id.image_squareDetail_level);
            vipImage = (ImageView) view.findViewById(R.id.image_vip);
            tagImage = (MyTagImageView) view.findViewById(R.id.ll_mark);
            timeText = (TextView) view.findViewById(R.id.txt_squareDetail_time);
            titleText = (EmojiconTextView) view.findViewById(R.id.txt_squareDetail_title);
            detailText = (EmojiconTextView) view.findViewById(R.id.txt_squareDetail_detail);
            caseTypeText = (TextView) view.findViewById(R.id.txt_squareDetail_caseType);
            imageGrid = (GridView) view.findViewById(R.id.grid_squareDetail_imgs);
            dividerLine = view.findViewById(R.id.view_line);
            commentList.getRefreshableView().addHeaderView(view);
        }
        try {
            com.tallevo.cancerprevention_anticancer.entity.TagBean mybean = bean.getPost().getTagBean();
            String markString = "";
            if (mybean != null) {
                markString = mybean.getName();
            }
            // The divider is shown only when the post has appended comments.
            if (bean.getAppended_comments() == null || bean.getAppended_comments().size() == 0) {
                dividerLine.setVisibility(View.GONE);
            } else {
                dividerLine.setVisibility(View.VISIBLE);
            }
            commentAdapter.setAppendData(bean.getAppended_comments(), bean.getPost().getComment_num(), markString, bean.getPost().getAppend_count());
            commentAdapter.notifyDataSetChanged();
            final List<ImageBean> imgList = bean.getPost().getImages();
            // One image gets a single column; two or more get three columns.
            if (imgList == null || imgList.size() == 0) {
                imageGrid.setVisibility(View.GONE);
            } else {
                imageGrid.setVisibility(View.VISIBLE);
                if (imgList.size() == 1) {
                    imageGrid.setNumColumns(1);// 设置每行列数
                } else {
                    imageGrid.setNumColumns(3);// 设置每行列数
                }
                ImageGridAdapter gridAdapter = new ImageGridAdapter(this, imgList);// 构造适配器
                imageGrid.setAdapter(gridAdapter);
            }
            HttpUtils.getInstance().displayAvatar(headImage, bean.getPost().getUser().getAvatar_url());
            headerNameText.setText(bean.getPost().getUser().getUsername());
            if (bean.getPost().getUser() != null) {
                tagImage.setTagBeanList(bean.getPost().getUser().getSocial_Tags());
                if (bean.getPost().getUser().is_vip()) {
                    vipImage.setVisibility(View.VISIBLE);
                    headerNameText.setTextColor(Color.parseColor("#f23030"));// 0xfff23030
                } else {
                    vipImage.setVisibility(View.GONE);
                    headerNameText.setTextColor(Color.parseColor("#22c283"));// 0xff22c283
                }
                levelImage.setBackgroundResource(Constants.getGradeIcon(bean.getPost().getUser().getLevel()));
                // When the author has a disease state, its name comes before the formatted
                // creation time, joined by " · ".
                if (bean.getPost().getUser().getDiseased_state() != null) {
                    timeText.setText(bean.getPost().getUser().getDiseased_state().getName() + " · " + DateUtils2.formatDate(bean.getPost().getCreated_at()));// 时间
                } else {
                    timeText.setText(DateUtils2.formatDate(bean.getPost().getCreated_at()));// 时间
                }
            } else {
                timeText.setText("");
            }
            titleText.setText(bean.getPost().getTitle().trim());
            detailText.setText(bean.getPost().getContent());
            // Lets clickable spans inside the title and body open their targets.
            JumpRouter.bindSpanClickListener(this, titleText);
            JumpRouter.bindSpanClickListener(this, detailText);
            // Tapping the avatar opens the author's profile unless the author is the current user,
            // checked by a case-insensitive key match.
            headImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String userkey = bean.getPost().getUser().getUserkey();
                    if (!userkey.equalsIgnoreCase(new UserDataManager(CommunityQuestionActivity.this).getUserKey())) {
                        // 如果不是当前用户，跳转。
                        Intent i = new Intent(CommunityQuestionActivity.this, OtherUserInfoActivity.class);
                        i.putExtra("userKey", userkey);
                        startActivity(i);
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Finds the title bar and list views. The footer is added before the adapter is set. The
     * adapter is created once with authorKey from the extras, and the post load starts at the end.
     */
    private void bindViews() {
        commentBar = (LinearLayout) findViewById(R.id.fl_comment);
        lookLayout = (LinearLayout) findViewById(R.id.ll_look);
        lookTextView = (TextView) findViewById(R.id.tv_look);
        rightSecondButton = (Button) findViewById(R.id.btn_use_v4_right_second_v4);
        rightSecondButton.setPadding(0, 0, DensityUtils.dip2px(this, 10f), 0);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        rightIcon = (ImageView) findViewById(R.id.btn_use_v4_right_v4);
        rightIcon.setVisibility(View.VISIBLE);
        TextView titleTxt = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        commentList = (PullToRefreshListView) findViewById(R.id.list_squareDetails);
        commentList.getRefreshableView().addFooterView(getFooterView());

        titleTxt.setText("帖子详情");
        setListeners();
        commentList.setRefreshing(true);
        if (commentAdapter == null) {
            commentAdapter = new SquareDetailAdapter(this);
            commentAdapter.setAuthorKey(authorKey);
            commentList.setAdapter(commentAdapter);
        }
        loadPostDetail();

    }

    /**
     * A visible last item loads the next page unless noMoreData is set; when offline it shows a
     * toast instead. Any scroll state change hides the keyboard.
     */
    public void setListeners() {
        backButton.setOnClickListener(this);
        loadMoreButton.setOnClickListener(this);
        findViewById(R.id.btn_comment).setOnClickListener(this);
        commentList.setOnRefreshListener(this);
        lookLayout.setOnClickListener(this);
        commentList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (noMoreData) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(CommunityQuestionActivity.this)) {
                    showToast("无法连接服务器，请检查网络", 2);
                } else {
                    loadMoreComments();
                }
            }
        });
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                KeyboardUtils.hideKeyboard(CommunityQuestionActivity.this);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    /**
     * Every pull, from either end, restarts at page 1 and goes through loadPostDetail again. On
     * the web path this reloads comments only.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        loadPostDetail();
    }

    /**
     * Result code 903 with data reloads the post from page 1 whatever the request code was.
     * Chooser callbacks are set to null after one delivery so a later result cannot reach them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == 903 && intent != null) {
            pageIndex = 1;
            loadPostDetail();
        }
        if (requestCode == REQUEST_FILE_CHOOSER && uploadCallback != null) {
            // The single-file callback gets null when the pick was cancelled or returned no
            // intent; otherwise it gets the picked Uri.
            uploadCallback.onReceiveValue(intent == null || resultCode != RESULT_OK ? null : intent.getData());
            uploadCallback = null;
        } else if (requestCode == REQUEST_IMAGE_CHOOSER && uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadCallbackArray = null;
        }
        // Every result is also passed to the friend-search helper so contact picks can reach the
        // input.
        inputHelper.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
            // Comments on the post itself: the reply id is cleared and "-1" marks that there is no
            // reply target.
            case R.id.btn_comment:// 底部评论按钮
                pendingReplyId = null;
                showCommentInput("-1", postId, null);
                break;
            // The popup's first item switches between all comments and author-only. The second
            // item switches sort order based on its own current label. Both restart at page 1 and
            // reload.
            case R.id.ll_look:// 查看楼主
                if (lookPopup == null) {
                    lookPopup = new LookMenuPopup(this);
                    lookPopup.getLandlordView().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (lookMode == 0) {
                                lookMode = 1;
                                pageIndex = 1;
                                lookPopup.getLandlordView().setText(R.string.chakanquanbu);
                                lookTextView.setText(R.string.zhikanlouzhu);
                            } else {
                                lookMode = 0;
                                pageIndex = 1;
                                lookPopup.getLandlordView().setText(R.string.zhikanlouzhu);
                                lookTextView.setText(R.string.chakanquanbu);
                            }
                            showLoading();
                            loadComments();
                            lookPopup.dismiss();
                        }
                    });
                    lookPopup.getSequenceView().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The sort choice is read from the label text, so the string resources
                            // and this comparison must stay in step.
                            if (lookPopup.getSequenceView().getText().toString().equals(getResources().getString(R.string.daoxuchakan))) {// "倒序查看"
                                sortOrder = null;
                                lookPopup.getSequenceView().setText(R.string.zhengxuchakan);
                                pageIndex = 1;
                                lookTextView.setText(R.string.daoxuchakan);
                            } else {
                                sortOrder = "forward";
                                pageIndex = 1;
                                lookPopup.getSequenceView().setText(R.string.daoxuchakan);
                                lookTextView.setText(R.string.zhengxuchakan);
                            }
                            showLoading();
                            loadComments();
                            lookPopup.dismiss();
                        }
                    });
                }
                lookPopup.showAtLocation(lookLayout, Gravity.BOTTOM| Gravity.RIGHT,
                        DensityUtils.dip2px(this, 10f), DensityUtils.dip2px(this, 50f));

                break;
            // Hides the manual load-more button before loading the next page.
            case R.id.btn_footer_loadMore:
                loadMoreButton.setVisibility(View.GONE);
                loadMoreComments();
                break;

            // Non-authors toggle collection. The author opens the append screen for this post with
            // request code 905, and onActivityResult reloads only when that screen returns result
            // code 903.
            case R.id.btn_use_v4_right_second_v4:
                //比较authorKey,currenteUserKey,一致时为 追加
                if (TextUtils.isEmpty(authorKey) || !authorKey.equals(currentUserKey)) {
                    collectPost();
                } else {
                    if (!TextUtils.isEmpty(postId)) {
                        Bundle makerBundle = new Bundle();
                        makerBundle.putString("post_id", postId);
                        Intent intent = new Intent(CommunityQuestionActivity.this, SendSquareArticleActivity.class);
                        intent.putExtras(makerBundle);
                        startActivityForResult(intent, 905);
                    }
                }
                break;
            // Non-authors get the share popup directly; this listener exists only after
            // loadShareInfo has built that popup. Authors get a collect/share popup, built once,
            // whose collect image reflects collected at the time it is built.
            case R.id.btn_use_v4_right_v4:
                if (TextUtils.isEmpty(authorKey) || !authorKey.equals(currentUserKey)) {
                    sharePopup.showAtLocation(rightIcon, Gravity.BOTTOM, 0, 0);
                } else {
                    //弹出 收藏，分享
                    if (collectPopup == null) {
                        collectPopup = new ShareCollectPopup(this);
                        if (collected) {
                            collectPopup.getCollectImage().setImageResource(R.drawable.ic_btn_collect_check);
                        } else {
                            collectPopup.getCollectImage().setImageResource(R.drawable.ic_btn_collect);
                        }
                        collectPopup.getShareLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sharePopup.showAtLocation(rightIcon, Gravity.BOTTOM, 0, 0);
                                collectPopup.dismiss();
                            }
                        });
                        collectPopup.getCollectLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                collectPost();
                                collectPopup.dismiss();
                            }
                        });
                    }
                    collectPopup.showAtLocation(rightIcon, Gravity.RIGHT | Gravity.TOP, 0, DensityUtils.dip2px(this, 60f));
                }
                break;


        }

    }

    //收藏
    private void collectPost() {
        // Toggles collection on the server with type 14. The returned is_collected sets the popup
        // image for the author or the button background for others. A null body or a failure
        // changes nothing.
        HttpUtils.getInstance().getCachedV3Api().postCollection(HttpUtils.getInstance().buildSignature("POST"), 14, postId, currentUserKey, new Callback<CollectionStatusBean>() {

            @Override
            public void success(CollectionStatusBean collectionBean, Response arg1) {
                if (collectionBean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(authorKey) && authorKey.equals(currentUserKey)) {
                    if (collectPopup != null) {
                        if (collectionBean.is_collected()) {
                            collectPopup.getCollectImage().setImageResource(R.drawable.ic_btn_collect_check);
                        } else {
                            collectPopup.getCollectImage().setImageResource(R.drawable.ic_btn_collect);
                        }
                    }
                } else {
                    if (collectionBean.is_collected()) {
                        rightSecondButton.setBackgroundResource(R.drawable.ic_btn_collect_check);
                    } else {
                        rightSecondButton.setBackgroundResource(R.drawable.ic_btn_collect);
                    }
                }
            }

            @Override
            public void failure(RetrofitError arg0) {
            }
        });
    }

    /**
     * 弹出评论输入框
     *
     * @param walk   回复对象，"-1" 表示直接评论帖子
     * @param postId 要评论的帖子id
     * @param parent 要回复的评论id
     */
    public void showCommentInput(final String walk, final String postId, final String parent) {
        if (new UserDataManager(this).getUserKey() == null) {
            openActivity(LoginActivity.class);
        } else {
            commentBar.setVisibility(View.GONE);
            emojiView.getEmoji().setVisibility(View.GONE);
            emojiView.getEdt_squareDetail_comment().setText("");
            emojiView.getBtn_emo().setVisibility(View.VISIBLE);
            emojiView.getBtn_image().setVisibility(View.VISIBLE);
            if (!"-1".equals(walk)) {
                emojiView.getEdt_squareDetail_comment().setHint("回复:" + walk);
            } else {
                emojiView.getEdt_squareDetail_comment().setHint("回复:");
            }
            emojiView.getEdt_squareDetail_comment().setMaxLines(3);
            // The image button opens the publish screen with the reply name and post id. It adds
            // the typed text and the parent id only when they are non-empty.
            emojiView.getBtn_image().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommunityQuestionActivity.this, GotoPublishActivity.class);
                    intent.putExtra("userName", walk);
                    intent.putExtra("post_id", postId);
                    if (!TextUtils.isEmpty(emojiView.getEdt_squareDetail_comment().getText().toString())) {
                        intent.putExtra("square_commnet", emojiView.getEdt_squareDetail_comment().getText().toString());
                    }
                    if (!TextUtils.isEmpty(parent)) {
                        intent.putExtra("parentID", parent);
                    }
                    startActivity(intent);
                }
            });
            emojiView.setVisibility(View.VISIBLE);
            InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            emojiView.getEdt_squareDetail_comment().requestFocus();
        }
    }

    /**
     * Posts the text with pendingReplyId as the parent. The returned comment is kept in a shared
     * HttpUtils field, which addCommentLocally reads and then clears. Event 117 is then sent with
     * address "square_comment".
     */
    private void postComment(final String comment) {
        HttpUtils.getInstance().getCachedV3Api().postCommunityComment(HttpUtils.getInstance().buildSignature("POST"), postId, comment,
                currentUserKey, pendingReplyId, null, new Callback<NewSquareDetailCommentBean>() {
                    @Override
                    public void success(NewSquareDetailCommentBean newSquareDetailCommentBean, Response response) {
                        HttpUtils.getInstance().squareDetailComment = newSquareDetailCommentBean;
                        pendingReplyId = null;//清空值
                        hideLoading();
                        addCommentLocally(false);
                        UserProfile userProfile = new UserProfile();
                        userProfile.setAddress("square_comment");
                        RxBus.getInstance().postWithCode(117, userProfile);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        handleNetworkError(error);
                    }
                });

    }


    /**
     * A visible footer loading view means a page request is still running. This keeps two
     * load-more calls from raising pageIndex twice.
     */
    public void loadMoreComments() {
        if (footerLoadingView.getVisibility() != View.VISIBLE) {
            footerLoadingView.setVisibility(View.VISIBLE);
            pageIndex++;
            loadComments();
        }
    }

    /**
     * Reads the user key again if it is still empty, for example after returning from login.
     * Send_Refresh equal to 1119 inserts the comment held in HttpUtils.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(currentUserKey)) {
            currentUserKey = new UserDataManager(CommunityQuestionActivity.this).getUserKey();
        }
        if (Send_Refresh == 1119) {
            addCommentLocally(true);
        }
    }

    /**
     * A single entry with a null id is replaced by the new comment. In all-comments mode, default
     * order puts the new comment first, while forward order adds it at the end only when the last
     * page is loaded. In author-only mode the list is left alone.
     */
    private void addCommentLocally(boolean isSuccess) {
        List<NewSquareDetailCommentBean> list = commentAdapter.getComments();
        if (list.size() == 1 && list.get(0).getId() == null) {
            list.clear();
            list.add(HttpUtils.getInstance().squareDetailComment);
        } else {
            if (lookMode != 1) {
                if ("forward".equals(sortOrder)) {
                    if (noMoreData) {
                        list.add(HttpUtils.getInstance().squareDetailComment);
                    }
                } else {
                    list.add(0, HttpUtils.getInstance().squareDetailComment);
                }

            }
        }
        // A null reply count returns before the UI reset below. An empty count becomes "1", and
        // otherwise it is raised by one, so "5" becomes "6".
        String let = commentAdapter.getReplyCount();
        if (let == null) {
            return;
        }
        int i = 1;
        if (let.equals("")) {
            commentAdapter.setReplyCount("1");
        } else {
            i = Integer.parseInt(let);
            i++;
            commentAdapter.setReplyCount(String.valueOf(i));
        }
        commentAdapter.notifyDataSetChanged();
        // Resets the trigger, clears the shared comment and closes the input panel so the bottom
        // bar shows again.
        Send_Refresh = 0;
        commentAdapter.setHeaderText(null);
        //清空
        HttpUtils.getInstance().squareDetailComment = null;
        commentBar.setVisibility(View.VISIBLE);
        emojiView.setVisibility(View.GONE);
    }

    /**
     * Touching a blank area closes the input panel and brings back the bottom comment bar.
     */
    @Override
    public void onBlankTouched() {
        super.onBlankTouched();
        commentBar.setVisibility(View.VISIBLE);
        emojiView.setVisibility(View.GONE);


    }

}
