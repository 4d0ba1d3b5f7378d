/*
 * Shows the authentication application screen with the shared title bar, sets a fixed title and
 * sends the back button to goBack.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ApplyAuthenActivity extends BaseActivity implements View.OnClickListener {


    LinearLayout backButton;
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_authen);
        backButton = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
        titleView = (TextView) findViewById(R.id.text_title_common_titlebar);
        titleView.setText("认证申请");
        // The activity serves as the click listener, so back presses arrive in onClick below.
        backButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to the VdsAgent instrumentation before it is handled.
        VdsAgent.onClick(this, v);
        // Only the title-bar back button is handled; clicks from any other view id do nothing.
        switch (v.getId()) {
            case R.id.btn_back_common_titlebar:
                goBack();
                break;
        }
    }
}
