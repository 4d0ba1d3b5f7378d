/*
 * Drives a home screen that loads a home payload and focus banner together, wires service tiles, a
 * headline flipper and a VIP image, and then may show either a newbie-prize dialog or a daily
 * landing-promotion popup. It also counts today's steps from the hardware step-counter sensor.
 * onCreate loads the saved per-date count and raw-counter baseline from the love_sport_config
 * preferences, onSensorChanged turns raw readings into today's count while handling reboots and
 * day changes, and saveSteps writes them back on pause and destroy. Once the pedometer config has
 * loaded, a Handler loop uploads the count about once a minute while the user is logged in. Login
 * and logout events on RxBus code 0 refresh the token, VIP state and config, and they feed the
 * popup decision in loadDailyJumpItem.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.RecommendHospitalListActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.ThirdPartnerActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.KawsMessageCenterActivity;
import com.tallevo.cancerprevention_anticancer.adapter.v4adapter.HomeFlipperAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AnticancerButlerBean;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.NewbiePrizeBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoveSportsConfigBean;
import com.tallevo.cancerprevention_anticancer.interfaces.ProgressCallback;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.receiver.MyJPushReceiver;
import com.tallevo.cancerprevention_anticancer.rx.MessageHolder;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.smack.ChatHelper;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.ToastUtils;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.DiscoverScrollView;
import com.tallevo.cancerprevention_anticancer.view.statusbar.StatusBarUtils;
import com.tallevo.cancerprevention_anticancer.widget.popup.LandPromotionPopup;
import com.tallevo.cancerprevention_anticancer.widget.popup.ScanShareDialog;
import com.tallevo.cancerprevention_anticancer.widget.popup.ShuffleDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class KawsAnticancerButlerActivity extends AppBaseActivity implements SensorEventListener {
    private static final String TAG = KawsAnticancerButlerActivity.class.getSimpleName();
    /**
     * Set by login, register or quick-register events and reset by loadDailyJumpItem, so the
     * landing popup is requested once after signing in. Being static, it is shared by every
     * instance in the process.
     */
    public static boolean loggedInToday;
    /**
     * While true, shouldShowNewbiePrize returns false. It is set when the prize dialog is shown,
     * and set back to false when the prize request fails or the menu is not on TAB_NEWS.
     */
    public static boolean prizePopupShowing;
    @BindView(R.id.slider)
    SliderLayout focusView;
    @BindView(R.id.avf_flipper)
    AdapterViewFlipper avfFlipper;
    @BindView(R.id.tv_steps)
    TextView tv_steps;
    @BindView(R.id.ll_love_sport)
    LinearLayout ll_love_sport;
    @BindView(R.id.vip_image)
    ImageView vip_image;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.include)
    LinearLayout anticanerTitile;
    @BindView(R.id.img_anticancer_butler_left)
    ImageView imgAnticancerButlerLeft;
    /**
     * Last landing-promotion item returned by loadJumpItem.
     */
    JumpItemBean jumpItem;
    @BindView(R.id.img_anticancer_butler_right)
    ImageView imgAnticancerButlerRight;
    @BindView(R.id.image_red_message)
    ImageView image_red_message;
    @BindView(R.id.rl_doctor_online)
    RelativeLayout rlDoctorOnline;
    @BindView(R.id.ll_zhinengzhenduan)
    LinearLayout ll_zhinengzhenduan;
    @BindView(R.id.rl_home_zjhz)
    RelativeLayout rlHomeZjhz;
    @BindView(R.id.rl_home_yytj)
    RelativeLayout rlHomeYytj;
    @BindView(R.id.rl_home_hwjy)
    RelativeLayout rlHomeHwjy;
    @BindView(R.id.rl_home_ypqd)
    RelativeLayout rlHomeYpqd;
    @BindView(R.id.rl_home_yyzc)
    RelativeLayout rlHomeYyzc;
    @BindView(R.id.rl_home_jyjc)
    RelativeLayout rlHomeJyjc;
    @BindView(R.id.rl_home_ycyl)
    RelativeLayout rlHomeYcyl;
    @BindView(R.id.rl_home_ylbx)
    RelativeLayout rlHomeYlbx;
    @BindView(R.id.rl_home_zltj)
    RelativeLayout rlHomeZltj;
    @BindView(R.id.rl_home_kfly)
    RelativeLayout rlHomeKfly;
    @BindView(R.id.rl_home_qyjs)
    RelativeLayout rlHomeQyjs;
    @BindView(R.id.btn_doctor_rank)
    View doctorRank;
    /**
     * Runs the upload loop. Every message, whatever its code, calls uploadStepCount with the
     * current count, config id and date.
     */
    Handler handler;
    @BindView(R.id.dsv_content)
    DiscoverScrollView dsvContent;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * Null when the device has no step counter. In that case onCreate returns early, prefs stays
     * null, and every step method returns before touching prefs.
     */
    private Sensor stepSensor;
    /**
     * Last raw counter value accepted by onSensorChanged, used to drop repeated identical
     * readings. It survives recreation through instance state.
     */
    private long tempTotalSteps;
    /**
     * Wall-clock time of this boot: the current time minus elapsed realtime. It is compared with
     * the saved lastRebootTime to detect a reboot.
     */
    private long bootTimeMillis;
    /**
     * One day in milliseconds, 86,400,000, which fits in an int.
     */
    private int oneDayMillis = 24 * 60 * 60 * 1000;
    /**
     * Private and never reassigned, so it stays 0 and adding it to the current time leaves the
     * time unchanged.
     */
    private int timeOffset = 0;
    /**
     * Steps shown for today, clamped to 0..99999 before display.
     */
    private int todaySteps;
    /**
     * yyyy-MM-dd day the counters belong to. It is also the preference key for today's count, and
     * with begin appended the key for the baseline.
     */
    private String todayDate;
    private SharedPreferences prefs;
    /**
     * Raw counter baseline. Normally it is the raw value at the start of today, so today equals
     * raw minus baseline; in the post-reboot form it holds the last raw value and todaySteps is
     * accumulated by differences.
     */
    private int todayBeginSteps;
    /**
     * todaySteps as loaded in onCreate. It is subtracted from an accumulated baseline to switch
     * back to the raw-minus-baseline form.
     */
    private int stepsAtReboot;
    /**
     * Set on the first sensor event. Until then the step tile shows a permission hint instead of
     * opening LoveSportActivity.
     */
    private boolean hasRecord;
    /**
     * Persisted flag meaning the baseline is in the accumulated, post-reboot form.
     */
    private boolean isReboot;
    /**
     * Makes the reboot recovery in onSensorChanged run only once per activity instance. It
     * survives recreation via instance state.
     */
    private boolean isRebootResume;
    /**
     * Whether todayDate still matched the current date at the last onResume, or after
     * onSensorChanged rolled the date forward.
     */
    private boolean isToday;
    /**
     * VIP image URL from the last home payload, reused to redisplay the image after logout.
     */
    private String vipImageUrl;
    /**
     * User key read from UserDataManager; it becomes null after a logout event. Some gates below
     * test it for null and others for emptiness.
     */
    private String userToken;
    /**
     * Landing-promotion popup, dismissed in onDestroy if it is still showing.
     */
    private LandPromotionPopup prizePopup;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private boolean resumeGuard = false;

    /**
     * Routes service-tile clicks by view id. Most tiles open KawsPreciseServiceCommonActivity with
     * a service_type extra. The diagnosis, online-doctor and remote-medical tiles open their own
     * screens, and hospital recommendation opens login when the token is null.
     */
    private View.OnClickListener serviceClickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            // Built on every click but started only by the tiles that set a service_type.
            Intent intent = new Intent(KawsAnticancerButlerActivity.this, KawsPreciseServiceCommonActivity.class);
            switch (v.getId()) {
                case R.id.ll_zhinengzhenduan://智能诊断
                    KawsDiseaseDiagnoseActivity.start(KawsAnticancerButlerActivity.this);
                    break;
                case R.id.rl_doctor_online:
                    startActivity(new Intent(KawsAnticancerButlerActivity.this, KawsDoctorOnlineActivity.class));
                    break;
                case R.id.rl_home_zjhz://专家会诊
                    intent.putExtra("service_type", "expert");
                    startActivity(intent);
                    break;
                case R.id.rl_home_yytj://医院推荐
                    if (userToken == null) {
                        startActivity(new Intent(KawsAnticancerButlerActivity.this, LoginActivity.class));
                    } else {
                        Intent intent1 = new Intent(KawsAnticancerButlerActivity.this, RecommendHospitalListActivity.class);
                        intent1.putExtra("sectionId", 5);
                        startActivity(intent1);
                    }
                    break;
                case R.id.rl_home_hwjy://海外就医
                    intent.putExtra("service_type", "overseas");
                    startActivity(intent);
                    break;
                case R.id.rl_home_ypqd://药品渠道
                    intent.putExtra("service_type", "channel");
                    startActivity(intent);
                    break;
                case R.id.rl_home_yyzc://医疗支持
                    intent.putExtra("service_type", "support");
                    startActivity(intent);
                    break;
                case R.id.rl_home_jyjc://基因检测
                    intent.putExtra("service_type", "jene");
                    startActivity(intent);
                    break;
                case R.id.rl_home_ycyl://远程医疗
                    Intent intent1 = new Intent(KawsAnticancerButlerActivity.this, KawsRemoteMedicalActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.rl_home_ylbx://医疗保险
                    intent.putExtra("service_type", "insurance");
                    startActivity(intent);
                    break;
                case R.id.rl_home_zltj://诊疗体检
                    intent.putExtra("service_type", "examnation");
                    startActivity(intent);
                    break;
                case R.id.rl_home_kfly://抗癌疗养
                    intent.putExtra("service_type", "treate");
                    startActivity(intent);
                    break;
                case R.id.rl_home_qyjs://前沿技术
                    intent.putExtra("service_type", "technology");
                    startActivity(intent);
                    break;

            }
        }
    };

    /**
     * Switches the title bar background on scroll: transparent until the content has scrolled past
     * the bar's own height, then the theme colour.
     */
    private ProgressCallback scrollListener = new ProgressCallback() {
        private int threshold = 0;
        private int colorR = 248;
        private int colorG = 248;
        private int colorB = 248;

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int progress) {
            // The threshold is computed lazily on the first callback as 48 dp plus, from KitKat
            // on, the status bar height, which matches the title height set in onRefreshUi. For
            // example, if 48 dp is 144 px and the status bar is 72 px, the bar turns opaque once
            // progress exceeds 216.
            if (threshold == 0) {
                threshold = DensityUtils.dpToPx(KawsAnticancerButlerActivity.this, 48.0F);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    int h = StatusBarUtils.getStatusBarHeight(KawsAnticancerButlerActivity.this);
                    threshold += h;
                }
            }
            if (progress > threshold) {
                anticanerTitile.setBackgroundResource(R.color.themecolor);
            } else {
                anticanerTitile.setBackgroundResource(android.R.color.transparent);
            }

        }
    };

    /**
     * Sets the final preference keys and the date format. lastRequestedSteps starts at
     * Integer.MIN_VALUE so the first upload call never matches it. The Handler is bound to the
     * looper of the thread constructing the activity.
     */
    public KawsAnticancerButlerActivity() {
        lastRebootTimeKey = "last_system_reboot_time";
        sensorLaunchKey = "sensor_launch";
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        lastRequestedSteps = Integer.MIN_VALUE;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The fields are read when the message runs, so each tick sends the latest count,
                // config id and date.
                uploadStepCount(KawsAnticancerButlerActivity.this.todaySteps, KawsAnticancerButlerActivity.this.configId, KawsAnticancerButlerActivity.this.todayDate);
            }
        };
    }

    @Override
    public View createContentView() {
        return getLayoutInflater().inflate(R.layout.activity_v4_anticancer_butler_new, null);
    }

    @Override
    public boolean hasContentView() {
        return false;
    }

    @Override
    public View createTitleBar() {
        return null;
    }

    /**
     * Only starts the network load; views are bound later in onRefreshUi.
     */
    @Override
    public void initViews() {
        onReload();
    }

    /**
     * Public reload entry, taking the same path as initViews.
     */
    public void onReload() {
        loadNetData();
    }

    @Override
    public void loadNetData() {
        // The token is re-read on every load so the home request matches the current login.
        userToken = new UserDataManager(this).getUserKey();
        requestHomeData();
    }

    @Override
    public void onRefreshUi(View view) {
        // Every BindView field is null until this bind runs, which is why other methods null-check
        // views such as tv_steps and rlDoctorOnline.
        ButterKnife.bind(this, view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //标题栏下移状态栏的高度
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) anticanerTitile.getLayoutParams();
            // Grows the bar by the status bar height and pads its top by the same amount, so its
            // content starts below the status bar area.
            layoutParams.height = DensityUtils.dpToPx(this, 48.0F) + StatusBarUtils.getStatusBarHeight(this);
            anticanerTitile.setLayoutParams(layoutParams);
            anticanerTitile.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // Same guard as onCreate: without a step counter, or before KitKat, the tile shows an
        // unsupported message instead.
        if (stepSensor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (tv_steps != null) {
                LogUtils.log("onrefreshUI:" + todaySteps);
                // Clamps to 0..99999; for example, 123456 shows as 99999 and -5 as 0.
                if (todaySteps > 99999) {
                    todaySteps = 99999;
                } else if (todaySteps < 0) {
                    todaySteps = 0;
                }
                // A few lines below, this text is overwritten by the same number with the step
                // suffix.
                tv_steps.setText("" + todaySteps);
                LogUtils.log("onrefreshUI:" + todaySteps);
            }
            if (ll_love_sport != null) {
                // The click handler is attached one second after binding, so taps during that
                // first second do nothing.
                ll_love_sport.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_love_sport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserPrefs.checkLogin(KawsAnticancerButlerActivity.this)) {
                                    // hasRecord becomes true only after a sensor event has
                                    // arrived; without it, the toast points the user to the
                                    // permission settings.
                                    if (hasRecord) {
                                        Intent intent = new Intent(KawsAnticancerButlerActivity.this, LoveSportActivity.class);
                                        intent.putExtra("loveSportConfig", loveSportConfig);
                                        if (tv_steps != null) {
                                            String stepsText = tv_steps.getText().toString();
                                            // Strips the step suffix before passing the number. If
                                            // the text lacks the suffix, no todaySteps extra is
                                            // sent.
                                            if (!TextUtils.isEmpty(stepsText) && stepsText.contains("步")) {
                                                intent.putExtra("todaySteps", stepsText.replace("步", ""));
                                            }
                                        }
                                        LogUtils.log("todaySteps:" + tv_steps.getText().toString());
                                        startActivity(intent);
                                    } else {
                                        showToast("请到手机［设置］->［权限管理］中，开启抗癌卫士［读取运动数据权限］", 3);
                                    }
                                }
                            }
                        });
                    }
                }, 1000);
            }
            if (tv_steps != null) {
                LogUtils.log("onrefreshUI:" + todaySteps);
                if (todaySteps > 99999) {
                    todaySteps = 99999;
                } else if (todaySteps < 0) {
                    todaySteps = 0;
                }
                tv_steps.setText(todaySteps + "步");
                LogUtils.log("onrefreshUI:" + todaySteps);
            }
        } else {
            // Reached when there is no step counter or the OS is older than KitKat.
            tv_steps.setText("设备暂不支持");
            if (ll_love_sport != null) {
                ll_love_sport.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_love_sport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show(v.getContext(), "您的设备暂不支持计步器功能", 2000, 0);
                            }
                        });
                    }
                }, 1000);
            }
        }
        // Clears any click handler on the title bar.
        anticanerTitile.setOnClickListener(null);
        //登录、注册、退出登录后刷新用户相关的界面
        addSubscription(RxBus.getInstance().toObservableWithCode(0, MessageHolder.class)
                .subscribe(new Action1<MessageHolder>() {
                    @Override
                    public void call(MessageHolder holder) {
                        // Any of the three sign-in messages records today's login both in memory
                        // and in the isEverydayFristLogin preference, which loadDailyJumpItem
                        // reads. The config loads only if not yet fetched, and the VIP image is
                        // hidden only when the stored butler VIP state is enabled.
                        if ("login_success".equals(holder.getMessage()) || "register_success".equals(holder.getMessage())
                                || "quick_register_success".equals(holder.getMessage())) {
                            loggedInToday = true;
                            SharedPrefs.put("config", "isEverydayFristLogin", true);
                            userToken = new UserDataManager(KawsAnticancerButlerActivity.this).getUserKey();
                            if (!TextUtils.isEmpty(userToken) && !configFetched)
                                loadLoveSportConfig(userToken);
                            if ("enabled".equals(new UserPrefs(KawsAnticancerButlerActivity.this, userToken).getButlerHomeVipState())) {
                                vip_image.setVisibility(View.GONE);
                            } else {
                                vip_image.setVisibility(View.VISIBLE);
                            }
                        } else if ("login_out".equals(holder.getMessage())) {
                            // On logout the token is nulled and the VIP image is redisplayed from
                            // the cached URL, or from an empty string when none was loaded.
                            userToken = null;
                            ApiManager.getInstance().displayImageOrPlaceholder(vip_image, vipImageUrl == null ? "" : vipImageUrl);
                            vip_image.setVisibility(View.VISIBLE);
                        }
                    }
                }));
        imgAnticancerButlerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message center opens only when UserPrefs.checkLogin passes.
                if (UserPrefs.checkLogin(KawsAnticancerButlerActivity.this)) {
                    startActivity(new Intent(KawsAnticancerButlerActivity.this, KawsMessageCenterActivity.class));
                }
            }
        });
        // Hands this badge view to ChatHelper; onDestroy passes null again.
        ChatHelper.getInstance().setUnreadBadge3(image_red_message);
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
        // The search hint comes from the kawsUserInfo preferences, falling back to the default
        // text.
        etSearch.setHint(SharedPrefs.get("kawsUserInfo", "search_default_text", "搜索"));
    }

    /**
     * Called from the home request's success path after the banner is filled. bean is non-null
     * there, because onBeanLoaded has already read bean.getBean().
     */
    private void bindHomeData(AnticancerButlerBean bean) {
        dsvContent.setCallBack_scrollChanged(scrollListener);
        bindServiceClicks();
        // The VIP image is shown when logged out, and hidden only when the user's butler VIP state
        // equals enabled.
        if (TextUtils.isEmpty(userToken)) {
            vip_image.setVisibility(View.VISIBLE);
        } else {
            UserPrefs userPrefs = new UserPrefs(this, userToken);
            String state = userPrefs.getButlerHomeVipState();
            if ("enabled".equals(state)) {
                vip_image.setVisibility(View.GONE);
            } else {
                vip_image.setVisibility(View.VISIBLE);
            }
        }
        if (bean != null) {
            vipImageUrl = bean.getVip_image();
            ApiManager.getInstance().displayImageOrPlaceholder(vip_image,vipImageUrl == null ? "" : vipImageUrl );
            // Tapping the VIP image asks MenuActivity to switch to tab index 2.
            vip_image.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    MenuActivity.sendSwitchTabBroadcast(KawsAnticancerButlerActivity.this,2);
                }
            });
        }
        // A fresh adapter is made per load; when headlines are null the flipper keeps its previous
        // adapter.
        HomeFlipperAdapter adapters = new HomeFlipperAdapter();
        if (bean.getHeadlines() != null) {
            adapters.clear();
            adapters.addAll(bean.getHeadlines());
            avfFlipper.setAdapter(adapters);
            avfFlipper.setOutAnimation(this, R.animator.v4_anim_home_head_line_out);
            avfFlipper.setInAnimation(this, R.animator.v4_anim_home_head_line_in);
        }
    }

    /**
     * Attaches the shared listener to every service tile; the doctor-rank button gets its own
     * listener.
     */
    private void bindServiceClicks() {
        rlDoctorOnline.setOnClickListener(serviceClickListener);
        ll_zhinengzhenduan.setOnClickListener(serviceClickListener);
        rlHomeZjhz.setOnClickListener(serviceClickListener);
        rlHomeYytj.setOnClickListener(serviceClickListener);
        rlHomeHwjy.setOnClickListener(serviceClickListener);
        rlHomeYpqd.setOnClickListener(serviceClickListener);
        rlHomeYyzc.setOnClickListener(serviceClickListener);
        rlHomeJyjc.setOnClickListener(serviceClickListener);
        rlHomeYcyl.setOnClickListener(serviceClickListener);
        rlHomeYlbx.setOnClickListener(serviceClickListener);
        rlHomeZltj.setOnClickListener(serviceClickListener);
        rlHomeKfly.setOnClickListener(serviceClickListener);
        rlHomeQyjs.setOnClickListener(serviceClickListener);
        doctorRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KawsDoctorRankActivity.start(v.getContext());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the early return, and used only to post step counts on RxBus.
        stepsRecord = new UserProfile();
        //获取SensorManager对象
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Everything after this check needs a step counter. With none, or before KitKat, prefs
        // stays null and no listener is registered.
        if (stepSensor == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        prefs = getSharedPreferences("love_sport_config", MODE_PRIVATE);
        //注册事件监听器
        sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_FASTEST, SensorManager.SENSOR_DELAY_FASTEST);//1.SensorEventListener: 监听器  2.stepCounter: 计步器对象  3. SensorManager.SENSOR_DELAY_FASTEST: 设定刷新事件
        // Today's count and baseline come from keys named by the date string, the second with
        // begin appended.
        todayDate = formatDate(System.currentTimeMillis() + timeOffset);
        todaySteps = prefs.getInt(todayDate, 0);
        todayBeginSteps = prefs.getInt(todayDate + "begin", 0);
        isReboot = prefs.getBoolean("isReboot", false);
        // Instance state, when present, overrides the stored values. onRestoreInstanceState later
        // reads the same keys again, plus tempTotalSteps.
        if (savedInstanceState != null) {
            //重建活动状态恢复中
            isRebootResume = savedInstanceState.getBoolean("isRebootResume");
            todaySteps = savedInstanceState.getInt("todayStepsShow", todaySteps);
            todayBeginSteps = savedInstanceState.getInt("todayBeginStep", todayBeginSteps);
            isReboot = savedInstanceState.getBoolean("isReboot", isReboot);
            hasRecord = savedInstanceState.getBoolean("hasRecord", hasRecord);
            LogUtils.log("oncreate savedInstanceState:" + isRebootResume + ":" + todaySteps + ":" + todayBeginSteps + ":" + isReboot);
        }
        LogUtils.log("oncreate todaybeginsteps:" + todayBeginSteps);
        LogUtils.log("oncreate dataString isReboot" + todayDate + ":" + isReboot);
        // Kept so the post-reboot conversion in onSensorChanged can subtract it from the baseline.
        stepsAtReboot = todaySteps;//如果重启过则为上次保存时最大步数
        lastRebootTime = prefs.getLong(lastRebootTimeKey, 0);    //首次为 0
        // For example, a current time of 1,000,000 ms with 400,000 ms since boot gives a boot time
        // of 600,000 ms.
        bootTimeMillis = System.currentTimeMillis() - SystemClock.elapsedRealtime();//本次开机的时间
        LogUtils.log(lastRebootTime + ":" + bootTimeMillis);
        LogUtils.log("");
        //lastRebootTime为上次保存的开机时间，与本次开机时间（按10秒取整）不同，则认定系统重启过
        if (lastRebootTime != 0 && bootTimeMillis / 10000 != lastRebootTime / 10000) {
            // For example, a saved 1,234,561,000 and a current 1,234,567,000 both divide to
            // 123,456, so no reboot is detected. A current 1,234,999,000 gives 123,499 and sets
            // this flag.
            rebootDetected = true;
        }
    }

    /**
     * Formats in the default time zone; the result serves both as the day comparison and as the
     * preference key.
     */
    private String formatDate(long time) {
        Date date = new Date(time);
        String dateString = dateFormat.format(date);
        return dateString;
    }

    /**
     * Parsed from the lastStep preference: the time of the last save and the count saved then.
     */
    String[] lastStepParts;
    long lastStepTime;
    int lastStepCount;
    /**
     * Set in onCreate when the boot time differs from the saved one, and cleared once
     * onSensorChanged handles the reboot. While it is set, saveSteps keeps the old boot time
     * stored.
     */
    private boolean rebootDetected;
    /**
     * True after a pedometer config has loaded. It is reset when the day changes so the config is
     * fetched again.
     */
    private boolean configFetched;
    /**
     * Id of the loaded pedometer config, sent with every step upload.
     */
    private String configId;

    @Override
    protected void onResume() {
        super.onResume();
        // Banner auto-cycling runs only while the screen is resumed; onPause stops it.
        if (focusView != null)
            focusView.startAutoCycle();
        userToken = new UserDataManager(KawsAnticancerButlerActivity.this).getUserKey();
        ChatHelper.getInstance().updateUnreadBadges(MyJPushReceiver.unreadCount);
        // The unread red dot is hidden when logged out.
        if (TextUtils.isEmpty(userToken)) {
            if (image_red_message != null)
                image_red_message.setVisibility(View.INVISIBLE);
        }
        // A popup is chosen only once the views are bound and while the share dialog is not
        // showing. The newbie prize takes priority over the daily promotion.
        if (rlDoctorOnline != null && !resumeGuard && !ScanShareDialog.showing) {
            if (shouldShowNewbiePrize()) {
                loadNewbiePrize();
            } else {
                loadDailyJumpItem();
            }
        }
        resumeGuard = true;
        resumeGuard = false;

        String strDateFormat = formatDate(System.currentTimeMillis() + timeOffset);
        // A different date means the stored counts are stale: isToday goes false and configFetched
        // is reset. todayDate itself moves forward only in onSensorChanged.
        if (strDateFormat.equals(todayDate)) {
            isToday = true;

        } else {
            isToday = false;
            configFetched = false;
        }
        LogUtils.log("onresume : isToday: " + isToday);
        LogUtils.log("onresume : isReboot: " + isReboot);
        //todaySteps 存储的是上次退出的结果，若恢复次此开始
        if (stepSensor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String empty = "";

            // saveSteps stores this as millis@steps. A missing value yields null and leaves
            // lastStepTime and lastStepCount at their previous values, which start at 0.
            lastStepParts = splitLastStep(prefs.getString("lastStep", empty));

            if (lastStepParts != null && lastStepParts.length == 2) {
                // For example, 1000@250 gives lastStepTime 1000 and lastStepCount 250.
                lastStepTime = Long.valueOf(lastStepParts[0]);
                lastStepCount = Integer.valueOf(lastStepParts[1]);
                LogUtils.log("onresume :aLongTime aLongStep" + lastStepTime + ":" + lastStepCount);
            }
            // On a new day the shown count restarts at zero before any sensor event arrives.
            if (!isToday) {
                LogUtils.log("onresume : 重置为0");
                lastStepCount = 0;
                todaySteps = 0;
                if (tv_steps != null)
                    tv_steps.setText(todaySteps + "步");
            }
            LogUtils.log("onresume isFristGetConfig:" + configFetched);
            // Loads the config only when logged in and not yet fetched; its success starts the
            // upload loop.
            if (!TextUtils.isEmpty(userToken) && !configFetched)
                loadLoveSportConfig(userToken);
        }

        LogUtils.log("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the step state so a recreated activity continues from it. The keys are read back
        // in onCreate and in onRestoreInstanceState.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isRebootResume", isRebootResume);
        //保持总步数
        outState.putInt("todayStepsShow", todaySteps);
        //开机时的步数
        outState.putInt("todayBeginStep", todayBeginSteps);
        outState.putBoolean("isReboot", isReboot);
        outState.putLong("tempTotalSteps", tempTotalSteps);
        outState.putBoolean("hasRecord", hasRecord);
        LogUtils.log("onSaveInstanceState :" + isRebootResume + ":" + todaySteps + ":" + todayBeginSteps + ":" + isReboot);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate on recreation. It also restores tempTotalSteps, which onCreate does
        // not read.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null)
            return;
        isRebootResume = savedInstanceState.getBoolean("isRebootResume", false);
        todaySteps = savedInstanceState.getInt("todayStepsShow", todaySteps);
        todayBeginSteps = savedInstanceState.getInt("todayBeginStep", todayBeginSteps);
        isReboot = savedInstanceState.getBoolean("isReboot", isReboot);
        tempTotalSteps = savedInstanceState.getLong("tempTotalSteps", tempTotalSteps);
        hasRecord = savedInstanceState.getBoolean("hasRecord", hasRecord);
        LogUtils.log("onRestoreInstanceState :" + isRebootResume + ":" + todaySteps + ":" + todayBeginSteps + ":" + isReboot);
    }

    //重点：有些手机运行了该程序之后，重启了手机，回到程序之后，系统返回的总步数
    //1，小于之前保存的步数，；2，依然和之前保存的 步数相等。 （主要问题发生在if和else中）
    @Override
    public void onSensorChanged(SensorEvent event) {
        //处理日期改变对应的数据问题,1参数,2 timeOffset变量，同时变化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // elapsedRealtimeNanos, used below, needs Jelly Bean MR1, hence the outer check. Any
            // event, even one skipped below, marks that the sensor delivers data.
            if (!hasRecord)
                hasRecord = true;
            //获取计步器的数据
            if (event.values[0] > Integer.MAX_VALUE) {
                //越界处理,日期正好切换到0点时，可能取得是事件参数原始为浮点数2^31
            } else if (event.values[0] == 0) {
                //重启时初始步数值（根据手机有些）
            } else if (event.values[0] == tempTotalSteps) {
                //如果上一次的总步数和这一次的总步数相等，则不记录。


            } else {
                // Only a positive reading that is at most Integer.MAX_VALUE and differs from the
                // last accepted value gets here; it becomes the new reference for dropping
                // duplicates.
                tempTotalSteps = (long) event.values[0];
                LogUtils.log("系统返回的总步数" + event.values[0]);
                // Event time in wall-clock ms: event.timestamp is nanoseconds since boot, so its
                // distance from elapsedRealtimeNanos is applied to now. For example, a timestamp
                // of 2,000,000,000 ns with elapsedRealtimeNanos at 2,500,000,000 ns puts the event
                // 500 ms before now.
                long aLong = System.currentTimeMillis() + timeOffset;
                if (event.timestamp != 0) {//当传感器有变化时记录的时间（开机后的时间）
                    aLong = System.currentTimeMillis() + timeOffset + (event.timestamp - SystemClock.elapsedRealtimeNanos()) / 1000000;
                }
                LogUtils.log(System.currentTimeMillis() + timeOffset + ":" + SystemClock.elapsedRealtime() + ":" + event.timestamp + ":" + (SystemClock.elapsedRealtimeNanos()/1000000));
                LogUtils.log("动作毫秒" + aLong + isToday + getTodayMillis());
                // Normal case: the event falls strictly inside todayDate's 24 hours and the date
                // has not changed since onResume. Otherwise the count is reset below.
                if (aLong < getTodayMillis() + oneDayMillis && aLong > getTodayMillis() && isToday) {
                    LogUtils.log("1");
                //正常环境下的数据逻辑
                    //记录上一次重启时和处理可能记录错误
                    if (lastRebootTime != 0 && bootTimeMillis / 10000 != lastRebootTime / 10000) {
                        // Same test as in onCreate: this boot differs from the saved one.
                        LogUtils.log("9");
                        //处理上次重启，但未记录正确情况
                        rebootDetected = false;
                        LogUtils.log(isRebootResume + ":" + lastStepCount);
                        // Recovery runs once per instance, and only if an earlier save exists.
                        if (!isRebootResume && lastStepTime != 0) {
                            LogUtils.log("10");
                            //重启后开机数据大于零刷新数据,第一次进入又不能结构上次缓存的数据（恢复）的情况
                            long expectedRaw = isReboot ? todayBeginSteps : (long) todayBeginSteps + todaySteps;
                            isReboot = true;
                            // The last save was at or before today's midnight, so nothing has been
                            // counted today yet.
                            if (lastStepTime <= getTodayMillis()) {
                                todaySteps = 0;
                            } else if (event.values[0] >= expectedRaw) {
                                // The counter did not restart, so only the raw steps taken since
                                // the last saved reading are added.
                                todaySteps = (int) (todaySteps + event.values[0] - expectedRaw);
                            } else {
                                // The counter restarted at boot, so today is the count saved
                                // before the reboot plus the raw value since boot; for example,
                                // 300 saved and a raw 120 give 420.
                                todaySteps = (int) (lastStepCount + event.values[0]);
                            }
                            // From here on the baseline holds the last raw value and counting is
                            // incremental.
                            todayBeginSteps = (int) (event.values[0]);
                            isRebootResume = true;
                            LogUtils.log("10 todaybeginsteps:todaySteps++" + todayBeginSteps + ":" + todaySteps + ":" + isReboot);
                        } else {
                            LogUtils.log("15 todaybeginsteps:" + todayBeginSteps);
                            // Accumulated form: add the raw increase since the last reading and
                            // move the baseline to it. For example, today 400, baseline 5,400 and
                            // raw 5,410 give 410, with the new baseline 5,410.
                            todaySteps = (int) (todaySteps + event.values[0] - todayBeginSteps);
                            todayBeginSteps = (int) event.values[0];
                        }
                    } else {
                        //未重启过的手机的数据处理逻辑
                        LogUtils.log("2");
                        // The last save falls within today's 24 hours.
                        if (lastStepTime != 0 && lastStepTime < getTodayMillis() + oneDayMillis && lastStepTime > getTodayMillis()) {//只要记录记录结录的时间不是新的一天的，时间记录超过当天就重置记录
                            // isNewDayForSensor writes today's date on its first call of a day, so
                            // only the first evaluation each day resets the baseline. A zero
                            // baseline is also treated as unset.
                            LogUtils.log("3");
                            //在同一天里没有重启过
                            if (!isNewDayForSensor() && todayBeginSteps != 0) {
                                LogUtils.log("5:" + isReboot);
                                // Converts an accumulated baseline back to the raw-minus-baseline
                                // form once and skips this reading. For example, baseline 5,400
                                // with 410 steps loaded at start becomes 4,990, and the next raw
                                // 5,411 then shows 421.
                                if (isReboot) {
                                    LogUtils.log("16::" + todayBeginSteps);
                                    todayBeginSteps -= stepsAtReboot;
                                    isReboot = false;
                                    LogUtils.log("16:" + stepsAtReboot + ":" + todayBeginSteps);
                                    return;
                                }

                                LogUtils.log("17 todaybeginsteps:" + todayBeginSteps);
                                // Plain case: today is the raw value minus the start-of-day
                                // baseline; for example, 5,600 − 5,000 = 600.
                                todaySteps = (int) (event.values[0] - todayBeginSteps);

                            } else {
                                // First reading of a new sensor day, or no baseline yet: the
                                // current raw value becomes today's starting point and the count
                                // is left unchanged.
                                todayBeginSteps = (int) (event.values[0]);
                                LogUtils.log("4 todaybeginsteps:" + todayBeginSteps);
                            }
                        } else {
                            //今天第一次打开程序
                            LogUtils.log("6");
                            // No save has been made today yet. The rule matches the branch above,
                            // but without the reboot conversion.
                            if (!isNewDayForSensor() && todayBeginSteps != 0) {//上次没有重启过；
                                LogUtils.log("8");
                                LogUtils.log("8 todaybeginsteps:" + todayBeginSteps);
                                todaySteps = (int) (event.values[0] - todayBeginSteps);

                            } else {
                                LogUtils.log("7");
                                //没有上次的记录数据，判空可以且不可以
                                todayBeginSteps = (int) (event.values[0]);

                            }
                        }
                    }
                } else {
                    //不正常环境下的数据处理逻辑
                    LogUtils.log("12");
                    // The event is outside todayDate or the date has changed. The count restarts
                    // at zero, todayDate moves to the current date, and the config fetch is
                    // re-armed; the baseline is not touched here.
                    todaySteps = 0;
                    //新的一天开始，其实就是初始化，以为起点
                    todayDate = formatDate(System.currentTimeMillis() + timeOffset);
                    isToday = true;
                    configFetched = false;


                }
                LogUtils.log("todaybeginSteps:" + todayBeginSteps + "todayStepsShow:" + todaySteps);
                // Display, clamping and the RxBus post happen only when the text view is bound.
                if (tv_steps != null) {
                    //设置界面显示
                    if (todaySteps > 99999) {
                        todaySteps = 99999;
                    } else if (todaySteps < 0) {
                        todaySteps = 0;
                    }

                    tv_steps.setText(todaySteps + "步");
                    // The count travels in the UserProfile through setUserId and is posted on
                    // RxBus code 122.
                    stepsRecord.setUserId(todaySteps);
                    LogUtils.log("**************************************");
                    RxBus.getInstance().postWithCode(122, stepsRecord);
                }


            }
        }
    }

    /**
     * Returns midnight of todayDate in the default time zone, in ms, or 0 if the date string fails
     * to parse.
     */
    private long getTodayMillis() {
        long aLong = 0;
        try {
            Date parse = dateFormat.parse(todayDate);
            aLong = parse.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return aLong;
    }


    /**
     * Also records today's date under sensorLaunchKey, so only the first call of each day returns
     * true. It reads through prefs but writes through SharedPrefs under the love_sport_config
     * name.
     */
    public boolean isNewDayForSensor() {
        String lastLaunchDay = prefs.getString(sensorLaunchKey, "");
        String now = formatDate(System.currentTimeMillis() + timeOffset);
        if (lastLaunchDay.equals(now)) {
            return false;
        } else {
            SharedPrefs.put("love_sport_config", sensorLaunchKey, formatDate(System.currentTimeMillis() + timeOffset));
            return true;
        }
    }

    private void saveSteps(String actionName) {
        //保存值到SharedPreferences
        if (stepSensor == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }


        SharedPreferences.Editor editor = prefs.edit();
        String newTodayDate = formatDate(System.currentTimeMillis() + timeOffset);
        // The day has rolled over since todayDate. Today's count is zeroed and zero entries are
        // written under the new date, while the old date's entry keeps its last saved value.
        if (!newTodayDate.equals(todayDate)) {
            //如果所保存的数据 不是今日数据,则表示时间不正常，直接将KEY设置为0
            todaySteps = 0;

            if (tv_steps != null) {
                tv_steps.setText(todaySteps + "步");
            }
            editor.putInt(newTodayDate, todaySteps);
            editor.putInt(newTodayDate + "begin", 0);
            LogUtils.log(actionName+"1todayBeginSteps:todayStepsShow" + todayBeginSteps + ":" + todaySteps);
        } else {
            editor.putInt(todayDate, todaySteps);
            editor.putInt(todayDate + "begin", todayBeginSteps);
            LogUtils.log(actionName+"2todayBeginSteps:todayStepsShow" + todayBeginSteps + ":" + todaySteps);
        }
        LogUtils.log(actionName + rebootDetected);
        // While a reboot is still unhandled, the old boot time stays stored, so the next launch
        // detects the reboot again.
        if (!rebootDetected) {
            editor.putLong(lastRebootTimeKey, bootTimeMillis);
        }
        // Stored as millis@steps and read back through splitLastStep in onResume.
        editor.putString("lastStep", System.currentTimeMillis() + timeOffset + "@" + todaySteps);
        editor.putBoolean("isReboot", isReboot);
        LogUtils.log(actionName + "isReboot:" + isReboot + ":" + (System.currentTimeMillis() + timeOffset) + "@" + todaySteps);
        // apply queues the disk write and returns without waiting for it.
        editor.apply();
        LogUtils.log("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (focusView != null)
            focusView.stopAutoCycle();
        saveSteps("onPause");
    }

    /**
     * Uses the launch_Day key in the config preferences and records today on its first call, so
     * only the first call per calendar day returns true.
     */
    public boolean isFirstLaunchToday() {
        String lastLaunchDay = SharedPrefs.get("config", "launch_Day", "");
        String now = dateFormat.format(new Date());
        if (lastLaunchDay.equals(now)) {
            return false;
        } else {
            SharedPrefs.put("config", "launch_Day", now);
            return true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Requests the landing promotion, passing the previously shown item id (cid) and the token. A
     * result is shown as a popup; errors go to RxThrowable.
     */
    public void loadJumpItem(final String id, final String token) {
                Subscription subscription = ApiManager.getInstance().getCachedV4Api()
                .getLandingPromotions(ApiManager.getInstance().buildSignature("GET"), id, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JumpItemBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        RxThrowable.showThrowable(e);
                    }

                    @Override
                    public void onNext(JumpItemBean jumpItemBean) {
                        dismissLoadingDialog();
                        jumpItem = jumpItemBean;
                        showJumpPopup(jumpItem);
                    }

                });

        addSubscription(subscription);
    }

    private void showJumpPopup(JumpItemBean item) {
        if (item != null) {
            // Remembers this item's id as cid for the next request, then builds the popup after a
            // 200 ms post on llContent.
            SharedPrefs.put("config", "cid", item.getId());
            final JumpItemBean finalItem = item;
            llContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finalItem != null) {

                        // Replaces the field, so onDestroy only dismisses the most recently built
                        // popup.
                        prizePopup = new LandPromotionPopup(KawsAnticancerButlerActivity.this);
                        prizePopup.getTitleView().setText(finalItem.getTitle());
                        // The button text is replaced only when the item provides one.
                        if (!TextUtils.isEmpty(finalItem.getButton_text()))
                            prizePopup.getButtonView().setText(finalItem.getButton_text());
                        ApiManager.getInstance().displayImageOrPlaceholder(prizePopup.getPromotionImage(), finalItem.getImage_url());
                        prizePopup.getButtonView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleJumpClick(finalItem, prizePopup);
                            }
                        });
                        prizePopup.getPromotionImage().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleJumpClick(finalItem, prizePopup);
                            }
                        });
                        prizePopup.getCloseImage().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                prizePopup.dismiss();

                            }
                        });
                        // Any exception from showing is printed and swallowed, so a failed show
                        // does not end the activity.
                        try {
                            prizePopup.showAtLocation(dsvContent, Gravity.TOP, 0, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, 200);
        }
    }

    private void handleJumpClick(JumpItemBean item, LandPromotionPopup prizePopup) {
        // link opens the URL in ThirdPartnerActivity with type_id 101, and in-app routes through
        // JumpRouter. Every type, including quiet and unrecognised ones, dismisses the popup.
        if ("link".equals(item.getForward_type())) {
            prizePopup.dismiss();
            Intent intent = new Intent(KawsAnticancerButlerActivity.this, ThirdPartnerActivity.class);
            intent.putExtra("partner_url", item.getLink_url());
            intent.putExtra("type_id", 101);
            startActivity(intent);
        } else if ("in-app".equals(item.getForward_type())) {
            prizePopup.dismiss();
            JumpRouter.jumpToItem(KawsAnticancerButlerActivity.this, item, "landing_promotion", item.getItem_type());
        } else if ("quiet".equals(item.getForward_type())) {
            prizePopup.dismiss();
        } else
            prizePopup.dismiss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (prizePopup != null && prizePopup.isShowing()) {
            prizePopup.dismiss();
            prizePopup = null;
        }
        // Makes a final save of the step state, then removes the sensor listener; failures while
        // unregistering are only printed.
        if (stepSensor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            saveSteps("onDestory");
            try {
                ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (handler != null) {
            // Drops the pending minute tick, ending the upload loop.
            handler.removeCallbacksAndMessages(null);
        }
        // Releases the badge view handed to ChatHelper in onRefreshUi.
        ChatHelper.getInstance().setUnreadBadge3(null);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private long lastRebootTime;
    private final String lastRebootTimeKey;
    private final String sensorLaunchKey;
    private UserProfile stepsRecord;


    private String[] splitLastStep(String last) {
        // Returns null for a null or empty string, otherwise the parts around @. onResume uses the
        // result only when there are exactly two parts.
        if (!TextUtils.isEmpty(last)) {
            return last.split("@");
        }

        return null;
    }

    SimpleDateFormat dateFormat;

    private int lastRequestedSteps;

    private void uploadStepCount(int totalSteps, String flowConfigId, String today) {
        // One tick of the upload loop. The next tick is scheduled 60 s out before the login and
        // duplicate checks, so the loop keeps running while logged out or idle. It stops only when
        // there is no step counter or the handler is cleared.
        if (stepSensor == null) {
            return;
        }

        //每分钟上传一次步数
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 60000);

        // Skips unchanged counts and logged-out users. lastRequestedSteps is set before the config
        // check, so a count that triggered the config load is not sent until it changes.
        if (lastRequestedSteps == totalSteps || TextUtils.isEmpty(userToken)) {
            return;
        }
        lastRequestedSteps = totalSteps;

        // Without a fetched config there is no config id to post against. Loading the config
        // restarts the loop from loadLoveSportConfig.
        if (!TextUtils.isEmpty(userToken) && !configFetched) {
            loadLoveSportConfig(userToken);
            return;
        }

        // The response is ignored, whether it succeeds or fails.
        addSubscription(ApiManager.getInstance().getCachedV4Api().postPedometerTodaySteps(
                ApiManager.getInstance().buildSignature("POST"),
                userToken, flowConfigId, totalSteps, today)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserProfile>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserProfile userProfile) {
                    }

                }));
    }

    private LoveSportsConfigBean loveSportConfig;

    private void loadLoveSportConfig(String key) {
        // Fetches the pedometer config for the user key. Errors are ignored and configFetched
        // stays false, so onResume, a login event or a later tick with a new count tries again.
        if (stepSensor == null) {
            return;
        }

        Subscription subscription = ApiManager.getInstance().getCachedV4Api().getPedometerConfig(ApiManager.getInstance().buildSignature("GET"), key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoveSportsConfigBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LoveSportsConfigBean loveSportsConfigBean) {
                        configId = loveSportsConfigBean.getId();
                        loveSportConfig = loveSportsConfigBean;

                        // On the first success only, any pending ticks are cleared and one is sent
                        // at once, so a single upload chain runs.
                        if (!configFetched) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                                handler.sendEmptyMessage(0);
                            }
                            configFetched = true;
                        }

                    }
                });

        addSubscription(subscription);
    }

    public void requestHomeData() {
        // Fetches the home payload and the focus pictures together. zip emits only when both
        // succeed, and an error from either goes to onError, which shows the error state.
        Observer<AnticancerButlerBean> observer = new Observer<AnticancerButlerBean>() {
            @Override
            public void onNext(AnticancerButlerBean bean) {
                onBeanLoaded(bean);
            }

            void onBeanLoaded(AnticancerButlerBean bean) {
                // On success: fill the banner from the merged focus list, wire search and the left
                // share button, bind the rest, then choose the popup.
                dismissLoadingDialog();
                showSuccessState();
                ll_zhinengzhenduan.setVisibility(View.VISIBLE);
                BannerUtils.fillBanner(KawsAnticancerButlerActivity.this, focusView, bean.getBean(), 2.3f, "v4_home_focus");
                llSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), KawsSearchActivity.class);
                        intent.putExtra("search_where", "home");
                        startActivity(intent);
                    }
                });
                imgAnticancerButlerLeft.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // Sharing needs a non-null token; otherwise login opens.
                        if (userToken == null) {
                            startActivity(new Intent(v.getContext(), LoginActivity.class));
                        } else {
                            ScanShareDialog.showShare(KawsAnticancerButlerActivity.this, userToken, dsvContent);
                        }
                    }
                });
                bindHomeData(bean);
                // The newbie prize takes precedence, with the daily promotion as the fallback.
                if (shouldShowNewbiePrize()) {
                    loadNewbiePrize();
                } else {
                    loadDailyJumpItem();
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                RxThrowable.showThrowable(e);
                showErrorState();

            }
        };

        Subscription subscription = Observable.zip(
                ApiManager.getInstance().getCachedV4Api()
                        .getAnticancerButlerHome(ApiManager.getInstance().buildSignature("GET"), userToken),
                ApiManager.getInstance().getCachedV3Api()
                        .getFocusPics(ApiManager.getInstance().buildSignature("GET"), 600),
                new Func2<AnticancerButlerBean, List<JumpItemBean>, AnticancerButlerBean>() {
                    @Override
                    public AnticancerButlerBean call(AnticancerButlerBean anticancerButlerBean, List<JumpItemBean> jumpItemBeen) {
                        return mergeBean(anticancerButlerBean, jumpItemBeen);
                    }

                    private AnticancerButlerBean mergeBean(AnticancerButlerBean anticancerButlerBean, List<JumpItemBean> jumpItemBeen) {
                        // Stores the focus list in the home bean via setBean, so one object
                        // reaches the observer.
                        anticancerButlerBean.setBean(jumpItemBeen);
                        return anticancerButlerBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addSubscription(subscription);
    }

    private void loadDailyJumpItem() {
        // The promotion is requested in three cases: first launch today (clearing the stored login
        // flag if logged in), a login seen in this process, or the stored isEverydayFristLogin
        // flag. The last two reset both flags. Otherwise nothing is requested.
        if (isFirstLaunchToday()) {
            loadJumpItem(SharedPrefs.get("config", "cid", (String) null), userToken);
            if (!TextUtils.isEmpty(userToken))
                SharedPrefs.put("config", "isEverydayFristLogin", false);
        } else if (loggedInToday) {
            loadJumpItem(SharedPrefs.get("config", "cid", (String) null), userToken);
            loggedInToday = false;
            SharedPrefs.put("config", "isEverydayFristLogin", false);
        } else {
            if (SharedPrefs.get("config", "isEverydayFristLogin", false)) {
                loadJumpItem(SharedPrefs.get("config", "cid", (String) null), userToken);
                loggedInToday = false;
                SharedPrefs.put("config", "isEverydayFristLogin", false);
            }
        }
    }

    private boolean shouldShowNewbiePrize() {
        // Returns false while a prize dialog is flagged as showing; otherwise ShuffleDialog
        // decides from the token.
        return prizePopupShowing ? false : ShuffleDialog.shouldResetShuffle(KawsAnticancerButlerActivity.this, userToken);
    }

    private void loadNewbiePrize() {
        // On error it falls back to the daily promotion. The dialog is shown only while
        // MenuActivity's current tab is TAB_NEWS; otherwise the flag is cleared and nothing
        // appears.
        addSubscription(ApiManager.getInstance().getCachedV4Api().getNewbiePrize(ApiManager.getInstance()
                .buildSignature("GET"), userToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewbiePrizeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadDailyJumpItem();
                        prizePopupShowing = false;

                    }

                    @Override
                    public void onNext(NewbiePrizeBean newbiePrizeBean) {
                        if (MenuActivity.instance.getTabHost().getCurrentTab() != MenuActivity.TAB_NEWS) {
                            prizePopupShowing = false;
                            return;
                        }
                        prizePopupShowing = true;
                        ShuffleDialog.showDialog(KawsAnticancerButlerActivity.this, newbiePrizeBean, KawsAnticancerButlerActivity.this);

                    }
                }));
    }


}
