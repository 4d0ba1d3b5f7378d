/*
 * Shows a fixed title and notice text from string resources and does nothing more; the back button
 * only closes the page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

/**
 * 困惑解答: the entrance to the voice answer line (Agora). The voice engine is a device-side
 * service that is not available here, so the page only says so.
 */
public class KawsAgroaLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the text page layout with HowToLevelUpActivity, so both rely on the same title
        // and text view ids.
        setContentView(R.layout.activity_mine_text_page);
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText(R.string.agora_login_title);
        ((TextView) findViewById(R.id.txt_mine_page_text)).setText(R.string.agora_login_text);
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
