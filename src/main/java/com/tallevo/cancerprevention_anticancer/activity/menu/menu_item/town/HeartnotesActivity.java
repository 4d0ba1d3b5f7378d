/*
 * Hosts one or two AllNoteFragment pages in a ViewPager under a two-tab title bar. There is a
 * single page of type "1" when the intent's isUser flag is set, and pages "1" and "2" otherwise.
 * The second page and the add button need a user key from UserDataManager; without one, the code
 * opens LoginActivity and keeps the pager on page 0, whether the user taps a tab or swipes. A
 * shared ImagePicker is given to every page. Image results arriving in onActivityResult are handed
 * to it with this activity as the ImageUploadCallback, and onImagePicked, that callback's method,
 * puts the picked image on the current page's cover and caches it. Returning from publishing
 * refreshes the first page.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.LoginActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item.GotoPublishActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.town.AllNoteFragment;
import com.tallevo.cancerprevention_anticancer.interfaces.ImageUploadCallback;
import com.tallevo.cancerprevention_anticancer.utils.HashUtils;
import com.tallevo.cancerprevention_anticancer.utils.ImagePicker;
import com.tallevo.cancerprevention_anticancer.utils.SharedPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HeartnotesActivity extends BaseActivity implements View.OnClickListener,
		ImageUploadCallback {
	private DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Index of the selected page. onPageSelected keeps it current, and onImagePicked uses it to
	 * find the page whose cover changes.
	 */
	private int currentPage = 0;
	private ImageButton backButton, addButton;
	private Button centerTitle;
	private TextView leftTab, rightTab;
	private LinearLayout titleChooseLayout;
	private RelativeLayout titleBar;
	private ViewPager viewPager;
	private UserDataManager userSession;
	List<Fragment> fragments;
	NotePagerAdapter pagerAdapter;
	boolean isUser;
	ImageView noteImage;
	public ImagePicker imagePicker;
	/**
	 * dragging is true only while the pager's scroll state is DRAGGING. lastPosition holds the
	 * previous positionOffsetPixels and starts at -1, so the first scroll callback of a drag
	 * counts as moving forward.
	 */
	boolean dragging;
	int lastPosition = -1;

	File cacheDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heartnotes);
		isUser = getIntent().getBooleanExtra("isUser", false);

		// Reset here and checked in onResume, where either of two set values triggers a page
		// refresh.
		Send_Refresh = 0;
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		cacheDir = this.getCacheDir();
		userSession = new UserDataManager(this);
		fragments = new ArrayList<Fragment>();
		imagePicker = new ImagePicker();
		// Both branches create page "1". Only the non-user mode adds page "2", giving the tabs two
		// pages to switch between.
		if (isUser) {
			fragments.add(new AllNoteFragment(metrics, isUser, "1", imagePicker));
		} else {
			fragments.add(new AllNoteFragment(metrics, isUser, "1", imagePicker));
			fragments.add(new AllNoteFragment(metrics, isUser, "2", imagePicker));
		}

		initViews();
	}

	@Override
	public void onImagePicked(String pic, Uri uri, Bitmap bmp, File file) {
		// Requires a non-empty path and an existing file. The image itself is decoded from the
		// uri, not from the file.
		if (!StringUtils.isEmpty(pic) && file.exists()) {
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(uri));
				noteImage = ((AllNoteFragment) pagerAdapter.getItem(currentPage))
						.getCoverImage();
				noteImage.setImageBitmap(bitmap);
				// The same string, the uri path followed by "heartNotePic", is stored in
				// SharedPrefs and also hashed by saveBitmap into the cache file name.
				SharedPrefs.putString("config", "heartNotePicUrl", uri.getPath()
						+ "heartNotePic");
				saveBitmap(uri.getPath() + "heartNotePic", bitmap);
				// Because getItemPosition returns POSITION_NONE, this makes the pager recreate its
				// pages.
				pagerAdapter.notifyDataSetChanged();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		} else {
			showTip("图像不存在，上传失败", 3);
		}
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		backButton.setOnClickListener(this);
		centerTitle = (Button) findViewById(R.id.btn_center_v3_title_bar);
		leftTab = (TextView) findViewById(R.id.btn_v3_titleBar_selectLeft);
		rightTab = (TextView) findViewById(R.id.btn_v3_titleBar_selectRight);
		titleChooseLayout = (LinearLayout) findViewById(R.id.layout_v3_titleBar_choose);
		titleChooseLayout.setVisibility(View.VISIBLE);
		leftTab.setText("全部笔记");
		leftTab.setOnClickListener(this);
		rightTab.setText("我的关注");
		rightTab.setOnClickListener(this);
		addButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
		addButton.setImageResource(R.drawable.ic_add_mood_note);
		addButton.setVisibility(View.VISIBLE);
		addButton.setOnClickListener(this);
		titleBar = (RelativeLayout) findViewById(R.id.v3_title_bar);
		pagerAdapter = new NotePagerAdapter(this.getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);

		// onPageScrolled and onPageSelected both keep page 1 from users with no key. loginPrompted
		// limits the login screen to one opening per drag and is cleared when dragging stops.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			boolean loginPrompted;

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// dragging towards the second page without being logged in opens the login screen
				if (dragging && lastPosition < positionOffsetPixels) {
					// For example, offsets of 0 and then 35 during a drag give lastPosition 0 <
					// 35, so a user with no key is sent to login and the pager snaps back to page
					// 0.
					if (userSession.getUserKey() == null) {
						if (!loginPrompted) {
							loginPrompted = true;
							Intent intent = new Intent(HeartnotesActivity.this,
									LoginActivity.class);
							// SINGLE_TOP stops a second LoginActivity from being stacked when one
							// is already on top.
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							viewPager.setCurrentItem(0);
						}
					}
				}
				lastPosition = positionOffsetPixels;
			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;
				// Restyles the tabs the same way onClick does, so a swipe and a tab tap leave the
				// title bar in the same state. The selected tab is made unclickable.
				if (position == 0) { // 全部
					rightTab.setClickable(true);
					leftTab.setClickable(false);
					leftTab.setBackgroundResource(R.drawable.bg_titlebar_choose_left);
					rightTab.setBackgroundResource(R.color.alpha_zero);
					rightTab.setTextColor(getResources().getColor(
							R.color.textMainBlack));
					leftTab.setTextColor(getResources().getColor(R.color.white));
				} else {
					rightTab.setClickable(false);
					leftTab.setClickable(true);
					rightTab.setBackgroundResource(R.drawable.bg_titlebar_choose_right);
					leftTab.setBackgroundResource(R.color.alpha_zero);
					rightTab.setTextColor(getResources()
							.getColor(R.color.white));
					leftTab.setTextColor(getResources().getColor(
							R.color.textMainBlack));
				}
				// A second guard: reaching page 1 by any route without a user key moves back to
				// page 0.
				if (position == 1 && userSession.getUserKey() == null)
					viewPager.setCurrentItem(0);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_DRAGGING)
					dragging = true;
				else {
					dragging = false;
					loginPrompted = false;
				}
			}
		});
		// In user mode, the tab chooser is hidden and replaced by a fixed title that cannot be
		// clicked.
		if (isUser) {
			titleChooseLayout.setVisibility(View.GONE);
			centerTitle.setText("我的心情");
			centerTitle.setClickable(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Either of two values causes one refresh of all pages. Resetting to 0 afterwards makes it
		// fire only once per setting.
		if (pagerAdapter != null && Send_Refresh == 1118) {
			pagerAdapter.notifyDataSetChanged();
			Send_Refresh = 0;
		}
		if (pagerAdapter != null && Send_Refresh == 1119) {
			pagerAdapter.notifyDataSetChanged();
			Send_Refresh = 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Request code 10, used by the add button for
		// GotoPublishActivity, refreshes the first page; any other code goes to the image picker.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10
					&& pagerAdapter != null) {
				((AllNoteFragment) pagerAdapter.getItem(0)).refresh();
			} else
				imagePicker.handleActivityResult(requestCode, this, data, this);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Serves the prebuilt fragments list by index, so the list's size fixes the number of pages.
	 */
	class NotePagerAdapter extends FragmentStatePagerAdapter {

		public NotePagerAdapter(FragmentManager fm) {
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

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE: pages are recreated on notifyDataSetChanged
			return -2;
		}
	}

	private void saveBitmap(String str, Bitmap mBitmap) {
		try {
			// The file name is the hash of the key string plus ".png", placed in the activity's
			// cache directory. The bitmap is written as JPEG at quality 100. Any exception is
			// printed and the save is skipped.
			String cacheName = HashUtils.hash(str) + ".png";
			File mCacheFile = new File(cacheDir, cacheName);
			FileOutputStream fos = new FileOutputStream(
					mCacheFile.getAbsolutePath());
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back_v3_title_bar:
			goBack();
			break;
		case R.id.btn_use_v3_right:
			// Publishing needs a user key; without one, the login screen opens instead. Request
			// code 10 is matched in onActivityResult.
			if (userSession.getUserKey() == null) {
				Intent intent = new Intent(HeartnotesActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, GotoPublishActivity.class);
				startActivityForResult(intent,
						10);
			}
			break;
		case R.id.btn_v3_titleBar_selectLeft:
			rightTab.setClickable(true);
			leftTab.setClickable(false);
			leftTab.setBackgroundResource(R.drawable.bg_titlebar_choose_left);
			rightTab.setBackgroundResource(R.color.alpha_zero);
			rightTab.setTextColor(getResources().getColor(R.color.textMainBlack));
			leftTab.setTextColor(getResources().getColor(R.color.white));
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_v3_titleBar_selectRight:
			// Same check as the add button: the second tab is shown only when a user key exists.
			if (userSession.getUserKey() == null) {
				Intent intent = new Intent(HeartnotesActivity.this,
						LoginActivity.class);
				startActivity(intent);
			} else {
				rightTab.setClickable(false);
				leftTab.setClickable(true);
				rightTab.setBackgroundResource(R.drawable.bg_titlebar_choose_right);
				leftTab.setBackgroundResource(R.color.alpha_zero);
				rightTab.setTextColor(getResources().getColor(R.color.white));
				leftTab.setTextColor(getResources().getColor(
						R.color.textMainBlack));
				viewPager.setCurrentItem(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
