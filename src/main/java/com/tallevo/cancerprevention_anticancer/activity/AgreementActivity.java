/*
 * Shows the user agreement, an HTML string resource, in a WebView under a title bar whose back
 * button closes the screen.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

/**
 * 用户协议: the agreement that the login and registration screens link to, shown in the shared web
 * view layout.
 */
public class AgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ImageButton backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        TextView titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        backButton.setOnClickListener(this);
        titleText.setText(R.string.user_agreement_title);
        WebView webView = (WebView) findViewById(R.id.webView);
        // The HTML is rendered straight from the string with no base URL, so nothing is fetched
        // for the page itself.
        webView.loadDataWithBaseURL(null, getString(R.string.user_agreement), "text/html", "utf-8", null);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, but the id check keeps other clicks from closing
        // the screen.
        if (v.getId() == R.id.ibt_back_v3_title_bar) {
            finish();
        }
    }
}
