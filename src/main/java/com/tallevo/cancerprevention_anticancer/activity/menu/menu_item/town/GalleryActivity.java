/*
 * Shows the cancer-tools screen. Three image buttons open a medication reminder screen or a detail
 * screen titled for price lookup or surgery budget. Below them, a two-page ViewPager holds a
 * friend fragment and a doctor fragment, and both get the same stored user key. A radio-button tab
 * group and the pager are kept in step with each other: checking a tab moves the pager, and a page
 * change checks the matching tab.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.adapter.TabPagerAdapter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 镇里-我的抗癌工具
 * @Title: GalleryActivity.java
 */
public class GalleryActivity extends BaseActivity implements View.OnClickListener{
	private ImageView reminderButton;
	private ImageView priceButton;
	private ImageView budgetButton;
	private ViewPager pager;
	private UnderlinePageIndicator indicator;
	/**
	 * Used only to read the user key passed to both fragments.
	 */
	private UserDataManager userStore;
	private RadioGroup tabGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		
		initViews();
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		ImageButton back = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		reminderButton = (ImageView) findViewById(R.id.iv_reminder_gallery);
		priceButton = (ImageView) findViewById(R.id.iv_price_gallery);
		budgetButton = (ImageView) findViewById(R.id.iv_budget_gallery);
		
		titleText.setText("我的抗癌工具");
		
		back.setOnClickListener(this);
		reminderButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		budgetButton.setOnClickListener(this);
		
		userStore = new UserDataManager(this);
		
		// The order of adding sets the page indices, 0 for friends and 1 for doctors, and both
		// listeners below depend on that mapping.
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(GalleryFriendFragment.newInstance(userStore.getUserKey()));
		fragments.add(GalleryDoctorFragment.newInstance(userStore.getUserKey()));
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
		// The page-change listener is set on the indicator after it is bound to the pager, not on
		// the pager itself.
		indicator.setViewPager(pager);
		tabGroup = (RadioGroup) findViewById(R.id.rgp_tab);
		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Maps the checked tab id to its page index; other ids are ignored.
				switch (arg1) {
				case R.id.rbtn_friend:
					pager.setCurrentItem(0);
					break;
				case R.id.rbtn_doctor:
					pager.setCurrentItem(1);
					break;
				}
			}
		});
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Checking the tab fires onCheckedChanged, which selects the page already shown,
				// so the two listeners stop after one round.
				switch (arg0) {
				case 0:
					tabGroup.check(R.id.rbtn_friend);
					break;
				case 1:
					tabGroup.check(R.id.rbtn_doctor);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_reminder_gallery:// 服药提醒
			// The reminder opens its own activity, while price and budget share
			// GalleryDetailActivity and differ only by the "title" extra.
			startActivity(new Intent(this, MedicTimerActivityNew.class));
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			break;
		case R.id.iv_price_gallery:// 药价查询
			Bundle priceBundle = new Bundle();
			priceBundle.putString("title", "药价查询");
			openDetail(GalleryDetailActivity.class, priceBundle);
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			break;
		case R.id.iv_budget_gallery:// 手术预算
			Bundle budgetBundle = new Bundle();
			budgetBundle.putString("title", "手术预算");
			openDetail(GalleryDetailActivity.class, budgetBundle);
			overridePendingTransition(R.anim.next_in, R.anim.next_out);
			break;
		case R.id.ibt_back_v3_title_bar:// 标题栏返回
			// The title-bar back button and the hardware back key both play the pre_in/pre_out
			// animation, but the key calls finish directly instead of goBack.
			goBack();
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			break;
		}
	}
	
	/**
	 * Back finishes the screen with the back animation. Returning true consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
