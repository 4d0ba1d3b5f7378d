/*
 * Bridges calls from JavaScript in a WebView page to a DuibaActivity.CreditsListener. Each
 * @JavascriptInterface method posts a Runnable to the WebView, so the listener runs on the UI
 * thread. The Runnable passes the WebView along with the page URL, the copied code or the refresh
 * URL. A null listener drops the call.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tallevo.cancerprevention_anticancer.activity.DuibaActivity;

public class DuibaAction {

    private DuibaActivity.CreditsListener creditsListener;
    private WebView mWebView;

    public DuibaAction(DuibaActivity.CreditsListener creditsListener, WebView mWebView) {
        this.creditsListener = creditsListener;
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public void login() {
        if (creditsListener != null) {
            // Bridge methods are invoked on a WebView background thread, and getUrl must be read
            // on the UI thread, hence the post instead of a direct call.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onLoginClick(mWebView, mWebView.getUrl());
                }
            });
        }
    }

    @JavascriptInterface
    public void copyCode(final String code) {
        if (creditsListener != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onCopyCode(mWebView, code);
                }
            });
        }
    }

    @JavascriptInterface
    public void localRefresh(final String url) {
        if (creditsListener != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    creditsListener.onLocalRefresh(mWebView, url);
                }
            });
        }
    }
}
