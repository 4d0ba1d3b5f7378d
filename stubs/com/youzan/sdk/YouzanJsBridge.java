// Stand-in for the Youzan shop SDK's YouzanJsBridge (the Youzan SDK is not served): sets up the
// shop's WebView (JavaScript on, the app's name added to the user agent, the given clients).
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class YouzanJsBridge {
    private static boolean debug;

    private final WebView webView;
    private String appId;
    private String version;
    private WebChromeClient chromeClient;
    private WebViewClient webClient;

    private YouzanJsBridge(WebView webView) {
        this.webView = webView;
    }

    public static void isDebug(boolean enabled) {
        debug = enabled;
    }

    public static YouzanJsBridge with(Activity activity, WebView webView) {
        return new YouzanJsBridge(webView);
    }

    public YouzanJsBridge ua(String appId, String version) {
        this.appId = appId;
        this.version = version;
        return this;
    }

    public YouzanJsBridge chromeClient(WebChromeClient client) {
        this.chromeClient = client;
        return this;
    }

    public YouzanJsBridge webClient(WebViewClient client) {
        this.webClient = client;
        return this;
    }

    public void initWeb() {
        webView.getSettings().setJavaScriptEnabled(true);
        if (appId != null) {
            String agent = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString((agent == null ? "" : agent + " ") + appId + "/" + version);
        }
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }
        if (webClient != null) {
            webView.setWebViewClient(webClient);
        }
    }
}
