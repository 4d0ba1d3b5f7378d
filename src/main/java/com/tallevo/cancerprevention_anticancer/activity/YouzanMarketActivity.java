/*
 * Shows a shop web page in a WebView set up by the Youzan SDK's JS bridge, with a timed progress
 * bar and a back button that asks before leaving. onCreate reads the page URL, the page type and
 * the logged-in user's details from intent extras, starts the progress animation, and then
 * initWebView configures the bridge and loads the page. The bar is hidden by whichever comes last,
 * the 900-step animation or a finished page, with the pageLoaded and progressDone flags passing
 * the turn between them. The SDK calls onRequestLogin to sign the app user into the shop and
 * onShareData to show share details, and the nested WebViewClient offers every URL to the SDK
 * first.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.widget.dialog.DialogFactory;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.sdk.YouzanJsBridge;
import com.youzan.sdk.YouzanWebActivity;
import com.youzan.sdk.YouzanCallback;
import com.youzan.sdk.YouzanPage;
import com.youzan.sdk.YouzanShareInfo;
import com.youzan.sdk.YouzanUrlResult;
import com.youzan.sdk.YouzanUser;

/**
 * 商城页面（有赞）
 */
public class YouzanMarketActivity extends YouzanWebActivity implements YouzanCallback {

    private WebView webView;
    private LinearLayout webContainer;
    private String youzanUrl;
    private DialogFactory loadingDialog;

    private ImageButton backButton;
    private TextView titleView;

    private ProgressBar progressBar;

    /**
     * pageLoaded is set when a page finishes before the animation reaches 900, and progressDone is
     * set when the animation reaches 900 first. Each side checks the other's flag, so the bar is
     * hidden whichever order they come in.
     */
    private boolean pageLoaded, progressDone;

    /**
     * Filled from intent extras in onCreate. A missing extra leaves the field null, and that null
     * is passed on in the shop login.
     */
    private String userKey = "",nickName = "",avatarUrl = "",userSex,userMobile;



