/*
 * Shows a fixed title and text from string resources on the shared text page layout, with a back
 * button that closes the page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

/**
 * 如何升级: explains how the level shown on my page grows.
 */
public class HowToLevelUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KawsAgroaLoginActivity uses the same layout, so both depend on these view ids; only the
        // two string resources differ.
        setContentView(R.layout.activity_mine_text_page);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText(R.string.how_to_level_up_title);
        ((TextView) findViewById(R.id.txt_mine_page_text)).setText(R.string.how_to_level_up_text);
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
