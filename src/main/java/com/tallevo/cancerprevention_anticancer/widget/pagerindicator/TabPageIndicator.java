/*
 * Builds one tab per adapter page and keeps the tab row and the pager in step in both directions.
 * setViewPager registers this view as the pager's page listener and builds the tabs.
 * notifyDataSetChanged needs a pager to have been set first. A tab click moves the pager, the
 * pager then calls onPageSelected, and that call marks and scrolls the tab. Page callbacks are
 * forwarded to the listener set here. selectedIndex survives a rebuild and is clamped to the new
 * tab count.
 */
package com.tallevo.cancerprevention_anticancer.widget.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one TextView per page of a ViewPager with the adapter's page title
 * (and its icon when the adapter is an IconProvider or TabTitleIconProvider). The tabs stand in
 * a LinearLayout, the first child. Tapping a tab shows its page; the selected tab is marked
 * selected and scrolled into view. The pager's page changes are handed on to the listener set
 * here.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Hears taps on the tabs. */
    public interface OnTabReselectedListener {

        void onTabReselected(int position);

        /**
         * True (the default): only a tap on the tab already selected is reported. False: every
         * tap is reported.
         */
        default boolean isReselectEnabled() {
            return true;
        }
    }

    /**
     * Only child of the scroll view; tab index i is child i.
     */
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private OnTabReselectedListener tabReselectedListener;
    private int selectedIndex;

    /**
     * Reads the current page before moving the pager, so a tap on the open tab can be told apart
     * from a change of page.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int oldSelected = viewPager.getCurrentItem();
            // The tag holds the page index set during the build.
            int index = (Integer) view.getTag();
            viewPager.setCurrentItem(index);
            if (tabReselectedListener != null
                    && (oldSelected == index || !tabReselectedListener.isReselectEnabled())) {
                tabReselectedListener.onTabReselected(index);
            }
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Setting the same pager again does nothing, so the listener is never added twice and the
        // tabs are not rebuilt for nothing.
        if (viewPager == pager) {
            return;
        }
        if (viewPager != null) {
            // The old pager stops sending page events here.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A missing adapter gives no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            tab.setFocusable(true);
            tab.setOnClickListener(tabClickListener);
            int icon = 0;
            // IconProvider wins when an adapter implements both interfaces.
            if (adapter instanceof IconProvider) {
                icon = ((IconProvider) adapter).getIconResId(i);
            } else if (adapter instanceof TabTitleIconProvider) {
                icon = ((TabTitleIconProvider) adapter).getTabIconRes(i);
            }
            if (icon != 0) {
                // The icon goes on the right side of the title.
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            }
            tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            // Keeps the previous selection when possible. For example, index 5 with 3 tabs becomes
            // 2, and with no tabs it becomes 0.
            selectedIndex = Math.max(count - 1, 0);
        }
        // This also pushes the selection to the pager, so a rebuild can move the pager to
        // selectedIndex.
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    public void setCurrentItem(int item) {
        selectedIndex = item;
        if (viewPager != null) {
            // When the pager is already on that page, the resulting onPageSelected leads back here
            // once more, which is harmless.
            viewPager.setCurrentItem(item);
        }
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == item);
            if (i == item) {
                // Scrolls so the tab is centred. For example, left 500, width 100 and view width
                // 400 give 500 - 150 = 350. Tabs near the start give a negative value, which is
                // held at 0.
                smoothScrollTo(Math.max(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0), 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tabs in step when the page is changed by swiping as well as by tapping.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
