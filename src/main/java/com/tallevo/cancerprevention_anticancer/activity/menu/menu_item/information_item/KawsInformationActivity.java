/*
 * Shows article channels as swipeable tabs under a sliding banner, with a title bar that stays
 * fixed while the header collapses. Setup waits for the focus-banner request. Its success callback
 * creates the pager adapter and listeners, then loads channels: from the server when a user key is
 * stored, otherwise from the fixed lists in Constants. Every channel update goes through
 * updateChannelTabs. That method rebuilds one fragment per entry of channelIds and restyles the
 * tabs. Login events, the channel-edit screen and the static needRefresh flag each trigger a
 * reload.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSearchActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.constants.Constants;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.ArticleChannelsBean;
import com.tallevo.cancerprevention_anticancer.entity.ChannelsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.IconProvider;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.tallevo.cancerprevention_anticancer.widget.popup.KawsPopupInformation;
import com.growingio.android.sdk.collection.GrowingIO;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 作用：资讯分类
 */
public class KawsInformationActivity extends AppBaseActivity {

    /**
     * Shared with the channel popups. The adapter constructor assigns a new list here, and
     * setFragments refills it with one KawsInformationFragment per channel id, in channelIds
     * order.
     */
    public static ArrayList<Fragment> fragments;

    @BindView(R.id.shl_head)
    StickHeaderLayout shlHead;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.indicator_information)
    TabPageIndicator indicatorInformation;//tab控件

    @BindView(R.id.rl_information_title)
    LinearLayout rlInformationTitle;
    @BindView(R.id.img_anticancer_butler_left)
    ImageView imgAnticancerButlerLeft;//抗癌管家图标
    @BindView(R.id.img_anticancer_butler_right)
    ImageView imgAnticancerButlerRight;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.image_red_message)
    ImageView image_red_message;//红点
    @BindView(R.id.ll_image_add)
    LinearLayout llImageAdd;//加号

    /**
     * Stays null until setupViewsAndListeners runs after the banner loads, which is why
     * updateChannelTabs checks it before use.
     */
    private KawsInformationActivity.InformationPagerAdapter pagerAdapter;

    /**
     * Parallel lists: index i of both describes the same tab. The adapter, page titles, tab
     * styling and popups all index them together, so every change must keep them the same length
     * and order.
     */
    ArrayList<String> channelTitles = new ArrayList<>();
    ArrayList<String> channelIds = new ArrayList<>();
    /**
     * Holds the titles from Constants.CATEGORY_TITLES that are not in channelTitles.
     * computeUnselectedChannels rebuilds it just before the edit screen opens.
     */
    private ArrayList<String> tempChannelList = new ArrayList<>();
    /**
     * Results carrying code 77 are handled as channel edits in onActivityResult. Code 78 is public
     * so other screens can request a cache clear.
     */
    private static final int REQUEST_EDIT_CHANNELS = 77;
    public static final int REQUEST_REFRESH_CACHE = 78;
    /**
     * Cached popups for channel ids "4", "10" and "642". At most one of them survives each call to
     * showPopupForChannel.
     */
    private KawsPopupInformation popupType4;
    private KawsPopupInformation popupType10;
    private KawsPopupInformation popupType642;
    /**
     * Pixel offsets, set once in setupViewsAndListeners. Negative values shift the popup left or
     * up from the tab it drops from.
     */
    private int popupOffsetLeft;
    private int popupOffsetRight;
    private int popupOffsetY;
    /**
     * An empty value means no user is logged in. It decides between server and default channels,
     * and it is re-read in onResume and on login messages.
     */
    private String userId;
    /**
     * Static, so other screens can set it. The next onResume then reloads the default channels and
     * clears the flag. A login message also clears it.
     */
    public static boolean needRefresh = false;
    /**
     * Maps each title in Constants.CATEGORY_TITLES to the id at the same index. It is cleared and
     * refilled every time setupViewsAndListeners runs.
     */
    public static HashMap<String, String> channelIdByName = new HashMap<>();
    @BindView(R.id.slider)
    SliderLayout focusView;//焦点图

    @Override
    public View createTitleBar() {
        return null;
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.kaws_activity_information, null);
    }

    @Override
    public boolean hasContentView() {
        return false;
    }

    @Override
    public void onRefreshUi(View contentView) {
        // Must run first, because every @BindView field is null until the binding is made from the
        // inflated content view.
        ButterKnife.bind(this, contentView);
        // 处理全透明标题栏，使布局延伸不会和状态栏重合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the title bar's parent to be a RelativeLayout. Example: if dip2px
            // gives 144 for 48dp and the status bar is 72px, the bar becomes 216px tall with 72px
            // top padding, so its 144px of content sits below the status bar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlInformationTitle.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(this, 48f) + StatusBarUtils.getStatusBarHeight(this);
            rlInformationTitle.setLayoutParams(layoutParams);
            // 给予全透明状态栏设定高度
            rlInformationTitle.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void initViews() {
        // Names the page for GrowingIO analytics before the first request starts.
        GrowingIO.getInstance().setPageName(this, "info_items_home");
        loadNetData();
    }

    @Override
    public void loadNetData(){
        loadFocusBanner();
    }

    /**
     * 获取网络数据焦点图
     */
    private void loadFocusBanner() {
        // Requests banner type 605 through the cached v3 API. All later tab and header setup hangs
        // off this call's success.
        HttpUtils.getInstance().getCachedV3Api().getFocusPicsByType(HttpUtils.getInstance().buildSignature("GET")
                , 605, new Callback<List<JumpItemBean>>() {
                    @Override
                    public void success(List<JumpItemBean> jumpItemBeen, Response response) {
                        onBannerLoaded(jumpItemBeen, response);
                    }

                    // Marks the loading view as loaded and fills the slider with a 2.3f ratio. It
                    // then calls setupViews, and this is the only call site, so after a failure
                    // the tabs, listeners and sticky header are never initialised.
                    public void onBannerLoaded(List<JumpItemBean> jumpItemBeen, Response response) {
                        if (loadingView != null) {
                            loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                        }
                        BannerUtils.fillBanner(KawsInformationActivity.this, focusView, jumpItemBeen, 2.3f, "1111");
                        setupViews();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Failure shows only the error state; no channel or tab setup runs.
                        handleNetworkError(error);
                        showErrorState();
                    }
                });
    }

    private void setupViews() {

        // Order matters. setupIndicatorListeners reads the userId stored here, and
        // updateChannelTabs needs the adapter created here.
        setupViewsAndListeners();

        /* 设置各Tab监听 */
        setupIndicatorListeners();

        /* 初始化头部折叠效果 */
        setupStickHeader();

    }

    private void setupViewsAndListeners() {

        // Left icon opens the subscription screen (see clickListener).
        imgAnticancerButlerLeft.setImageResource(R.drawable.v4_icon_subscribe_white);

        // The same listener serves all four views and routes by view id in onDebouncedClick.
        rlInformationTitle.setOnClickListener(clickListener);
        imgAnticancerButlerLeft.setOnClickListener(clickListener);
        imgAnticancerButlerRight.setOnClickListener(clickListener);

        llImageAdd.setOnClickListener(clickListener);

        //消息红点
        ChatHelper.getInstance().setUnreadBadge5(image_red_message);
        // Registers the red dot as the badge view first, so that pushing
        // MyJPushReceiver.unreadCount updates it.
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);

        // Read here because setupIndicatorListeners, which runs next, chooses its data source from
        // this value.
        userId = new UserDataManager(this).getUserKey();

        // Hidden until updateChannelTabs has a channel list to show.
        indicatorInformation.setVisibility(View.GONE);
        // Creating the adapter also replaces the static fragments list.
        pagerAdapter = new KawsInformationActivity.InformationPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicatorInformation.setViewPager(pager);

        subscribeLoginEvents();

        channelIdByName.clear();
        // Indexes CATEGORY_IDS with every index of CATEGORY_TITLES, so the id array must be at
        // least as long as the titles array.
        for (int i = 0; i < Constants.CATEGORY_TITLES.length; i++) {
            channelIdByName.put(Constants.CATEGORY_TITLES[i], Constants.CATEGORY_IDS[i]);
        }
        // For example, 20dp, 10dp and 45dp become left, vertical and right offsets of -20, -10 and
        // -45 dp in pixels.
        popupOffsetLeft = -DensityUtils.dip2px(this, 20f);
        popupOffsetY = -DensityUtils.dip2px(this, 10f);
        popupOffsetRight = -DensityUtils.dip2px(this, 45f);
    }

    //比较并计算推荐频道中，未选中的频道--只有用户登录之后才有这个列表，未登录不需要
    private void computeUnselectedChannels() {
        // Example: if the constant titles are [A, B, C, D] and channelTitles is [A, C], the result
        // is [B, D]. removeAll drops every matching occurrence.
        tempChannelList.clear();
        ArrayList<String> temp = new ArrayList<>();
        Collections.addAll(temp, Constants.CATEGORY_TITLES);
        temp.removeAll(channelTitles);//temp中去除channelTitles的元素
        tempChannelList.addAll(temp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次更新用户信息
        userId = new UserDataManager(this).getUserKey();
        //如果没登录不让显示小红点
        if (TextUtils.isEmpty(userId) && image_red_message != null) {
            // Hides the unread dot for logged-out users each time the screen returns. The null
            // check covers an onResume before views are bound.
            image_red_message.setVisibility(View.INVISIBLE);
        }
        //启动焦点图自动轮播
        if (focusView != null) {
            // Restarts the banner rotation stopped in onPause.
            focusView.startAutoCycle();
        }
        if (needRefresh) {
            // Resets to the default channel list and clears the flag, so the reload happens once
            // per request.
            loadDefaultChannels();
            needRefresh = false;
        }

        /* 设置SmackTCP聊天过来广播 */
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
    }

    private void setupIndicatorListeners() {
        // Logged-in users get the server list at tab 0, and the observer dismisses the dialog.
        // Logged-out users get the defaults and the dialog is dismissed immediately.
        if (!TextUtils.isEmpty(userId)) {
            loadChannelsFromServer(0);
        } else {
            loadDefaultChannels();
            dismissLoadingDialog();
        }

        //既相应当前被选中的界面的点击事件，也相应被选中的界面的点击时间
        indicatorInformation.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {

            @Override
            public void onTabReselected(int position) {
                // The reselected tab is enlarged to 17 and every other tab goes back to 15.
                for (int i = 0; i < channelIds.size(); i++) {
                    if (position == i) {
                        getTabView(i).setTextSize(17);
                    } else {
                        getTabView(i).setTextSize(15);
                    }
                }

                // Only channels "4", "10" and "642" open a popup. Other ids just clear the cached
                // popups.
                showPopupForChannel(position, channelIds.get(position));
            }

            @Override
            public boolean isReselectEnabled() {
                return false;
            }
        });

        //选中时更新各Tab文字样式
        indicatorInformation.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 uses the theme colour only while selected; otherwise it takes the normal
                // text colour.
                if (position == 0) {
                    getTabView(0).setTextColor(getResources().getColor(R.color.theme));
                } else {
                    getTabView(0).setTextColor(getResources().getColor(R.color.check_text_color));
                }
                // The selected tab is enlarged and its neighbours are reset to 15. Example: with 5
                // tabs and position 4, only tab 3 is reset. Out-of-range indexes get a detached
                // TextView from getTabView, so nothing breaks.
                getTabView(position).setTextSize(17);
                if (position == 0) {
                    getTabView(position + 1).setTextSize(15);
                } else if (position > 0 && position < channelIds.size() - 1) {
                    getTabView(position - 1).setTextSize(15);
                    getTabView(position + 1).setTextSize(15);
                } else {
                    getTabView(position - 1).setTextSize(15);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 更新并刷新频道列表页面
     */
    private void updateChannelTabs(int position) {
        LogUtils.debug("channelsNames:" + channelIds.toString() + "channelsNames:" + channelTitles.toString());
        if (null != pagerAdapter) {
            // Rebuilds every fragment from the current channelIds before notifying, so page count
            // and titles match the new lists.
            pagerAdapter.setFragments(channelIds);
            pagerAdapter.notifyDataSetChanged();
        }
        if (null != indicatorInformation) {
            indicatorInformation.setVisibility(View.VISIBLE);
            // Shows the indicator now that a list exists, and makes it rebuild its tabs from the
            // adapter.
            indicatorInformation.notifyDataSetChanged();
        }
        // Positions outside the list are ignored, and the pager stays where it was.
        if (position > -1 && position < channelIds.size()) {
            if (null != pager)
                pager.setCurrentItem(position);
            getTabView(position).setTextSize(17);
            if (position == 0) {
                getTabView(0).setTextColor(getResources().getColor(R.color.theme));
            }
        }
    }

    private void loadDefaultChannels() {
        channelTitles.clear();
        channelIds.clear();
        Collections.addAll(channelTitles, Constants.CATEGORY_TITLES);
        Collections.addAll(channelIds, Constants.CATEGORY_IDS);
        updateChannelTabs(0);
    }

    /**
     * 从网络加载数据
     */
    private void loadChannelsFromServer(final int position) {
        // Fetches the user's channels on the io scheduler and delivers them on the main thread,
        // where the views are touched. addSubscription ties the subscription to this screen.
        addSubscription(HttpUtils.getInstance().getCachedV4Api().getArticleChannels(HttpUtils.getInstance().buildSignature("GET")
                , userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleChannelsBean>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is dismissed on both completion and error, whichever
                        // ends the stream.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                        showErrorState();
                    }

                    @Override
                    public void onNext(ArticleChannelsBean articleChannelsBean) {
                        onChannelsLoaded(articleChannelsBean);
                    }

                    public void onChannelsLoaded(ArticleChannelsBean articleChannelsBean) {
                        // Both lists are cleared before parsing, so an empty response leaves only
                        // the two fixed tabs.
                        channelTitles.clear();
                        channelIds.clear();
                        if (null != articleChannelsBean && articleChannelsBean.getChannelsBean().size() > 0) {
                            ArrayList<ChannelsBean> channelsBeens = (ArrayList<ChannelsBean>) articleChannelsBean.getChannelsBean();
                            if (null != channelsBeens && channelsBeens.size() > 0) {
                                for (ChannelsBean channelsBean : channelsBeens) {
                                    if (!TextUtils.isEmpty(channelsBean.getId())
                                            && !TextUtils.isEmpty(channelsBean.getName())) {
                                        //不添加热点
                                        if (!Constants.CATEGORY_IDS[1].equals(channelsBean.getId())) {
                                            channelTitles.add(channelsBean.getName());
                                            channelIds.add(channelsBean.getId());
                                        }
                                    }
                                }
                            }
                        }
                        // Example: a server list of [A/7, id CATEGORY_IDS[1], B/9] becomes titles
                        // ["推荐", "热点", A, B] with ids [CATEGORY_IDS[0], CATEGORY_IDS[1], 7, 9].
                        channelTitles.add(0, "推荐");
                        channelTitles.add(1, "热点");
                        channelIds.add(0, Constants.CATEGORY_IDS[0]);
                        channelIds.add(1, Constants.CATEGORY_IDS[1]);
                        // position is clamped by updateChannelTabs, so an index past the new list
                        // leaves the pager unchanged.
                        updateChannelTabs(position);
                    }
                }));
    }

    public void subscribeLoginEvents() {
        // Listens for bus code 0 with a MessageHolder payload and stays subscribed for the
        // screen's lifetime through addSubscription.
        addSubscription(RxBus.getInstance().observeWithCode(0, MessageHolder.class).subscribe(new Action1<MessageHolder>() {

            @Override
            public void call(MessageHolder loginUser) {
                onLoginMessage(loginUser);
            }

            public void onLoginMessage(MessageHolder message) {
                //  刷新新闻数据，登出事件将不会刷新新闻数据
                if (!message.getMessage().equals("login_out")) {//登录刷新新闻数据
                    needRefresh = false;
                    userId = new UserDataManager(KawsInformationActivity.this).getUserKey();
                    showLoadingDialog();
                    loadChannelsFromServer(0);
                }
            }
        }));
    }

    //弹框
    private void showPopupForChannel(int position, String channel) {
        // Each call nulls the popups of the two ids not matched. Switching between these channels
        // therefore creates a fresh popup, while reselecting the same one reuses its instance.
        if (null != indicatorInformation) {
            // "4" and "642" use the left offset and "10" uses the right one. All three share the
            // vertical offset.
            if (channel.equals("4")) {
                if (null == popupType4) {
                    popupType4 = new KawsPopupInformation(this, channel, fragments, position);
                }
                popupType4.showAsDropDown(getTabView(position), popupOffsetLeft, popupOffsetY);
            } else {
                popupType4 = null;
            }
            if (channel.equals("10")) {
                if (null == popupType10) {
                    popupType10 = new KawsPopupInformation(this, channel, fragments, position);
                }
                popupType10.showAsDropDown(getTabView(position), popupOffsetRight, popupOffsetY);
            } else {
                popupType10 = null;
            }
            if (channel.equals("642")) {
                if (null == popupType642) {
                    popupType642 = new KawsPopupInformation(this, channel, fragments, position);
                }
                popupType642.showAsDropDown(getTabView(position), popupOffsetLeft, popupOffsetY);
            } else {
                popupType642 = null;
            }
        }
    }

    private void setupStickHeader() {
        if (null != shlHead) {
            int allHeight;
            // The retained height equals the title bar height set in onRefreshUi, including the
            // status bar on KitKat and later.
            allHeight = DensityUtils.dip2px(this, 48f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                allHeight += StatusBarUtils.getStatusBarHeight(this);
            }
            shlHead.setRetentionHeight(allHeight);
            shlHead.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {

                @Override
                public void collapse() {
                }

                @Override
                public void expand() {
                }

                // 当前列表是否可以滚动
                @Override
                public boolean canScroll() {
                    // The header may scroll only while the current page's list is pulled to its
                    // top.
                    return isListAtTop();
                }

                // 滚动超过保留高度时标题栏改为主题色背景
                @Override
                public void onScrolled(int currentY, int header) {
                    // Once scrolled past the retained height, the title bar gets the theme colour.
                    // Otherwise it stays transparent over the banner.
                    if (currentY > shlHead.getRetentionHeight()) {
                        rlInformationTitle.setBackgroundResource(R.color.themecolor);
                    } else {
                        rlInformationTitle.setBackgroundResource(android.R.color.transparent);
                    }
                }
            });
        }
    }

    private boolean isListAtTop() {
        boolean canScroll = true;
        // A missing page, a fragment without a view, or a page without a ptr_square list always
        // counts as ready for the header to scroll.
        int current = pager.getCurrentItem();
        // The index check guards the window before fragments are rebuilt, when the pager's item
        // can exceed the list.
        View page = current < pagerAdapter.getCount() ? pagerAdapter.getItem(current).getView() : null;
        PullToRefreshListView lv = page == null ? null : (PullToRefreshListView) page.findViewById(R.id.ptr_square);
        // A missing page, a fragment without a view, or a page without a ptr_square list counts as
        // ready.
        if (lv == null || lv.isReadyForPull()) {
            canScroll = true;
        } else {
            canScroll = false;
        }
        return canScroll;
    }

    private DebouncedClickListener clickListener = new DebouncedClickListener() {

        @Override
        protected void onDebouncedClick(View v) {

            // Each branch matches one view given clickListener in setupViewsAndListeners.
            switch (v.getId()) {
                case R.id.ll_image_add://标签添加

                    // Continues only when requireLogin returns true. The edit screen gets the
                    // current titles plus the unselected ones, and its result arrives as code 77.
                    if (UserPrefs.requireLogin(KawsInformationActivity.this)) {//只带登录用户才有这功能
                        computeUnselectedChannels();// 未登录则不需要比较tempChannelList
                        Intent intent = new Intent(KawsInformationActivity.this, KawsArticleLabelEditActivity.class);
                        intent.putStringArrayListExtra("titlesForSend", channelTitles);
                        intent.putStringArrayListExtra("tempListTag", tempChannelList);
                        startActivityForResult(intent, REQUEST_EDIT_CHANNELS);
                        LogUtils.debug("版块编辑 ----" + channelTitles.toString() + "----" + tempChannelList.toString());
                    }
                    break;
                case R.id.rl_information_title://搜索

                    // Tapping anywhere else on the title bar opens search, marked as an article
                    // search.
                    Intent intent = new Intent(KawsInformationActivity.this, KawsSearchActivity.class);
                    intent.putExtra("search_where", "search_information");
                    startActivity(intent);
                    break;
                case R.id.img_anticancer_butler_left://订阅

                    KawsInformationCustomActivity.start(KawsInformationActivity.this);
                    break;
                case R.id.img_anticancer_butler_right://主页消息

                    // The message centre also opens only when requireLogin returns true.
                    if (UserPrefs.requireLogin(KawsInformationActivity.this)) {
                        startActivity(new Intent(KawsInformationActivity.this, KawsMessageCenterActivity.class));
                    }
                    break;
            }
        }
    };

    private boolean isEqualSafe(Object a, Object b) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Serves pages from the static fragments list, and titles and icons from the parallel channel
     * lists. It also supplies TabPageIndicator's arrow icons through IconProvider.
     */
    private class InformationPagerAdapter extends FragmentStatePagerAdapter implements IconProvider {

        private InformationPagerAdapter(FragmentManager fm) {
            super(fm);

            // Every new adapter discards the previous shared list, so popups created earlier keep
            // a reference to the old one.
            fragments = new ArrayList<>();
        }

        public void setFragments(ArrayList<String> channels) {
            fragments.clear();
            for (String channel : channels) {
                // Builds one new fragment per channel id, matching index for index with
                // channelTitles.
                fragments.add(KawsInformationFragment.newInstance(channel));
            }
            // Tracks the first page for analytics, so the channel list must not be empty. The
            // server path always has the two fixed tabs.
            GrowingIO.getInstance().trackFragment(KawsInformationActivity.this, fragments.get(0));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getIconResId(int index) {
            // The three popup channels get the gray arrow and all others the bai arrow, so the
            // icon marks which tabs open a popup.
            return (isEqualSafe(channelIds.get(index), "642") || isEqualSafe(channelIds.get(index), "10") || isEqualSafe(channelIds.get(index), "4"))
                    ? R.drawable.v2_arrow_down_gray
                    : R.drawable.v2_arrow_down_bai;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged. This is required because setFragments replaces all fragment
            // instances.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from channelTitles, so it must be as long as fragments.
            return channelTitles.get(position);
        }


    }

    private TextView getTabView(int position) {
        //当前选择TAB子项控件
        if ((null != indicatorInformation) && ((position >= 0) && (position <= channelIds.size() - 1))) {
            // The indicator's first child is the row holding one TextView per tab, in page order.
            ViewGroup vg = (ViewGroup) indicatorInformation.getChildAt(0);
            TextView tabView = (TextView) vg.getChildAt(position);
            return tabView;
        } else
            return new TextView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored entirely.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_EDIT_CHANNELS) {
                // edited channels返回
                boolean isRefresh = false;
                boolean jump = false;
                int currentIndex = 0;
                // Without data, every value keeps its default, so the result falls to a full
                // reload at tab 0.
                if (data != null) {
                    isRefresh = data.getBooleanExtra("isRefresh", false);
                    jump = data.getBooleanExtra("isJump", false);
                    currentIndex = data.getIntExtra("position", 0);
                }
                // jump with isRefresh reloads and selects the returned index. jump alone only
                // switches pages. No jump reloads at tab 0.
                if (jump) {
                    if (isRefresh) {
                        showLoadingDialog();
                        loadChannelsFromServer(currentIndex);
                    } else {
                        pager.setCurrentItem(currentIndex);
                    }
                } else {
                    showLoadingDialog();
                    loadChannelsFromServer(0);
                }
            }

            if (requestCode == REQUEST_REFRESH_CACHE) {
                // Only logged-in users have per-channel cache entries cleared.
                if (!TextUtils.isEmpty(userId)) {
                    DataCache cache = DataCache.getInstance(this);
                    for (String channel : channelIds) {
                        // Example: channel "10" uses key "10data". Existing entries are removed so
                        // rebuilt fragments do not reuse them.
                        String cacheKey = channel + "data";
                        if (cache.read(cacheKey) != null) {
                            cache.remove(cacheKey);
                        }
                    }
                    // Rebuilds all fragments at tab 0 without a new channel request.
                    updateChannelTabs(0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("KawsInformationActivity onDestroy");
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (focusView != null) {
            // Pairs with startAutoCycle in onResume, so the banner rotates only while the screen
            // is visible.
            focusView.stopAutoCycle();
        }
    }

}
