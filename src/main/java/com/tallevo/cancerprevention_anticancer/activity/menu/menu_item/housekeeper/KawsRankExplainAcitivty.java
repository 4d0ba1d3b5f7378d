/*
 * Shows the rating explanation as a web page inside the shared web view activity, with a matching
 * title. The getters give the base class the layout, web view and progress bar ids. loadHomePage
 * loads one fixed page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseWebViewActivity;

/**
 * Description: 评级说明
 */

public class KawsRankExplainAcitivty extends BaseWebViewActivity {

    @Override
    protected void initData() {
        setTitleText("评级说明");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kaws_rank_explain_acitivty;
    }

    @Override
    public int getWebViewId() {
        return R.id.wv_webView;
    }

    @Override
    public int getProgressBarId() {
        return R.id.pb_progress;
    }

    @Override
    protected void loadHomePage() {
        // The second argument of WebView.loadUrl is a map of extra HTTP headers, built here by the
        // base class.
        webView.loadUrl("https://pages.app.example/top_doctors_desc.html", buildRequestParams());
    }
    public static void start(Context context) {
        // No extras and no new-task flag are set, so the context passed in should be an Activity.
        Intent starter = new Intent(context, KawsRankExplainAcitivty.class);
        context.startActivity(starter);
    }
}
