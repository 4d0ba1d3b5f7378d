/*
 * Screen that only runs the BaseActivity setup in onCreate. It registers as a click listener, but
 * its handler does nothing, so clicks routed here have no effect.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

public class HospitalActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
    }
}
