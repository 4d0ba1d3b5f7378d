/*
 * Shows the "about us" page in a WebView under a title bar whose back button goes back. onCreate
 * loads a fixed page URL with JavaScript on. The request sends two extra HTTP headers: a GET
 * signature and the current user's token. When a page finishes loading, a small script sets the
 * text of the page element with id "version".
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

public class MineAboutAsActivity extends BaseActivity implements View.OnClickListener {

    ImageButton backButton;
    TextView titleText;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);

        backButton.setOnClickListener(this);
        titleText.setText("关于我们");

        webView = (WebView) findViewById(R.id.webView);

        // The user key from this manager picks which saved preferences hold the token.
        UserDataManager userDataManager = new UserDataManager(this);
        WebSettings webSettings =  webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // These entries go out as extra HTTP headers with this one page request, not as URL
        // parameters.
        Map<String, String> map = new HashMap<String, String>();
        map.put("a", ApiManager.getInstance().buildSignature("GET"));
        UserPrefs prefs = new UserPrefs(MineAboutAsActivity.this,
                userDataManager.getUserKey());
        String token = prefs.getToken();
        map.put("token", token);
        webView.loadUrl("https://pages.vendor.example/mobile/about_us.html",map);
        webSettings.setJavaScriptEnabled(true);
        // The client is set after loadUrl, so this callback must be in place before the page
        // finishes.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Show the app version in the loaded page
                webView.loadUrl("javascript:(function(){document.getElementById('version').innerHTML='版本号4.7.0'})()");
            }

        });

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                // Only the back button is handled; any other view id is ignored.
                goBack();
                break;

            default:
                break;
        }
    }
}
