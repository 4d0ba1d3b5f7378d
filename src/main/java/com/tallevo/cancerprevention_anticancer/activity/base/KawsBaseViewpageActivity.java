/*
 * Runs a two-tab screen: a title bar with left and right tab labels sits above a ViewPager whose
 * pages come from the subclass. Tapping a label moves the pager, and every page change restyles
 * the labels, so the highlight follows the pager whether the user taps or swipes. Subclasses
 * supply getTabTitles and createFragments. They may override onViewsInitialized to adjust views
 * before the pager gets its adapter.
 */
package com.tallevo.cancerprevention_anticancer.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 这个类用于实现多级TAB按钮跟ViewPager的实现
 * 使用时继承此类就可以实现
 * 只需要实现两个抽象方法选项卡标题、Fragment集合
 */
public abstract class KawsBaseViewpageActivity extends BaseActivity {

    protected TextView selectLeftView;
    protected TextView selectRightView;
    protected ImageView backTopView;
    private ImageButton backButton;
    protected ViewPager viewPager;
    protected TabPagerAdapter pagerAdapter;
    private LinearLayout chooseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_viewpage);
        initViews();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backTopView = (ImageView) findViewById(R.id.iv_back_top);
        // tabClickListener is a field set when the activity is constructed, so it already exists
        // here even though it is declared further down.
        backButton.setOnClickListener(tabClickListener);
        selectLeftView = (TextView) findViewById(R.id.btn_v4_titleBar_selectLeft);
        selectRightView = (TextView) findViewById(R.id.btn_v4_titleBar_selectRight);
        chooseLayout = (LinearLayout) findViewById(R.id.layout_v4_titleBar_choose);

        // Only the first two titles are used, and fewer than two throws
        // ArrayIndexOutOfBoundsException. Index 0 labels the left tab and index 1 the right.
        String[] tabTitles = getTabTitles();
        //初始化TAB选项卡标签
        chooseLayout.setVisibility(View.VISIBLE);
        selectLeftView.setText(tabTitles[0]);
        selectLeftView.setOnClickListener(tabClickListener);
        selectRightView.setText(tabTitles[1]);
        selectRightView.setOnClickListener(tabClickListener);

        //滑动时改变 选择卡 背景
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the highlight drawable and white text and stops being
                // clickable, so tapping it again does nothing. The other tab turns transparent
                // with theme-colored text. Any position other than 0 is styled as the right tab.
                if (position == 0) {
                    selectRightView.setClickable(true);
                    selectLeftView.setClickable(false);
                    selectLeftView.setBackgroundResource(R.drawable.v4_bg_titlebar_choose);
                    selectRightView.setBackgroundResource(R.color.alpha_zero);
                    selectRightView.setTextColor(getResources().getColor(R.color.theme));
                    selectLeftView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    selectRightView.setClickable(false);
                    selectLeftView.setClickable(true);
                    selectRightView.setBackgroundResource(R.drawable.v4_bg_titlebar_choose);
                    selectLeftView.setBackgroundResource(R.color.alpha_zero);
                    selectRightView.setTextColor(getResources().getColor(R.color.white));
                    selectLeftView.setTextColor(getResources().getColor(R.color.theme));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs after the views and page listener are set up but before the adapter exists, so
        // overrides cannot rely on pager pages yet.
        onViewsInitialized();

        //ViewPager 相关
        List<Fragment> fragments = createFragments();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * 控件初始化完成后调用，子类可重载
     */
    protected void onViewsInitialized() {
    }

    public abstract String[] getTabTitles();

    /**
     * ViewPager 控制的 Fragment 集合
     */
    public abstract List<Fragment> createFragments();

    /**
     * 返回按钮和TAB title 点击事件
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Back calls goBack, the left and right labels jump to pages 0 and 1, and any other id
            // is ignored.
            switch (v.getId()) {
                case R.id.ibt_back_v3_title_bar:
                    goBack();
                    break;
                case R.id.btn_v4_titleBar_selectLeft:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.btn_v4_titleBar_selectRight:
                    viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Adapter over a fixed fragment list. The list must come through the two-argument constructor,
     * because getItem and getCount read it without a null check.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            this(fm);
            this.fragments = fragments;
        }

        public TabPagerAdapter(FragmentManager fm) {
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
            // POSITION_NONE
            return -2;
        }
    }
}
