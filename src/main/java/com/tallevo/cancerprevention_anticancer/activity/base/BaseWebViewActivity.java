/*
 * Hosts a WebView page for subclasses that supply the layout, WebView and progress bar ids. The
 * final onCreate fixes the order: content view, afterSetContentView, initWebView, initData, the
 * fake progress animation, then loadHomePage, so views and data exist before the first request.
 * Progress animates to 900, and real load events finish it to 1000 through two shared flags. A
 * WebViewClient diverts certain URL schemes to intents or JumpRouter. A WebChromeClient handles
 * fullscreen video and file choosers, whose results return through onActivityResult.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.XWebView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.emoji.MatchObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseWebViewActivity extends BackBaseActivity {


    protected XWebView webView;

    private View contentView;
    private FrameLayout customViewContainer;
    private ProgressBar progressBar;
    private ValueAnimator progressAnimator, hideProgressAnimator;

    /**
     * pageFinished turns true when the fake animation reaches 900, not when the page loads.
     * loadCompleted turns true when onPageFinished arrives before that. Both only ever change from
     * false to true, so once the first animation has reached 900, every later onPageFinished hides
     * the bar directly.
     */
    private boolean pageFinished, loadCompleted;

    /**
     * Runtime class name of the concrete subclass, used as the log tag.
     */
    protected final String tag = this.getClass().getName();

    @Override
    protected final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        afterSetContentView();
        initWebView();
        initData();
        startProgressAnimation();
        loadHomePage();
    }

    protected abstract void initData();

    protected void loadHomePage() {
        // Subclasses override this to load another page. The map goes along as extra request
        // headers.
        webView.loadUrl("http://www.baidu.com", buildRequestParams());
    }

    protected Map<String, String> buildRequestParams() {
        // Builds the extra headers: a GET signature under "a", plus the stored token and user key.
        // The token is read from UserPrefs opened under that same user key.
        UserDataManager userDataManager = new UserDataManager(this);
        Map<String, String> params = new HashMap<>();
        String signature = HttpUtils.getInstance().buildSignature("GET");
        params.put("a", signature);
        UserPrefs prefs = new UserPrefs(this, userDataManager.getUserKey());
        params.put("token", prefs.getToken());
        params.put("userkey", userDataManager.getUserKey());
        return params;
    }

    public abstract int getWebViewId();

    public abstract int getProgressBarId();

    public abstract int getLayoutId();

    protected final void initWebView() {
        webView = (XWebView) findViewById(getWebViewId());
        progressBar = (ProgressBar) findViewById(getProgressBarId());
        // The activity's content frame. Its first child is the layout set in onCreate, which
        // ChromeClient hides while a fullscreen video view sits beside it in the same frame.
        customViewContainer = (FrameLayout) findViewById(Window.ID_ANDROID_CONTENT);
        contentView = customViewContainer.getChildAt(0);
        VdsAgent.setWebChromeClient(webView, new ChromeClient());

        webView.setWebViewClient(new UrlInterceptClient());
    }

    public void startProgressAnimation() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Fake progress runs from 0 to 900 over 1800 ms, whatever the real load does. Each
            // in-page navigation calls this again and restarts from 0 with a new animator.
            progressAnimator = ValueAnimator.ofInt(0, 900);
            progressAnimator.setDuration(1800);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                    // The last frame reports exactly 900. If the page had already finished, the
                    // bar is completed here; otherwise onPageFinished hides it once it sees
                    // pageFinished.
                    if (value == 900) {
                        pageFinished = true;
                        if (loadCompleted) {
                            startHideProgressAnimation();
                        }
                    }
                }
            });
            progressAnimator.start();
        }
    }

    public void startHideProgressAnimation() {
        if (progressBar != null) {
            // Completes the bar from 900 to 1000 in 200 ms, then removes it from layout.
            hideProgressAnimator = ValueAnimator.ofInt(900, 1000);
            hideProgressAnimator.setDuration(200);
            hideProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    progressBar.setProgress(value);
                    if (value == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            hideProgressAnimator.start();
        }
    }


    private class ChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // A second custom view that arrives while one is showing is refused at once by
            // reporting it hidden, so only one fullscreen view exists.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            customViewContainer.addView(mCustomView);
            mCustomViewCallback = callback;
            contentView.setVisibility(View.GONE);
            // Landscape here pairs with onConfigurationChanged, which sets the fullscreen window
            // flag in landscape and clears it in portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        @Override
        public void onHideCustomView() {
            // The page layout is restored even when no custom view is showing. The rest runs only
            // for a live one.
            contentView.setVisibility(View.VISIBLE);
            if (mCustomView != null) {
                mCustomView.setVisibility(View.GONE);
                customViewContainer.removeView(mCustomView);
                mCustomViewCallback.onCustomViewHidden();
                mCustomView = null;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onHideCustomView();
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            LayoutInflater inflater = getLayoutInflater();
            return inflater.inflate(R.layout.video_loading_progress, null);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (pageFinished) {
                // Acts only once the fake animation has reached 900. newProgress runs from 0 to
                // 100 and is multiplied by 100: 9 gives 900 and is ignored, while 10 gives 1000,
                // which sets the bar and hides it. Larger values pass the check but never equal
                // 1000.
                int siteLoadProgress = newProgress * 100;
                LogUtils.debug(tag, "progress:" + siteLoadProgress);
                if (siteLoadProgress > 900) {
                    progressBar.setProgress(siteLoadProgress);
                    if (siteLoadProgress == 1000) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onTitleReceived(view, title);
        }

        /**
         * All older single-Uri chooser entry points go to openFileChooser2. The accept type and
         * capture are ignored, and images are always requested.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooser2(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser2(uploadMsg);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            openFileChooser2(valueCallback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true claims the callback, so it must be answered. onActivityResult answers
            // it, with an empty array when nothing was picked.
            openFileChooserLollipop(filePathCallback);
            return true;
        }

    }

    public void onTitleReceived(WebView webView, String title) {

    }


    private class UrlInterceptClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView the URL was handled here and must not load. Every diverted
            // scheme returns true, even when nothing opened.
            boolean isBack = false;
            if (url.startsWith("http://v.youku.com/")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isBack = true;
            } else if(url.startsWith("kaws://")){// 如果是"kaws://"内部跳转协议
                String matchStr = null;
                try {
                    List<MatchObject> matchList = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match);
                    LogUtils.info("information",URLDecoder.decode(url, "utf-8"));
                    if(matchList == null || matchList.isEmpty()){
                        matchList = EmojiconHandler.getMatchString(URLDecoder.decode(url, "utf-8"), EmojiconHandler.match1);
                    }
                    if(matchList !=null && matchList.size() != 0){
                        for(MatchObject match : matchList){
                            matchStr = match.getMatchStr();
                            LogUtils.info("information",matchStr);
                        }
                        String pathParams = URLDecoder.decode(matchStr, "utf-8");
                        JumpRouter.openJumpItem(BaseWebViewActivity.this, pathParams, "information_detail_resource");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                isBack =  true;
            }else if(url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    //do nothing
                }
                isBack = true;
            }else {
                // Other URLs stay in this WebView, and the fake progress restarts for the new
                // page.
                startProgressAnimation();
                view.loadUrl(url);
            }
            return isBack;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // If the animation already reached 900, the bar is hidden now. Otherwise loadCompleted
            // lets the animation's last frame run the closing 900 to 1000 step.
            if (pageFinished) {
                progressBar.setVisibility(View.GONE);
            } else {
                loadCompleted = true;
            }
            // With no network, the bar is hidden whatever the flags say.
            if(!NetworkUtils.isNetworkAvailable(BaseWebViewActivity.this)){
                progressBar.setVisibility(View.GONE);
            }
            LogUtils.debug(tag, "onPageFinished:" + loadCompleted);
            XWebView.resetScrollState(view);
            super.onPageFinished(view, url);
            // Subclass hook, called last, after the scroll state is reset. It receives the
            // activity's webView field rather than the callback's view.
            onPageLoaded(webView, url);
        }

    }

    public void onPageLoaded(WebView view, String url) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps FORCE_NOT_FULLSCREEN for FULLSCREEN, and portrait swaps back, matching
        // the orientations set around fullscreen video.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }


    /**
     * REQUEST_CODE_FILE answers the single-Uri callback from openFileChooser2. REQUEST_CODE_IMAGE
     * answers the Uri array from onShowFileChooser.
     */
    public static final int REQUEST_CODE_FILE = 1;
    public static final int REQUEST_CODE_IMAGE = 2;

    /**
     * Each holds a pending chooser callback until onActivityResult answers and clears it, so a
     * callback is answered at most once.
     */
    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;

    private void openFileChooser2(ValueCallback<Uri> valueCallback) {
        filePathCallback = valueCallback;
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(pickIntent, "文件选择"), REQUEST_CODE_FILE);
    }

    private void openFileChooserLollipop(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallbacks = filePathCallback;
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        pickIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片选择");
        startActivityForResult(chooserIntent, REQUEST_CODE_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE && null != filePathCallback) {
            // A cancelled result or one without an Intent gives null. The single-Uri callback
            // receives that null, while the array callback gets an empty array instead, or a
            // one-element array for a picked image.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == REQUEST_CODE_IMAGE && null != filePathCallbacks) {
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            if (result != null) {
                filePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbacks.onReceiveValue(new Uri[]{});
            }
            filePathCallbacks = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when none remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The animators are cancelled at the end so their update listeners stop writing to
        // progressBar after teardown.
        webView.destroy();
        super.onDestroy();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (hideProgressAnimator != null) {
            hideProgressAnimator.cancel();
        }
    }
}
