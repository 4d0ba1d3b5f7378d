/*
 * Shows a medicine reminder screen. It reads the medicine name, dose and timer id from the
 * launching intent, looks up that reminder's times and repeat setting by name in ClockAlarmDao,
 * starts SoundService and posts a status-bar notification. A rotating alarm-clock icon turns until
 * it is tapped. The tap and onDestroy both clear the animation and stop SoundService through the
 * same intent1.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer.MedicTimerAddActivity;
import com.tallevo.cancerprevention_anticancer.db.ClockAlarmDao;
import com.tallevo.cancerprevention_anticancer.service.SoundService;
import com.tallevo.cancerprevention_anticancer.utils.DebugUtil;

import java.util.ArrayList;

public class MedicAlarmDialog extends Activity {

	private ImageView iv_medictimer_alarmclock;
	private String medicname;// 药品名称
	private String medicnum;
	private String medictimerid;
	private ClockAlarmDao dao;
	private Intent intent1;
	private ArrayList<String> timelist;
	/**
	 * 药品提醒的循环
	 */
	private String medicRepeat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_medic_alarm_dialog);
		DebugUtil.debug("=============");
		iv_medictimer_alarmclock = (ImageView) findViewById(R.id.iv_medictimer_alarmclock);
		if (getIntent() != null) {
			medicname = getIntent().getStringExtra("medicname");
			medicnum = getIntent().getStringExtra("medicnum");
			medictimerid = getIntent().getStringExtra("medictimerid");
		}
		dao = new ClockAlarmDao(getApplicationContext());
		timelist = new ArrayList<String>();
		// Times and repeat are looked up by medicine name, not by medictimerid. They are forwarded
		// with the notification's intent to MedicTimerAddActivity.
		timelist = dao.findTimePart(medicname);
		medicRepeat = dao.findRepeat(medicname);
		// 开启声音服务
		intent1 = new Intent(MedicAlarmDialog.this, SoundService.class);
		startService(intent1);
		// 发出通知
		showNotification();
		// 设置一个旋转的动画
		Animation ra = AnimationUtils.loadAnimation(MedicAlarmDialog.this,
				R.anim.rotate_alarmclock);
		iv_medictimer_alarmclock.startAnimation(ra);
		// 点击闹钟图标停止闹钟
		iv_medictimer_alarmclock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 停止动画播放
				iv_medictimer_alarmclock.clearAnimation();
				stopService(intent1);

			}
		});
	}

	/**
	 * 显示通知
	 */
	private void showNotification() {
		String ns = Context.NOTIFICATION_SERVICE;

		// 获取系统service
		NotificationManager nm = (NotificationManager) getSystemService(ns);

		// 设置通知的图标、文字、时间
		Notification noti = new Notification(R.drawable.notification_logo,
				"抗癌卫士提醒您: " + medicname + "  剂量为:" + medicnum,
				System.currentTimeMillis());

		// FLAG_AUTO_CANCEL removes the notification when the user taps it.
		noti.flags = Notification.FLAG_AUTO_CANCEL;

		// 启动跳转的Intent
		Intent intent = new Intent(this, MedicTimerAddActivity.class);
		intent.putExtra("medicname", medicname);
		intent.putExtra("medicnum", medicnum);
		intent.putExtra("medicRepeat", medicRepeat);
		intent.putStringArrayListExtra("timeList", timelist);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent and
		// overwrites its extras, so the notification carries the latest medicine's data.
		PendingIntent pi = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		noti.setLatestEventInfo(this, "抗癌卫士提醒您：", "需要吃药了,药品名称:" + medicname
				+ " 剂量为:" + medicnum, pi);

		// The notification id is fixed at 0, so each new alarm replaces the previous notification
		// rather than adding a second one.
		nm.notify(0, noti);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		iv_medictimer_alarmclock.clearAnimation();
		// Stopping the service here ends the sound when the screen is destroyed, even if the icon
		// was never tapped.
		stopService(intent1);
	}

}
