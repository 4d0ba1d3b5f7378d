package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;
import cn.udesk.messagemanager.UdeskMessageManager;
import cn.udesk.model.MsgNotice;

import com.bugtags.library.Bugtags;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerHomeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsAnticancerButlerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MineActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.TownActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;
import com.tallevo.cancerprevention_anticancer.database.DbHelper;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.Badges;
import com.tallevo.cancerprevention_anticancer.entity.primiary.BadgesBean;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.update.PatchUtils;
import com.tallevo.cancerprevention_anticancer.update.UpdateChecker;
import com.tallevo.cancerprevention_anticancer.update.download.DownloadManager;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NotificationHelper;
import com.tallevo.cancerprevention_anticancer.utils.UdeskUtil2;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.MyTabHost;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.emoji.MatchObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MenuActivity extends TabActivity {

    /**
     * Points to the most recently created menu and is assigned in onCreate.
     */
    public static MenuActivity instance;
    private static final String SWITCH_TAB_ACTION = "com.tallevo.cancerprevention_anticancer.activity.menu.switchtab";
    private SwitchTabReceiver switchTabReceiver;
    private Subscription loginStateSubscription;

    /**
     * These indices must follow the order in which initTabs adds the tabs, because selectTab, the
     * tab click listener and the switch broadcast all address tabs by index.
     */
    public static int TAB_NEWS = 0, TAB_INFORMATION = 1,
            TAB_KEEPER = 2, TAB_TOWN = 3,
            TAB_MINE = 4;

    private int initialPage;
    private String userId;
    private UserPrefs userStatus;
    private UserDataManager userPreferences;
    private Context context = this;

    TabWidget tabWidget;
    MyTabHost tabHost;

    ImageView newsImage, townImage, mineImage, unreadBadge;
    private ImageView informationImage, keeperImage;

    TextView newsText, townText, mineText;
    private TextView informationText, keeperText;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        initialPage = getIntent().getIntExtra("which_page", -1);
        //强制创建数据库
        DbHelper.getPushInstance(context, null).getWritableDatabase();
        userPreferences = new UserDataManager(context);
        instance = this;
        tabHost = (MyTabHost) getTabHost();
        tabWidget = tabHost.getTabWidget();

        registerSwitchReceiver();
        initTabs();

        // Tab 0 is shown first. A "which_page" extra other than -1 then moves to that index.
        tabHost.setCurrentTab(0);
        if (initialPage != -1) {
            tabHost.setCurrentTab(initialPage);
            selectTab(initialPage);
        }
        newsImage.setImageResource(R.drawable.news_click_tab);
        newsText.setTextColor(Color.parseColor("#2fcf87"));
        // 在主页面检查更新
        new UpdateChecker(this).checkUpdate(false);

        userId = userPreferences.getUserKey();
        if (!TextUtils.isEmpty(userId)) {
            // Logs in to chat only when no earlier session exists. Conversations are loaded and
            // the connection listener is added on every create while a user key is present.
            if (!EMClient.getInstance().isLoggedInBefore()) {
                ChatHelper.getInstance().login(userId);
            }
            EMClient.getInstance().
                    chatManager().loadAllConversations();
            EMClient.getInstance().
                    addConnectionListener(ChatHelper.getInstance().getConnectionListener());
            // A push-service failure is only logged so that it never stops the menu from starting.
            try {
                if (JPushInterface.isPushStopped(CancerApplication.getContext()))
                    JPushInterface.resumePush(CancerApplication.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 设置监听标签改变事件
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tag) {
                LogUtils.d("----->", "onTabChanged");
                selectTab(tabHost.getCurrentTab());
                // userStatus stays null until the first onResume, so no badges load for tab
                // changes that happen before that. Badges are fetched only for users whose butler
                // VIP state is "enabled".
                if (!TextUtils.isEmpty(userId) && userStatus != null
                        && ("enabled".equals(userStatus.getButlerHomeVipState()))) {
                    loadBadges();
                }
            }
        });

        // The handler is bound by its method name as a string, so OnNewMsgNotice must stay public
        // and keep exactly this name. Renaming it here or there alone silently breaks
        // notifications.
        UdeskMessageManager.getInstance().event_OnNewMsgNotice.bind(this, "OnNewMsgNotice");

        StatusBarUtils.setStatusBarColor(this, 0, null);

        // Fetches a patch on every create of the menu.
        PatchUtils.fetchPatch(this);

        tabHost.setTabClickListener(new MyTabHost.TabClickListener() {
            @Override
            public void onClick(int index) {
                LogUtils.d("----->", "onTabClicked");
                if (index == TAB_KEEPER) {
                    // Only the keeper tab posts its index to RxBus, under code 131.
                    RxBus.getInstance().postWithCode(131, index);
                }
            }
        });

        // Subscribes before the launch intent is handled, so login changes posted from this point
        // on are seen.
        observeLoginState();
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            // Only links with the "kaws" scheme are routed. Any other data URI is ignored, and so
            // is an intent with no data.
            if (uri != null && "kaws".equals(uri.getScheme())) {
                LogUtils.i("scheme" + uri.getScheme());
                LogUtils.i("uri.toString:" + uri.toString());
                try {
                    // Tries the EmojiconHandler.match pattern on the decoded URI first and falls
                    // back to match1 only when it finds nothing. When several pieces match, only
                    // the last one is opened, and it is URL-decoded a second time before being
                    // passed to JumpRouter.
                    List<MatchObject> emojis = EmojiconHandler.getMatchString(URLDecoder.decode(uri.toString(), "utf-8"), EmojiconHandler.match);
                    LogUtils.i("guidance", URLDecoder.decode(uri.toString(), "utf-8"));
                    if (emojis == null || emojis.isEmpty()) {
                        emojis = EmojiconHandler.getMatchString(URLDecoder.decode(uri.toString(), "utf-8"), EmojiconHandler.match1);
                    }
                    String url = null;
                    if (emojis != null && emojis.size() != 0) {
                        for (MatchObject emojicon : emojis) {
                            url = emojicon.getMatchStr();
                            LogUtils.i("guidance", url);
                        }
                        JumpRouter.openJumpItem(MenuActivity.this, URLDecoder.decode(url, "utf-8"), "jump_from_app_out");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.i("data null");
            }
        } else {
            LogUtils.i("intent null");
        }
    }

    /**
     * Receives new Udesk messages through the name-based binding set up in onCreate. A null notice
     * is dropped.
     */
    public void OnNewMsgNotice(MsgNotice notice) {
        if (notice != null)
            NotificationHelper.getInstance().showNotification(this, notice.getContent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bugtags.onResume(this);
        if (!TextUtils.isEmpty(userId)) {
            userStatus = new UserPrefs(this, userId);
            if ("enabled".equals(userStatus.getButlerHomeVipState())) {
                loadBadges();
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Listens on RxBus code 0. "login_out" hides the badge and clears userId, which stops badge
     * loading. Any other message reloads the user key and prefs and pushes fresh user info to
     * Udesk.
     */
    private void observeLoginState() {
        loginStateSubscription = RxBus.getInstance()
                .observeWithCode(0, MessageHolder.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleMessage((MessageHolder) o);
                    }

                    public void handleMessage(MessageHolder message) {
                        if ("login_out".equals(message.getMessage())) {
                            // userId is cleared only when the badge view exists. initTabs always
                            // sets it before this subscription is made.
                            if (unreadBadge != null) {
                                unreadBadge.setVisibility(ImageView.GONE);
                                userId = null;
                            }
                        } else {
                            UserDataManager userData = new UserDataManager(context);
                            userId = userData.getUserKey();
                            userStatus = new UserPrefs(MenuActivity.this, userId);
                            Map<String, String> map = UdeskUtil2.buildUserInfoMap(userData);
                            UdeskSDKManager.getInstance().setUserInfo(context, userData.getUserKey(), map);
                        }
                    }
                });
    }

    /**
     * Makes the request on an io thread and delivers the result on the main thread, so
     * handleBadges can touch views directly.
     */
    private void loadBadges() {
        HttpUtils.getInstance()
                .getCachedV4Api()
                .getUnreadBadges(HttpUtils.getInstance().buildSignature("GET"), null, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BadgesBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        RxThrowable.showThrowable(t);
                    }

                    @Override
                    public void onNext(BadgesBean bean) {
                        handleBadges(bean);
                    }

                    public void handleBadges(BadgesBean bean) {
                        if (bean != null) {
                            Badges badges = bean.getBadges();
                            if (badges != null) {
                                // The badge shows for lobby or main-feed news or any unread chat
                                // message. Otherwise it becomes INVISIBLE and keeps its space,
                                // unlike the GONE used on logout.
                                if (badges.isLobby() || badges.isMain_feeds() || ChatHelper.getUnreadMessageCount() > 0) {
                                    if (unreadBadge != null)
                                        unreadBadge.setVisibility(ImageView.VISIBLE);
                                } else if (unreadBadge != null) {
                                    unreadBadge.setVisibility(ImageView.INVISIBLE);
                                }
                                // Passes the whole bean on under RxBus code 134 whenever badges is
                                // non-null, whether or not the badge is shown.
                                RxBus.getInstance().postWithCode(134, bean);
                            }
                        }
                    }
                });
    }

    /**
     * whereId should be one of the TAB_ constants. selectTab ignores other values.
     */
    public static void sendSwitchTabBroadcast(Context context, int whereId) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        intent.setAction(SWITCH_TAB_ACTION);
        intent.putExtra("whereid", whereId);
        lbm.sendBroadcast(intent);
    }

    /**
     * Registers with the local broadcast manager only, so only broadcasts from inside this app can
     * switch tabs. It is paired with the unregister in onDestroy.
     */
    private void registerSwitchReceiver() {
        if (switchTabReceiver == null) {
            switchTabReceiver = new SwitchTabReceiver();
        }
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.registerReceiver(switchTabReceiver, new IntentFilter(SWITCH_TAB_ACTION));
    }

    private void unregisterSwitchReceiver() {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(switchTabReceiver);
    }

    /**
     * The shared intent field is rebuilt for each tab. The order of addTab calls fixes the tab
     * indices, 0 to 4.
     */
    private void initTabs() {
        LogUtils.d(" tabHost==null " + (tabHost == null));
        // 1.私人定制
        intent = new Intent().setClass(this, KawsAnticancerButlerActivity.class);
        View view = LayoutInflater.from(this).inflate(R.layout.menu_item_06,
                null);
        newsImage = (ImageView) view.findViewById(R.id.image_news);
        newsText = (TextView) view.findViewById(R.id.text_news);

        TabHost.TabSpec tSpec = tabHost.newTabSpec("PersonalCustomActivity")
                .setIndicator(view).setContent(intent);
        tabHost.addTab(tSpec);
        intent = null;
        // 2.资讯
        intent = new Intent().setClass(this, KawsInformationActivity.class);
        View view2 = LayoutInflater.from(this).inflate(R.layout.menu_item_08,
                null);
        informationImage = (ImageView) view2
                .findViewById(R.id.image_information);
        informationText = (TextView) view2
                .findViewById(R.id.text_information);
        TabHost.TabSpec tSpec2 = tabHost.newTabSpec("KawsInformationActivity")
                .setIndicator(view2).setContent(intent);
        tabHost.addTab(tSpec2);
        intent = null;
        // 3.管家
        intent = new Intent().setClass(this, ButlerHomeActivity.class);
        View view3 = LayoutInflater.from(this).inflate(R.layout.menu_item_04,
                null);
        keeperImage = (ImageView) view3.findViewById(R.id.image_keeper);
        keeperText = (TextView) view3.findViewById(R.id.text_keeper);
        unreadBadge = (ImageView) view3.findViewById(R.id.image_unread);
        // ChatHelper keeps this view so that chat events can change the keeper tab's unread badge.
        ChatHelper.getInstance().setMainBadge(unreadBadge);
        TabHost.TabSpec tSpec3 = tabHost.newTabSpec("管家").setIndicator(view3)
                .setContent(intent);
        tabHost.addTab(tSpec3);
        intent = null;
        // 4.小镇
        intent = new Intent().setClass(this, TownActivity.class);
        View view4 = LayoutInflater.from(this).inflate(R.layout.menu_item_07,
                null);
        townImage = (ImageView) view4.findViewById(R.id.image_town);
        townText = (TextView) view4.findViewById(R.id.text_town);
        TabHost.TabSpec tSpec4 = tabHost.newTabSpec("TownActivity").setIndicator(view4)
                .setContent(intent);
        tabHost.addTab(tSpec4);
        intent = null;
        // 5.我的
        intent = new Intent().setClass(this, MineActivity.class);
        // MineActivity is started with "setup" set to "1".
        intent.putExtra("setup", "1");
        View view5 = LayoutInflater.from(this).inflate(R.layout.menu_item_05,
                null);
        mineImage = (ImageView) view5.findViewById(R.id.image_mine);
        mineText = (TextView) view5.findViewById(R.id.text_mine);
        TabHost.TabSpec tSpec5 = tabHost.newTabSpec("MineActivity").setIndicator(view5)
                .setContent(intent);
        tabHost.addTab(tSpec5);
        intent = null;
    }

    /**
     * Greys out every tab and then highlights the one at position. Any position outside 0 to 4
     * changes nothing.
     */
    public void selectTab(int position) {
        switch (position) {
            case 0:
                resetTabIcons();
                newsImage.setImageResource(R.drawable.news_click_tab);
                newsText.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 1:
                resetTabIcons();
                informationImage
                        .setImageResource(R.drawable.information_click_tab);
                informationText.setTextColor(getResources().getColor(
                        R.color.theme));

                break;
            case 2:
                resetTabIcons();
                keeperImage.setImageResource(R.drawable.keeper_click_tab);
                keeperText.setTextColor(getResources()
                        .getColor(R.color.theme));
                break;
            case 3:
                resetTabIcons();
                townImage.setImageResource(R.drawable.town_click_tab);
                townText.setTextColor(getResources()
                        .getColor(R.color.theme));
                break;
            case 4:
                resetTabIcons();
                mineImage.setImageResource(R.drawable.mine_click_tab);
                mineText.setTextColor(getResources()
                        .getColor(R.color.theme));
                break;
            default:
        }
    }

    /**
     * Sets every tab's icon and label to the unselected state. Only selectTab applies the
     * highlight afterwards.
     */
    public void resetTabIcons() {
        newsImage.setImageResource(R.drawable.news);
        informationImage.setImageResource(R.drawable.information_tab);
        townImage.setImageResource(R.drawable.town_tab);
        mineImage.setImageResource(R.drawable.mine_tab);
        keeperImage.setImageResource(R.drawable.keeper_tab);

        newsText.setTextColor(Color.parseColor("#999998"));
        informationText.setTextColor(Color.parseColor("#999998"));
        townText.setTextColor(Color.parseColor("#999998"));
        mineText.setTextColor(Color.parseColor("#999998"));
        keeperText.setTextColor(Color.parseColor("#999998"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSwitchReceiver();
        UdeskMessageManager.getInstance().event_OnNewMsgNotice.unBind(this);
        if (loginStateSubscription != null && !loginStateSubscription.isUnsubscribed()) {
            loginStateSubscription.unsubscribe();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Bugtags.onDispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back stops any running download before the default back handling runs.
            DownloadManager.getInstance().shutdown();
        }
        return super.onKeyDown(keyCode, event);
    }

    class SwitchTabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                // A missing "whereid" reads as 0, the first tab. sendSwitchTabBroadcast always
                // sets it.
                int whereId = bundle.getInt("whereid");
                tabHost.setCurrentTab(whereId);
                selectTab(whereId);
            }
        }
    }

}
