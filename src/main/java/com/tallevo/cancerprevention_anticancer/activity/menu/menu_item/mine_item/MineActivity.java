/*
 * Shows the signed-in user's personal center page: a title bar, a profile header with level,
 * follower, following and collection counts, contribution and coupon totals, and rows that open
 * other screens. On each resume it either sends a user with no stored key to the login screen or
 * reloads the profile from the server with a signed GET and fills the views in the callback. That
 * callback also caches the values later passed as extras, loads the avatar and attaches the shared
 * click listener, which switches on the view id to start the matching screen. The password row
 * first asks the server whether a mobile number is bound and branches on the answer.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.ForgetpwdActivity;
import com.tallevo.cancerprevention_anticancer.activity.KawsRegisterLastStepActivity;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.ContributionMyDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MallCouponActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderManagerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.myservice.MyServiceIndexActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.HasMobile;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyHomeBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.AskDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.miritec.chat.lib.ui.ViewBigImageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineActivity extends AppBaseActivity {

    @Nullable
    @BindView(R.id.txt_title_v3_title_bar)
    TextView txt_title_v3_title_bar;        //标题
    @Nullable
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;                //标题栏
    @Nullable
    @BindView(R.id.vew_line_v3_title_bar)
    View vew_line_v3_title_bar;
    /**
     * Assigned by ButterKnife in onRefreshUi and again in createTitleBar from the title bar; the
     * field keeps whichever assignment ran last, and that view is the one bindClickListeners wires
     * up.
     */
    @BindView(R.id.image_message)
    ImageView image_message;                //消息

    //设置控件
    @BindView(R.id.rl_shezhi)
    RelativeLayout rl_shezhi;               //设置
    @BindView(R.id.tv_zhengzhuangzijian)
    TextView tv_zhengzhuangzijian;          //证装自检

    @BindView(R.id.tv_kunhuojieda)
    TextView tv_kunhuojieda;                //困惑解答
    @BindView(R.id.tv_shixiangtixing)
    TextView tv_shixiangtixing;             //事项提醒
    @BindView(R.id.tv_dianhua)
    TextView tv_dianhua;                    //拨打热线萌萌哒客服
    /**
     * Not bound by ButterKnife: createTitleBar finds it in the title bar, and bindHomeData
     * attaches the click listener, so createTitleBar must have run before the first successful
     * load.
     */
    ImageButton backButton;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    @BindView(R.id.ll_youhuiquan)
    LinearLayout ll_youhuiquan;
    @BindView(R.id.ll_gongxianzhi)
    LinearLayout ll_gongxianzhi;
    /**
     * Last profile response, null until a load succeeds; the settings click adds the avatar,
     * invitation code and share link extras only when it is set.
     */
    MyHomeBean homeBean;
    private UserDataManager userSession;
    /**
     * Both URL fields are set from the same avatar value in bindHomeData; headImageUrl feeds
     * refreshHeadImage and avatarUrl goes to the contribution screen.
     */
    private String headImageUrl;
    private String avatarUrl;
    DisplayImageOptions displayOptions;
    /**
     * Copied from the profile in bindHomeData and passed as extras by the contribution row.
     */
    private String invitationCode;
    private String contributionValue;
    private String shareLink;
    @BindView(R.id.mine_user_fans_lin)
    RelativeLayout mine_user_fans_lin;
    @BindView(R.id.mine_user_my_attention_lin)
    RelativeLayout mine_user_my_attention_lin;
    @BindView(R.id.mine_user_collect_lin)
    RelativeLayout mine_user_collect_lin;
    @BindView(R.id.txt_mine_fans_num)
    TextView txt_mine_fans_num;
    @BindView(R.id.txt_mine_attention_num)
    TextView txt_mine_attention_num;
    @BindView(R.id.txt_mine_collect_num)
    TextView txt_mine_collect_num;
    @BindView(R.id.txt_level_mine)
    TextView txt_level_mine;
    @BindView(R.id.img_how_level_mine)
    TextView img_how_level_mine;
    Handler handler;
    /**
     * Holds just the current avatar URL, rebuilt by refreshHeadImage; it is created as an
     * ArrayList in initViews, which the cast in the avatar click relies on.
     */
    List<String> imageUrls;
    
    @BindView(R.id.iv_red_setting)
    ImageView iv_red_setting;

    @BindView(R.id.image_red_message)
    ImageView image_red_message_mine;

    @BindView(R.id.rlyt_user_head_mine)
    RelativeLayout rlyt_user_head_mine;

    @BindView(R.id.ll_service_unread_dot)
    LinearLayout ll_service_unread_dot;

    String pageIndex = "1";

    @BindView(R.id.rl_personal_service)
    RelativeLayout rl_personal_service;

    @BindView(R.id.img_mine_head)
    ImageView img_mine_head;

    @BindView(R.id.txt_mine_nickName)
    TextView txt_mine_nickName;

    @BindView(R.id.tv_gongxianzhi)
    TextView tv_gongxianzhi;


    @BindView(R.id.tv_youhuiquan)
    TextView tv_youhuiquan;

    @BindView(R.id.tv_my_town)
    TextView tv_my_town;

    @BindView(R.id.tv_patient_manager)
    TextView tv_patient_manager;

    @BindView(R.id.tv_mall_order)
    TextView tv_mall_order;

    @BindView(R.id.tv_suifang)
    TextView tv_suifang;

    @BindView(R.id.tv_mima)
    TextView tv_mima;

    @BindView(R.id.tv_yaoqingma)
    TextView tv_yaoqingma;

    @BindView(R.id.tv_zhichutongji)
    TextView tv_zhichutongji;

    /**
     * Empty until initViews reads the session; refreshed from the session at each click and each
     * load so the extras carry the current key.
     */
    private String userKey = "";

    /**
     * One listener shared by the page's rows and title-bar buttons; it switches on the clicked
     * view's id, and an id without a case falls to default and does nothing.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            // Reread on every click so a key changed in the session since the last load is the one
            // sent on.
            userKey = userSession.getUserKey();
            switch (v.getId()) {
                // The back button shows a customer-service icon (see createTitleBar) and opens the
                // assistant screen with multi set to online_message instead of finishing this
                // page.
                case R.id.ibt_back_v3_title_bar:
                    Intent intent = new Intent(MineActivity.this, CallDoctorAssistant.class);
                    intent.putExtra("multi","online_message");
                    startActivity(intent);

                    break;

                // Tapping the profile header opens the last registration step with
                // personal_profile true and the current user key.
                case R.id.rlyt_user_head_mine:
                    Intent refreshIntent = new Intent(MineActivity.this, KawsRegisterLastStepActivity.class);
                    refreshIntent.putExtra("userkey", userKey);
                    refreshIntent.putExtra("personal_profile",true);
                    startActivity(refreshIntent);
                    break;

                case R.id.img_how_level_mine:
                    Intent levelIntent = new Intent(MineActivity.this, HowToLevelUpActivity.class);
                    startActivity(levelIntent);
                    break;

                // The fans and following rows open the same list screen and differ only in style,
                // 1 here and 2 in the next case; both pass yonghuid 2.
                case R.id.mine_user_fans_lin:
                    Intent followersIntent = new Intent(MineActivity.this, Followers_Following_Collection_Activity.class);
                    followersIntent.putExtra("style", 1);
                    followersIntent.putExtra("yonghuid", 2);
                    startActivity(followersIntent);
                    break;

                case R.id.mine_user_my_attention_lin:
                    Intent myAttentionIntent = new Intent(MineActivity.this, Followers_Following_Collection_Activity.class);
                    myAttentionIntent.putExtra("style", 2);
                    myAttentionIntent.putExtra("yonghuid", 2);
                    startActivity(myAttentionIntent);
                    break;
                case R.id.mine_user_collect_lin:
                    Intent collectIntent = new Intent(MineActivity.this, My_Favorites_Activity.class);
                    collectIntent.putExtra("yonghuid", 2);
                    startActivity(collectIntent);
                    break;
                case R.id.ll_youhuiquan:
                    Intent youhuiquanIntent = new Intent(MineActivity.this, MallCouponActivity.class);
                    youhuiquanIntent.putExtra("userkey", userKey);
                    startActivity(youhuiquanIntent);
                    break;


                // Passes the invitation code, share link and avatar URL cached by bindHomeData.
                case R.id.ll_gongxianzhi:

                    Intent gongxianzhiIntent = new Intent(MineActivity.this, ContributionMyDetailActivity.class);
                    gongxianzhiIntent.putExtra("code", invitationCode);
                    gongxianzhiIntent.putExtra("share_link", shareLink);
                    gongxianzhiIntent.putExtra("avatar_url", avatarUrl);
                    startActivity(gongxianzhiIntent);
                    break;

                case R.id.tv_patient_manager:
                    Intent patientManager = new Intent(MineActivity.this, PatientManagement.class);
                    patientManager.putExtra("userkey", userKey);
                    startActivity(patientManager);
                    break;

                case R.id.rl_personal_service:
                    Intent mallServicet = new Intent(MineActivity.this, MyServiceIndexActivity.class);
                    mallServicet.putExtra("userkey", userKey);
                    startActivity(mallServicet);
                    break;

                case R.id.tv_my_town:

                    Intent myTownIntent = new Intent(MineActivity.this, KawsMyTownActivity.class);     //康乐小镇
                    myTownIntent.putExtra("userkey", userKey);
                    startActivity(myTownIntent);
                    break;
                case R.id.tv_mall_order:
                    Intent mallOrderIntent = new Intent(MineActivity.this, MarketOrderManagerActivity.class);     //商城订单
                    mallOrderIntent.putExtra("userkey", userKey);
                    startActivity(mallOrderIntent);
                    break;

                case R.id.tv_suifang:
                    Intent followup_intent = new Intent(MineActivity.this, KawsMyFollowActivity.class);
                    followup_intent.putExtra("userkey", userKey);
                    startActivity(followup_intent);
                    break;
                // Opens nothing directly; the next screen depends on an async check of whether a
                // mobile number is bound.
                case R.id.tv_mima:
                    checkBoundMobile();
                    break;
                case R.id.tv_yaoqingma:
                    Intent intent3 = new Intent(MineActivity.this, FeedBackActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.rl_shezhi:
                    Intent myintent = new Intent(MineActivity.this, MineSetUpActivity.class);
                    myintent.putExtra("userkey", userKey);
                    // Profile extras are added only once homeBean has been loaded; the user key is
                    // always sent.
                    if (homeBean != null) {
                        myintent.putExtra("avatar_url", homeBean.getAvatar_url());
                        myintent.putExtra("invitation_code", homeBean.getInvitation_code());
                        myintent.putExtra("share_link", homeBean.getShare_link());
                    }

                    startActivity(myintent);

                    // Stored after starting settings; bindHomeData reads this flag, so from the
                    // next load on the settings red dot is hidden.
                    SharedPrefs.putBoolean2("config", "show_setting_red_point", true);
                    break;

                case R.id.tv_zhichutongji:
                    Intent zhichuIntent = new Intent(MineActivity.this, KawsExpenditureActivity.class);
                    zhichuIntent.putExtra("userkey", userKey);
                    startActivity(zhichuIntent);
                    break;
                case R.id.tv_kunhuojieda:
                    Intent intent4 = new Intent(MineActivity.this, KawsAgroaLoginActivity.class);
                    startActivity(intent4);

                    break;
                case R.id.tv_dianhua:
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
                    startActivity(mIntent);

                    break;

                case R.id.image_message:
                    Intent intent1 = new Intent(MineActivity.this, KawsMessageCenterActivity.class);
                    startActivity(intent1);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the cached V4 API, with a signed GET and the current userKey, whether the account has a
     * mobile number. The request runs on the IO scheduler and the result is delivered on the main
     * thread, because handleHasMobile shows a dialog and starts activities; the subscription is
     * handed to addSubscription.
     */
    private void checkBoundMobile() {
        addSubscription(HttpUtils.getInstance().getCachedV4Api().hasMobile
                (HttpUtils.getInstance().buildSignature("GET"), userKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Observer is raw, so each item arrives as Object and is cast on the
                        // assumption that this call emits HasMobile.
                        HasMobile hasMobile = (HasMobile) o;
                        handleHasMobile(hasMobile);
                    }
                }));
    }

    /**
     * With a bound number, opens the password screen in modify_password mode and passes that
     * number; otherwise shows a dialog whose button dismisses it and opens the same screen in
     * bind_phone mode, so a number is bound before any change.
     */
    private void handleHasMobile(HasMobile hasMobile) {
        if (hasMobile.isHas_mobile()) {
            Intent intent2 = new Intent(MineActivity.this, ForgetpwdActivity.class);
            intent2.putExtra("titleflag", "modify_password");
            intent2.putExtra("title_flag_mobile", hasMobile.getMobile());
            startActivity(intent2);
        } else {

            final AskDialog dialog = new AskDialog(MineActivity.this);
            dialog.show();
            dialog.getContent().setText("您还未绑定手机号\n请先绑定手机号再进行修改");
            dialog.getSubButton().setText("绑定手机号");
            dialog.getSubButton().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                    Intent intent3 = new Intent(MineActivity.this, ForgetpwdActivity.class);
                    intent3.putExtra("titleflag", "bind_phone");
                    startActivity(intent3);
                }
            });
        }

    }

    /**
     * Creates the session, the avatar list and the image options used later; onResume,
     * loadHomeData and the click listener all read userSession, so this must run before them or
     * they hit a null session.
     */
    @Override
    public void initViews() {

        userSession = new UserDataManager(this);
        handler = new Handler();
        userKey = userSession.getUserKey();
        imageUrls = new ArrayList<>();
        // The same fallback head covers loading, empty and failed URLs; RGB_565 stores two bytes
        // per pixel instead of four, halving avatar memory at the cost of transparency.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_load_head_false)                                    //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_load_head_false)                             //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_load_head_false)                                 //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                                                            //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                                                              //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)                                            //设置图片以如何的编码方式显示
                .build();

    }

    /**
     * Attaches the shared listener to the page's rows and the message icon; rl_shezhi is wired in
     * onRefreshUi and the back button in bindHomeData instead. Each successful load calls this
     * again, which just replaces the same listener on each view.
     */
    public void bindClickListeners() {

        ll_gongxianzhi.setOnClickListener(clickListener);
        tv_kunhuojieda.setOnClickListener(clickListener);
        tv_mall_order.setOnClickListener(clickListener);
        tv_my_town.setOnClickListener(clickListener);
        tv_patient_manager.setOnClickListener(clickListener);
        rl_personal_service.setOnClickListener(clickListener);
        tv_shixiangtixing.setOnClickListener(clickListener);                  //事项提醒
        tv_zhichutongji.setOnClickListener(clickListener);
        tv_zhengzhuangzijian.setOnClickListener(clickListener);
        tv_yaoqingma.setOnClickListener(clickListener);
        ll_youhuiquan.setOnClickListener(clickListener);
        tv_mima.setOnClickListener(clickListener);
        tv_suifang.setOnClickListener(clickListener);
        tv_dianhua.setOnClickListener(clickListener);
        mine_user_fans_lin.setOnClickListener(clickListener);
        mine_user_my_attention_lin.setOnClickListener(clickListener);
        mine_user_collect_lin.setOnClickListener(clickListener);
        img_how_level_mine.setOnClickListener(clickListener);
        rlyt_user_head_mine.setOnClickListener(clickListener);
        image_message.setOnClickListener(clickListener);
    }

    @Override
    public void loadNetData() {

    }

    /**
     * 加载我的信息
     */
    public void loadHomeData() {
        // Fetches the profile from the cached V3 API with a signed GET and the session's user key;
        // success hands the bean to bindHomeData and failure goes to handleNetworkError.
        HttpUtils.getInstance().getCachedV3Api().getMyHome(HttpUtils.getInstance().buildSignature("GET"), userSession.getUserKey(), new Callback<MyHomeBean>() {
            @Override
            public void success(MyHomeBean myHomeBean, Response response) {
                bindHomeData(myHomeBean, response);
            }

            /**
             * 加载我的页面数据
             * @param myHomeBean
             * @param response
             */
            public void bindHomeData(MyHomeBean myHomeBean, Response response) {
                // Caches the values the click handlers pass as extras before filling the views.
                homeBean = myHomeBean;
                shareLink = homeBean.getShare_link();
                avatarUrl = homeBean.getAvatar_url();
                txt_mine_nickName.setText(homeBean.getUsername());
                headImageUrl = homeBean.getAvatar_url();
                // The level is shown with a prefix, so a level of 3 reads Lv.3.
                txt_level_mine.setText("Lv." + homeBean.getLevel());
                txt_mine_fans_num.setText(homeBean.getFans_count());
                txt_mine_attention_num.setText(homeBean.getAttentions_count());
                txt_mine_collect_num.setText(homeBean.getCollection_count());
                invitationCode = homeBean.getInvitation_code();
                contributionValue = homeBean.getContribution_value();
                tv_gongxianzhi.setText(contributionValue);
                // TextUtils.isEmpty treats null and empty alike, so a missing total shows 0元;
                // otherwise the unit is appended, so 25 becomes 25元.
                if (TextUtils.isEmpty(homeBean.getCoupon_sum_count())) {
                    tv_youhuiquan.setText("0元");
                } else {
                    tv_youhuiquan.setText(homeBean.getCoupon_sum_count() + "元");
                }

                // Must follow the assignment of headImageUrl above, since refreshHeadImage reads
                // that field.
                refreshHeadImage();             //更新头像

                // Listeners are attached here after data arrives, so in this class most rows
                // respond to clicks only once a load has succeeded; each resume repeats this.
                txt_mine_nickName.setVisibility(View.VISIBLE);
                userKey = userSession.getUserKey();
                backButton.setOnClickListener(clickListener);
                bindClickListeners();
                // Points the chat helper's second unread badge at this page's message dot, then
                // refreshes it from the push receiver's unread count.
                ChatHelper.getInstance().setUnreadBadge2(image_red_message_mine);
                ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
                // The service dot follows the server flag on every load, so it is hidden again
                // once the flag clears.
                if (myHomeBean.isMy_service_has_new()) {
                    ll_service_unread_dot.setVisibility(View.VISIBLE);
                } else {
                    ll_service_unread_dot.setVisibility(View.GONE);
                }
                // The flag defaults to false, so the settings red dot shows until the settings row
                // has been clicked once and stored true.
                Boolean b = SharedPrefs.getBoolean2("config", "show_setting_red_point", false);
                if (b) {
                    iv_red_setting.setVisibility(View.GONE);
                } else {
                    iv_red_setting.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void failure(RetrofitError error) {
                handleNetworkError(error);
            }
        });
    }


    /**
     * Runs on every return to the page. With no stored user key it refreshes the unread badges and
     * opens login with flag true, skipping the load; otherwise it marks the loading view as
     * loaded, broadcasts that the mine tab is selected and reloads the profile, so counts refresh
     * each time the page comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(userSession.getUserKey() == null){
            ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
            Intent intent = new Intent(this,LoginActivity.class);
            intent.putExtra("flag",true);
            startActivity(intent);
        }else{
            if (loadingView != null) {
                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
            }
            MenuActivity.sendSwitchTabBroadcast(this, MenuActivity.TAB_MINE);
            loadHomeData();
        }
    }


    /**
     * 刷新头像
     */
    public void refreshHeadImage() {
        // Displays the avatar with displayOptions, so a null or failing URL shows the fallback
        // head; the URL is also saved to the session.
        imageLoader.displayImage(headImageUrl, img_mine_head, displayOptions);
        userSession.saveUserHead(headImageUrl);
        // Cleared first so the list holds exactly one URL even after repeated loads; the viewer
        // gets it as a one-item list, with code 0 and selet 1 passed as they stand.
        imageUrls.clear();
        imageUrls.add(headImageUrl);
        img_mine_head.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(MineActivity.this, ViewBigImageActivity.class);
                intent.putExtra("code", 0);
                intent.putExtra("selet", 1);
                intent.putStringArrayListExtra("imageuri", (ArrayList<String>) imageUrls);
                startActivity(intent);
            }
        });
    }

    @Override
    public View createContentView() {
        // Inflated without a parent; onRefreshUi binds this view's children.
        return View.inflate(this, R.layout.actvity_v4_mine, null);
    }

    @Override
    public void onRefreshUi(View view) {
        // Binds the ButterKnife fields against the given view, then wires the settings row at
        // once, so settings does not wait for bindHomeData like the other rows.
        ButterKnife.bind(this, view);
        rl_shezhi.setOnClickListener(clickListener);
    }

    @Override
    public boolean hasContentView() {
        // Always true, so this page supplies its own content view from createContentView.
        return true;
    }

    @Override
    public View createTitleBar() {

        // Builds the title bar by hand: the left button gets the customer-service icon on the
        // theme color, the title is set in white, and the bar and its divider line share one
        // background color so the line does not show.
        View title_bar = View.inflate(this, R.layout.v3_tittle_bar, null);

        backButton = (ImageButton) title_bar.findViewById(R.id.ibt_back_v3_title_bar);
        backButton.setImageResource(R.drawable.v4_nav_button_kefu);

        backButton.setBackgroundResource(R.color.theme);
        txt_title_v3_title_bar = (TextView) title_bar.findViewById(R.id.txt_title_v3_title_bar);
        txt_title_v3_title_bar.setText("个人中心");
        txt_title_v3_title_bar.setTextColor(Color.parseColor("#ffffff"));           //标题颜色
        rl_title = (RelativeLayout) title_bar.findViewById(R.id.rl_title);
        rl_title.setBackgroundColor(Color.parseColor("#22c283"));
        vew_line_v3_title_bar = title_bar.findViewById(R.id.vew_line_v3_title_bar);
        vew_line_v3_title_bar.setBackgroundColor(Color.parseColor("#22c283"));
        image_message = (ImageView) title_bar.findViewById(R.id.image_message);
        // The message icon is hidden by default in this shared title-bar layout, so it is made
        // visible for this page only.
        image_message.setVisibility(View.VISIBLE);
        // On KitKat and later, the bar grows by the status bar height and is padded by the same
        // amount, so its 48dp row sits below the status bar. For example, at density 3 with a 72px
        // status bar, the height is 144 + 72 = 216px with 72px of top padding. The width is
        // MATCH_PARENT.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   //设置导航栏高度
            title_bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(MineActivity.this, 48.0f) + StatusBarUtils.getStatusBarHeight(MineActivity.this)));

            title_bar.setPadding(0, StatusBarUtils.getStatusBarHeight(MineActivity.this), 0, 0);
            title_bar.setBackgroundResource(R.color.themecolor);
        }

        return title_bar;
    }

}
