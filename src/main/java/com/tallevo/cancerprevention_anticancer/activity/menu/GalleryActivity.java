/*
 * Tool menu screen with three image tiles and a title-bar back button. The reminder tile opens
 * MedicTimerActivity directly. The price and budget tiles both open GalleryDetailActivity and
 * differ only in the "title" string they pass in a Bundle. Every forward navigation uses the
 * next_in/next_out transition, and leaving by either the title-bar button or the back key uses
 * pre_in/pre_out.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.GalleryDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item.medic_timer.MedicTimerActivity;

public class GalleryActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_reminder_gallery, iv_price_gallery, iv_budget_gallery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		initView();

	}

	private void initView() {
		TextView txt_title_v3_title_bar = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		ImageButton ibt_back_v3_title_bar = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);

		iv_reminder_gallery = (ImageView) findViewById(R.id.iv_reminder_gallery);
		iv_price_gallery = (ImageView) findViewById(R.id.iv_price_gallery);
		iv_budget_gallery = (ImageView) findViewById(R.id.iv_budget_gallery);
		
		txt_title_v3_title_bar.setText("抗癌工具");
		ibt_back_v3_title_bar.setOnClickListener(this);
		iv_reminder_gallery.setOnClickListener(this);
		iv_price_gallery.setOnClickListener(this);
		iv_budget_gallery.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Filled only for the two detail tiles; the reminder tile needs no extras.
		Bundle bundle = null;
		switch (v.getId()) {
		
		case R.id.iv_reminder_gallery:
			startActivity(new Intent(GalleryActivity.this, MedicTimerActivity.class));
			// Called right after startActivity so this switch uses the forward animation.
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			break;
		case R.id.iv_price_gallery:
			bundle = new Bundle();
			// This title under the key "title" is all that tells the two detail screens apart
			// here.
			bundle.putString("title", "药价查询");
			openActivity(GalleryDetailActivity.class, bundle);
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			break;
		case R.id.iv_budget_gallery:
			bundle = new Bundle();
			bundle.putString("title", "手术预算");
			openActivity(GalleryDetailActivity.class, bundle);
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			break;
		case R.id.ibt_back_v3_title_bar:
			finishDefault();
			// The backward transition matches the one used for the back key in onKeyDown.
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the reverse transition. Returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
