/*
 * Drives a town home screen with a banner slider, a grid of image entries that open other screens,
 * a three-step skin cycle, a daily check-in with optional sharing, and a first-visit guide.
 * onCreate binds the views and creates the API client, the session and the per-user check-in
 * prefs. It then sizes and loads the banner and subscribes to RxBus code 140. Each time the screen
 * returns, onResume reloads the page data, the check-in state and the guide. Check-in requests
 * arrive as code-140 events and run through performCheckIn, which may go on to the share popup.
 * The skin index is stored in SharedPrefs under "config"/"town_profile" and is read in three
 * places.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPatientEducationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSearchActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InfoSectionsActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.Find_Friends_Activity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.KawsMarketIndex;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.TownPageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.CheckedInBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ShareBean;
import com.tallevo.cancerprevention_anticancer.fragment.town.FirstToTownFragment;
import com.tallevo.cancerprevention_anticancer.interfaces.CompleteCallback;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.CheckInPopup;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.functions.Action1;

/**
 * 镇
 */
public class TownActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Banner slider. initViews sets its height from the screen width, and it auto-cycles only
     * between onResume and onPause.
     */
    @BindView(R.id.slider) SliderLayout focusView;

    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.ll_search) LinearLayout ll_search;
    @BindView(R.id.iv_huodongzhongxin) ImageView iv_huodongzhongxin;// 活动中心
    @BindView(R.id.iv_xinqingbiji) ImageView iv_xinqingbiji;// 心情笔记
    @BindView(R.id.iv_kangaiguangchang) ImageView iv_kangaiguangchang;// 抗癌广场
    @BindView(R.id.iv_huanjiaoxueyuan) ImageView iv_huanjiaoxueyuan;// 患教学院
    @BindView(R.id.iv_kangairenwu) ImageView iv_kangairenwu;// 抗癌任务
    @BindView(R.id.iv_youyougou) ImageView iv_youyougou;
    @BindView(R.id.image_qiandao) ImageView image_qiandao;// 签到
    @BindView(R.id.image_huan) ImageView image_huan;// 换肤
    @BindView(R.id.image_news) ImageView image_news;
    @BindView(R.id.rl_background) RelativeLayout rl_background;// 整体背景
    @BindView(R.id.image_red_message) ImageView image_red_message;
    @BindView(R.id.rl_message) RelativeLayout rl_message;
    @BindView(R.id.rl_qiandao) RelativeLayout rl_qiandao;
    /**
     * Container for FirstToTownFragment. It is made visible only while the logged-in first-visit
     * guide is active.
     */
    @BindView(R.id.layout_town_first) LinearLayout layout_town_first;
    @BindView(R.id.img_anticancer_butler_left) ImageView titleLeft;// 抗癌管家
    /**
     * Welcome layer shown to guests until they tap it once; see checkFirstTimeGuide.
     */
    @BindView(R.id.rl_welcome_town_contribution1) RelativeLayout rl_welcome_town_contribution1;

    /**
     * Filled with the default display's metrics in onCreate.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    /**
     * Local-time pattern for the date stored when the server answers a check-in with error code
     * 1037.
     */
    private SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

    private ApiService apiService;

    /**
     * Source of the user key. A null key is treated as logged out in onCreate, onClick and
     * onResume.
     */
    private UserDataManager userSession;

    Display display;

    /**
     * Guide state. firstTownListener is non-null from the time the guide fragment is built until
     * its completion callback runs, and firstTownShowing marks that the guide is on screen.
     */
    private FirstToTownFragment townFragment;
    private FragmentTransaction fragmentTransaction;
    private CompleteCallback firstTownListener;
    public boolean firstTownShowing = false;
    /**
     * Per-user check-in prefs keyed by the user key. onResume recreates them for the current key.
     */
    private UserPrefs checkInManager;

    /**
     * Share popup built from the latest share content. showSharePopup shows it at once;
     * showMessageWithShare shows it only after a tap on the dialog's share button.
     */
    private SocialSharePopup sharePopup;
    /**
     * Day count from the last town page response. It stays null until loadTownPage succeeds and is
     * passed to CheckInPopup as it stands.
     */
    private String kawsDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v4_activity_town);
        ButterKnife.bind(this);
        // The cached V3 API serves share content. Check-in and town data use the V4 API, fetched
        // at each call.
        apiService = ApiManager.getInstance().getCachedV3Api();
        display = getWindowManager().getDefaultDisplay();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The check-in prefs need the user key, so the session must exist before they are built.
        userSession = new UserDataManager(this);
        checkInManager = new UserPrefs(this, userSession.getUserKey());

        // initViews uses the bound views, so it must run after ButterKnife.bind.
        initViews();
        subscribeRxEvents();
    }

    /**
     * Listens for UserProfile events posted with code 140 and keeps the subscription through
     * addSubscription. The nickname field acts as a flag: "share" asks for the share popup after a
     * successful check-in. The phone and avatarUrl fields are passed on as the signature and nonce
     * arguments of performCheckIn.
     */
    private void subscribeRxEvents() {
        // 收到签到事件后签到
        addSubscription(RxBus.getInstance()
                .observeWithCode(
                        140,
                        UserProfile.class)
                .subscribe(new Action1<UserProfile>() {
                    @Override
                    public void call(UserProfile event) {
                        if ("share".equals(event.getNickname())) {
                            // 签到成功后弹出分享
                            showLoadingDialog();
                            performCheckIn(event.getPhone(),
                                    event.getAvatarUrl(), true);
                        } else {
                            showLoadingDialog();
                            performCheckIn(event.getPhone(),
                                    event.getAvatarUrl(), false);
                        }
                    }
                }));
    }

    private void initViews() {
        /** banner控件根据不同屏幕大小设置不同的比例 **/
        int sreenheight = (int) (getResources().getDisplayMetrics().widthPixels / 2.3);
        ViewGroup.LayoutParams params = focusView.getLayoutParams();
        params.height = sreenheight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        focusView.setLayoutParams(params);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The header view gets status bar padding only on KitKat and later.
            StatusBarUtils.applyStatusBarPadding(this,
                    findViewById(R.id.include));
        }

        titleLeft.setImageResource(R.drawable.v4_icon_add_friend_white);
        // Registers the red dot view with ChatHelper. onResume later asks ChatHelper to refresh
        // the unread badges.
        ChatHelper.getInstance().setUnreadBadge1(image_red_message);
        setupListeners();
        loadFocusBanner(); // 轮播图
    }

    /**
     * Routes every entry view to onClick and then applies the stored skin, which defaults to 1
     * when unset. A stored value other than 1, 2 or 3 matches no case, so the layout keeps its own
     * drawables.
     */
    public void setupListeners() {
        iv_huanjiaoxueyuan.setOnClickListener(this);
        iv_huodongzhongxin.setOnClickListener(this);
        iv_kangaiguangchang.setOnClickListener(this);
        iv_kangairenwu.setOnClickListener(this);
        iv_xinqingbiji.setOnClickListener(this);
        iv_youyougou.setOnClickListener(this);
        image_qiandao.setOnClickListener(this);

        image_huan.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        /** 整体背景切换 **/
        int isLoad = SharedPrefs.getInt2("config", "town_profile", 1);
        switch (isLoad) {
            case 1:
                rl_background.setBackgroundResource(R.drawable.v4_beijing1);
                iv_huodongzhongxin.setImageResource(R.drawable.v4_huodongzhongxi_1);
                iv_xinqingbiji.setImageResource(R.drawable.v4_xinqingbiji_1);
                iv_kangaiguangchang.setImageResource(R.drawable.v4_kangaiguangchang_1);
                iv_huanjiaoxueyuan.setImageResource(R.drawable.v4_huanjiaoxueyuan_1);
                iv_kangairenwu.setImageResource(R.drawable.v4_kangairenwu_1);
                iv_youyougou.setImageResource(R.drawable.v4_youyougou_1);
                image_news.setImageResource(R.drawable.v4_news_1);

                break;
            case 2:
                rl_background.setBackgroundResource(R.drawable.v4_beijing2);
                iv_huodongzhongxin.setImageResource(R.drawable.v4_huodongzhongxi_2);
                iv_xinqingbiji.setImageResource(R.drawable.v4_xinqingbiji_2);
                iv_kangaiguangchang.setImageResource(R.drawable.v4_kangaiguangchang_2);
                iv_huanjiaoxueyuan.setImageResource(R.drawable.v4_huanjiaoxueyuan_2);
                iv_kangairenwu.setImageResource(R.drawable.v4_kangairenwu_2);
                iv_youyougou.setImageResource(R.drawable.v4_youyougou_2);
                image_news.setImageResource(R.drawable.v4_news_2);
                break;
            case 3:
                rl_background.setBackgroundResource(R.drawable.v4_beijing3);
                iv_huodongzhongxin.setImageResource(R.drawable.v4_huodongzhongxi_3);
                iv_xinqingbiji.setImageResource(R.drawable.v4_xinqingbiji_3);
                iv_kangaiguangchang.setImageResource(R.drawable.v4_kangaiguangchang_3);
                iv_huanjiaoxueyuan.setImageResource(R.drawable.v4_huanjiaoxueyuan_3);
                iv_kangairenwu.setImageResource(R.drawable.v4_kangairenwu_3);
                iv_youyougou.setImageResource(R.drawable.v4_youyougou_3);
                image_news.setImageResource(R.drawable.v4_news_3);

                break;

        }

    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Called first on every click, including clicks that later return early for login.
        VdsAgent.onClick(this, v);
        // Dispatches by view id. Each branch builds its own intent, and some branches start their
        // screen through openPage instead.
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_search:
                intent = new Intent(TownActivity.this, KawsSearchActivity.class);
                intent.putExtra("search_where", "search_town");
                startActivity(intent);
                break;
            case R.id.rl_message:
                //用户未登录：要求用户登录后使用聊天系统
                if (!UserPrefs.requireLogin(this)) {
                    return;
                }
                startActivity(new Intent(this, KawsMessageCenterActivity.class));
                break;
            case R.id.img_anticancer_butler_left://添加好友
                if (!UserPrefs.requireLogin(this)) {
                    return;
                }
                openPage(Find_Friends_Activity.class);
                break;
            // 抗癌广场
            case R.id.iv_kangaiguangchang:
                intent = new Intent(TownActivity.this, CommunitySquareActivity.class);
                startActivity(intent);
                break;
            // 心情笔记
            case R.id.iv_xinqingbiji:
                intent = new Intent();
                intent.setClass(TownActivity.this, KawsHeartNotesActivity.class);
                startActivity(intent);
                break;
            // 活动中心
            case R.id.iv_huodongzhongxin:
                intent = new Intent(TownActivity.this, ActionCenterActivity.class);
                intent.putExtra("code", String.valueOf(6));
                intent.putExtra("data", "活动中心");
                startActivity(intent);

                // After the activity center opens, the new-activity badge is hidden. On the next
                // resume, loadTownPage sets it again from has_new_activity.
                image_news.setVisibility(View.GONE);
                break;
            // 患教学院
            case R.id.iv_huanjiaoxueyuan:
                if (!UserPrefs.requireLogin(this)) {
                    return;
                }
                intent = new Intent(TownActivity.this, KawsPatientEducationActivity.class);
                startActivity(intent);
                break;
            // 抗癌任务
            case R.id.iv_kangairenwu:
                intent = new Intent(TownActivity.this, InfoSectionsActivity.class);
                intent.putExtra("sectionID", 3);
                startActivity(intent);
                break;
            case R.id.iv_youyougou:
                intent = new Intent(this, KawsMarketIndex.class);
                startActivity(intent);
                break;
            case R.id.image_huan:
                /** 循环换肤 **/
                int state = SharedPrefs.getInt2("config", "town_profile", 1);
                if (state == 1) {
                    rl_background.setBackgroundResource(R.drawable.v4_beijing2);
                    iv_huodongzhongxin.setImageResource(R.drawable.v4_huodongzhongxi_2);
                    iv_xinqingbiji.setImageResource(R.drawable.v4_xinqingbiji_2);
                    iv_kangaiguangchang.setImageResource(R.drawable.v4_kangaiguangchang_2);
                    iv_huanjiaoxueyuan.setImageResource(R.drawable.v4_huanjiaoxueyuan_2);
                    iv_kangairenwu.setImageResource(R.drawable.v4_kangairenwu_2);
                    iv_youyougou.setImageResource(R.drawable.v4_youyougou_2);
                    image_news.setImageResource(R.drawable.v4_news_2);

                    SharedPrefs.putInt2("config", "town_profile", 2);
                } else if (state == 2) {
                    rl_background.setBackgroundResource(R.drawable.v4_beijing3);
                    iv_huodongzhongxin.setImageResource(R.drawable.v4_huodongzhongxi_3);
                    iv_xinqingbiji.setImageResource(R.drawable.v4_xinqingbiji_3);
                    iv_kangaiguangchang.setImageResource(R.drawable.v4_kangaiguangchang_3);
                    iv_huanjiaoxueyuan.setImageResource(R.drawable.v4_huanjiaoxueyuan_3);
                    iv_kangairenwu.setImageResource(R.drawable.v4_kangairenwu_3);
                    iv_youyougou.setImageResource(R.drawable.v4_youyougou_3);
                    image_news.setImageResource(R.drawable.v4_news_3);

                    SharedPrefs.putInt2("config", "town_profile", 3);
                } else if (state == 3) {
                    rl_background.setBackgroundResource(R.drawable.v4_beijing1);
                    iv_huodongzhongxin.setImageResource(R.drawable.v4_huodongzhongxi_1);
                    iv_xinqingbiji.setImageResource(R.drawable.v4_xinqingbiji_1);
                    iv_kangaiguangchang.setImageResource(R.drawable.v4_kangaiguangchang_1);
                    iv_huanjiaoxueyuan.setImageResource(R.drawable.v4_huanjiaoxueyuan_1);
                    iv_kangairenwu.setImageResource(R.drawable.v4_kangairenwu_1);
                    iv_youyougou.setImageResource(R.drawable.v4_youyougou_1);
                    image_news.setImageResource(R.drawable.v4_news_1);

                    SharedPrefs.putInt2("config", "town_profile", 1);
                }
                break;
            // 签到
            case R.id.image_qiandao:
                // Only a null key counts as logged out here; it sends the user to login instead of
                // checking in.
                if (userSession.getUserKey() == null) {
                    startActivity(new Intent(TownActivity.this, LoginActivity.class));
                } else {
                    // On a new day, CheckInPopup opens with the current day count, which may still
                    // be null. Otherwise the already-checked-in notice is shown with its share
                    // option.
                    if (checkInManager.isNewDay()) {
                        CheckInPopup checkInPopup = new CheckInPopup(this,
                                kawsDays);
                        // showAsDropDown places the popup below ll_search, and this negative
                        // offset lifts it by 56 dp.
                        int yOffset = DensityUtils.dpToPx(this, -56.0F);
                        // A popup that is a PopupWindow is shown through the VdsAgent wrapper; any
                        // other type is shown directly.
                        if (!(checkInPopup instanceof PopupWindow)) {
                            checkInPopup.showAsDropDown(ll_search, 0, yOffset);
                        } else {
                            VdsAgent.showAsDropDown((PopupWindow) checkInPopup,
                                    ll_search, 0, yOffset);
                        }
                    } else {
                        // 今日已签到
                        showMessageWithShare("今日已签到,每日只能签到一次。\n请明日继续哦~");
                    }

                }
                break;
        }
    }

    /**
     * 签到
     *
     * @param shareAfter 签到成功后是否弹出分享
     */
    private void performCheckIn(String signature, String nonce,
                                final boolean shareAfter) {
        // The loading dialog is dismissed in both callbacks, whatever the result.
        showLoadingDialog();
        ApiManager
                .getInstance()
                .getCachedV4Api()
                .checkIn(ApiManager.getInstance().buildSignature("POST"),
                        userSession.getUserKey(), signature, nonce, new Callback<CheckedInBean>() {

                    @Override
                    public void success(CheckedInBean checkIn, Response arg1) {
                        dismissLoadingDialog();
                        image_qiandao.setImageResource(R.drawable.v4_qiandao_sel);
                        checkInManager.setCheckedInDate(checkIn
                                .getChecked_in_at());

                        if (shareAfter) {
                            showToast("签到成功", 1);
                            // 显示分享页面
                            showSharePopup();
                        } else {
                            showToast("签到成功", 1);
                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        dismissLoadingDialog();
                        // Error code 1037 is handled as an earlier check-in today. The current
                        // local time is stored as the check-in date, the icon is marked as checked
                        // in, and the notice with a share option is shown. Any other error goes to
                        // RxThrowable.
                        if (RxThrowable.getErrorCode(e) == 1037) {
                            Date now = new Date();
                            String nowStr = dateFormat
                                    .format(now);
                            checkInManager.setCheckedInDate(nowStr);
                            showMessageWithShare("今日已签到,每日只能签到一次。\n请明日继续哦~");
                            image_qiandao.setImageResource(R.drawable.v4_qiandao_sel);

                        } else {
                            RxThrowable.showThrowable(e);
                        }

                    }
                });
    }

    private void showSharePopup() {
        // Fetches the check-in share content with a GET signature and the user key. On failure it
        // hands the error to handleNetworkError, and no popup appears.
        apiService.getCheckedInShareContent(ApiManager.getInstance()
                        .buildSignature("GET"), userSession.getUserKey(),
                new Callback<ShareBean>() {

                    @Override
                    public void success(ShareBean shareBean, Response arg1) {
                        // Each null field becomes an empty string, so SocialSharePopup never
                        // receives null for these four values.
                        String title = shareBean.getTitle() == null ? ""
                                : shareBean.getTitle();
                        String text = shareBean.getContent() == null ? ""
                                : shareBean.getContent();
                        String imageUrl = shareBean.getImage_url() == null ? ""
                                : shareBean.getImage_url();
                        String linkUrl = shareBean.getShare_link() == null ? ""
                                : shareBean.getShare_link();

                        sharePopup = new SocialSharePopup(TownActivity.this,
                                text, title, imageUrl, linkUrl);
                        // The popup opens at the bottom of the window that holds image_qiandao.
                        // Any exception while showing it is only printed.
                        try {
                            if (!(sharePopup instanceof PopupWindow)) {
                                sharePopup.showAtLocation(image_qiandao, Gravity.BOTTOM, 0, 0);
                            } else {
                                VdsAgent.showAtLocation((PopupWindow) sharePopup,
                                        image_qiandao, Gravity.BOTTOM, 0, 0);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        handleNetworkError(e);
                    }
                });
    }

    /**
     * Fetches the same share content and, once it arrives, shows an AskDialog titled with a
     * reminder, holding the given message, a close button and a share button. The dialog is built
     * only in the success callback, so a failed fetch shows neither the message nor anything else.
     */
    private void showMessageWithShare(final String msg) {
        apiService.getCheckedInShareContent(ApiManager.getInstance()
                        .buildSignature("GET"), userSession.getUserKey(),
                new Callback<ShareBean>() {

                    @Override
                    public void success(ShareBean shareBean, Response arg1) {
                        String title = shareBean.getTitle() == null ? ""
                                : shareBean.getTitle();
                        String text = shareBean.getContent() == null ? ""
                                : shareBean.getContent();
                        String imageUrl = shareBean.getImage_url() == null ? ""
                                : shareBean.getImage_url();
                        String linkUrl = shareBean.getShare_link() == null ? ""
                                : shareBean.getShare_link();

                        sharePopup = new SocialSharePopup(TownActivity.this,
                                text, title, imageUrl, linkUrl);
                        try {
                            // Building the dialog and setting its texts sits inside the try, so
                            // any exception there is printed and no dialog appears.
                            final AskDialog askDialog = new AskDialog(TownActivity.this);
                            askDialog.show();
                            askDialog.getContent().setText(msg);
                            askDialog.getTitle().setText("温馨提醒");
                            askDialog.getCancelButton().setText("关闭");
                            askDialog.getSubButton().setText("分享");
                            // The share button first dismisses the dialog and then shows the popup
                            // prepared above. The close button keeps whatever behaviour AskDialog
                            // gives it.
                            askDialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    askDialog.dismiss();
                                    if (!(sharePopup instanceof PopupWindow)) {
                                        sharePopup.showAtLocation(image_qiandao, Gravity.BOTTOM, 0, 0);
                                    } else {
                                        VdsAgent.showAtLocation((PopupWindow) sharePopup,
                                                image_qiandao, Gravity.BOTTOM, 0, 0);
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                    }
                });
    }

    /**
     * Requests the town home data with the user key, a null third argument and the stored
     * last-visited activity time. On success it redraws the news badge for the current skin and
     * shows or hides it by has_new_activity. It then fills the greeting and the day count.
     */
    public void loadTownPage() {
        String userKey = userSession.getUserKey();
        // Builds a separate prefs instance for the current key just to read the last-visited
        // activity time.
        final UserPrefs userPrefs = new UserPrefs(this, userKey);
        ApiManager.getInstance().getCachedV4Api().getTownHome(ApiManager.getInstance().buildSignature("GET"),
                new UserDataManager(this).getUserKey(), null,
                userPrefs.getLastVisitedActivityAt(),
                new Callback<TownPageBean>() {
                    @Override
                    public void failure(RetrofitError e) {
                        handleNetworkError(e);
                    }

                    @Override
                    public void success(TownPageBean resp, Response response) {
                        // The badge drawable depends on the skin index, which can change between
                        // loads, so it is set again here before its visibility.
                        int isLoad = SharedPrefs.getInt2("config", "town_profile", 1);
                        switch (isLoad) {
                            case 1:
                                image_news.setImageResource(R.drawable.v4_news_1);
                                break;
                            case 2:
                                image_news.setImageResource(R.drawable.v4_news_2);
                                break;
                            case 3:
                                image_news.setImageResource(R.drawable.v4_news_3);
                                break;

                        }

                        if (resp.isHas_new_activity()) {
                            image_news.setVisibility(View.VISIBLE);
                        } else {
                            image_news.setVisibility(View.GONE);
                        }

                        // An empty day count shows the guest greeting. Otherwise the message and
                        // check-in entries become visible, and the count is both kept in kawsDays
                        // and shown; for example, "120" reads 第120天 in the sentence.
                        if (TextUtils.isEmpty(resp.getKaws_days())) {
                            tv_content.setText("登陆抗癌卫士,我们在一起!");
                        } else {
                            rl_message.setVisibility(View.VISIBLE);
                            rl_qiandao.setVisibility(View.VISIBLE);

                            kawsDays = resp.getKaws_days();
                            tv_content.setText("今天是抗癌卫士陪伴您的第"
                                    + resp.getKaws_days() + "天");
                        }
                    }
                });
    }

    /**
     * Loads the pictures for type 601 and has BannerUtils fill the slider with the "town_focus"
     * string. It uses the same 2.3 width-to-height ratio set in initViews. Errors go to
     * handleNetworkError, and the slider is left as it was.
     */
    private void loadFocusBanner() {
        ApiManager.getInstance().getCachedV3Api().getFocusPicsByType(ApiManager
                .getInstance().buildSignature("GET"), 601, new Callback<List<JumpItemBean>>() {
            @Override
            public void success(List<JumpItemBean> adsBeans, Response response) {
                BannerUtils.fillBanner(TownActivity.this, focusView,
                        adsBeans, 2.3f, "town_focus");

            }

            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
    }

    /**
     * 未登录时显示欢迎层,已登录且第一次进入镇时显示引导页
     */
    public void checkFirstTimeGuide() {
        // A null or empty key counts as a guest. The guide container is hidden, and the welcome
        // layer shows while the kawsUserInfo flag is still true. One tap hides it and clears the
        // flag.
        final String userKey = new UserDataManager(this).getUserKey();
        if (userKey == null || userKey.equals("")) {
            layout_town_first.setVisibility(View.GONE);
            Boolean isContributionGoods = SharedPrefs.getBoolean2("kawsUserInfo", "isFirstToTownContributionGoods", true);
            if (isContributionGoods) {
                rl_welcome_town_contribution1.setVisibility(View.VISIBLE);
                rl_welcome_town_contribution1.setOnClickListener(new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        rl_welcome_town_contribution1.setVisibility(View.GONE);
                        SharedPrefs.putBoolean2("kawsUserInfo", "isFirstToTownContributionGoods", false);
                    }
                });
            }
            return;
        } else {
            // A logged-in user never sees the guest welcome layer.
            rl_welcome_town_contribution1.setVisibility(View.GONE);
        }
        // From here on the user is logged in. Nothing happens once UserPrefs reports that the user
        // is no longer first to town.
        final UserPrefs userPrefs = new UserPrefs(this, userKey);
        if (userPrefs.isFirstToTown()) {
            if (firstTownListener == null) {// 尚未创建引导页
                // On completion the callback clears the showing flag, hides the container, records
                // that the guide was seen and drops the listener. A later first-visit check would
                // then build a new fragment.
                firstTownListener = new CompleteCallback() {
                    // 引导完成的回调
                    @Override
                    public void onComplete() {
                        firstTownShowing = false;
                        layout_town_first.setVisibility(View.GONE);
                        userPrefs.markNotFirstToTown();
                        firstTownListener = null;
                    }
                };
                townFragment = new FirstToTownFragment(this,
                        firstTownListener);
                fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                // The fragment replaces whatever the container holds. commit is asynchronous, so
                // the fragment attaches after this method returns, while the container is already
                // visible.
                fragmentTransaction.replace(R.id.layout_town_first,
                        townFragment);
                fragmentTransaction.commit();
                layout_town_first.setVisibility(View.VISIBLE);
                firstTownShowing = true;
            } else {
                if (!firstTownShowing) {// 如果已经显示，就不用再显示了
                    layout_town_first.setVisibility(View.VISIBLE);
                    // Reopening an existing guide rewinds it to its first page instead of building
                    // another fragment.
                    if (townFragment != null) {
                        townFragment.resetToFirstPage();// 显示第一页引导
                    }
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's auto cycling while the screen is hidden; onResume restarts it.
        focusView.stopAutoCycle();
    }

    @Override
    protected void onResume() {
        // Every return refreshes, in order: banner cycling, the check-in icon for the current
        // user, the town data, the guide and the unread badges.
        super.onResume();
        focusView.startAutoCycle();
        /**
         * 已登录时读取本地签到日期的存储
         */
        if (userSession.getUserKey() != null) {
            // Rebuilt with the current key, so a user who logged in since onCreate reads their own
            // check-in record.
            checkInManager = new UserPrefs(this, userSession.getUserKey());
            if (!checkInManager.isNewDay()) {// 如果是同一天，说明已签到
                image_qiandao.setImageResource(R.drawable.v4_qiandao_sel);
            }
        }
        // loadTownPage is asynchronous, so checkFirstTimeGuide runs before its response arrives.
        loadTownPage();
        checkFirstTimeGuide();
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
        // After the badge update, guests have the message red dot hidden whatever the unread
        // count.
        if (userSession.getUserKey() == null) {
            if (image_red_message != null) {
                image_red_message.setVisibility(View.INVISIBLE);
            }
        }
    }

}
