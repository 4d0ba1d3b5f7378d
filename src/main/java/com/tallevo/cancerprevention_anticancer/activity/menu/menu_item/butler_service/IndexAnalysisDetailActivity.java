/*
 * Lets the user page through a list of index names, with one detail fragment per name in a
 * ViewPager and a row of dots marking the current page. The list and the start position arrive in
 * the intent written by start. loadNetData reads the list and subscribes to bus events.
 * onRefreshUi then builds the pages, the dots and the next and previous buttons, so it needs
 * indexNames to be set first. An event with code 130 names a page and carries a date; when that
 * page is visible, the header date and the button colours are refreshed.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.IndexAnalysisDetailBinding;
import com.tallevo.cancerprevention_anticancer.activity.binding.TitleBarV3Binding;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseDataBindingActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.FragmentTabAdapter;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.IndexAnalysisDetailFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class IndexAnalysisDetailActivity extends BaseDataBindingActivity<TitleBarV3Binding,IndexAnalysisDetailBinding> {

    private static final String INDEX_ANALYSIS_KEY = "index_analysis";
    private static final String INDEX_POSITION_KEY = "index_analysis_position";
    /**
     * The order of names sets both the page order and the dot order. indexOf on this list maps an
     * event to its page.
     */
    private List<String> indexNames;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_index_analysis_detail;
    }

    @Override
    protected void bindTitleBarViews() {
        titleBarBinding.tvTitle.setText("指标监控");
    }

    @Override
    public void loadNetData() {
        // The cast relies on start having stored a List<String> as a Serializable extra under
        // INDEX_ANALYSIS_KEY.
        this.indexNames = (List<String>) getIntent().getSerializableExtra(INDEX_ANALYSIS_KEY);
        showSuccessState();
        registerEvents();
    }

    @Override
    public void onRefreshUi(View view) {

        List<Fragment> fragmentList = new ArrayList<>();
        // The loop adds one fragment and one dot for each name, so dot i always belongs to page i.
        // The loop variable date holds an index name.
        for (String date : indexNames) {
            fragmentList.add(IndexAnalysisDetailFragment.newInstance(date));

            View dotView = this.getLayoutInflater().inflate(R.layout.v4_dot_bule, null);
            // Each dot is a 7dp square with 5dp margins on both sides, so neighbouring dots sit
            // 17dp apart, centre to centre.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 7.0F), DensityUtils.dp2px(this, 7.0F));
            layoutParams.leftMargin = DensityUtils.dp2px(this, 5.0F);
            layoutParams.rightMargin = DensityUtils.dp2px(this, 5.0F);
            dotView.setLayoutParams(layoutParams);
            contentBinding.llDots.addView(dotView);
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList);
        contentBinding.vpPager.setAdapter(adapter);
        contentBinding.vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //滑动页面后 取消其他的选中状态 把当前的position 选中
                int childCount = contentBinding.llDots.getChildCount();
                // Every dot is cleared and then only the new position is selected. For example,
                // swiping from page 0 to page 2 leaves only dot 2 selected.
                for (int i = 0; i < childCount; i++) {
                    View childAt = contentBinding.llDots.getChildAt(i);
                    childAt.setSelected(false);
                }
                contentBinding.llDots.getChildAt(position).setSelected(true);
                LogUtils.log("vpPager " + position);

            }
        });

        // The start position defaults to 0. It must be a valid index into a non-empty list,
        // because getChildAt returns null for an out-of-range index.
        int startFromInt = getIntent().getIntExtra(INDEX_POSITION_KEY, 0);
        contentBinding.vpPager.setCurrentItem(startFromInt);
        // The starting dot is selected directly rather than left to the page listener.
        contentBinding.llDots.getChildAt(startFromInt).setSelected(true);
        //下一个按钮点击事件
        contentBinding.tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button steps through records inside the current fragment rather than
                // changing pages. It acts only when that fragment is visible and attached.
                final int currentItemIndex = contentBinding.vpPager.getCurrentItem();
                FragmentTabAdapter itemAdapter = (FragmentTabAdapter) contentBinding.vpPager.getAdapter();
                IndexAnalysisDetailFragment currentFragment = (IndexAnalysisDetailFragment) itemAdapter.getItem(currentItemIndex);
                if (currentFragment != null && currentFragment.getUserVisibleHint() && currentFragment.isAdded()) {
                    currentFragment.showNext();
                }
            }
        });
        //上一个按钮点击事件
        contentBinding.tvPre.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int currentItemIndex = contentBinding.vpPager.getCurrentItem();

                FragmentTabAdapter itemAdapter = (FragmentTabAdapter) contentBinding.vpPager.getAdapter();
                IndexAnalysisDetailFragment currentFragment = (IndexAnalysisDetailFragment) itemAdapter.getItem(currentItemIndex);
                if (currentFragment != null && currentFragment.getUserVisibleHint() && currentFragment.isAdded()) {
                    currentFragment.showPrevious();
                }
            }
        });
    }

    private void registerEvents() {
        // Events posted with code 130 update the header of the page they name.
        addSubscription(RxBus.getInstance().observeWithCode(130, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        onEvent(userProfile);
                    }

                    public void onEvent(UserProfile event) {
                        refreshIndexHeader(event);
                    }
                }));
    }

    /**
     * 根据事件更新当前页的日期和按钮颜色
     *
     * @param event 包含指标名和日期
     */
    private synchronized void refreshIndexHeader(UserProfile event) {
        //事件对应页面的索引
        int publishIndex = indexNames.indexOf(event.getNickname());
        // The event's nickname carries the index name used to find the page, and its address
        // carries the date text shown in the header.
        Fragment realTimeViewHolderFragment = ((FragmentTabAdapter) contentBinding.vpPager.getAdapter()).getItem(publishIndex);
        //仅在该页可见时更新
        if (realTimeViewHolderFragment != null && realTimeViewHolderFragment.getUserVisibleHint() && realTimeViewHolderFragment.isAdded()) {
            contentBinding.tvTimeDate.setText(event.getAddress());
            refreshPageHeader(publishIndex);
        }
    }

    /**
     * This method is called from refreshIndexHeader while that method already holds the activity's
     * lock. Java monitors are reentrant, so the nested call does not block.
     */
    private synchronized void refreshPageHeader(int index) {

        IndexAnalysisDetailFragment currentFragment = (IndexAnalysisDetailFragment) ((FragmentTabAdapter) contentBinding.vpPager.getAdapter()).getItem(index);
        if (currentFragment == null) {
            LogUtils.log("vpPager null");
        } else {
            LogUtils.log("vpPager 11111");
            if (currentFragment.getUserVisibleHint() && currentFragment.isAdded()) {
                // The date and both button colours come from the fragment's current record. The
                // next button uses its indicator colour and the previous button uses its current
                // colour.
                contentBinding.tvTimeDate.setText(currentFragment.getCurrentRecordDate());
                contentBinding.tvNext.setTextColor(currentFragment.getIndicatorColor());
                contentBinding.tvPre.setTextColor(currentFragment.getCurrentColor());
                LogUtils.log("vpPager 22222");
            }

        }
    }

    /**
     * The list is stored as a Serializable extra, so the caller must pass a List implementation
     * that is serializable. startFrom selects the first page.
     */
    public static void start(Context context, List<String> indexAnalysis, int startFrom) {
        Intent intent = new Intent(context, IndexAnalysisDetailActivity.class);
        intent.putExtra(INDEX_ANALYSIS_KEY, (Serializable) indexAnalysis);
        intent.putExtra(INDEX_POSITION_KEY, startFrom);
        context.startActivity(intent);
    }
}
