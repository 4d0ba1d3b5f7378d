/*
 * The activity sets no layout or views of its own, and its onClick has an empty body.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item;

import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

public class MyConsultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

}
