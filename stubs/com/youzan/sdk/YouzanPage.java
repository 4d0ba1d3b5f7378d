// Stand-in for the Youzan shop SDK's page helper (the Youzan SDK is not served). The shop is a
// service that can't be had: the page is left as the WebView loaded it, signing in to the shop
// does nothing, and no address is taken over from the WebView (null: the WebView loads it).
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebView;

public class YouzanPage {

    public static void onPageFinished(WebView webView) {
    }

    public static void syncLogin(WebView webView, YouzanUser user) {
    }

    public static YouzanUrlResult handleUrl(String url, Activity activity) {
        return null;
    }
}
