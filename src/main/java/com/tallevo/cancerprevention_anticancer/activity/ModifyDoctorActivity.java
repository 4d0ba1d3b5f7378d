/*
 * Shows the profile-editing screen under a common title bar whose title is set in code. Its only
 * handled click is the back control, which closes the activity through finishDefault from
 * BaseActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;

/**
 * 修改资料
 */
public class ModifyDoctorActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout btn_back_common_titlebar;// 退出页面
	TextView text_title_common_titlebar; // 标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_doctor);

		btn_back_common_titlebar = (LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		text_title_common_titlebar = (TextView) findViewById(R.id.text_title_common_titlebar);
		text_title_common_titlebar.setText("修改资料");

		// The activity itself acts as the click listener, and onClick routes each click by view
		// id.
		btn_back_common_titlebar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar: // 退出
			finishDefault();// 结束自己
			break;
		default:
			break;
		}
	}

}
