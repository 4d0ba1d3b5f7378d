/*
 * Friend-finding screen that doubles as a contact picker. When started with EXTRA_CHAT_START_THIS
 * true, picking a user returns that user's name as EXTRA_SEARCH_CONTACTS with RESULT_OK. Otherwise
 * it opens the user's profile, unless the user is the signed-in one. onCreate reads the flag
 * before initViews and setupPager, and both branch on it. A ViewPager of FriendFragment pages is
 * kept in step with the RadioGroup tabs by a listener on each side. In picker mode the search row
 * launches SearchContacts, and its result is handed straight back to the caller.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.OtherUserInfoActivity;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.fragment.mine.FriendFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.telrovan.SearchContacts;

import java.util.ArrayList;
import java.util.List;

public class Find_Friends_Activity extends BaseActivity implements
		View.OnClickListener{
	public static final String EXTRA_CHAT_START_THIS = "ChatStartThis";
	public static final String EXTRA_SEARCH_CONTACTS = "SearchContacts";
	/**
	 * Request code for SearchContacts; onActivityResult only acts on results carrying this code.
	 */
	public static final int REQUEST_SEARCH_CONTACTS = 1001;//搜索联系人activity
	public static final int REQUEST_CODE_OTHER = 1002;
	ImageButton btnBack;
	TextView tvTitle;
	UserDataManager userHelper;
	private RadioGroup rgpTab;
	private ViewPager pager;
	private RadioButton rbtnLeft, rbtnMiddle;
	private List<String> friendNames = null;
	private boolean fromChat = false;//是否从聊天界面打开（选择联系人
	private UserSelectListener selectListener = new UserSelectListener() {
		@Override
		public void onUserSelected(UserBean user) {
			// Picker mode: return the chosen username to the caller instead of opening a profile.
			if(fromChat){
				Intent intent = new Intent();
				intent.putExtra(EXTRA_SEARCH_CONTACTS, user.getUsername());
				setResult(RESULT_OK, intent);
				goBack();
			}else {
				String userKey = user.getUserkey();
				// Keys are compared case-insensitively with the signed-in user's key, so selecting
				// yourself opens nothing.
				if(!userKey.equalsIgnoreCase(new UserDataManager(Find_Friends_Activity.this).getUserKey())){
					Bundle extras = new Bundle();
					extras.putString("userKey",userKey);
					openActivity(OtherUserInfoActivity.class,extras);
				}

			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_friends);
		Intent intent = getIntent();
		// Defaults to false when the extra is missing, which selects the full three-page mode.
		fromChat = intent.getBooleanExtra(EXTRA_CHAT_START_THIS,false);
		initViews();
		setupPager();
	}

	private void initViews() {
		userHelper = new UserDataManager(this);
		btnBack = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
		RelativeLayout rlyFindill = (RelativeLayout) findViewById(R.id.rl_find_ill);
		tvTitle = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		tvTitle.setText("找朋友");
		btnBack.setOnClickListener(this);
		rlyFindill.setOnClickListener(this);
		rgpTab = (RadioGroup) findViewById(R.id.rgp_tab);
		rbtnLeft = (RadioButton) findViewById(R.id.rbtn_left);
		rbtnMiddle = (RadioButton) findViewById(R.id.rbtn_middle);
		pager = (ViewPager) findViewById(R.id.pager);
		// In picker mode the middle tab is hidden, so only the left and right tabs map to the two
		// pages.
		if(fromChat){
			rbtnMiddle.setVisibility(View.GONE);
			rbtnLeft.setText("我的关注");
			tvTitle.setText("联系人");
		} else {
			// With three pages, a limit of 3 keeps every page's fragment alive while switching
			// tabs.
			pager.setOffscreenPageLimit(3);
		}
	}
	private void setupPager(){
		FriendFragment userFragment = FriendFragment.newInstance(userHelper.getUserKey(),1);
		FriendFragment followFragment = FriendFragment.newInstance(userHelper.getUserKey(),2);
		userFragment.setListener(selectListener);
		followFragment.setListener(selectListener);
		// Page order is normal mode 0 = type 3, 1 = type 2, 2 = type 1, and picker mode 0 = type
		// 2, 1 = type 1. The switch statements below depend on this order.
		List<Fragment> fragments = new ArrayList<>();
		if(!fromChat){
			FriendFragment patientFragment = FriendFragment.newInstance(userHelper.getUserKey(),3);
			patientFragment.setListener(selectListener);
			fragments.add(patientFragment);
		}
		fragments.add(followFragment);
		fragments.add(userFragment);
		FriendsPagerAdapter pagerAdapter = new FriendsPagerAdapter(getSupportFragmentManager(),fragments);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Maps a page to its tab. In picker mode page 1 checks rbtn_right, because
				// rbtn_middle is hidden there.
				switch(position){
				case 0:
					rgpTab.check(R.id.rbtn_left);
					break;
				case 1:
					if(fromChat){
						rgpTab.check(R.id.rbtn_right);
					}else {
						rgpTab.check(R.id.rbtn_middle);
					}
					break;
				case 2:
					rgpTab.check(R.id.rbtn_right);
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			
			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Reverse mapping from tab to page. In picker mode rbtn_right selects page 1, since only
		// two pages exist.
		rgpTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);
				switch(checkedId){
				case R.id.rbtn_left:
					pager.setCurrentItem(0);
					break;
				case R.id.rbtn_middle:
					pager.setCurrentItem(1);
					break;
				case R.id.rbtn_right:
					if(fromChat){
						pager.setCurrentItem(1);
						rgpTab.check(R.id.rbtn_right);
					}else {
						pager.setCurrentItem(2);
					}
					break;
				}
				
			}
		});
		
	}

	/**
	 * Only the two-argument constructor sets the list that getItem and getCount read.
	 * POSITION_NONE makes the pager treat every page as removed when the data set changes.
	 */
	public class FriendsPagerAdapter extends FragmentPagerAdapter{
		private List<Fragment> fragments;
		public FriendsPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		public FriendsPagerAdapter(FragmentManager fm, List<Fragment> fragmentList){
			this(fm);
			this.fragments = fragmentList;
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
			return POSITION_NONE;
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()){
			case R.id.ibt_back_v3_title_bar:
				finish();
				break;
			case R.id.rl_find_ill:
				// Picker mode searches contacts for a result; normal mode opens the
				// Find_ill_Actvity screen.
				if(fromChat){
					Intent intent = new Intent(this,SearchContacts.class);
					startActivityForResult(intent,REQUEST_SEARCH_CONTACTS);
				}else {
					startActivity(new Intent(this, Find_ill_Actvity.class));
				}
				break;
		}
	}
	/**
	 * Sets the whole window's opacity, from 0 (transparent) to 1 (opaque). The attributes must be
	 * set again for the change to apply.
	 */
	public void setWindowAlpha(float f) {
		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		localLayoutParams.alpha = f;
		getWindow().setAttributes(localLayoutParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The data from SearchContacts is passed to this screen's caller unchanged, then the
		// screen closes. A cancelled search or null data leaves it open.
		if(resultCode == RESULT_OK && requestCode == REQUEST_SEARCH_CONTACTS){
			if(data != null){
				setResult(RESULT_OK,data);
				goBack();
			}
		}
	}
	/**
	 * Implemented by selectListener and given to each FriendFragment, which reports the tapped
	 * user through it.
	 */
	public interface UserSelectListener{
		public void onUserSelected(UserBean user);
	}
}
