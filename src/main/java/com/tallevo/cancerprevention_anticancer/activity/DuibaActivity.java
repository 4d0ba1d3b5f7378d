/*
 * Builds a WebView in code as the whole layout, turns on JavaScript and exposes a DuibaAction
 * under the name "duiba_app" so the page can call back into the app. The anonymous CreditsListener
 * turns those calls into opening LoginActivity, copying a redemption code to the clipboard with a
 * toast, or reloading the page. The page address comes from the "url" extra.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.interfaces.DuibaAction;

/**
 * 兑吧积分商城页：打开 JumpRouter 取得的免登录地址（extra "url"）。页面通过 DuibaAction 回调
 * 登录、复制兑换码和刷新。
 */
public class DuibaActivity extends BaseActivity {

    /**
     * 页面 JavaScript 的回调，由 DuibaAction 在 WebView 线程上调用。
     */
    public interface CreditsListener {
        void onLoginClick(WebView webView, String currentUrl);

        void onCopyCode(WebView webView, String code);

        void onLocalRefresh(WebView webView, String url);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new DuibaAction(new CreditsListener() {
            @Override
            public void onLoginClick(WebView view, String currentUrl) {
                // Only the login screen is opened; the page is not reloaded here after login.
                startActivity(new Intent(DuibaActivity.this, LoginActivity.class));
            }

            @Override
            public void onCopyCode(WebView view, String code) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
                // Type 1 is the success toast.
                showToast("兑换码已复制", 1);
            }

            @Override
            public void onLocalRefresh(WebView view, String url) {
                // Reload uses the view passed in and ignores the url argument.
                view.reload();
            }
        }, webView), "duiba_app");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
