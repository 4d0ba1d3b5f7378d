/*
 * Expenditure statistics screen that holds three pages in a ViewPager, with a RadioGroup of tabs
 * and an underline indicator kept in step with it. The base class gets its title bar and content
 * from createTitleBar and createContentView. onRefreshUi binds the annotated fields from the
 * content view, and initViews then fills the pager and wires the listeners. initViews reads title,
 * vpPager, indicator and rgpTab, so the binding must run before it. A tab check moves the pager to
 * the matching page, and selecting a page checks the matching tab.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FragmentListAdapter2;
import com.tallevo.cancerprevention_anticancer.fragment.mine.KawsExpenditureFragment;
import com.tallevo.cancerprevention_anticancer.fragment.mine.KawsGalleryDetailFragment;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class KawsExpenditureActivity extends AppBaseActivity {
    @BindView(R.id.rgp_tab)
    RadioGroup rgpTab;
    @BindView(R.id.indicator)
    UnderlinePageIndicator indicator;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    @Nullable
    @OnClick(R.id.ibt_back_v3_title_bar)
    void onBack() {
        finish();
    }

    /**
     * Bound with an optional lookup, so this field is null when the layout lacks that view.
     */
    @BindView(R.id.txt_title_v3_title_bar)
    @Nullable
    TextView title;

    @Override
    public void loadNetData() {

    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_kaws_expenditure, null);
    }

    @Override
    public void onRefreshUi(View containerView) {

        ButterKnife.bind(this, containerView);

    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        return getLayoutInflater().inflate(R.layout.v3_tittle_bar, null);
    }

    @Override
    public void initViews() {
        loadNetData();
        // The loading view comes from the base class and may be absent, hence the null check.
        // Marking it successful shows the content, since nothing is fetched here.
        if (loadingView != null)
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        title.setText("支出统计");
        // The page order fixes the indices used below: 0 and 1 are gallery detail pages created
        // with arguments 1 and 2, and 2 is the expenditure page.
        List list=new ArrayList<>();
        list.add(KawsGalleryDetailFragment.newInstance(1));
        list.add(KawsGalleryDetailFragment.newInstance(2));
        list.add(KawsExpenditureFragment.newInstance());
        // A limit of 3 is more than two pages on each side, so all three fragments stay alive
        // while swiping.
        vpPager.setOffscreenPageLimit(3);
        vpPager.setAdapter(new FragmentListAdapter2(getSupportFragmentManager(),list));
        indicator.setViewPager(vpPager);
        // Maps each tab id to its page index. Ids outside the three cases are ignored.
        rgpTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reports the check change to the analytics agent before handling it.
                VdsAgent.onCheckedChanged(this, radioGroup, checkedId);
                switch (checkedId){
                    case R.id.rbtn_price_gallery:
                        vpPager.setCurrentItem(0);
                        break;
                    case R.id.rbtn_budget_gallery:
                        vpPager.setCurrentItem(1);
                        break;
                    case R.id.rbtn_expenditure_gallery:
                        vpPager.setCurrentItem(2);
                        break;
                }
            }
        });
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a tab here calls back into onCheckedChanged, but that asks for the page
                // already shown, so the two listeners don't loop.
                switch (position){
                    case 0:
                        rgpTab.check(R.id.rbtn_price_gallery);
                        break;
                    case 1:
                        rgpTab.check(R.id.rbtn_budget_gallery);
                        break;
                    case 2:
                        rgpTab.check(R.id.rbtn_expenditure_gallery);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
