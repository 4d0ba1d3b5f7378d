/*
 * Shows the user's mall coupons as swipeable pages with a matching row of radio-button tabs. The
 * checkout_id extra picks the mode: when it is present there are two pages (coupons usable or not
 * for that checkout, and the couponID extra is passed to the first page as its selected id); when
 * it is absent there are three pages (available, expired, used), and the third tab is made
 * visible. Tab clicks move the pager, and page changes reported through the indicator check the
 * matching tab, so the two stay in step. Event-bus messages with codes 1 to 3 append a value in
 * parentheses to the matching tab label.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FragmentListAdapter2;
import com.tallevo.cancerprevention_anticancer.fragment.town.mall.MallCouponFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MallCouponActivity extends BackBaseActivity {
    @BindView(R.id.rbtn_have_used)
    RadioButton rbtnHaveUsed;
    /**
     * The field names do not match the ids: rbtn_friend is the first tab, rbtn_doctor the second
     * and rbtn_have_used the third.
     */
    @BindView(R.id.rbtn_friend)
    RadioButton available;
    @BindView(R.id.rbtn_doctor)
    RadioButton unavailable;
    private ViewPager viewPager;

    private UnderlinePageIndicator indicator;
    private RadioGroup tabGroup;
    /**
     * Empty or null means the plain coupon list, and non-empty means choosing coupons for a
     * checkout; both the page set and every tab label branch on it.
     */
    private String checkoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_coupon);
        // Must be read before setupPager and setupSubscriptions, which both branch on it.
        checkoutId = getIntent().getStringExtra("checkout_id");
        // Binding needs the content view set first, since the bound radio buttons are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        setTitleText("我的优惠券");

        initBackButton();
        setupPager();
        // Runs after setupPager because it reads the pager's adapter count to decide whether to
        // listen for code 3.
        setupSubscriptions();
    }

    private void setupPager() {
        viewPager = (ViewPager) findViewById(R.id.pager);
        List<Fragment> fragmentList = new ArrayList<>();
        // Page order here fixes the tab mapping below: index 0 goes with rbtn_friend, 1 with
        // rbtn_doctor, 2 with rbtn_have_used.
        if (!TextUtils.isEmpty(checkoutId)) {
            MallCouponFragment fragment = MallCouponFragment.newInstance("available", checkoutId);
            fragment.setSelectedId(getIntent().getStringExtra("couponID"));
            fragmentList.add(fragment);
            fragmentList.add(MallCouponFragment.newInstance("unavailable", checkoutId));
        } else {
            // checkoutId is empty or null on this branch and is passed through unchanged.
            fragmentList.add(MallCouponFragment.newInstance("available", checkoutId));
            fragmentList.add(MallCouponFragment.newInstance("expired", checkoutId));
            fragmentList.add(MallCouponFragment.newInstance("used", checkoutId));
        }
        viewPager.setAdapter(new FragmentListAdapter2(getSupportFragmentManager(), fragmentList));
        // With the limit equal to the page count (for example 3 for three pages), every page stays
        // in memory, so switching tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        tabGroup = (RadioGroup) findViewById(R.id.rgp_tab);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Each button maps to a fixed page index; an id not listed leaves the page
                // unchanged.
                switch (checkedId) {
                    case R.id.rbtn_friend:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rbtn_doctor:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rbtn_have_used:
                        viewPager.setCurrentItem(2);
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
                // Mirrors the tab listener so a swipe checks the tab for the new page; there are
                // at most three pages, so no other position arrives.
                switch (position) {
                    case 0:
                        tabGroup.check(R.id.rbtn_friend);
                        break;
                    case 1:
                        tabGroup.check(R.id.rbtn_doctor);
                        break;
                    case 2:
                        tabGroup.check(R.id.rbtn_have_used);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Initial labels without a value; the bus handlers below replace them with a labelled
        // value chosen by the same mode test.
        if (TextUtils.isEmpty(checkoutId)) {
            available.setText("未使用");
        } else {
            available.setText("可用优惠券");
        }
        if (TextUtils.isEmpty(checkoutId)) {
            unavailable.setText("已过期");
        } else {
            unavailable.setText("不可用优惠券");
        }
        LogUtils.log("mPager.getChildCount() " + viewPager.getChildCount());
        // Counting adapter pages, not pager children, identifies the three-page mode.
        if (viewPager.getAdapter().getCount() == 3) {
            rbtnHaveUsed.setText("已使用");
            rbtnHaveUsed.setVisibility(View.VISIBLE);
        }

    }

    private void setupSubscriptions() {
        // Code 1 updates the first tab: the value of getUserId is appended in parentheses to the
        // mode's label, so a value of 4 turns the label into label(4).
        Subscription s = RxBus.getInstance().observeWithCode(1, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        if (TextUtils.isEmpty(checkoutId)) {
                            available.setText("未使用(" + userProfile.getUserId() + ")");
                        } else {
                            available.setText("可用优惠券(" + userProfile.getUserId() + ")");
                        }
                    }
                });
        // Code 2 does the same for the second tab, again choosing the wording by mode.
        Subscription s1 = RxBus.getInstance().observeWithCode(2, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        if (TextUtils.isEmpty(checkoutId)) {
                            unavailable.setText("已过期(" + userProfile.getUserId() + ")");
                        } else {
                            unavailable.setText("不可用优惠券(" + userProfile.getUserId() + ")");
                        }
                    }
                });
        addSubscription(s);
        addSubscription(s1);
        // Only the three-page mode has a third tab, so code 3 is observed only then.
        if (viewPager.getAdapter().getCount() == 3) {
            Subscription s2 = RxBus.getInstance().observeWithCode(3, UserProfile.class)
                    .subscribe(new Action1<UserProfile>() {
                        @Override
                        public void call(UserProfile userProfile) {
                            rbtnHaveUsed.setText("已使用(" + userProfile.getUserId() + ")");
                        }
                    });
            addSubscription(s2);
        }
    }
}
