/*
 * Shows the membership home screen, choosing between a purchase screen and a member screen after a
 * membership request on first load and on every resume. requestVipState fetches the state for a
 * user key, saves it to per-user preferences, then shows either the need-buy fragment or the
 * member fragment followed by the renewal popup. Whether the member fragment is created or updated
 * in place depends on the static firstBuyShow flag and on a user key held for a short time in
 * DataCache. Bus events read the saved state back to route a buy request, and can close the screen
 * when it was opened from the join page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.FragmentButlerHomeNeedBuyBinding;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsManagerFillDataActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.api.cache.DataCache;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.ButlerVipStateBean;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeBuyFragment;
import com.tallevo.cancerprevention_anticancer.fragment.butler_service.ButlerHomeNeedBuyFragment;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.widget.popup.ButlerXufeiPopup;
import com.growingio.android.sdk.collection.GrowingIO;

import rx.Observer;
import rx.functions.Action1;

public class ButlerHomeActivity extends AppBaseActivity {

    private static final String STATE_BUY_TAG = "state_buy";
    private static final String STATE_NEED_BUY_TAG = "state_need_buy";
    private static final String LAST_BUY_USERKEY_KEY = "butlerhomeactivity_last_buy_userkey";
    /**
     * Last state received from the server; onSaveInstanceState and onRestoreInstanceState keep it
     * across recreation.
     */
    private String vipState;
    //是否是第一次显示
    public static boolean firstBuyShow = true;
    private DataCache dataCache;
    ButlerXufeiPopup vipPopup;
    /**
     * Set in onResume and read by showBuyFragment, by onNext when it builds UserPrefs, and by
     * showVipPopup.
     */
    private String userKey;
    // 是否从加入会员页面进入
    private boolean joinVipFlag = false;

    private String fromWhere;

    @Override
    public void initViews() {
        GrowingIO.getInstance().setPageName(this,"vip_home");
        registerEvents();
        dataCache = DataCache.get(this);
        if (getIntent() != null){
            fromWhere = getIntent().getStringExtra("fromWhere");
            if ("joinVip".equals(fromWhere)){
                joinVipFlag = true;
            }
        }
    }

    @Override
    public void loadNetData() {
        // Reads a fresh key into a local variable and leaves the userKey field unchanged.
        String key = new UserDataManager(this).getUserKey();
        requestVipState(key);
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_butler_home_acitivty, null);
    }

    @Override
    public boolean hasContentView() {
        return false;
    }

    @Override
    public View createTitleBar() {
        return null;
    }

    @Override
    public void onRefreshUi(View view) {

    }



    /**
     * 显示已购买状态的界面
     */
    private void showBuyFragment(ButlerVipStateBean dataBean) {
        if (firstBuyShow) {
            firstBuyShow = false;
            ButlerHomeBuyFragment buyFragment = ButlerHomeBuyFragment.newInstance(dataBean,joinVipFlag);
            GrowingIO.getInstance().trackFragment(this, buyFragment);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, buyFragment, STATE_BUY_TAG)
                    .commit();
            // Records which user the fragment was built for, passing 300 as the third argument.
            // The later branches compare this value with userKey.
            dataCache.put(LAST_BUY_USERKEY_KEY, userKey, 5 * 60);
        } else {
            // Later calls reuse the fragment registered under STATE_BUY_TAG rather than creating a
            // new one.
            ButlerHomeBuyFragment buyFragment = (ButlerHomeBuyFragment) getSupportFragmentManager().findFragmentByTag(STATE_BUY_TAG);
            if (buyFragment != null) {
                GrowingIO.getInstance().trackFragment(this, buyFragment);
                String lastSaveUserkey = dataCache.getString(LAST_BUY_USERKEY_KEY);
                // The cached key is empty, either never stored or no longer present in the cache,
                // so the whole fragment is refreshed.
                if (TextUtils.isEmpty(lastSaveUserkey)) {
                    buyFragment.updateVipState(dataBean);
                    dataCache.put(LAST_BUY_USERKEY_KEY, userKey, 5 * 60);
                } else if (!lastSaveUserkey.equals(userKey)) {
                    buyFragment.updateVipState(dataBean);
                    dataCache.put(LAST_BUY_USERKEY_KEY, userKey, 5 * 60);
                } else {
                    // The header binding can be null. Then nothing is updated and the cached key is not
                    // renewed.
                    if (lastSaveUserkey.equals(userKey) && buyFragment.getHeadBinding() != null) {
                        buyFragment.getHeadBinding().setButlerVipState(dataBean);
                        dataCache.put(LAST_BUY_USERKEY_KEY, userKey, 5 * 60);
                    }
                }

            } else {
                // No fragment is registered under the tag, for example because the need-buy
                // fragment replaced it in the container, so a new one is created.
                ButlerHomeBuyFragment buyFragment1 = ButlerHomeBuyFragment.newInstance(dataBean,joinVipFlag);
                GrowingIO.getInstance().trackFragment(this, buyFragment1);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, buyFragment1, STATE_BUY_TAG)
                        .commit();
                dataCache.put(LAST_BUY_USERKEY_KEY, userKey, 5 * 60);
            }
        }

    }

    /**
     * 显示尚未购买状态的界面
     */
    private void showNeedBuyFragment(String imageUrl, String miniImageUrl) {
        // An existing need-buy fragment is refreshed in place. Its images and web view reload only
        // when its binding exists.
        ButlerHomeNeedBuyFragment needBuyFragment = (ButlerHomeNeedBuyFragment) getSupportFragmentManager()
                .findFragmentByTag(STATE_NEED_BUY_TAG);
        if (needBuyFragment != null && needBuyFragment.getBinding() != null) {
            GrowingIO.getInstance().trackFragment(this, needBuyFragment);
            needBuyFragment.loadBannerImage(imageUrl, ((FragmentButlerHomeNeedBuyBinding) needBuyFragment
                            .getBinding()).buyHeightBigImage,
                    R.drawable.v4_icon_butler_default, true);
            needBuyFragment.loadBannerImage(miniImageUrl,
                    ((FragmentButlerHomeNeedBuyBinding) needBuyFragment.getBinding()).buyHeightSmallImage,
                    R.drawable.v4_icon_butler_buy, false);
            needBuyFragment.reloadWebView();
        }
        // The fragment is created only when none was found. Clearing firstBuyShow means a later
        // member state goes through the lookup branch of showBuyFragment, finds nothing under
        // STATE_BUY_TAG, and builds the member fragment there.
        if (needBuyFragment == null) {
            firstBuyShow = false;
            ButlerHomeNeedBuyFragment needBuyFragment1 = ButlerHomeNeedBuyFragment.newInstance(imageUrl, miniImageUrl,fromWhere);
            GrowingIO.getInstance().trackFragment(this, needBuyFragment1);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, needBuyFragment1, STATE_NEED_BUY_TAG)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field is refreshed before the request so that onNext and showBuyFragment work with
        // the user who is logged in now.
        this.userKey = new UserDataManager(this).getUserKey();
        requestVipState(this.userKey);
    }

    private void requestVipState(final String key) {
        if (firstBuyShow) {
        }
        // The subscription is registered through addSubscription. The loading dialog is dismissed
        // on both completion and error.
        addSubscription(HttpUtils.getInstance().getCachedV4Api()
                .getMembershipInfo(HttpUtils.getInstance().buildSignature("GET"),key)
                .compose(RxBus.applySchedulers())
                .subscribe(new Observer<ButlerVipStateBean>() {
                    @Override
                    public void onCompleted() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        showErrorState();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(ButlerVipStateBean dataBean) {
                        showSuccessState();
                        vipState = dataBean.getVipState();
                        // Preferences are written only for a logged-in user. onBuyRequest later
                        // reads these same values back.
                        if (!TextUtils.isEmpty(key)) {
                            UserPrefs usp = new UserPrefs(ButlerHomeActivity.this, userKey);
                            usp.setButlerHomeVipState(vipState);
                            usp.setButlerHomeAgentImUserName(dataBean.getAgentImusername());
                        }
                        // none为非会员
                        if (TextUtils.isEmpty(key) || "none".equals(vipState)) {
                            showNeedBuyFragment(dataBean.getImageUrl(), dataBean.getMiniImageUrl());
                        } else if ("enabled".equals(vipState) || "expired".equals(vipState)){
                            showBuyFragment(dataBean);
                            // The popup is shown only after the member fragment has been placed in
                            // the container, because it anchors to that container.
                            showVipPopup(dataBean);
                        }
                    }
                }));
    }

    private void registerEvents() {
        // Handles events posted with code 129 by routing the user according to login status and
        // the saved membership state.
        addSubscription(RxBus.getInstance().observeWithCode(129, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        onBuyRequest(userProfile);
                    }

                    public void onBuyRequest(UserProfile event) {
                        String userKey = new UserDataManager(ButlerHomeActivity.this).getUserKey();
                        if (TextUtils.isEmpty(userKey)) {
                            startActivity(new Intent(ButlerHomeActivity.this, LoginActivity.class));
                        } else {
                            // This is the state that onNext saved for this user. If it is empty,
                            // the event does nothing.
                            String vipState = new UserPrefs(ButlerHomeActivity.this, userKey).getButlerHomeVipState();
                            if (!TextUtils.isEmpty(vipState)) {
                                if (vipState.equalsIgnoreCase("none")) {
                                    KawsManagerFillDataActivity.startNew(ButlerHomeActivity.this);
                                } else if (vipState.equalsIgnoreCase("enabled") || vipState.equalsIgnoreCase("expired")) {
                                    // Members, whether enabled or expired, go to the fill-data
                                    // screen through startAgain with fixed arguments. Non-members
                                    // go through startNew.
                                    KawsManagerFillDataActivity.startAgain(ButlerHomeActivity.this,"本人关系","电话","名字");
                                }
                            }
                        }
                    }
                }));
        // 从加入会员页面进入时关闭页面
        addSubscription(RxBus.getInstance().observeWithCode(126, UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile userProfile) {
                        onFinishRequest(userProfile);
                    }

                    public void onFinishRequest(UserProfile event) {
                        // The screen closes on an event with code 126 only when it was opened from
                        // the join page.
                        if (joinVipFlag) {
                            finish();
                        }
                    }
                }));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The state is written before super so it is in the bundle the superclass stores.
        outState.putString("vipstate", vipState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            vipState = savedInstanceState.getString("vipstate");
        }
    }

    /**
     * 未过期会员显示续费弹窗，每个用户只显示一次
     */
    private void showVipPopup(ButlerVipStateBean temDataBean) {
        // No renewal popup appears for expired memberships or when getDueDays returns -1.
        if (temDataBean.getVipState().equalsIgnoreCase("expired") || temDataBean.getDueDays() == -1) {
            return;
        }

        // The popup is created once and reused, and it is skipped while it is already showing.
        if (vipPopup == null) {
            vipPopup = new ButlerXufeiPopup(ButlerHomeActivity.this);
        }
        if (!vipPopup.isShowing()) {
            String butlerHomeUserkey =
                    SharedPrefs.get("butler_service_config", "butler_HOME_config_userkey", "");

            // Example: user B logs in after user A saw the popup. The stored key "A" differs from
            // "B", so the popup shows and "B" is saved with the flag set to true.
            if (TextUtils.isEmpty(butlerHomeUserkey) || !butlerHomeUserkey.equals(userKey)) {
                vipPopup.showAtLocation((View) findViewById(R.id.container), Gravity.TOP, 0, 0);

                SharedPrefs.put("butler_service_config",
                        "butler_HOME_config_show", true);
                SharedPrefs.put("butler_service_config", "butler_HOME_config_userkey", userKey);

            } else {
                // The same user sees the popup only while the flag is false. Every display sets
                // the flag to true, so that user sees it once.
                boolean butlerHomeConfig =
                        SharedPrefs.get("butler_service_config", "butler_HOME_config_show", false);
                if (!butlerHomeConfig) {
                    vipPopup.showAtLocation((View) findViewById(R.id.container), Gravity.TOP, 0, 0);

                    SharedPrefs.put("butler_service_config",
                            "butler_HOME_config_show", true);
                    SharedPrefs.put("butler_service_config", "butler_HOME_config_userkey", userKey);

                }
            }
        }
    }

    /**
     * The origin tag passed in becomes the "fromWhere" extra. The value "joinVip" enables
     * joinVipFlag.
     */
    public static void start(Context context,String from) {
        Intent intent = new Intent(context, ButlerHomeActivity.class);
        intent.putExtra("fromWhere", from);
        context.startActivity(intent);
    }

}
