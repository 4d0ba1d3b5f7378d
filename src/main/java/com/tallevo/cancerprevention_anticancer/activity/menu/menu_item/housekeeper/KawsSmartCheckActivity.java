/*
 * Simple screen titled "智能诊断" with a layout and one button that opens KawsSmartStageActivity; it
 * loads no data and hides its loading view during setup.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsSmartCheckActivity extends AppBaseActivity {

    private Button nextButton;

    @Override
    public void loadNetData() {
        // No data is fetched; this only marks the loading view as done.
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.layout_smartcheck, null);
    }

    @Override
    public void onRefreshUi(View contentView) {
        // The button is looked up in the inflated content view passed in, so it exists only after
        // that view is created.
        nextButton = (Button) contentView.findViewById(R.id.button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(KawsSmartCheckActivity.this, KawsSmartStageActivity.class);
                // Starts the stage screen without finishing this one, so back returns here.
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // The title bar is inflated from a shared layout, and only its title text is set.
        View inflate = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView txtTittle = (TextView) inflate.findViewById(R.id.txt_title_v3_title_bar);
        txtTittle.setText("智能诊断");
        return inflate;
    }

    @Override
    public void initViews() {
        // The loading view is hidden because there is nothing to load.
        hideLoadingView();
    }
}
