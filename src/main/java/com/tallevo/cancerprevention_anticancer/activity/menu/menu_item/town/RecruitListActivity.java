/*
 * Fills in AppBaseActivity's hooks with no behaviour: both view factories return null, loading,
 * setup and refresh are empty, and only hasContentView answers, with true.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;

/**
 * 招募列表
 */
public class RecruitListActivity extends AppBaseActivity {
    @Override
    public View createTitleBar() {
        return null;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void loadNetData() {

    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onRefreshUi(View target) {

    }
}
