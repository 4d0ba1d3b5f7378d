/*
 * Shows the service index with a back button and one row that opens the online consultation list.
 * The user key from the intent is passed on unchanged, null included, with no fallback to a stored
 * key.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

/**
 * 我的服务: the index of my services; its row opens my online consultations with the user key
 * that my page hands on.
 */
public class MyServiceIndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_index);
        // Final so the click handler can capture it.
        final String userKey = getIntent().getStringExtra("userkey");
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("我的服务");
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_my_ask_doctor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyServiceIndexActivity.this, MyAskDoctorActivity.class);
                // The next page receives the key under the same userkey name it arrived with.
                intent.putExtra("userkey", userKey);
                startActivity(intent);
            }
        });
    }
}
