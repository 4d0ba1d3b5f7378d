/*
 * Reuses the parent's paged message list with the fixed action type nursing, and adds a request
 * action whose binding view model is a NursingServiceRequester.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.view.View;

import com.tallevo.cancerprevention_anticancer.helpers.NursingServiceRequester;

public class KawsNursingServiceActivity extends KawsPersonalTailorActivity {
    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("贴心护工推荐");
    }

    @Override
    protected String getActionType() {
        return "nursing";
    }

    @Override
    public void onRefreshUi(View view) {
        super.onRefreshUi(view);
        contentBinding.setInfo("请求护工服务");
        contentBinding.setVisible(true);
        contentBinding.setViewModel(new NursingServiceRequester());
    }
}
