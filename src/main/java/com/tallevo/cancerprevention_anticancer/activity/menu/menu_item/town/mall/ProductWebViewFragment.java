/*
 * Shows a product's description as a web page inside the product screen. onCreateView builds the
 * description URL from productId, records its host in pageHost, configures the WebView and loads
 * the page with a signature and the user token as extra headers. WebClient keeps navigation inside
 * the view, except links with one video-site prefix, which go to an outside app, and it exposes
 * the injectedObject bridge only to https pages on pageHost. ChromeClient puts full-screen video
 * over the activity content and restores the page afterwards; its show and hide calls share
 * customView and customViewCallback.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.interfaces.VideoAndImageClickInterface;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品详情
 * 商品描述由 H5 页面提供
 */
@Instrumented
public class ProductWebViewFragment extends Fragment {

    /**
     * Set from the arguments in onCreate; it stays null if the fragment was created without them,
     * and it is inserted into the URL path as is.
     */
    private String productId;// 商品编号
    /**
     * Host of the description URL, used by isProductPage to decide where the bridge may be
     * exposed.
     */
    private String pageHost;// 商品描述页所在主机
    /**
     * Host activity captured in onCreate, used for the bridge, the preferences and inflating the
     * video progress view.
     */
    private Context context;
    public WebView webView;//网页视图

    //视图呈现和定制相关的接口
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * The full-screen view currently shown, or null; while it is non-null, a further
     * onShowCustomView is refused until onHideCustomView clears it.
     */
    private View customView;

    /**
     * Stores productId in the arguments bundle, which onCreate reads back.
     */
    public static ProductWebViewFragment newInstance(String productId) {
        ProductWebViewFragment fragment = new ProductWebViewFragment();
        Bundle arguments = new Bundle();
        arguments.putString("productId", productId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productId = getArguments().getString("productId");
        }
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_webview, container, false);
        webView = (WebView) view.findViewById(R.id.webview_list);
        configureWebView();
        String urlString = "https://endpoint.shop.example/v4/mall/products/" + productId + "/description.html";
        // Taken from the same string that is loaded, so isProductPage accepts the first page and
        // any later page on that host.
        pageHost = Uri.parse(urlString).getHost();
        Map<String, String> extraHeaders = new HashMap<>();
        // These headers go only with this first request; the loadUrl call in WebClient sends none.
        extraHeaders.put("a", ApiManager.getInstance().buildSignature("GET"));
        extraHeaders.put("token", new UserPrefs(context, new UserDataManager(context).getUserKey()).getToken());
        webView.loadUrl(urlString, extraHeaders);
        return view;
    }

    /**
     * 配置 WebView
     */
    private void configureWebView() {
        WebSettings setting = webView.getSettings();
        //等比缩放
        setting.setLoadWithOverviewMode(true);
        //保存用户名密码
        setting.setSavePassword(true);
        setting.setSaveFormData(true);
        //支持缩放
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        // 启用应用缓存
        setting.setAppCacheEnabled(true);
        //缓存模式
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Wide viewport together with overview mode and an initial scale of 1 makes the page open
        // zoomed out to its full width.
        setting.setUseWideViewPort(true);
        webView.setInitialScale(1);
        //启动JS
        setting.setJavaScriptEnabled(true);
        // 启用 DOM 存储
        setting.setDomStorageEnabled(true);
        // 排版适应屏幕
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 支持多窗口
        setting.setSupportMultipleWindows(true);

        ChromeClient chromeClient = new ChromeClient();
        // A non-null webView is always a WebView, so the else branch is taken there and registers
        // the chrome client through VdsAgent.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        }

        // Exposes a VideoAndImageClickInterface to the first page's scripts as the object
        // injectedObject; WebClient adds or removes it again on each later navigation.
        webView.addJavascriptInterface(new VideoAndImageClickInterface(context), "injectedObject");
        webView.setWebViewClient(new WebClient());
    }

    /**
     * True only for an https URL whose host equals pageHost, ignoring case; a null pageHost or a
     * URL without a host gives false, and so does http on the same host.
     */
    private boolean isProductPage(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && pageHost != null
                && pageHost.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Each lifecycle and visibility override calls super first, then reports the same event to
     * VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 处理全屏视频视图和视频加载进度
     */
    public class ChromeClient extends WebChromeClient {

        /**
         * Inflated on the first request and returned again on later calls.
         */
        private View xprogressvideo;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //已有自定义视图时，直接结束新的视图
            webView.setVisibility(View.INVISIBLE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            customViewCallback = callback;
            // The video view is added to the activity's content area at full size, over the
            // fragment's own layout.
            ViewGroup content = (ViewGroup) getActivity().findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onHideCustomView() {
            // This does nothing unless a custom view was recorded. Otherwise it hides and detaches
            // that view, forgets it and shows the page again.
            if (customView != null) {
                customView.setVisibility(View.GONE);
                ((ViewGroup) customView.getParent()).removeView(customView);
                customViewCallback.onCustomViewHidden();
                customView = null;
                customViewCallback = null;
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                xprogressvideo = inflater.inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

        /**
         * 获取网页加载状况
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * 获取网页标题
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * 网页视图客户端
     */
    public class WebClient extends WebViewClient {
        public WebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns true only when the link went to an outside app; otherwise the URL is loaded
            // in this view and false is returned.
            boolean flag = false;
            // Only URLs with this exact http prefix are handed to another activity through
            // ACTION_VIEW with the browsable category; getActivity must be non-null at that
            // moment.
            if (url.startsWith("http://v.youku.com/")) {
                // 优酷视频交给外部应用打开
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                getActivity().startActivity(intent);
                flag = true;
            } else {
                // Checked on each navigation so the bridge follows the page being loaded: added
                // for https pages on pageHost and removed everywhere else.
                if (isProductPage(url)) {
                    view.addJavascriptInterface(new VideoAndImageClickInterface(context), "injectedObject");
                } else {
                    view.removeJavascriptInterface("injectedObject");
                }
                view.loadUrl(url);
            }
            return flag;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // 默认处理会取消加载证书无效的页面
            super.onReceivedSslError(view, handler, error);
        }
    }

}