    /**
     * Only "index" and "detail" load youzanUrl. Any other value, including null, loads the fixed
     * homepage URL.
     */
    private String pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_youzan);
        // Ties the bridge's debug mode to the build constant, which is false in this build.
        YouzanJsBridge.isDebug(AppConfig.DEBUG);

        if (getIntent() != null) {
            youzanUrl = getIntent().getStringExtra("youzan_url");
            pageType=getIntent().getStringExtra("type");
        }

        webView = (WebView) findViewById(R.id.webviewyouzan);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);
        progressBar.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("健康小站商城");

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        webContainer = (LinearLayout) findViewById(R.id.ll_webview);

        // The title bar's back button opens a confirm dialog instead of leaving. Only the dialog's
        // sub button gets a listener here, and it dismisses the dialog and then finishes the
        // activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                final AskDialog askDialog = new AskDialog(YouzanMarketActivity.this);
                askDialog.show();
                askDialog.getContent().setText("确定要退出健康小站商城吗？");
                askDialog.getContent().setGravity(Gravity.CENTER);
                askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        askDialog.dismiss();

                        finish();
                    }
                });


            }
        });



        /**
         * 跳转 用户登录的所有信息
         */
        if (getIntent() != null) {
            userKey=getIntent().getStringExtra("userkey");
            nickName=getIntent().getStringExtra("nickname");
            avatarUrl=getIntent().getStringExtra("avaterurl");
            userSex=getIntent().getStringExtra("sex");
            userMobile=getIntent().getStringExtra("mobile");
        }

        // The animation is started before the page starts loading, so the two run side by side and
        // meet through the flags.
        startProgressAnimation();

        initWebView(webView);

    }

    /**
     * Posts all 900 runnables at once. Step i+1 runs 2*(i+1) ms later, so progress climbs from 1
     * to 900 over 1.8 s on the UI thread; for example, step 450 runs at 900 ms. Step 900 sets
     * progressDone and, if a page has already finished, starts the last stretch.
     */
    public void startProgressAnimation() {
        for (int i = 0; i < 900; i++) {
            final int progress=i+1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);
                    if(progress==900){
                        progressDone=true;
                        if(pageLoaded){
                            finishProgressAnimation();
                        }
                    }
                }
            }, 2*(i + 1));
        }
    }

    /**
     * Posts 101 more runnables that set progress to 901 through 1001, with delays of 1802 to 2002
     * ms counted from this call. After the call the bar stays at 900 for about 1.8 s before the
     * tail runs. Reaching 1000 hides the bar.
     */
    public void finishProgressAnimation() {
        for (int i = 900; i <= 1000; i++) {
            final int progress=i+1;
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setProgress(progress);

                    if(progress==1000){
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, 2*(i + 1));
        }
    }



    @Override
    public void onDestroy() {
        // Takes the WebView out of its container before destroying it, then nulls the field so
        // that onBackPressed's null check skips it afterwards.
        if (webView != null) {
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Passes the lifecycle on to the WebView so it pauses and resumes together with the
        // activity.
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    /**
     * Sets up the bridge with a user agent built from a fixed app tag and the version name, a
     * plain chrome client and the nested client, and then picks the page to load.
     */
    private void initWebView(WebView webView) {
        YouzanJsBridge
                .with(this, webView)
                .ua("kdtunion_APP_ID",AppConfig.VERSION_NAME)
                .chromeClient(new WebChromeClient())
                .webClient(new YouzanWebViewClient())
                .initWeb();


        //防止无网络的时候进度条一直存在
        if (!NetworkUtils.isWifiConnected(this) && !NetworkUtils.isMobileConnected(this)) {
            // The posted animation runnables still run afterwards and keep updating the hidden
            // bar.
            progressBar.setVisibility(View.GONE);
        }


        /**
         * 根据类型，分别加载商城的列表页和详情页
         *
         */
       if("index".equals(pageType)){
           // Both recognised types load the youzan_url extra exactly as it was given.
           webView.loadUrl(youzanUrl);
       }else if("detail".equals(pageType)){
           webView.loadUrl(youzanUrl);
       }
       else {
           // Fallback used when type is neither value, for example when the extra is missing.
           webView.loadUrl("https://wap.koudaitong.com/v2/showcase/homepage?alias=SHOP_ALIAS");
       }


    }


    @Override
    public void onBackPressed() {
        // Back walks the web history first. Only when the history has no earlier page does the
        // activity's own handling run, and that path skips the confirm dialog.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onWebReady() {
        // 无需处理
    }

    /**
     * Handler of showing loading stated
     */
    public void showLoadingDialog() {
        // The dialog is created on demand and dropped again in hideLoadingDialog, so each show
        // that follows a hide builds a new dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.create(YouzanMarketActivity.this);
        }
        loadingDialog.show();
    }

    /**
     * Handler of hiding loading stated
     */
    public void hideLoadingDialog() {
        // Only a dialog that is showing gets dismissed and released. One that was created but is
        // not showing is kept and reused.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onShareData(YouzanShareInfo shareInfo) {
        // A null share info means the SDK could not gather it, and the toast tells the user to
        // turn on SDK debug mode and check the log.
        if (shareInfo == null) {
            Toast toast=Toast.makeText(YouzanMarketActivity.this, "分享信息获取失败, 请开启SDK Debug模式并在logcat中查看错误信息", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }

        } else {
            String title = shareInfo.getTitle();
            String desc = shareInfo.getDesc();
            String link = shareInfo.getLink();
            String iconUrl = shareInfo.getImgUrl();
            // Shows the share fields as plain text. Both buttons only close the dialog.
            AlertDialog alertDialog= new AlertDialog.Builder(YouzanMarketActivity.this)
                    .setTitle(title)
                    .setMessage(desc + "\nlink: " + link + "\nimg: " + iconUrl)
                    .setCancelable(true)
                    .setPositiveButton("OK", null)
                    .setNegativeButton(R.string.cancel, null)
                    .create();
            if (alertDialog instanceof AlertDialog){
                VdsAgent.showDialog(alertDialog);
            }else {
                alertDialog.show();
            }


        }
    }

    /**
     * 调用该API可以使用当前登录的用户信息登录有赞系统
     */
    @Override
    public void onRequestLogin() {

        // Builds the shop user from the intent extras. Gender is 1 only when sex is exactly "男"
        // and 2 otherwise, including when the extra is missing. The same nick name fills both the
        // nick name and the name.
        YouzanUser loginParam=new YouzanUser();
        loginParam.setUserId(userKey);
        loginParam.setAvatar(avatarUrl);
        loginParam.setNickName(nickName);
        loginParam.setName(nickName);
        loginParam.setGender("男".equals(userSex)? 1:2);
        loginParam.setTelephone(userMobile);
        // Sends the login to the page shown in this activity's WebView.
        YouzanPage.syncLogin(webView, loginParam);
    }

    /**
     * Lets the SDK see each page once it has finished and each URL before the WebView acts on it.
     */
    private class YouzanWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            YouzanPage.onPageFinished(webView);

            // A page that finishes after the animation reached 900 hides the bar at once. One that
            // finishes earlier only sets pageLoaded and leaves the hiding to step 900.
            if (progressDone) {
                progressBar.setVisibility(View.GONE);
            }else {
                pageLoaded = true;
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-null result returns true, whatever result.getCode() is, so the WebView does not load
            // the URL. Only a null result lets it load.
            YouzanUrlResult result = YouzanPage.handleUrl(url, YouzanMarketActivity.this);
            if (result != null) {
                // Code 2 shows the install-check toast. Every other non-null code is consumed
                // without any message.
                if (result.getCode() == 2) { // 未安装微信APP时, 支付返回自定义错误码
                    Toast toast = Toast.makeText(view.getContext(), "确认系统已安装微信APP", Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }
                return true;
            }
            return false;
        }
    }
}
