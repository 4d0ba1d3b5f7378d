/*
 * Hosts a four-page ViewPager under four title tabs, each tab with its own indicator image, inside
 * a horizontal strip that is scrolled to bring the chosen tab into view. initView wires the views
 * and listeners first; initData then fills the shared fragment list and sets the adapter. Tab taps
 * call setCurrentItem, and the page-change listener updates the text colors, the single visible
 * indicator and the strip's scroll position. The search icon either opens ShareSearchActivity or,
 * when SQuser returns no key, shows a login prompt that cannot be cancelled. The back key is
 * intercepted, so the process exits only on a second press within two seconds.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.MenuActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;

import java.util.ArrayList;
import java.util.List;

public class AnticanCancerHomeNewsActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout commun_back;
	ViewPager viewPager;
	/**
	 * Page order comes from the add calls in initData, not from the numbers in the fragment
	 * variable names.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	TextView fragment_title_experience, fragment_title_recipe,
			fragment_title_all, fragment_title_vegetable;
	private ImageView my_search_image, bottom_title_all_news,
			bottom_title_recipe_news, bottom_title_vegetable_news,
			bottom_title_experience;
	private SQuser sqUser;
	HorizontalScrollView tab_title_home_news;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antican_cancer_home_news);

		initView();
		initData();
	}

	private void initData() {
		sqUser = new SQuser(this);
		
		AnticanCancerHomeNewsFragment fragment02 = new AnticanCancerHomeNewsFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("innerType", "1");
		fragment02.setArguments(bundle2);
		
		AnticanCancerHomeNewsFragment fragment03 = new AnticanCancerHomeNewsFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putString("innerType", "2");
		fragment03.setArguments(bundle3);
		
		AnticanCancerHomeNewsFragment fragment04 = new AnticanCancerHomeNewsFragment();
		Bundle bundle4 = new Bundle();
		bundle4.putString("innerType", "3");
		fragment04.setArguments(bundle4);
		
		ColumnFragment fragment01 = new ColumnFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putString("innerType", "0");
		fragment01.setArguments(bundle1);
		
		// Resulting order: page 0 has innerType "1", page 1 has "2", page 2 has "3", and page 3 is
		// the ColumnFragment with "0". The tab mapping in onClick and onPageSelected depends on
		// this order.
		list.add(fragment02);
		list.add(fragment03);
		list.add(fragment04);
		list.add(fragment01);
	
		PagerAdapter mPagerAdapter = new PagerAdapter(
				getSupportFragmentManager());
		viewPager.setAdapter(mPagerAdapter);
	}

	/**
	 * Every selection path calls this first and then shows exactly one indicator, so at most one
	 * is visible at a time.
	 */
	private void hideBottomBlock() {
		bottom_title_all_news.setVisibility(View.INVISIBLE);
		bottom_title_recipe_news.setVisibility(View.INVISIBLE);
		bottom_title_vegetable_news.setVisibility(View.INVISIBLE);
		bottom_title_experience.setVisibility(View.INVISIBLE);
	}

	
	private void initView() {
		my_search_image = (ImageView) findViewById(R.id.iv_askquestion_home_news);
		commun_back = (LinearLayout) findViewById(R.id.commun_back_news);
		viewPager = (ViewPager) findViewById(R.id.news_actican_pager);

		tab_title_home_news = (HorizontalScrollView) findViewById(R.id.tab_title_home_news);
		
		fragment_title_recipe = (TextView) findViewById(R.id.fragment_title_recipe_news);
		fragment_title_all = (TextView) findViewById(R.id.fragment_title_all_news);
		fragment_title_vegetable = (TextView) findViewById(R.id.fragment_title_vegetable_news);
		fragment_title_experience = (TextView) findViewById(R.id.fragment_title_experience);
		bottom_title_all_news = (ImageView) findViewById(R.id.bottom_title_all_news);
		bottom_title_recipe_news = (ImageView) findViewById(R.id.bottom_title_recipe_news);
		bottom_title_vegetable_news = (ImageView) findViewById(R.id.bottom_title_vegetable_news);
		bottom_title_experience = (ImageView) findViewById(R.id.bottom_title_experience);

		// The starting state matches case 0 of the listener, with the recipe indicator shown and
		// the recipe text white, because the pager opens on page 0.
		hideBottomBlock();
		// 默认第一个
		bottom_title_recipe_news.setVisibility(View.VISIBLE);
		fragment_title_recipe.setTextColor(Color.rgb(255, 255, 255));
		commun_back.setOnClickListener(this);
		my_search_image.setOnClickListener(this);
		fragment_title_recipe.setOnClickListener(this);
		fragment_title_all.setOnClickListener(this);
		fragment_title_vegetable.setOnClickListener(this);
		fragment_title_experience.setOnClickListener(this);

		// Each case resets the indicators, shows the one for the new page, scrolls the strip and
		// recolors the tabs. The page-to-tab mapping is 0 recipe, 1 vegetable, 2 experience, 3
		// all.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

				switch (arg0) {

				case 0:
					hideBottomBlock();
					bottom_title_recipe_news.setVisibility(View.VISIBLE);
					// The scroll x is an integer fraction of the strip's own width, multiplied
					// before dividing. For a width of 1000 px, pages 0, 1, 2 and 3 scroll to 200,
					// 600, 625 and 0.
					tab_title_home_news.scrollTo(
							tab_title_home_news.getWidth() * 1 / 5, 0);// 滑动到1
					fragment_title_experience.setTextColor(Color.rgb(175, 245,
							175));
					fragment_title_all
							.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_recipe.setTextColor(Color.rgb(255,
							255, 255));
					fragment_title_vegetable.setTextColor(Color.rgb(
							175, 245, 175));
					break;

				case 1:
					hideBottomBlock();
					bottom_title_vegetable_news.setVisibility(View.VISIBLE);
					tab_title_home_news.scrollTo(
							tab_title_home_news.getWidth() * 3 / 5, 0);// 滑动到2
					fragment_title_vegetable.setTextColor(Color.rgb(
							255, 255, 255));
					fragment_title_recipe.setTextColor(Color.rgb(175,
							245, 175));
					fragment_title_all.setTextColor(Color.rgb(175, 245,
							175));
					fragment_title_experience.setTextColor(Color.rgb(
							175, 245, 175));
					break;

				case 2:
					hideBottomBlock();
					bottom_title_experience.setVisibility(View.VISIBLE);
					// Uses 5/8 of the width rather than a multiple of a fifth. At 1000 px this
					// gives 625, only 25 px past page 1's 600.
					tab_title_home_news.scrollTo(
							tab_title_home_news.getWidth() * 5 / 8, 0);// 滑动到3
					fragment_title_vegetable.setTextColor(Color.rgb(
							175, 245, 175));
					fragment_title_all.setTextColor(Color.rgb(175, 245,
							175));
					fragment_title_experience.setTextColor(Color.rgb(
							255, 255, 255));
					fragment_title_recipe.setTextColor(Color.rgb(175,
							245, 175));
					break;

				case 3:
					hideBottomBlock();
					bottom_title_all_news.setVisibility(View.VISIBLE);
					// The "all" tab is at the start of the strip, so the strip scrolls back to 0.
					tab_title_home_news.scrollTo(0, 0);// 滑动到0
					fragment_title_all.setTextColor(Color.rgb(255, 255,
							255));
					fragment_title_recipe.setTextColor(Color.rgb(175,
							245, 175));
					fragment_title_vegetable.setTextColor(Color.rgb(
							175, 245, 175));
					fragment_title_experience.setTextColor(Color.rgb(
							175, 245, 175));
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

	/**
	 * Reads the activity's list, so getCount is 4 once initData has run.
	 */
	class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

	}

	@Override
	public void onClick(View v) {
		// A tap only changes the page. The indicator, colors and scroll are updated by
		// onPageSelected.
		switch (v.getId()) {
		case R.id.fragment_title_experience:
			viewPager.setCurrentItem(2);
			break;

		case R.id.fragment_title_recipe_news:
			viewPager.setCurrentItem(0);
			break;

		case R.id.fragment_title_vegetable_news:
			viewPager.setCurrentItem(1);
			break;

		case R.id.fragment_title_all_news:
			viewPager.setCurrentItem(3);
			break;

		case R.id.iv_askquestion_home_news:
			// With no stored key a dialog appears. The button labeled cancel is the positive one
			// and sends MenuActivity a switch to tab 0. The button labeled login is the negative
			// one and opens LoginActivity.
			if (sqUser.selectKey() == null) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle("您还没有登录，请登录后操作");
				dialog.setPositiveButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// MenuActivity switches to its first tab
								MenuActivity.sendSwitchTabBroadcast(AnticanCancerHomeNewsActivity.this, 0);
								dialog.dismiss();
							}
						}).setNegativeButton("登录",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								openActivity(LoginActivity.class);
								dialog.dismiss();
							}
						});
				// Not cancelable, so the back key and outside taps cannot close it; only its two
				// buttons dismiss it.
				dialog.setCancelable(false);
				dialog.show();
			} else {
				Bundle bundle = new Bundle();
				// This screen passes code "2" to the search screen, where the eat screen passes
				// "4".
				bundle.putString("code", "2");
				openActivity(ShareSearchActivity.class, bundle);// 跳转到搜索
			}
			break;
		default:
			break;
		}

	}

	 //退出相关的set
    private long mExitTime;
    /**
     * mExitTime starts at 0, so the first back press always shows the toast and records the time.
     * A second press within 2000 ms calls System.exit(0). For example, presses at t and t+1500
     * exit, while presses at t and t+2500 only toast again. Returning true consumes the back key
     * in both cases, and other keys go to the superclass.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if((System.currentTimeMillis()-mExitTime)>2000){
				Toast.makeText(this, "再按一次退出抗癌卫士", Toast.LENGTH_SHORT).show();
			    mExitTime = System.currentTimeMillis();
			}else{
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
