/*
 * Shows one activity's detail page in a WebView, using the activity_id passed in the intent.
 * onCreate reads the id and creates SQuser first, then looks up the views and attaches listeners.
 * It then loads the page with two extra request headers: the header string for a GET under a, and
 * the user's token under token. The user key is also appended to the URL as a query parameter.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.doing_item;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class MydoingsDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView txt_title_v3_title_bar;
    private ImageButton ibt_back_v3_title_bar,btn_use_v3_right;
    private WebView wbv_my_doings_detail;
    private SQuser sQuser;
    private String activity_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydoings_detail);
        // init must come first, because the page load at the end of onCreate uses both activity_id
        // and sQuser.
        init();
        initView();
        bindListener();

        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("a", HttpUtils.getInstance().getHeaderStr("GET"));
        // The token comes from UserUtils for the same user key that goes into the URL.
        UserUtils userUtils = new UserUtils(this, sQuser.selectKey());
        String token = userUtils.getToken();
        extraHeaders.put("token", token);
        // The extra headers are passed with this loadUrl call alongside the page address.
        wbv_my_doings_detail.loadUrl("https://endpoint.example/v3/p/activities/"+activity_id+".html?userkey="+sQuser.selectKey(), extraHeaders);
    }

    private void init(){
        activity_id = getIntent().getStringExtra("activity_id");
        sQuser = new SQuser(this);
    }

    private void bindListener() {
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_right.setOnClickListener(this);
    }

    private void initView() {
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("活动详情");
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        btn_use_v3_right = (ImageButton) findViewById(R.id.btn_use_v3_right);
        // The right title-bar button is shown with a share icon.
        btn_use_v3_right.setImageResource(R.drawable.share_the_icon);
        wbv_my_doings_detail = (WebView) findViewById(R.id.wbv_my_doings_detail);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                break;
        }
    }
}
