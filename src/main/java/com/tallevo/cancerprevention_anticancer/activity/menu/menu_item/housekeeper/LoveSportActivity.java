/*
 * Shows a week of daily step pages with a tappable date strip, today's step target and its prize,
 * and lets the user claim that prize once per day. initViews reads the step count and an optional
 * config from the launching intent, turns DateUtils2.getWeekDates into yyyy-MM-dd keys and creates
 * seven fragments. onRefreshUi binds the views, links the grid and the pager through
 * dateSelectedMap, and hands each fragment its date. loadNetData renders the intent's config or
 * fetches one, and renderConfig turns it into coloured target and remaining-steps text. A bus
 * subscription keeps the remaining-steps text current, and receivePrize posts the claim and stores
 * the claim day for each user in shared preferences.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoveSportsConfigBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.fragment.KawsLoveSportFragment;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.rx.RxBus;
import com.tallevo.cancerprevention_anticancer.rx.RxThrowable;
import com.tallevo.cancerprevention_anticancer.rx.UserProfile;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.tallevo.cancerprevention_anticancer.widget.popup.SocialSharePopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Its lifecycle hooks share state: onRefreshUi reads fragments, dates, dateSelectedMap, config and
 * todaySteps, so it depends on initViews having filled them first.
 */
public class LoveSportActivity extends AppBaseActivity {

    ViewPager viewPager;
    GridView dateGridView;
    DayPagerAdapter pagerAdapter;
    /**
     * Seven pages, one per entry of dates, matched by index; the last index belongs to today.
     */
    List<KawsLoveSportFragment> fragments;
    List<String> dates;
    /**
     * Keyed by the same yyyy-MM-dd strings as dates; the value is whether that day's grid cell is
     * drawn selected, and DateGridAdapter reads it on every redraw.
     */
    Map<String, Boolean> dateSelectedMap;
    DateGridAdapter gridAdapter;

    View titleBarLine;
    private TextView prizeText, restText, getPrizeText;
    private ImageView iconImage;
    private Button shareButton;

    /**
     * Captured once in initViews; the prize-claim checks compare its yyyy-MM-dd form with the
     * stored claim day.
     */
    Date today;
    SimpleDateFormat dateFormat;
    SimpleDateFormat chineseDateFormat;

    /**
     * Kept as a string from the intent extra and parsed with Integer.valueOf wherever it is
     * compared with the target; step updates from the bus overwrite it.
     */
    private String todaySteps;
    private LoveSportsConfigBean config;
    /**
     * Taken from the config id and sent as the prize id in receivePrize; while it is empty,
     * receivePrize only shows an error toast.
     */
    private String prizeId;

    /**
     * One span instance shared by the target text and the remaining-steps text.
     */
    ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#22c283"));

    /**
     * Uses the config already in memory (from the intent or an earlier fetch) without a request;
     * only a null config triggers fetchConfig.
     */
    @Override
    public void loadNetData() {
        if (config == null) {
            fetchConfig();
        } else {
            if (loadingView != null) {
                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
            }
            renderConfig(config);
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.love_sport_activity, null);
    }

