/*
 * Reminder dialog naming the medicine from the intent's "medicname" extra, with two choices.
 * Confirm only closes it. The other button cancels alarm 0 through AlarmCanceller and schedules a
 * new one carrying the same name and dose, then closes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.util.AlarmCanceller;

public class MedicAlarmDialogNew extends Activity {
	private TextView contentText;
	private Button cancelButton;
	private Button submitButton;
	private String medicName;
	private String medicNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_ask_dialog);

		contentText = (TextView) findViewById(R.id.txt_askDialog_content);
		Intent intent = getIntent();
		medicName = intent.getStringExtra("medicname");
		medicNum = intent.getStringExtra("medicnum");
		contentText.setText("你该服用" + medicName + "了");
		cancelButton = (Button) findViewById(R.id.btn_askDialog_cancel);
		submitButton = (Button) findViewById(R.id.btn_askDialog_sub);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelButton.setText("10分钟之后提醒");
		// Cancels before scheduling, both with id 0, then closes the dialog. The name and dose
		// read from the intent are passed on to the new alarm.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 取消闹钟
				AlarmCanceller.cancelAlarm(MedicAlarmDialogNew.this, 0);
				// 设置提醒铃声
				AlarmCanceller.scheduleAlarm(MedicAlarmDialogNew.this, 0, 0,
						medicName, medicNum);
				finish();
			}
		});

	}
}
