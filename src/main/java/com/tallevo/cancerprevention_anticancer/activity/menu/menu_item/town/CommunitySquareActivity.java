/*
 * Shows a tabbed community square whose first tab is a home feed, second a fixed Q&A tab, and the
 * rest user tags fetched from the server. onCreate wires the views and bus subscriptions; onResume
 * fetches tags while needLoadTags is set, and the reply rebuilds the parallel title and id lists
 * before setupViewPager builds one fragment per id. currentTabIndex and currentTabId track the
 * shown page and decide the publish button, what the title-bar arrow opens, and which fragment
 * refreshes after a post. Login events and a confirmed label edit reload the tags.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.base.ListAutoLoadFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.interaction_item.SendSquareArticleActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.SquareTagTwoPartBean;
import com.tallevo.cancerprevention_anticancer.fragment.town.AskMeAnythingFragment;
import com.tallevo.cancerprevention_anticancer.fragment.town.SquareFragment;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.tallevo.cancerprevention_anticancer.widget.popup.SquareMenuPopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.functions.Action1;

/**
 * 抗癌广场界面
 * (1)首页;
 * (2)问答直通车;
 * (3)用户标签(动态显示)
 */
public class CommunitySquareActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Static map from tag name to tag id, cleared and refilled on each tag load with the two
     * built-in tabs, the user tags and the other tags. Being static, it is shared by every
     * instance of this screen and readable without one. A repeated name keeps the id of the last
     * put.
     */
    public static HashMap<String, String> tagIdByName = new HashMap<String, String>();
    private LinearLayout indicatorLayout, imageDownLayout;
    private ImageView selectArrow;
    private Button titleCenterButton, publishButton;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private ImageButton backButton;
    private SquarePagerAdapter pagerAdapter;
    /**
     * Index into titles, titleIds and fragments; 0 is the home tab and 1 the Q&A tab. It is set by
     * page selection, by the currentTitle match in a tag load, by the 1114 jump and by the
     * post-success handler.
     */
    private int currentTabIndex;
    private RelativeLayout guidanceLayout;
    private DataCache squareCache;
    /**
     * 跳转过来的位置
     */
    private int targetPosition;
    /**
     * Built on the first arrow tap while the home tab is shown, then reused with its listeners for
     * later taps.
     */
    SquareMenuPopup popup;
    public ImageView backTopButton;
    boolean initialized = true;
    /**
     * 当前显示的分页id
     */
    private String currentTabId = "0";
    /**
     * titles and titleIds are parallel: index i of each describes tab i. The adapter keeps a
     * reference to titles, so clearing it here also changes the adapter's page titles.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> titleIds = new ArrayList<>();
    /**
     * 没有添加进列表的，可以供编辑板块选择的标签名
     */
    private ArrayList<String> otherTitles = new ArrayList<>();
    /**
     * 没有添加进列表的，可以供编辑板块选择的标签id
     */
    private ArrayList<String> otherIds = new ArrayList<>();
    /**
     * 固定的板块
     */
    private ArrayList<String> fixedTitles = new ArrayList<>();

    /**
     * Created in the adapter's constructor and shared with the activity, so page selection and the
     * back-to-top click can look up a fragment by position.
     */
    private ArrayList<Fragment> fragments;

    private UserDataManager userStore;
    /**
     * Re-read on every onResume; a null value sends publish and label-edit taps to the login
     * screen.
     */
    private String userId;

    /**
     * Stays true until a tag load succeeds, so each onResume retries after a failure; bus events
     * and label-edit results call loadTags without checking it.
     */
    private boolean needLoadTags = true;
    private ApiService apiService;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communitysquare_new);
        userStore = new UserDataManager(this);
        if (getIntent() != null) {
            // Defaults to 0 when the extra is absent; setupViewPager acts on it once and then
            // clears it.
            targetPosition = getIntent().getIntExtra("currentposition", 0);
        }
        initData();
        // Every fragment the adapter builds receives this same cache, so it must exist before the
        // first setData, which only happens after a tag reply.
        squareCache = DataCache.getInstance(this, "square");
        apiService = HttpUtils.getInstance().getCachedV3Adapter().create(ApiService.class);
        // Views and the adapter must exist before the subscriptions below, whose handlers read
        // pagerAdapter and viewPager.
        initViews();
        registerRxEvents();
    }

    private void initData() {
        userId = userStore.getUserKey();
    }

    /**
     * Hooks of the square tab (SquareFragment): its list started or stopped refreshing, or the
     * main square was shown again from its cache. The screen has no indicator of its own for them.
     */
    public void startRefreshing() {
    }

    public void stopRefreshing() {
    }

    public void onMainSquareRestored() {
    }

    /**
     * Fetches the tag lists asynchronously; only the success path changes any state, so on failure
     * the previous tabs and needLoadTags stay as they were.
     */
    private void loadTags() {
        // Re-read here because this can run from a bus event right after login, when the field may
        // still be empty.
        if (TextUtils.isEmpty(userId))
            userId = userStore.getUserKey();

        // A fresh GET signature is built for each request.
        String signature = HttpUtils.getInstance().buildSignature("GET");

        HttpUtils.getInstance().getCachedV4Api().getCommunityTagList(signature, userId, new Callback<SquareTagTwoPartBean>() {
            @Override
            public void success(SquareTagTwoPartBean squareTagTwoPartBean, Response response) {
                onTagsLoaded(squareTagTwoPartBean, response);
            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }

            // Rebuilds every tag list from scratch. Example: user tags A (id 3, fixed) and B (id
            // 7) plus other tag C (id 9) give titles [首页, 问答直通车, A, B], titleIds [0, 15, 3, 7],
            // fixedTitles [A], otherTitles [C] and five map entries.
            public void onTagsLoaded(SquareTagTwoPartBean stb, Response response) {
                titles.clear();
                titleIds.clear();
                otherTitles.clear();
                otherIds.clear();
                tagIdByName.clear();
                fixedTitles.clear();
                // The two built-in tabs are added even when the reply is null, so after any
                // successful load the pager has at least two pages.
                titles.add(0, "首页");
                titleIds.add(0, "0");
                titles.add(1, "问答直通车");
                titleIds.add(1, String.valueOf(15));
                tagIdByName.put("首页", "0");
                tagIdByName.put("问答直通车", String.valueOf(15));
                if (stb != null && stb.getUser_tags() != null)
                    for (int i = 0; i < stb.getUser_tags().size(); i++) {
                        DiseasedStateBean d = stb.getUser_tags().get(i);
                        // Null entries are skipped for both lists together, keeping titles and
                        // titleIds the same length.
                        if (d != null) {
                            titles.add(d.getName());
                            titleIds.add(d.getId());
                            tagIdByName.put(d.getName(), d.getId());
                            if (d.isFixed()) fixedTitles.add(d.getName());
                        }
                    }
                // Reselects the tab named by the label editor's result; if several titles match
                // the last wins, and with no match currentTabIndex keeps its previous value.
                for (int i = 0; i < titles.size(); i++) {
                    if (!TextUtils.isEmpty(currentTitle) && currentTitle.equals(titles.get(i))) {
                        currentTabIndex = i;
                    }
                }
                if (stb != null && stb.getOther_tags() != null) {
                    for (DiseasedStateBean d : stb.getOther_tags()) {
                        otherTitles.add(d.getName());
                        otherIds.add(d.getId());
                        tagIdByName.put(d.getName(), d.getId());
                    }
                }
                // Cleared only here, once the reply has been applied.
                needLoadTags = false;
                // Runs on the callback thread the request library uses for delivery, rebuilding
                // the adapter with the new lists.
                setupViewPager();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed each time so a login finished on another screen is seen by the publish and
        // label-edit taps.
        userId = userStore.getUserKey();
        if (needLoadTags)
            loadTags();
        // The pager is empty until the first tag reply arrives, so the first resume skips this;
        // afterwards the shown page's image slider restarts cycling.
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            if (pagerAdapter.getItem(currentTabIndex) != null) {
                if (pagerAdapter.getItem(currentTabIndex) instanceof SquareFragment) {
                    SquareFragment squareFragment = (SquareFragment) pagerAdapter
                            .getItem(currentTabIndex);
                    if (squareFragment.sliderLayout != null) {
                        squareFragment.sliderLayout.startAutoCycle();
                    }
                } else if (pagerAdapter.getItem(currentTabIndex) instanceof AskMeAnythingFragment) {
                    AskMeAnythingFragment askMeAnythingFragment = (AskMeAnythingFragment) pagerAdapter
                            .getItem(currentTabIndex);
                    if (askMeAnythingFragment.sliderLayout != null) {
                        askMeAnythingFragment.sliderLayout.startAutoCycle();
                    }
                }
            }
        }
    }

    /**
     * Two bus subscriptions: code 0 carries MessageHolder events and code 117 carries UserProfile
     * events.
     */
    public void registerRxEvents() {
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder messageHolder) {
                        handleMessage(messageHolder);
                    }

                    public void handleMessage(MessageHolder messageHolder) {
                        // Any login or registration reloads the tags, since the request is keyed
                        // by userId.
                        if ("login_success".equals(messageHolder.getMessage()) || "register_success".equals(messageHolder.getMessage())
                                || "quick_register_success".equals(messageHolder.getMessage())) {
                            loadTags();
                        }
                    }
                }));

        addSubscription(RxBus.getInstance().observeWithCode(117, UserProfile.class)
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleUserProfile((UserProfile) o);
                    }

                    // A UserProfile with address "send_article_success" marks a finished post,
                    // with nickname holding the tab id it was posted to, compared against
                    // currentTabId.
                    public void handleUserProfile(UserProfile userProfile) {
                        LogUtils
                                .log("subscirbe not action" + userProfile.getAddress() + ":" + userProfile.getNickname() + ":" + currentTabId);
                        if ("send_article_success".equals(userProfile
                                .getAddress()) && pagerAdapter != null) {
                            String name = userProfile.getNickname();
                            // When the post went to a tab other than the shown one, the pager
                            // jumps to home without animation. Example: shown id "7", post to "3",
                            // so page 0 is shown and its list reloaded.
                            if (!currentTabId.equals(name)) {
                                viewPager.setCurrentItem(0, false);
                                // Set directly so the lookup below reads the home fragment at
                                // once.
                                currentTabIndex = 0;
                            }
                            // Back on the home tab the list is reloaded in full, so the popup
                            // entries return to their default labels.
                            if ("0".equals(currentTabId)) {
                                resetPopupLabels();
                            }
                            if (pagerAdapter.getItem(currentTabIndex) != null
                                    && pagerAdapter.getItem(currentTabIndex) instanceof SquareFragment) {
                                SquareFragment squareFragment = (SquareFragment) pagerAdapter
                                        .getItem(currentTabIndex);
                                // Reloads the list so the new post appears; only SquareFragment
                                // pages are refreshed here.
                                squareFragment.initListView();
                            }
                        }
                    }
                }));
    }

    private void initViews() {
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicator);
        // Hidden until setupViewPager has tabs to show.
        indicatorLayout.setVisibility(View.GONE);
        imageDownLayout = (LinearLayout) findViewById(R.id.ll_image_down);
        imageDownLayout.setOnClickListener(this);
        guidanceLayout = (RelativeLayout) findViewById(R.id.rl_square);
        guidanceLayout.setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setOnClickListener(this);
        selectArrow = (ImageView) findViewById(R.id.image_select);
        titleCenterButton = (Button) findViewById(R.id.btn_center_v3_title_bar);
        titleCenterButton.setText("抗癌广场");
        publishButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        publishButton.setText("发帖");
        publishButton.setTextColor((Color.parseColor("#22c283")));
        publishButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        backTopButton = (ImageView) findViewById(R.id.iv_back_top);
        backTopButton.setOnClickListener(this);
        // The adapter starts with no pages; its constructor creates the shared fragments list that
        // setData later fills.
        pagerAdapter = new SquarePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
    }

    /**
     * Applies the freshly loaded tag lists to the pager; loadTags calls it on each successful
     * reply.
     */
    private void setupViewPager() {
        if ("0".equals(currentTabId)) {
            resetPopupLabels();
        }
        publishButton.setClickable(true);
        backButton.setClickable(true);
        // Replaces every fragment object, so the notifications below and POSITION_NONE are both
        // needed for the pager and indicator to show the new pages.
        pagerAdapter.setData(titleIds, titles);
        pagerAdapter.notifyDataSetChanged();
        tabIndicator.notifyDataSetChanged();
        viewPager.setCurrentItem(currentTabIndex);
        indicatorLayout.setVisibility(View.VISIBLE);
        // The Q&A tab at index 1 never shows the publish button; every other tab does.
        if (currentTabIndex == 1) {
            publishButton.setVisibility(View.GONE);
        } else {
            publishButton.setVisibility(View.VISIBLE);
        }
        // The guidance overlay shows while the preference is true; this listener replaces the
        // activity listener set in initViews, and tapping hides it and stores false so it does not
        // return.
        if (SharedPrefs.getBoolean2("config", "squareguidance", false)) {
            guidanceLayout.setVisibility(View.VISIBLE);
            guidanceLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    guidanceLayout.setVisibility(View.GONE);
                    SharedPrefs.putBoolean2("config", "squareguidance", false);
                }
            });
        }
        // 跳转到问答直通车分页
        if (targetPosition == 1114) {
            // Pager and indicator are both moved, along with the index and id, so all four agree
            // before the listener below is attached.
            viewPager.setCurrentItem(1);
            tabIndicator.setCurrentItem(1);
            currentTabIndex = 1;
            currentTabId = titleIds.get(1);
            publishButton.setVisibility(View.GONE);
            // Cleared so later tag reloads, after login or a label edit, do not jump to this tab
            // again.
            targetPosition = 0;
        }
        // Set again on every rebuild, replacing the previous listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                SquareFragment squareFragment;
                AskMeAnythingFragment askMeAnythingFragment;
                currentTabIndex = position;
                tabIndicator.setCurrentItem(position);
                // Copies the id only when position lies inside titleIds, leaving currentTabId
                // unchanged otherwise.
                for (int i = 0; i < titleIds.size(); i++) {
                    if (position == i) {
                        currentTabId = titleIds.get(position);
                        break;
                    }
                }
                if (position == 1) {
                    publishButton.setVisibility(View.GONE);
                } else {
                    publishButton.setVisibility(View.VISIBLE);
                }
                if (fragments != null && position < fragments.size()) {
                    // The visible hint is set first because updateBackTopVisibility does nothing
                    // for a fragment whose hint is false.
                    fragments.get(position).setUserVisibleHint(true);
                    Fragment fragment = fragments.get(position);
                    if (fragment instanceof SquareFragment) {
                        squareFragment = (SquareFragment) fragment;
                        updateBackTopVisibility(squareFragment);
                    } else if (fragment instanceof AskMeAnythingFragment) {
                        askMeAnythingFragment = (AskMeAnythingFragment) fragment;
                        updateBackTopVisibility(askMeAnythingFragment);
                    }
                }
            }
        });
    }

    /**
     * Pages come from the activity's fragments list rather than being built on demand in getItem.
     */
    private class SquarePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> tabTitles;

        public SquarePagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
        }

        /**
         * Position 1 always gets an AskMeAnythingFragment and every other position a
         * SquareFragment, each with its tag id and the shared cache.
         */
        public void setData(ArrayList<String> titleIds, ArrayList<String> titles) {
            this.tabTitles = titles;
            fragments.clear();
            for (int i = 0; i < titleIds.size(); i++) {
                if (i == 1) {
                    fragments.add(new AskMeAnythingFragment(titleIds.get(i), squareCache));
                } else {
                    fragments.add(new SquareFragment(titleIds.get(i), squareCache));
                }
            }
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and recreate every page on notifyDataSetChanged, which setData
            // requires since it swaps in new fragment objects.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With titles and fragments the same length, the modulo leaves any in-range position
            // unchanged.
            return tabTitles.get(position % tabTitles.size());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back_top:
                // Both page types pass through updateBackTopVisibility as ListAutoLoadFragment, so
                // the cast holds for pages built by setData; the list then scrolls back to its
                // first row.
                if (fragments != null && fragments.size() > 0
                        && viewPager != null) {
                    ListAutoLoadFragment fragment = (ListAutoLoadFragment) fragments
                            .get(viewPager.getCurrentItem());
                    if (fragment != null && fragment.getRefreshList() != null
                            && fragment.getRefreshList().getRefreshableView() != null) {
                        fragment.getRefreshList().getRefreshableView().setSelection(0);
                    }
                }
                break;
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.btn_use_v3_title_bar:
                // Only a null userId counts as logged out here.
                if (null == userId) {
                    startActivity(new Intent(CommunitySquareActivity.this,
                            LoginActivity.class));
                } else {
                    Intent sendintent = new Intent(CommunitySquareActivity.this,
                            SendSquareArticleActivity.class);
                    sendintent.putExtra("isJump", true);
                    startActivity(sendintent);
                }
                break;
            case R.id.ll_image_down:
                // Off the home tab the arrow opens the label editor directly; on home it shows the
                // filter popup.
                if (currentTabIndex != 0) {
                    openLabelEdit();
                } else {
                    if (popup == null) {
                        popup = new SquareMenuPopup(CommunitySquareActivity.this);
                        popup.setMenuType(currentTabIndex);
                        // Either branch shows the popup anchored below selectArrow.
                        if (!(popup instanceof PopupWindow)) {
                            popup.showAsDropDown(selectArrow);
                        } else {
                            VdsAgent.showAsDropDown((PopupWindow) popup, selectArrow);
                        }

                        // After a tap, the first entry shows whichever of jingpinttie and rementie
                        // was not just chosen, and the second shows quanbu, so the two entries
                        // offer the filters not currently applied.
                        popup.getJingpingView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Reads the text before it is relabelled below, so the filter
                                // matches what the user tapped.
                                onPopupItemSelected(popup.getJingpingView()
                                        .getText().toString());
                                if (getResources().getString(
                                        R.string.jingpinttie).equals(
                                        popup.getJingpingView().getText()
                                                .toString())) {
                                    popup.getJingpingView()
                                            .setText(
                                                    getResources()
                                                            .getString(
                                                                    R.string.rementie));
                                    popup.getHotView().setText(
                                            getResources().getString(
                                                    R.string.quanbu));
                                } else {
                                    popup.getJingpingView()
                                            .setText(
                                                    getResources()
                                                            .getString(
                                                                    R.string.jingpinttie));
                                    popup.getHotView().setText(
                                            getResources().getString(
                                                    R.string.quanbu));
                                }
                            }
                        });
                        // Tapping rementie loads hot posts and leaves jingpinttie and quanbu;
                        // tapping quanbu restores the full list and the default jingpinttie and
                        // rementie pair.
                        popup.getHotView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                onPopupItemSelected(popup.getHotView()
                                        .getText().toString());
                                if (getResources()
                                        .getString(R.string.rementie)
                                        .equals(popup.getHotView().getText()
                                                .toString())) {
                                    popup.getJingpingView()
                                            .setText(
                                                    getResources()
                                                            .getString(
                                                                    R.string.jingpinttie));
                                    popup.getHotView().setText(
                                            getResources().getString(
                                                    R.string.quanbu));
                                } else {
                                    popup.getJingpingView()
                                            .setText(
                                                    getResources()
                                                            .getString(
                                                                    R.string.jingpinttie));
                                    popup.getHotView().setText(
                                            getResources().getString(
                                                    R.string.rementie));
                                }
                            }
                        });
                        popup.getEditView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                openLabelEdit();
                                popup.dismiss();
                            }
                        });

                    } else {
                        // Reuse only updates the menu type and shows the popup; the listeners
                        // built on first use stay attached.
                        popup.setMenuType(currentTabIndex);
                        if (!(popup instanceof PopupWindow)) {
                            popup.showAsDropDown(selectArrow);
                        } else {
                            VdsAgent.showAsDropDown((PopupWindow) popup, selectArrow);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tapped label to an action: jingpinttie calls loadPosts(1, 0, 1), rementie calls
     * loadPosts(0, 1, 1), quanbu calls initListView. Each dismisses the popup, and only a
     * SquareFragment page is reloaded; any other text does nothing.
     */
    private void onPopupItemSelected(String title) {
        if (getResources().getString(R.string.jingpinttie).equals(title)) {
            popup.dismiss();
            // 获取精品贴
            if (pagerAdapter != null
                    && pagerAdapter.getItem(currentTabIndex) instanceof SquareFragment) {
                ((SquareFragment) pagerAdapter.getItem(currentTabIndex)).loadPosts(1, 0, 1);
            }
        } else if (getResources().getString(R.string.rementie).equals(title)) {
            popup.dismiss();
            // 获取热门帖
            if (pagerAdapter != null
                    && pagerAdapter.getItem(currentTabIndex) instanceof SquareFragment) {
                ((SquareFragment) pagerAdapter.getItem(currentTabIndex)).loadPosts(0, 1, 1);
            }
        } else if (getResources().getString(R.string.quanbu).equals(title)) {
            popup.dismiss();
            if (pagerAdapter != null
                    && pagerAdapter.getItem(currentTabIndex) instanceof SquareFragment) {
                ((SquareFragment) pagerAdapter.getItem(currentTabIndex)).initListView();
            }
        }
    }

    /**
     * Sends the shown titles, the unused tags and the fixed tags to the editor; its result comes
     * back through onActivityResult.
     */
    private void openLabelEdit() {
        if (null == userId) {
            startActivity(new Intent(CommunitySquareActivity.this,
                    LoginActivity.class));
        } else {
            Intent intent = new Intent(CommunitySquareActivity.this, KawsLabelEditActivity.class);
            intent.putStringArrayListExtra("titlesForSend", titles);
            intent.putStringArrayListExtra("tempListTag", otherTitles);
            intent.putStringArrayListExtra("fixedList", fixedTitles);
            startActivityForResult(intent, KAWS_SQUARE_LABEL_EDIT_REQUEST_CODE);
        }
    }    public static final int KAWS_SQUARE_LABEL_EDIT_REQUEST_CODE = 933;



    /**
     * Does nothing before the popup has been built.
     */
    public void resetPopupLabels() {
        if (popup != null) {
            popup.getHotView().setText(R.string.rementie);
            popup.getJingpingView().setText(R.string.jingpinttie);
        }
    }

    /**
     * Title picked in the label editor; the next tag load uses it to reselect that tab.
     */
    private String currentTitle;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the label editor reloads tags, and it reloads even when no data
        // came back, keeping the previous currentTitle.
        if (requestCode == KAWS_SQUARE_LABEL_EDIT_REQUEST_CODE && resultCode == RESULT_OK) {

            if (data != null) {
                currentTitle = data.getStringExtra("currentTitle");
            }
            loadTags();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the back-to-top button when the visible fragment's first visible row is 6 or more and
     * hides it otherwise, e.g. row 8 shows it and row 3 hides it; a null or not-visible fragment
     * leaves it unchanged.
     */
    public void updateBackTopVisibility(ListAutoLoadFragment currentFragment) {
        if (currentFragment != null && currentFragment.getUserVisibleHint()) {
            if (currentFragment.getRefreshList() != null
                    && currentFragment.getRefreshList().getRefreshableView() != null
                    && currentFragment.getRefreshList().getRefreshableView()
                    .getFirstVisiblePosition() >= 6) {
                backTopButton.setVisibility(View.VISIBLE);
            } else {
                backTopButton.setVisibility(View.GONE);
            }
        }
    }
}
