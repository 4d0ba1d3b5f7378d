/*
 * Settings screen of the personal center. It wires its rows and buttons to one shared onClick
 * switch that opens other screens, clears caches, shows a share popup or logs the user out.
 * onCreate reads the avatar URL, invitation code and share link from the launching Intent for the
 * share popup. It asks the server whether a mobile number is bound, to decide whether the bind
 * button shows. It also starts a background thread that runs a reflected size query for every
 * installed package; each callback overwrites cacheCleared, which clearAppCache reads. Popups dim
 * the window through setWindowAlpha and restore it on dismiss.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.udesk.UdeskSDKManager;

import com.tallevo.cancerprevention_anticancer.IPackageDataObserver;
import com.tallevo.cancerprevention_anticancer.IPackageStatsObserver;
import com.tallevo.cancerprevention_anticancer.activity.ForgetpwdActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.ButlerHomeActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsAnticancerButlerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.KawsInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HasMobile;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.update.UpdateChecker;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.ClearCachePopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心的设置界面
 */

@SuppressWarnings("deprecation")
public class MineSetUpActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Written by each CacheSizeObserver callback and read by clearAppCache, so it holds only the
     * succeeded flag of whichever callback arrived last.
     */
    private boolean cacheCleared;
    ImageButton backButton;
    TextView titleText;
    LinearLayout pushSetLayout;
    /**
     * Singleton loader; the clear-cache confirmation empties both its disk and memory caches.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
    LinearLayout updatesLayout;
    LinearLayout clearCacheLayout;
    Button aboutUsButton;
    Button questionButton;
    Button serviceButton;
    Button resetPasswordButton;
    Button helpButton;
    TextView cacheSizeText;
    TextView versionText;
    /**
     * Assigned inside the background thread started in onCreate, so it stays null until that
     * thread runs; both reflected calls invoke their method on it.
     */
    private PackageManager packageManager;
    Button improveInfoButton;
    Button favorableButton;
    Button shareButton;
    LinearLayout recommendedAppLayout;
    CheckBox autoUpdateCheckBox;

    /**
     * 当前账号加载器
     */
    private UserDataManager loginHelper;
    /**
     * 清除缓存的弹出框
     */
    private ClearCachePopup clearCachePopup;
    LinearLayout exitAccountLayout;

    /**
     * Comes from the "invitation_code" extra; if the extra is absent it is null, and string
     * concatenation in the share message then inserts the text "null".
     */
    private String invitationCode;

    private String shareLink;

    private String avatarUrl;

    /**
     * Set to true only when an update check reports a true result, and never reset here. Once
     * true, every later tap on the updates row just toasts updateMessage without running another
     * check.
     */
    private boolean updateReady = false;

    /**
     * Holds the message of the most recent check, whether or not that check reported true.
     */
    private String updateMessage;

    /**
     * Its visibility and click listener are both set only when the mobile-binding response arrives
     * in checkMobileBinding.
     */
    private Button bindButton;

    /**
     * Shown or hidden in onResume from the "show_push_red_point" preference.
     */
    ImageView pushRedDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minesetup);
        initViews();
        avatarUrl = getIntent().getStringExtra("avatar_url");
        invitationCode = getIntent().getStringExtra("invitation_code");
        shareLink = getIntent().getStringExtra("share_link");
        // Runs after initViews because the response handler touches bindButton, which initViews
        // looks up.
        checkMobileBinding();
        // Querying every installed package happens off the main thread; each package gets its own
        // CacheSizeObserver through calculatePackageSize.
        new Thread() {
            public void run() {
                packageManager = getPackageManager();
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                for (PackageInfo info : packageInfoList) {
                    calculatePackageSize(info);
                }
            }
        }.start();
    }

    /**
     * Signs a GET request, sends the current user key, runs the call on the io scheduler and
     * delivers the result on the main thread so onNext may touch views. The subscription is handed
     * to addSubscription. Errors and completion are ignored, so on failure the button keeps the
     * visibility the layout gives it.
     */
    private void checkMobileBinding() {
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .hasMobile(HttpUtils.getInstance().buildSignature("GET"),
                        new UserDataManager(this).getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HasMobile>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HasMobile hasMobile) {
                        // has_mobile true hides the button with GONE, which also removes its space
                        // from the layout; false shows it so the user can bind a phone.
                        bindButton.setVisibility(hasMobile.isHas_mobile() ? View.GONE : View.VISIBLE);
                        bindButton.setOnClickListener(MineSetUpActivity.this);
                    }
                }));
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        // Looks up every view and attaches this activity as click listener. The updates row and
        // the auto-update checkbox get their own listeners. It also fills the cache size, version
        // label and checkbox state.
        loginHelper = new UserDataManager(this);
        backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        cacheSizeText = (TextView) findViewById(R.id.txt_mine_setup_cache);
        titleText.setText(R.string.settings);

        improveInfoButton = (Button) findViewById(R.id.mine_cha_improve_information);
        pushSetLayout = (LinearLayout) findViewById(R.id.mine_setup_push_set);
        resetPasswordButton = (Button) findViewById(R.id.mine_setup_reset_password);
        clearCacheLayout = (LinearLayout) findViewById(R.id.mine_setup_clear_cache);
        aboutUsButton = (Button) findViewById(R.id.mine_setup_about_us);
        updatesLayout = (LinearLayout) findViewById(R.id.ll_mine_setup_updates);
        versionText = (TextView) findViewById(R.id.text_mine_setup_version);
        questionButton = (Button) findViewById(R.id.but_question);
        serviceButton = (Button) findViewById(R.id.mine_service_about_us);
        favorableButton = (Button) findViewById(R.id.mine_setup_favorable);
        helpButton = (Button) findViewById(R.id.but_help);
        shareButton = (Button) findViewById(R.id.mine_setup_share);
        recommendedAppLayout = (LinearLayout) findViewById(R.id.mine_setup_recommended_app);
        exitAccountLayout = (LinearLayout) findViewById(R.id.exit_the_current_account);
        autoUpdateCheckBox = (CheckBox) findViewById(R.id.cb_auto_update);
        pushRedDot = (ImageView) findViewById(R.id.iv_red_push_set);
        bindButton = (Button) findViewById(R.id.mine_bind);
        pushSetLayout.setOnClickListener(this);
        resetPasswordButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        aboutUsButton.setOnClickListener(this);
        // The updates row goes through DebouncedClickListener.onDebouncedClick rather than the
        // shared onClick switch.
        updatesLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                if (updateReady) {
                    showToast(updateMessage, 1);
                } else {
                    // When offline, an error message is shown and updateReady and updateMessage
                    // stay unchanged, so the next tap tries again.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        UpdateChecker updateChecker = new UpdateChecker(view.getContext());
                        updateChecker.setUpdateListener(new UpdateChecker.UpdateResultListener() {
                            @Override
                            public void onResult(boolean result, String message) {
                                // Only a true result is stored, so a check that reports false
                                // leaves updateReady false and lets the next tap check again.
                                if (result) {
                                    updateReady = result;
                                }
                                updateMessage = message;
                            }
                        });
                        updateChecker.checkUpdate(true);
                    } else {
                        showMessage(0, "无法连接服务器,请查看网络", MineSetUpActivity.this);
                    }
                }
            }
        });
        questionButton.setOnClickListener(this);

        exitAccountLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        favorableButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        recommendedAppLayout.setOnClickListener(this);
        improveInfoButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        // Cache size is measured once, synchronously, when the screen is built; after clearing,
        // the label is set to "0 MB" directly rather than measured again.
        cacheSizeText.setText(FileUtils.formatSize(FileUtils.getCacheSize(this)));
        versionText.setText("4.7.0");
        // Defaults to true when the key has never been written, so auto-update starts on.
        autoUpdateCheckBox.setChecked(SharedPrefs.getBoolean("config", "CONFIG_AUTO_UPDATE", true));
        autoUpdateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                VdsAgent.onCheckedChanged(this, compoundButton, checked);
                // Each toggle is saved immediately under the same "config"/"CONFIG_AUTO_UPDATE"
                // key read above.
                SharedPrefs.putBoolean("config", "CONFIG_AUTO_UPDATE", checked);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each click is passed to VdsAgent.onClick before dispatch. The switch covers the views
        // registered in initViews plus bindButton, which checkMobileBinding registers.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ibt_back_v3_title_bar:
                finish();
                break;
            case R.id.mine_setup_push_set:
                openActivity(PushSetActivity.class);
                // Writing true makes onResume hide the red dot when the user comes back from push
                // settings.
                SharedPrefs.putBoolean("config", "show_push_red_point", true);
                break;
            case R.id.mine_setup_reset_password:
                Intent intent = new Intent(this, ForgetpwdActivity.class);
                // The same ForgetpwdActivity serves both password change and phone binding; the
                // "titleflag" extra selects the mode, here "modify_password" versus "bind_phone"
                // below.
                intent.putExtra("titleflag", "modify_password");
                startActivity(intent);
                break;
            case R.id.mine_bind:
                Intent forgetpwdIntent = new Intent(this, ForgetpwdActivity.class);
                forgetpwdIntent.putExtra("titleflag", "bind_phone");
                startActivity(forgetpwdIntent);
                break;
            case R.id.mine_setup_clear_cache:
                // A new popup is built on every tap. The field keeps it so the content callback
                // can dismiss it.
                clearCachePopup = new ClearCachePopup(MineSetUpActivity.this, "确定清空本地的缓存数据?", "清除缓存数据", "",
                        new ClearCachePopup.ClearCacheListener() {
                            @Override
                            public void onTitleClick() {

                            }

                            @Override
                            public void onContentClick() {
                                // Clears the image loader's disk and memory caches, then
                                // FileUtils' cache, then resets the label to "0 MB" without
                                // measuring again.
                                dismissLoadingDialog();
                                imageLoader.clearDiscCache();
                                imageLoader.clearMemoryCache();
                                FileUtils.clearCache(MineSetUpActivity.this);
                                getSubscriptions();
                                showToast("清理缓存成功了！", 1);
                                cacheSizeText.setText("0 MB");
                                clearCachePopup.dismiss();
                            }

                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onExtraClick() {

                            }
                        });
                // When the popup is a PopupWindow, showing goes through VdsAgent.showAtLocation
                // with the same anchor, gravity and offsets; otherwise it is shown directly.
                if (!(clearCachePopup instanceof PopupWindow)) {
                    clearCachePopup.showAtLocation(clearCacheLayout, Gravity.BOTTOM, 0, 0);
                } else {
                    VdsAgent.showAtLocation(clearCachePopup, clearCacheLayout, Gravity.BOTTOM, 0, 0);
                }
                clearCachePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                clearCachePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                clearCachePopup.setFocusable(true);
                clearCachePopup.setBackgroundDrawable(new BitmapDrawable());
                // Dims the activity to half opacity. WindowAlphaResetListener puts it back to 1.0
                // when the popup is dismissed; without it the screen would stay dimmed.
                setWindowAlpha(0.5f);
                clearCachePopup.setOnDismissListener(new WindowAlphaResetListener());
                break;
            case R.id.mine_setup_about_us:
                openActivity(MineAboutAsActivity.class);
                break;
            case R.id.mine_service_about_us:
                Intent butlerIntent = new Intent(this, CallDoctorAssistant.class);
                butlerIntent.putExtra("multi", "online_message");
                startActivity(butlerIntent);
                break;
            case R.id.but_question:
                openActivity(FeedBackActivity.class);
                break;
            case R.id.but_help:
                Intent intent1 = new Intent(this, ThirdPartnerActivity.class);
                intent1.putExtra("type_id", -100);
                startActivity(intent1);
                break;
            case R.id.mine_setup_favorable:
                // The market URI carries this app's package name to open its store listing. If no
                // installed app handles the market scheme, startActivity throws; the exception is
                // caught and printed, and the tap does nothing.
                try {
                    Uri uri1 = Uri.parse("market://details?id=" + MineSetUpActivity.this.getPackageName());
                    Intent intent11 = new Intent(Intent.ACTION_VIEW, uri1);
                    intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent11);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mine_setup_share:
                String message = "我的专属邀请码: " + invitationCode;
                SocialSharePopup dialog = new SocialSharePopup(MineSetUpActivity.this,
                        "欢迎加入抗癌卫士这个温暖的大家庭！", message, avatarUrl, shareLink);
                // Same VdsAgent routing as the clear-cache popup; unlike that popup, this one does
                // not dim the window.
                if (!(dialog instanceof PopupWindow)) {
                    dialog.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                } else {
                    VdsAgent.showAtLocation(dialog, shareButton, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.mine_setup_recommended_app:
                openActivity(RecommendedAppActivity.class);
                break;
            case R.id.exit_the_current_account:

                // The dialog is shown first and its texts and buttons are filled in through its
                // getters afterwards.
                final AskDialog askDialog = new AskDialog(this);
                askDialog.show();
                askDialog.getTitle().setText("退出");
                askDialog.getContent().setText("退出后将无法接收到推送消息");
                askDialog.getSubButton().setText("确定");
                askDialog.getCancelButton().setText("取消");
                askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View arg0) {
                        VdsAgent.onClick(this, arg0);
                        // Logging out ends the EMClient session, clears stored users, stops JPush
                        // and switches the menu to the news tab. It then disconnects Udesk and
                        // resets static flags on other screens so they start fresh on the next
                        // login. It also zeroes the unread push count and posts a "login_out"
                        // message with code 0 on RxBus for any subscribers.
                        EMClient.getInstance().logout(true);
                        loginHelper.clearUsers();
                        JPushInterface.stopPush(MineSetUpActivity.this);
                        MenuActivity.sendSwitchTabBroadcast(MineSetUpActivity.this, MenuActivity.TAB_NEWS);
                        askDialog.dismiss();
                        UdeskSDKManager.getInstance().disConnectXmpp();
                        KawsAnticancerButlerActivity.loggedInToday = false;
                        KawsAnticancerButlerActivity.prizePopupShowing = false;
                        KawsInformationActivity.needRefresh = true;
                        MyJPushReceiver.unreadCount = 0;
                        SharedPrefs.putBoolean("config", "isEverydayFristLogin", false);
                        MessageHolder loginOutMessage = new MessageHolder();
                        loginOutMessage.setMessage("login_out");
                        RxBus.getInstance().postWithCode(0, loginOutMessage);
                        ButlerHomeActivity.firstBuyShow = true;
                        initFooterView();
                    }
                });
                askDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        askDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every return to this screen, so the dot reflects a push-settings visit made in the
     * meantime.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The default false keeps the dot visible until the push settings row has been tapped at
        // least once.
        Boolean pushRedPointShown = SharedPrefs.getBoolean("config", "show_push_red_point", false);
        if (pushRedPointShown) {
            pushRedDot.setVisibility(View.GONE);
        } else {
            pushRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the PackageManager method by name with the exact parameter types (String,
     * IPackageStatsObserver) and invokes it for one package. Any failure is caught and printed, so
     * no callback arrives for that package and cacheCleared keeps its previous value.
     */
    public void calculatePackageSize(PackageInfo packageinfo) {
        try {
            Method getPackageSizeInfoMethod = PackageManager.class.getDeclaredMethod(
                    GET_PACKAGE_SIZE_INFO_METHOD, String.class, IPackageStatsObserver.class);
            CacheSizeObserver mStatsObserver = new CacheSizeObserver(packageinfo);
            getPackageSizeInfoMethod.invoke(packageManager, packageinfo.packageName, mStatsObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up freeStorageAndNotify by name with parameter types (Long, ShareResultCallback) and
     * invokes it. Only the three reflection exceptions are caught; any other exception propagates.
     * The toast is then chosen from cacheCleared, which CacheSizeObserver sets, while
     * ShareResultCallback only logs its own succeeded flag.
     */
    public void clearAppCache() {
        try {
            Method freeStorageAndNotify = PackageManager.class.getDeclaredMethod(FREE_STORAGE_AND_NOTIFY, Long.class,
                    ShareResultCallback.class);
            freeStorageAndNotify.invoke(packageManager, Integer.MAX_VALUE, new ShareResultCallback());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        getSubscriptions();
        if (cacheCleared) {
            showToast("清理缓存成功了！", 1);
            cacheSizeText.setText("0 MB");
        } else {
            showToast("清理缓存失败", 2);
        }
    }

    /**
     * Attached to the clear-cache popup so dismissing it undoes the 0.5 dim from setWindowAlpha.
     */
    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1.0f);
        }
    }

    /**
     * Callback for the reflected storage call; it only logs the succeeded flag.
     */
    class ShareResultCallback extends IPackageDataObserver.PackageDataObserverStub {
        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            LogUtils.log("是否成功：" + succeeded);
        }
    }

    /**
     * Changes the alpha of the whole activity window, for example 0.5 while the clear-cache popup
     * shows and 1.0 on dismiss. FLAG_DIM_BEHIND is added on each call and stays set after the
     * reset.
     */
    public void setWindowAlpha(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * One instance is created per installed package. Its callback overwrites the shared
     * cacheCleared flag, so with many packages the final value comes from whichever callback
     * arrives last.
     */
    private class CacheSizeObserver extends IPackageStatsObserver.PackageStatsObserverStub {
        private PackageInfo packageInfo;

        public CacheSizeObserver(PackageInfo packageInfo) {
            this.packageInfo = packageInfo;
        }

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            cacheCleared = succeeded;
        }
    }

    /**
     * Names used for the reflective lookups; they must match the PackageManager method names
     * exactly, or getDeclaredMethod throws NoSuchMethodException.
     */
    private static final String GET_PACKAGE_SIZE_INFO_METHOD = "getPackageSizeInfo";
    private static final String FREE_STORAGE_AND_NOTIFY = "freeStorageAndNotify";
}
