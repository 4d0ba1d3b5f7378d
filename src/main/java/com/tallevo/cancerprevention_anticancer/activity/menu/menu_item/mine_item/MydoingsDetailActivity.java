/*
 * Shows the details of one activity in a WebView, loading its page for the id passed in the intent
 * and the current user key. The request carries two headers, a signature under "a" and the user's
 * token from UserPrefs, and also sends the user key as a query parameter.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class MydoingsDetailActivity extends BaseActivity implements View.OnClickListener{


    private TextView titleView;
    private ImageButton backButton;
    private ImageButton shareButton;
    private WebView webView;
    private String activityId;
    private UserDao userStore;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydoings_detail);
        // readIntent also creates userStore, so it must run before the headers are built below.
        readIntent();
        initViews();
        bindListeners();
        Map<String, String> header = new HashMap<>();
        header.put("a", ApiManager.getInstance().buildSignature("GET"));
        header.put("token", new UserPrefs(this, userStore.getUserKey()).getToken());
        // The page address is built from activityId as it comes; if the extra is missing, string
        // concatenation puts "null" into the path.
        webView.loadUrl("https://app.example/v3/p/activities/" + activityId + ".html" + "?userkey=" + userStore.getUserKey(), header);
    }

    private void readIntent(){
        activityId = getIntent().getStringExtra("activity_id");
        userStore = new UserDao(this);
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void initViews(){
        titleView = (TextView)findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("活动详情");
        backButton = (ImageButton)findViewById(R.id.ibt_back_v3_title_bar);
        shareButton = (ImageButton)findViewById(R.id.btn_use_v3_right);
        // The right-hand title-bar button is given the share icon here.
        shareButton.setImageResource(R.drawable.share_the_icon);
        webView = (WebView)findViewById(R.id.wbv_my_doings_detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                goBack();
                break;
        }
    }
}
