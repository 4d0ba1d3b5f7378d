/*
 * Shows two fragments in a ViewPager under a title bar with a back button and a left/right tab
 * pair. Subclasses supply the tab titles and the fragment list, and onCreate inflates the fixed
 * layout and wires it all. Tab clicks move the pager, and the page-change listener restyles the
 * tabs. The pager position therefore alone decides which tab looks selected.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public abstract class BaseViewpageActivity extends BaseActivity {

    protected ViewPager viewPager;
    private ImageButton backButton;
    private TextView leftTab, rightTab;
    private LinearLayout tabLayout;
    private FragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_viewpage);
        // This initViews is private, so subclasses cannot override it. They shape the screen only
        // through getTabTitles and getFragments, which it calls.
        initViews();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(tabClickListener);

        leftTab = (TextView) findViewById(R.id.btn_v3_titleBar_selectLeft);
        rightTab = (TextView) findViewById(R.id.btn_v3_titleBar_selectRight);
        tabLayout = (LinearLayout) findViewById(R.id.layout_v3_titleBar_choose);
        // Only the first two titles are read, so the array needs at least two entries or tabs[1]
        // throws.
        String[] tabs = getTabTitles();
        tabLayout.setVisibility(View.VISIBLE);
        leftTab.setText(tabs[0]);
        leftTab.setOnClickListener(tabClickListener);
        rightTab.setText(tabs[1]);
        rightTab.setOnClickListener(tabClickListener);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 styles the right tab as selected. The selected tab is
                // also made unclickable, so tapping it again does nothing.
                if (position == 0) {
                    rightTab.setClickable(true);
                    leftTab.setClickable(false);
                    leftTab.setBackgroundResource(R.drawable.bg_titlebar_choose_left);
                    rightTab.setBackgroundResource(R.color.alpha_zero);

                    rightTab.setTextColor(getResources().getColor(R.color.textMainBlack));
                    leftTab.setTextColor(getResources().getColor(R.color.white));
                } else {
                    rightTab.setClickable(false);
                    leftTab.setClickable(true);
                    rightTab.setBackgroundResource(R.drawable.bg_titlebar_choose_right);
                    leftTab.setBackgroundResource(R.color.alpha_zero);
                    rightTab.setTextColor(getResources().getColor(R.color.white));
                    leftTab.setTextColor(getResources().getColor(R.color.textMainBlack));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The list needs at least two fragments because the right tab jumps to position 1. The
        // adapter keeps this same list object.
        List<Fragment> fragmentList = getFragments();

        pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    public abstract String[] getTabTitles();

    public abstract List<Fragment> getFragments();

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    onBackButtonClick();
                    break;
                case R.id.btn_v3_titleBar_selectLeft:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.btn_v3_titleBar_selectRight:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };

    public class FragmentAdapter extends FragmentPagerAdapter {

        /**
         * Set only by the two-argument constructor. getItem and getCount read it directly.
         */
        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            this(fm);
            this.fragments = fragments;
        }

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged treat every page as removed, so the pager
            // asks the adapter for its pages again.
            return POSITION_NONE;
        }
    }
}
