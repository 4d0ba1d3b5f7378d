/*
 * Shows the user's picture-and-text consultations in two swipeable tabs, each a
 * MyAskDoctorFragment built for one user key and a status filter. The user key comes from the
 * intent extra and falls back to the stored one when missing or empty. onCreate sets the layout,
 * finds the views, then builds the pager, which must come after the views exist. The pager adapter
 * serves the prebuilt fragment list and titles by position.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.MyAskDoctorFragment;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * function:我的在线咨询
 */
public class MyAskDoctorActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private MyAskDoctorPagerAdapter pagerAdapter;
    private ArrayList<MyAskDoctorFragment> fragments;
    /**
     * Indexed in step with fragments: position 0 pairs with the unfiltered fragment and position 1
     * with the "cancelled" one, so both must keep the same order and length.
     */
    private String[] titles = {"服务中", "已完成"};
    private String userKey;
    private UserDataManager userHelper = new UserDataManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypersonal_service);
        if (getIntent() != null) {
            userKey = getIntent().getStringExtra("userkey");
        }
        initViews();
        setupPager();
    }

    private void setupPager() {
        // TextUtils.isEmpty also covers null, so a missing extra and an empty string both use the
        // stored key.
        if (TextUtils.isEmpty(userKey))
            userKey = userHelper.getUserKey();
        fragments = new ArrayList<>();
        fragments.add(new MyAskDoctorFragment(this, userKey, ""));
        fragments.add(new MyAskDoctorFragment(this, userKey, "cancelled"));
        pagerAdapter = new MyAskDoctorPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        titleView.setText("图文咨询");
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(this);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.viewpager_myservice);
        // A limit of 3 exceeds the two pages, so both fragments stay attached while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MyAskDoctorPagerAdapter extends FragmentStatePagerAdapter {

        public MyAskDoctorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed on notifyDataSetChanged, so all
            // fragments are removed and re-added rather than reused in place.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads titles by position; a fragments list longer than titles would throw
            // ArrayIndexOutOfBoundsException here.
            return titles[position];
        }

        @Override
        public int getCount() {
            // The count comes from fragments, which setupPager fills before setting the adapter,
            // so it is 2.
            return fragments.size();
        }
    }
}
