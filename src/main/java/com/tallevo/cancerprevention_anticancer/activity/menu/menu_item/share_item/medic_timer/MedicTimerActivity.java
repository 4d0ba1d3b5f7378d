/*
 * Hosts the medicine reminder screen, with a title bar that has back and add buttons and two tabs
 * that switch the content area between a today-reminder fragment and the medicine list fragment.
 * onCreate builds the views, asks ClockAlarmUtils to set up the next medicine alarm, picks up any
 * tagged fragments after a recreation, and opens the first tab. Tab clicks swap the tab icons and
 * call setTabSelection, which hides the existing fragments and adds a fresh one in a single
 * transaction.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.utils.ClockAlarmUtils;

/**
 * @function : 服药提醒主界面,里面有两个子页面,可以来回切换,今日提醒,服药列表
 */
public class MedicTimerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    TextView txt_title_v3_title_bar;
    ImageView txt_today_reminder_medic_timer;
    ImageView txt_take_list_medic_timer;
    LinearLayout llyt_today_reminder_medic_timer;
    LinearLayout llyt_take_list_medic_timer;
    Button btn_use_v3_title_bar;
    ImageButton ibt_back_v3_title_bar;

    FragmentManager fragmentManager;
    MedicListFragment takeListFragment;
    TodayReminderFragment todayReminderFragment;
    /**
     * Tags used to find the fragments again through the FragmentManager after the activity is
     * recreated.
     */
    private static final String TAG_TODAY_REMINDER = "today_reminder";
    private static final String TAG_TAKE_LIST = "take_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medic_timer);

        initView();
        // Runs on every creation of the screen, before any fragment is shown.
        ClockAlarmUtils.setNextMedicAlarmStartTime(this);
        fragmentManager = getSupportFragmentManager();
        // Only after a recreation do tagged fragments already exist; looking them up lets
        // hideFragments hide them instead of leaving them visible under a new one.
        if (savedInstanceState != null) {
            todayReminderFragment = (TodayReminderFragment) fragmentManager.findFragmentByTag(TAG_TODAY_REMINDER);
            takeListFragment = (MedicListFragment) fragmentManager.findFragmentByTag(TAG_TAKE_LIST);
        }
        // Always opens on the today tab, even when the list tab was showing before a recreation.
        setTabSelection(0);

    }


    private void initView() {
        txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
        btn_use_v3_title_bar = (Button) findViewById(R.id.btn_use_v3_title_bar);
        btn_use_v3_title_bar.setText("添加");
        btn_use_v3_title_bar.setVisibility(View.VISIBLE);
        ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
        txt_today_reminder_medic_timer = (ImageView) findViewById(R.id.txt_today_reminder_medic_timer);
        txt_take_list_medic_timer = (ImageView) findViewById(R.id.txt_take_list_medic_timer);
        llyt_today_reminder_medic_timer = (LinearLayout) findViewById(R.id.llyt_today_reminder_medic_timer);
        llyt_take_list_medic_timer = (LinearLayout) findViewById(R.id.llyt_take_list_medic_timer);
        txt_title_v3_title_bar.setText("服药提醒");
        ibt_back_v3_title_bar.setOnClickListener(this);
        btn_use_v3_title_bar.setOnClickListener(this);
        llyt_today_reminder_medic_timer.setOnClickListener(this);
        llyt_take_list_medic_timer.setOnClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llyt_today_reminder_medic_timer:
                // The icons are swapped here, not in setTabSelection, so the first tab shown from
                // onCreate relies on the layout's default icons.
                txt_today_reminder_medic_timer.setImageResource(R.drawable.ic_timer_todayremind_select);
                txt_take_list_medic_timer.setImageResource(R.drawable.ic_timer_mediclist_unselect);
                setTabSelection(0);
                break;
            case R.id.llyt_take_list_medic_timer:
                txt_take_list_medic_timer.setImageResource(R.drawable.ic_timer_mediclist_select);
                txt_today_reminder_medic_timer.setImageResource(R.drawable.ic_timer_todayremind_unselect);
                setTabSelection(1);
                break;
            case R.id.ibt_back_v3_title_bar:
                finishDefault();
                this.overridePendingTransition(R.anim.pre_in,
                        R.anim.pre_out);
                break;
            case R.id.btn_use_v3_title_bar:

                // The add button opens the editor with no extras, while MedicListFragment passes a
                // medicine's stored data to the same activity for editing.
                openActivity(MedicTimerAddActivity.class);
                break;

        }

    }

    @SuppressWarnings("incomplete-switch")
    private void setTabSelection(int index) {

        // Hiding and adding happen in one transaction, so only the newly added fragment is visible
        // once it commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // Either branch creates and adds a new today fragment under the same tag, so each
                // switch to this tab stacks another instance in the container.
                if (takeListFragment == null) {

                    todayReminderFragment = new TodayReminderFragment();
                    transaction.add(R.id.flyt_content_medic_timer,
                            todayReminderFragment, TAG_TODAY_REMINDER);
                } else {
                    todayReminderFragment = new TodayReminderFragment();
                    transaction.add(R.id.flyt_content_medic_timer,
                            todayReminderFragment, TAG_TODAY_REMINDER);
                }
                break;
            case 1:
                // The list fragment is also added fresh each time, which makes it reload its names
                // in onCreate, and the today fragment is removed in the same commit.
                takeListFragment = new MedicListFragment();
                transaction.add(R.id.flyt_content_medic_timer, takeListFragment, TAG_TAKE_LIST);
                transaction.remove(todayReminderFragment);
                break;
        }
        transaction.commit();
    }

    /**
     * Null checks cover the first call from onCreate, when neither fragment exists yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (todayReminderFragment != null) {
            transaction.hide(todayReminderFragment);
        }
        if (takeListFragment != null) {
            transaction.hide(takeListFragment);
        }
    }

    //点击手机返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        // Finishes with the same exit animation as the title-bar back button, and returning true
        // stops the default back handling.
        this.finish();//退出相应activity
        overridePendingTransition(R.anim.pre_in,
                R.anim.pre_out);

        return true;
    }

}