    @Override
    public void onRefreshUi(View view) {

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        dateGridView = (GridView) view.findViewById(R.id.gridlove);
        titleBarLine = view.findViewById(R.id.vew_line_v3_title_bar);

        prizeText = (TextView) view.findViewById(R.id.tv_youhui);
        restText = (TextView) view.findViewById(R.id.tv_rest);
        getPrizeText = (TextView) view.findViewById(R.id.tv_get);

        titleBarLine.setVisibility(View.GONE);

        iconImage = (ImageView) view.findViewById(R.id.image);

        shareButton = (Button) view.findViewById(R.id.btn_use_v3_title_bar);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setBackgroundResource(R.drawable.share_the_icon);

        // The debounced listener stops a quick double tap from opening two share popups; the share
        // title includes the current todaySteps string.
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                SocialSharePopup sharePopup = new SocialSharePopup(LoveSportActivity.this,
                        "今天我走了" + todaySteps + "步，你动了吗？", "生命在于运动，每天运动不仅能保持健康，还能放松心情！赶紧加入我们吧！",
                        "love_sport",
                        "http://share.example/pedometer?userkey=" + new UserDataManager(LoveSportActivity.this).getUserKey());
                sharePopup.showAtLocation(shareButton, Gravity.BOTTOM, 0, 0);
                sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });

        gridAdapter = new DateGridAdapter();
        pagerAdapter = new DayPagerAdapter(getSupportFragmentManager());
        dateGridView.setAdapter(gridAdapter);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the date grid in step with the pager, so swiping a page highlights the matching
        // day.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                LogUtils.debug("selected");
                if (dateGridView != null) {
                    for (int i = 0; i < dateGridView.getChildCount(); i++) {
                        View view = dateGridView.getChildAt(position);
                        Button button = (Button) view.findViewById(R.id.tv_love);
                        if (i == position) {
                            dateSelectedMap.put(dates.get(i), true);
                            button.setSelected(true);
                        } else {
                            dateSelectedMap.put(dates.get(i), false);
                        }
                    }
                    gridAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each fragment gets its own date key and the Chinese date format; only the last, today's
        // page, also gets the target and current step count.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setDateInfo(dates.get(i), view, chineseDateFormat);
                if (i == fragments.size() - 1) {
                    fragments.get(i).setStepValues(config.getTarget_steps_count(), Integer.valueOf(todaySteps));
                }
            }
        }
        // After the pages are rebound, the pager opens on index 6 and that day is flagged as
        // selected; this needs at least seven entries in dates and fragments.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            // the last page shows today
            viewPager.setCurrentItem(6);
            dateSelectedMap.put(dates.get(6), true);
        }
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, so the
     * observer may touch views directly. A success caches the config, which makes later
     * loadNetData calls skip the network; a failure shows the error and the error state.
     */
    private void fetchConfig() {
        Observable<LoveSportsConfigBean> observable = ApiManager.getInstance().getCachedV4Api().getPedometerConfig(
                ApiManager.getInstance().buildSignature("GET"), new UserDataManager(this).getUserKey());

        Observer<LoveSportsConfigBean> observer = new Observer<LoveSportsConfigBean>() {

            @Override
            public void onNext(LoveSportsConfigBean configBean) {
                config = configBean;
                if (loadingView != null) {
                    loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
                }
                renderConfig(configBean);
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

        addSubscription(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer));
    }

    /**
     * Builds the target line and the remaining-steps or claim state. Example with target 8000 and
     * prize name P: the text is "达到8000步，将获得P"; orange runs from P to the end, and green runs from
     * "8000步" at index 2 up to the first full-width comma at index 7.
     */
    private void renderConfig(LoveSportsConfigBean configBean) {
        if (configBean != null && configBean.getPrize() != null) {
            prizeId = configBean.getId();
            String prizeTextString = "达到" + configBean.getTarget_steps_count() + "步，将获得" + configBean.getPrize().getName();
            SpannableString spanPrize = new SpannableString(prizeTextString);
            spanPrize.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8855")), prizeTextString.indexOf(configBean.getPrize().getName()),
                    prizeTextString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 获取建议步数字符串
            String suggestString = configBean.getTarget_steps_count() + "步";
            int startIndex = prizeTextString.indexOf(suggestString);

            int endIndex = prizeTextString.indexOf("，");
            spanPrize.setSpan(greenSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            prizeText.setText(spanPrize);

            // The icon is read from the config field rather than from the parameter; both hold the
            // same object on the two paths that call this method.
            ApiManager.getInstance().displayImageOrPlaceholder(iconImage, config.getTarget_icon_url());
        }

        // When today's count reaches the target, the claim button is armed only if the stored
        // claim day for this user differs from today; otherwise it shows as received and has no
        // listener.
        if (Integer.valueOf(todaySteps) >= configBean.getTarget_steps_count()) {
            restText.setText("已完成目标");

            // 获取领取奖励时间字符串
            String ret = SharedPrefs.getString2("love_sport_config", new UserDataManager(this).getUserKey() + "get_prize", "");
            // The key combines the user key with the "get_prize" suffix, so each account on the
            // device keeps its own last claim day.
            if (!dateFormat.format(today).equals(ret)) {
                // 没有领取奖励
                getPrizeText.setSelected(true);
                getPrizeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        receivePrize();
                    }
                });
            } else {
                getPrizeText.setText("已领取");
                getPrizeText.setSelected(false);
                getPrizeText.setOnClickListener(null);
            }
        } else {
            // Example with target 8000 and 4500 steps: the text is "距离完成目标3500步", and indexOf
            // finds "3500步" at index 6, after the six-character prefix, so green covers the number
            // and its unit.
            String restString = "距离完成目标" + (configBean.getTarget_steps_count() - Integer.valueOf(todaySteps)) + "步";
            SpannableString spanRest = new SpannableString(restString);
            int startIndex = restString.indexOf(configBean.getTarget_steps_count() - Integer.valueOf(todaySteps) + "步");
            spanRest.setSpan(greenSpan, startIndex, restString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            restText.setText(spanRest);
        }
    }

    /**
     * Goes ahead only when UserPrefs.requireLogin returns true and a prize id is set. The claim
     * carries the prize id, today's step count and the last date key, which is today's.
     */
    private void receivePrize() {
        if (UserPrefs.requireLogin(this)) {
            if (TextUtils.isEmpty(prizeId)) {
                showToast("爱运动参数错误", 3);
            } else {
                Observable<TagBean> observable = ApiManager.getInstance().getCachedV4Api().takePedometerPrize(
                        ApiManager.getInstance().buildSignature("POST"), new UserDataManager(this).getUserKey(),
                        prizeId, Integer.valueOf(todaySteps), dates.get(dates.size() - 1));

                Observer<TagBean> observer = new Observer<TagBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Error code 1125 is handled like a success: the button is disabled and
                    // today's date is stored, so later renders show the prize as received.
                    @Override
                    public void onError(Throwable e) {
                        RxThrowable.showThrowable(e);
                        // the prize was already received today
                        if (RxThrowable.getErrorCode(e) == 1125) {
                            getPrizeText.setSelected(false);
                            getPrizeText.setClickable(false);
                            getPrizeText.setOnClickListener(null);
                            getPrizeText.setText("已领取");
                            SharedPrefs.putString2("love_sport_config",
                                    new UserDataManager(LoveSportActivity.this).getUserKey() + "get_prize", dateFormat.format(today));
                        }
                    }

                    @Override
                    public void onNext(TagBean tagBean) {
                        if (TextUtils.isEmpty(tagBean.getName())) {
                            showToast("恭喜您领取奖励成功", 1);
                        } else {
                            showToast("恭喜您领取" + tagBean.getName(), 1);
                        }

                        getPrizeText.setSelected(false);
                        getPrizeText.setClickable(false);
                        getPrizeText.setOnClickListener(null);
                        getPrizeText.setText("已领取");
                        SharedPrefs.putString2("love_sport_config",
                                new UserDataManager(LoveSportActivity.this).getUserKey() + "get_prize", dateFormat.format(today));
                    }
                };

                addSubscription(observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean hasContentView() {
        return true;
    }

    @Override
    public View createTitleBar() {
        View child = View.inflate(this, R.layout.v3_tittle_bar, null);
        TextView titleTextView = (TextView) child.findViewById(R.id.txt_title_v3_title_bar);
        titleTextView.setText("爱运动");
        return child;
    }

    /**
     * Rebuilds the date keys and the selection map in place if they already exist, so repeated
     * calls do not pile up entries; each key starts unselected until onRefreshUi selects index 6.
     */
    @Override
    public void initViews() {
        todaySteps = getIntent().getStringExtra("todaySteps");
        LogUtils.debug("todaySteps:" + todaySteps);
        config = (LoveSportsConfigBean) getIntent().getSerializableExtra("loveSportConfig");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        today = new Date();
        List<Date> listDate = DateUtils2.getWeekDates(today);
        if (dateSelectedMap == null) {
            dateSelectedMap = new HashMap<>();
        } else {
            dateSelectedMap.clear();
        }
        if (dates == null) {
            dates = new ArrayList<>();
        } else {
            dates.clear();
        }
        for (Date date : listDate) {
            String key = dateFormat.format(date);
            dateSelectedMap.put(key, false);
            dates.add(key);
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }

        // one page per day
        fragments = new ArrayList<>();
        // A fixed seven pages, whatever number of dates getWeekDates returns; onRefreshUi reads
        // dates by the same indexes.
        for (int i = 0; i < 7; i++) {
            fragments.add(new KawsLoveSportFragment());
        }

        startLoading();
        subscribeStepUpdates();
    }

    /**
     * Listens for UserProfile events posted on the bus under code 122 and takes their getUserId
     * value as the new step count. Nothing is redrawn while config is still null.
     */
    private void subscribeStepUpdates() {
        addSubscription(RxBus.getInstance().observeWithCode(122, UserProfile.class).subscribe(new Action1<UserProfile>() {
            @Override
            public void call(UserProfile userProfile) {
                todaySteps = String.valueOf(userProfile.getUserId());

                // 更新prize
                if (config != null && userProfile.getUserId() >= config.getTarget_steps_count()) {
                    restText.setText("已完成目标");
                } else if (config != null) {
                    String restString = "距离完成目标" + (config.getTarget_steps_count() - userProfile.getUserId()) + "步";
                    SpannableString spanRest = new SpannableString(restString);
                    int startIndex = restString.indexOf(config.getTarget_steps_count() - userProfile.getUserId() + "步");
                    spanRest.setSpan(greenSpan, startIndex, restString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    restText.setText(spanRest);
                }

                // The claim button is re-armed only on the update whose count equals the target
                // exactly; counts above it leave the button as renderConfig last set it.
                if (config != null && userProfile.getUserId() == config.getTarget_steps_count() && getPrizeText != null) {
                    String ret = SharedPrefs.getString2("love_sport_config",
                            new UserDataManager(LoveSportActivity.this).getUserKey() + "get_prize", "");
                    if (!dateFormat.format(today).equals(ret)) {
                        // 没有领取奖励
                        getPrizeText.setSelected(true);
                        getPrizeText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                receivePrize();
                            }
                        });
                    } else {
                        getPrizeText.setText("已领取");
                        getPrizeText.setSelected(false);
                        getPrizeText.setOnClickListener(null);
                    }
                }
            }
        }));
    }

    /**
     * Serves the seven prebuilt fragments by index and never creates one itself.
     */
    class DayPagerAdapter extends FragmentPagerAdapter {

        public DayPagerAdapter(FragmentManager fm) {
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

        /**
         * POSITION_NONE makes the pager treat every page as changed on each notifyDataSetChanged,
         * so onRefreshUi's rebinding shows up on pages already displayed.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Draws one button per date key; the selection state comes only from dateSelectedMap, and a
     * tap moves the pager, whose listener then updates the map.
     */
    class DateGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new cell is inflated on each call, and convertView is ignored. The selected state is
         * read from the map using the date key at the same position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(LoveSportActivity.this, R.layout.love_sport_item, null);
            Button button = (Button) convertView.findViewById(R.id.tv_love);
            if (dateSelectedMap.get(dates.get(position))) {
                button.setSelected(true);
            } else {
                button.setSelected(false);
            }
            // show the day of month from "yyyy-MM-dd"
            if (dates.get(position).length() > 9) {
                button.setText(dates.get(position).substring(8, 10));
            }
            // The final position is captured so the tap selects this cell's page, which in turn
            // fires onPageSelected to re-highlight the grid.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });

            return convertView;
        }
    }
}
