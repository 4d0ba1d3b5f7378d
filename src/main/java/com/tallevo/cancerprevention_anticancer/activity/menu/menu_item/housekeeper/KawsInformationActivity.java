/*
 * Hosts a pager of channel lists under a collapsible banner header. The "position" extra is read
 * at creation, then initialize fetches jump items. However that request ends, setupViews builds
 * one KawsInformationFragment per ArticleTypeIds.typeIds entry through ChannelPagerAdapter, links
 * the pager to the TabPageIndicator and installs the sticky-header callbacks. Tabs 3 and 7 show a
 * down arrow and open a KawsPopupInformation drop-down that reads the same channelFragments list.
 * The pager, the title and the drop-downs are kept in step through whichPage, initialPosition,
 * lastPage and firstSwitchPending.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.constant.ArticleTypeIds;
import com.tallevo.cancerprevention_anticancer.activity.JumpHelper;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.util.HeaderViewFactory;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabTitleIconProvider;
import com.tallevo.cancerprevention_anticancer.widget.popup.KawsPopupInformation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KawsInformationActivity extends AppBaseActivity {
    @BindView(R.id.shl_head)
    StickHeaderLayout shlHead;
    @BindView(R.id.ll_header_viewpager)
    LinearLayout llHeaderViewpager;
    @BindView(R.id.indicator_information)
    TabPageIndicator indicatorInformation;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.rl_information_title)
    RelativeLayout rlInformationTitle;
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibtBackV3TitleBar;
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txtTitleV3TitleBar;

    /**
     * Start page from the "position" extra, 0 when absent; bindListeners applies it first and
     * whichPage overrides it when set.
     */
    private int initialPosition = 0;
    /**
     * Page asked for by the "which_page" extra; -1 means no request and leaves the pager where it
     * is.
     */
    int whichPage = -1;

    private View headerView;
    /**
     * One fragment per channel id, filled by ChannelPagerAdapter.setChannelIds; the adapter and
     * both drop-downs read this same list.
     */
    private ArrayList<Fragment> channelFragments;

    private ChannelPagerAdapter pagerAdapter;

    /**
     * Created lazily in updatePopups and set back to null whenever another tab is handled, so it
     * is built again on its next show.
     */
    private KawsPopupInformation tabThreePopup;
    private KawsPopupInformation tabSevenPopup;
    /**
     * Last page the indicator reported, used to tell a one-step move from a jump.
     */
    private int lastPage = 0;
    /**
     * Stays true until the first indicator selection is used up when the screen opens on tab 3 or
     * 7, so opening there does not show the drop-down.
     */
    private boolean firstSwitchPending = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is set ahead of anything the base class runs during
        // creation.
        initialPosition = getIntent().getIntExtra(
                "position", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initialize() {
        readIntentAndLoad();
    }

    @Override
    public void readIntentAndLoad() {
        // Defaults to -1 when the extra is absent, meaning no page was requested.
        whichPage = getIntent().getIntExtra("which_page", -1);
        loadChannels();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {

            // A reused activity only moves the pager; fragments, listeners and firstSwitchPending
            // are left as they are.
            whichPage = intent.getIntExtra("which_page", -1);
            if (whichPage != -1) {
                pager.setCurrentItem(whichPage);
            }
        }
    }

    /**
     * Fetches jump items for the banner header with a signed GET request; both callbacks end in
     * setupViews, so the pager is only built once the request returns.
     */
    private void loadChannels() {
        // setupViews runs after every response. If the request fails, the pager is still set up,
        // but without the header.
        ApiManager.getInstance().getJumpItemService()
                .getJumpItems(ApiManager.getInstance().buildSignature("GET"), 605, new Callback<List<JumpItemBean>>() {
                    @Override
                    public void success(List<JumpItemBean> beans, Response response) {
                        onChannelsLoaded(beans, response);
                    }

                    // Shared success path: clears the loading dialog and loading view, builds the
                    // header only on the first response, then builds the pager.
                    public void onChannelsLoaded(List<JumpItemBean> articleTypes, Response response) {
                        KawsInformationActivity.this.dismissLoadingDialog();
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }

                        // 设置header
                        if (headerView == null) {
                            headerView = HeaderViewFactory.createHeaderView(KawsInformationActivity.this, articleTypes, 2.3F, JumpHelper.FROM_INFORMATION);
                            // Index 0 puts the banner above the container's other children.
                            llHeaderViewpager.addView(headerView, 0);
                            headerView.setFocusable(false);
                        }
                        setupViews();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        KawsInformationActivity.this.dismissLoadingDialog();
                        setupViews();
                    }
                });
    }

    /**
     * Runs after each channel response, so each run makes a new adapter, rebuilds every channel
     * fragment and registers the listeners again.
     */
    private void setupViews() {
        bindListeners();
        setupStickHeader();
    }


    private void bindListeners() {

        rlInformationTitle.setOnClickListener(null);
        ibtBackV3TitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KawsInformationActivity.this.finish();
            }
        });
        // Mirrors each pager page change onto the indicator.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                indicatorInformation.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Tapping the tab that is already selected always calls updatePopups, so the drop-down for
        // tab 3 or 7 shows again, and the title is refreshed.
        indicatorInformation.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int i) {
                updatePopups(i);
                txtTitleV3TitleBar.setText(ArticleTypeIds.titles[i]);
            }
        });
        indicatorInformation.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // the first selection, when the start page is a popup tab, only clears the flag
                if ((whichPage == 3 || initialPosition == 3 || whichPage == 7 || initialPosition == 7) && firstSwitchPending) {
                    firstSwitchPending = false;
                } else {
                    // Only a move of more than one page calls updatePopups; e.g. from lastPage 1,
                    // selecting 3 calls updatePopups(3), while selecting 2 does not. Adjacent
                    // moves still update lastPage and the title.
                    if (lastPage + 1 != i && lastPage - 1 != i) {
                        updatePopups(i);
                    }
                    lastPage = i;
                    txtTitleV3TitleBar.setText(ArticleTypeIds.titles[i]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        // The fragments are built before setAdapter so the adapter's count covers the full list
        // from the start.
        pagerAdapter.setChannelIds(ArticleTypeIds.typeIds);
        pager.setAdapter(pagerAdapter);
        indicatorInformation.setViewPager(pager);
        // initialPosition is applied first and whichPage then overrides it; e.g. position 2 with
        // which_page 7 ends on page 7.
        pager.setCurrentItem(initialPosition);
        if (whichPage != -1) {
            pager.setCurrentItem(whichPage);
        }

        // The title follows the page the pager ended on, since the indicator listener skips the
        // title on its first selection for tab 3 or 7.
        txtTitleV3TitleBar.setText(ArticleTypeIds.titles[pager.getCurrentItem()]);

    }

    /**
     * Shows the drop-down under tab 3 or tab 7 of the indicator's tab strip (its first child),
     * shifted left by 23dp or 48dp. For any other index both references are cleared, and a call
     * for one of these tabs clears the other's reference.
     */
    private void updatePopups(int which_one) {
        if (indicatorInformation != null) {
            if (which_one == 3) {
                if (tabThreePopup == null) {
                    tabThreePopup = new KawsPopupInformation(this, 3, channelFragments);
                }

                tabThreePopup.showAsDropDown(((ViewGroup) indicatorInformation.getChildAt(0)).getChildAt(3), -DensityUtils.dip2px(this, 23.0F),
                        0);
            } else {
                tabThreePopup = null;
            }

            if (which_one == 7) {
                if (tabSevenPopup == null) {
                    tabSevenPopup = new KawsPopupInformation(this, 7, channelFragments);
                }
                tabSevenPopup.showAsDropDown(((ViewGroup) indicatorInformation.getChildAt(0)).getChildAt(7), -DensityUtils.dip2px(this, 48.0F),
                        0);
            } else {
                tabSevenPopup = null;
            }
        }
    }


    /**
     * Lets the header collapse down to 48dp, scrolling only while the current channel list is at
     * its top; collapsing pauses the banner slider's auto-cycle and expanding resumes it.
     */
    private void setupStickHeader() {
        if (shlHead != null) {
            int retentionHeight = DensityUtils.dip2px(this, 48.0F);
            shlHead.setRetentionHeight(retentionHeight);
            shlHead.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {
                @Override
                public boolean canScroll() {
                    return isListAtTop();
                }

                @Override
                public void collapse() {
                    if (headerView != null) {
                        ((SliderLayout) headerView.findViewById(R.id.slider)).stopAutoCycle();
                    }
                }

                @Override
                public void expand() {
                    if (headerView != null) {
                        ((SliderLayout) headerView.findViewById(R.id.slider)).startAutoCycle();
                    }

                }

                @Override
                public void onScrolled(int i, int i1) {
                    // fade in the title bar background while the header scrolls away
                    int value = i * 255 / i1;
                    rlInformationTitle.setBackgroundColor(Color.argb(value, 248, 248, 248));
                }
            });
        }
    }

    private boolean isListAtTop() {
        // If the current page has no view yet or no ptr_square list, it counts as at the top.
        View pageView = pagerAdapter.getItem(pager.getCurrentItem()).getView();
        if (pageView == null) {
            return true;
        }
        PullToRefreshListView listView = (PullToRefreshListView) pageView.findViewById(R.id.ptr_square);
        return listView == null || listView.isReadyForPull();
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; onRefreshUi binds the view fields to it.
        return getLayoutInflater().inflate(R.layout.kaws_activity_information, null);
    }

    @Override
    public boolean shouldShowLoadingView() {
        // Returns false and createLoadingView returns null, so this screen has no loading view of
        // its own.
        return false;
    }

    @Override
    public View createLoadingView() {
        return null;
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Fills the @BindView fields; bindListeners, updatePopups and setupStickHeader all use
        // them, so this must have run first.
        ButterKnife.bind(this, contentView);
    }


    /**
     * Pages come from channelFragments and are not created in getItem, so each fragment instance
     * stays in use as long as it is in that list.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter implements TabTitleIconProvider {

        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return channelFragments.get(position);
        }

        @Override
        public int getCount() {
            return channelFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // always rebuild pages when the data set changes
            return POSITION_NONE;
        }

        /**
         * Clears and refills the shared list with one fragment per id in order, so page i shows
         * channel ids[i]; an empty array gives no pages.
         */
        public void setChannelIds(int[] ids) {
            if (channelFragments == null) {
                channelFragments = new ArrayList<Fragment>();
            }
            channelFragments.clear();
            for (int id : ids) {
                channelFragments.add(KawsInformationFragment.newInstance(id));
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Needs titles to have at least as many entries as typeIds.
            return ArticleTypeIds.titles[position];
        }

        @Override
        public int getTabIconRes(int position) {

            // The arrow marks the two tabs that open drop-downs in updatePopups; every other tab
            // gets 0.
            if (position == 3 || position == 7) {
                return R.drawable.v2_arrow_down_gray;
            } else {
                return 0;
            }
        }

    }
}
