/*
 * Shows a confirmation screen after a green-channel application is sent; it makes no network
 * request and, when its button is tapped, posts an event on RxBus and then closes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.SubmitSuccessBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsSubmitSuccessActivity extends BaseDataBindingActivity<TitleBarV3Binding, SubmitSuccessBinding> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_kaws_submit_scuess_acitivity;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("提交成功");
    }

    @Override
    public void loadNetData() {
        // With no data to fetch, the base class is switched straight to its success state.
        showSuccessState();
    }

    @Override
    public void onRefreshUi(View contentView) {
        contentBinding.completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code 133 event carries a newly created, empty UserProfile, so listeners on
                // that code get only the signal, not user data.
                RxBus.getInstance().postWithCode(133, new UserProfile());
                finish();
            }
        });
    }
    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, KawsSubmitSuccessActivity.class);
        context.startActivity(intent);
    }
}
