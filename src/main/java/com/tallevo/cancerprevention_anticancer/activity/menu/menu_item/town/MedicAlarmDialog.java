/*
 * Alarm screen for a medicine reminder. It reads the medicine name, dose and timer id from the
 * launching intent, and looks up that medicine's time list and repeat setting in MedicTimerDao2.
 * It then starts SoundService, posts a status-bar notification and plays a shake animation on the
 * clock icon. Tapping the icon stops the animation and the sound, and onDestroy does the same.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.db.MedicTimerDao2;
import com.tallevo.cancerprevention_anticancer.service.SoundService;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.util.ArrayList;

public class MedicAlarmDialog extends Activity {
	private String medicName;
	private String medicNum;
	private ArrayList<String> timeList;
	private MedicTimerDao2 medicDbHelper;
	private ImageView alarmIcon;

	private Intent soundIntent;
	private String medicTimerId;
	private String medicRepeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_medic_alarm_dialog);
		LogUtils.log("=============");

		alarmIcon = (ImageView) findViewById(R.id.iv_medictimer_alarmclock);
		if (getIntent() != null) {
			medicName = getIntent().getStringExtra("medicname");
			medicNum = getIntent().getStringExtra("medicnum");
			medicTimerId = getIntent().getStringExtra("medictimerid");
		}
		medicDbHelper = new MedicTimerDao2(this.getApplicationContext());
		timeList = new ArrayList<String>();
		// Both lookups use the medicine name as the key.
		timeList = medicDbHelper.getTimeList(medicName);
		medicRepeat = medicDbHelper.getRepeat(medicName);

		// The same intent object is kept so that both the icon click and onDestroy can stop this
		// service.
		soundIntent = new Intent(this, SoundService.class);
		startService(soundIntent);
		// 显示通知栏
		showNotification();

		Animation shake = AnimationUtils.loadAnimation(MedicAlarmDialog.this,
				R.anim.rotate_alarmclock);
		alarmIcon.startAnimation(shake);
		alarmIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alarmIcon.clearAnimation();
				stopService(soundIntent);
			}
		});
	}

	private void showNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.notification_logo,
				"抗癌卫士提醒您: " + medicName + "  剂量为:" + medicNum, System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Tapping opens MedicTimerAddActivity with the medicine's name, dose, repeat setting and
		// time list.
		Intent intentFromAlarm = new Intent(this, MedicTimerAddActivity.class);
		intentFromAlarm.putExtra("medicname", medicName);
		intentFromAlarm.putExtra("medicnum", medicNum);
		intentFromAlarm.putExtra("medicRepeat", medicRepeat);
		intentFromAlarm.putStringArrayListExtra("timeList", timeList);
		// Request code 0 with FLAG_UPDATE_CURRENT makes a later alarm update the extras of the
		// existing pending intent instead of creating another one. Notify id 0 likewise replaces
		// the previous notification, so only the latest medicine is shown.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
				intentFromAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(MedicAlarmDialog.this, "抗癌卫士提醒您：",
				"需要吃药了," + "药品名称:" + medicName + " 剂量为:" + medicNum,
				pendingIntent);
		notificationManager.notify(0, notification);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alarmIcon.clearAnimation();
		stopService(soundIntent);
	}

}
