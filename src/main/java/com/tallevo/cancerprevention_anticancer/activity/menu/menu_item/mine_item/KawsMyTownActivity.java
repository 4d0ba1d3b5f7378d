/*
 * Shows three tabs in a view pager: a mood-note list, an anti-cancer square list and the user's
 * comments, switched by three title-bar buttons. loadNetData reads the user key from the intent
 * and marks loading done. onRefreshUi then binds views, builds the fragments in tab order, and
 * wires buttons and pager so that one button stays selected for the page on screen. Bus events
 * with code 117 carry an address string that picks which tab's fragment reloads its list. The
 * fragment list order is the index contract shared by the pager adapter, onPageSelected, onClick
 * and the event handler.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.fragment.mine.KawsMyTownComments;
import com.tallevo.cancerprevention_anticancer.fragment.mine.MySquareFragment;
import com.tallevo.cancerprevention_anticancer.fragment.town.KawsAllNoteFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 我的小镇
 */
public class KawsMyTownActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Holds the three tab fragments through MyTownPagerAdapter.
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @Nullable
    @BindView(R.id.ibt_back_v3_title_bar)
    ImageButton ibt_back_V3_title_bar;
    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;
    @BindView(R.id.btn_v4_titleBar_Right)
    TextView btn_v4_titleBar_selectRight;
    @BindView(R.id.btn_v4_titleBar_Left)
    TextView btn_v4_titleBar_selectLeft;
    @BindView(R.id.layout_v4_titleBar)
    LinearLayout layout_v4_titleBar;
    @BindView(R.id.btn_v4_titleBar_last)
    TextView btn_v4_titleBar_last;//我的评论
    /**
     * Index order is the tab order: 0 notes, 1 square, 2 comments; onPageSelected, onClick and
     * handleEvent all rely on it.
     */
    List<Fragment> fragments;
    MyTownPagerAdapter pagerAdapter;
    /**
     * Read in loadNetData and handed to two of the fragments in onRefreshUi, so it must be set
     * before that runs.
     */
    private String userKey;
    private DisplayMetrics displayMetrics = new DisplayMetrics();

    @Override
    public void loadNetData() {
        userKey = getIntent().getStringExtra("userkey");
        // No request is made here; the loading view is set to success right away.
        if (loadingView != null) {
            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_heartnotes, null);
    }

    @Override
    public void onRefreshUi(View view) {
        ButterKnife.bind(this, view);
        // All four buttons share this activity as listener, and onClick tells them apart by view
        // id.
        ibt_back_V3_title_bar.setOnClickListener(this);
        layout_v4_titleBar.setVisibility(View.VISIBLE);
        // The layout's own title bar serves HeartnotesActivity; this screen has the common one.
        view.findViewById(R.id.v3_title_bar).setVisibility(View.GONE);
        btn_v4_titleBar_selectLeft.setText("心情笔记");
        btn_v4_titleBar_selectLeft.setOnClickListener(this);
        btn_v4_titleBar_selectRight.setText("抗癌广场");
        btn_v4_titleBar_selectRight.setOnClickListener(this);
        btn_v4_titleBar_last.setText("我的评论");
        btn_v4_titleBar_last.setOnClickListener(this);
        txt_title_v3_title_bar.setText("我的小镇");
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        fragments = new ArrayList<>();
        subscribeEvents();
        // Adding order fixes the tab index each fragment gets.
        fragments.add(KawsAllNoteFragment.newInstance(KawsAllNoteFragment.TYPE_MINE));
        fragments.add(MySquareFragment.newInstance(userKey, "commented"));
        fragments.add(new KawsMyTownComments(userKey));

        pagerAdapter = new MyTownPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on page 0 and the change listener does not report that first page, so
        // the left button is selected by hand.
        btn_v4_titleBar_selectLeft.setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects exactly one button per page; for position 2 only the last button is
                // selected, and any other position changes nothing.
                if (position == 0) {
                    btn_v4_titleBar_selectLeft.setSelected(true);
                    btn_v4_titleBar_selectRight.setSelected(false);
                    btn_v4_titleBar_last.setSelected(false);
                } else if (position == 1) {
                    btn_v4_titleBar_selectLeft.setSelected(false);
                    btn_v4_titleBar_selectRight.setSelected(true);
                    btn_v4_titleBar_last.setSelected(false);
                } else if (position == 2) {
                    btn_v4_titleBar_selectLeft.setSelected(false);
                    btn_v4_titleBar_selectRight.setSelected(false);
                    btn_v4_titleBar_last.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves the prebuilt fragments from the activity's list rather than creating new ones in
     * getItem.
     */
    class MyTownPagerAdapter extends FragmentPagerAdapter {

        public MyTownPagerAdapter(FragmentManager fm) {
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
            // POSITION_NONE marks every item as changed, so a notifyDataSetChanged call makes the
            // pager rebuild all its pages.
            return POSITION_NONE;
        }
    }

    /**
     * Reloads one tab when a code 117 event arrives, chosen by the event's address. A note that
     * was sent, deleted or rewritten reloads tab 0, a sent article reloads tab 1, and a square
     * comment reloads tab 2. Any other address does nothing.
     */
    private void subscribeEvents() {
        addSubscription(RxBus.getInstance().observeWithCode(117, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        handleEvent(userProfile);
                    }

                    public void handleEvent(UserProfile userProfile) {
                        if ("send_heartnote_success".equals(userProfile.getAddress())) {//发表心情笔记成功
                            // The null and type checks keep a missing adapter or a reordered list
                            // from causing a crash or a wrong cast.
                            if (pagerAdapter != null && pagerAdapter.getItem(0) != null && pagerAdapter.getItem(0) instanceof KawsAllNoteFragment) {
                                ((KawsAllNoteFragment) pagerAdapter.getItem(0)).initListView();
                            }
                        } else if ("delete_success".equals(userProfile.getAddress())) {//删除心情笔记成功
                            if (pagerAdapter != null && pagerAdapter.getItem(0) != null && pagerAdapter.getItem(0) instanceof KawsAllNoteFragment) {
                                ((KawsAllNoteFragment) pagerAdapter.getItem(0)).initListView();
                            }
                        } else if ("send_success_rewriter".equals(userProfile.getAddress())) {//重写心情笔记成功
                            if (pagerAdapter != null && pagerAdapter.getItem(0) != null && pagerAdapter.getItem(0) instanceof KawsAllNoteFragment) {
                                ((KawsAllNoteFragment) pagerAdapter.getItem(0)).initListView();
                            }
                        } else if ("send_article_success".equals(userProfile.getAddress())) {//发表的文章成功
                            if (pagerAdapter != null && pagerAdapter.getItem(1) != null && pagerAdapter.getItem(1) instanceof MySquareFragment) {
                                ((MySquareFragment) pagerAdapter.getItem(1)).initListView();
                            }
                        }else if("square_comment".equals(userProfile.getAddress())){//评论
                            if (pagerAdapter != null && pagerAdapter.getItem(2) != null && pagerAdapter.getItem(2) instanceof KawsMyTownComments) {
                                ((KawsMyTownComments) pagerAdapter.getItem(2)).initListView();
                            }
                        }
                    }
                }));
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        // Inflates the common title bar with no setup here.
        return View.inflate(this, R.layout.v3_tittle_bar, null);
    }


    @Override
    public void initViews() {
        if (loadingView != null) {
            // Asks the loading view to reload rather than hiding it.
            loadingView.reload();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        // Back finishes the screen and each tab button moves the pager, whose listener then
        // updates button selection; other ids do nothing.
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.btn_v4_titleBar_Left:
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_v4_titleBar_Right:
                viewPager.setCurrentItem(1);
                break;
            case R.id.btn_v4_titleBar_last:
                viewPager.setCurrentItem(2);
                break;
        }
    }
}
