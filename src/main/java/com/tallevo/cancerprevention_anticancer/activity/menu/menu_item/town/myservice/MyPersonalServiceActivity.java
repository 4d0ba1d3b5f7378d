/*
 * Puts two service order lists in a view pager with a tab indicator above it. Both fragments are
 * built in onCreate for the same user key and differ only in the status they receive. The pager
 * adapter hands them out by position, and the titles array names the tabs in the same order.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.town.MyPersonalServiceFragment;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;

/**
 * 我的电话咨询: the orders in service and the finished ones, one MyPersonalServiceFragment each
 * (status 0 and 1), for the user key handed on or the stored one.
 */
public class MyPersonalServiceActivity extends BaseActivity {
    /**
     * The order matches the fragments array: index 0 goes with status 0 and index 1 with status 1.
     */
    private final String[] titles = {"服务中", "已完成"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypersonal_service);
        String userKey = getIntent().getStringExtra("userkey");
        // A missing or empty userkey extra falls back to the stored key.
        if (TextUtils.isEmpty(userKey)) {
            userKey = new UserDataManager(this).getUserKey();
        }
        // New instances are built on every onCreate, but FragmentPagerAdapter calls getItem only
        // for a position it holds no fragment for yet.
        final Fragment[] fragments = {new MyPersonalServiceFragment(this, userKey, 0),
                new MyPersonalServiceFragment(this, userKey, 1)};
        ((TextView) findViewById(R.id.txt_title_v3_title_bar)).setText("电话咨询");
        findViewById(R.id.ibt_back_v3_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_myservice);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
    }
}
