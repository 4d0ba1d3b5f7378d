/*
 * Shows the user's mall orders as four swipeable pages, one MyMarketOrderFragment per order
 * status, under a tab strip, and opens a menu popup from the title-bar image. onCreate reads the
 * user key and start page from the intent, fills the action-code-to-label map, binds the views and
 * then builds the pager, so every fragment gets the same key and map. The adapter serves pages
 * from the fragments list and titles from tabTitles at the same index.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.fragment.town.MyMarketOrderFragment;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.widget.pagerindicator.TabPageIndicator;
import com.tallevo.cancerprevention_anticancer.widget.popup.OrderMenuPopup;
import com.growingio.android.sdk.agent.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketOrderManagerActivity extends BackBaseActivity {

	private TextView titleText;
	private RelativeLayout titleBar;
	private ImageView ivTitleBarImage;
	private Button centerButton;
	private UserDataManager userKeyProvider;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private String userKey;
	private int initialPage;
	private List<MyMarketOrderFragment> fragments;
	/**
	 * Titles by pager position. Entry i must describe the status given to fragments.get(i) in
	 * setupViewPager. The array needs at least as many entries as the list, or getPageTitle
	 * indexes past its end.
	 */
	private String[] tabTitles = new String[] { "待付款", "交易中", "已完成", "退换单" };
	OrderPagerAdapter pagerAdapter;
	/**
	 * Maps an action code to its button label and is handed to every order fragment; two codes can
	 * share a label, as return and customer_service do.
	 */
	HashMap<String,String> actionLabels = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_order_manager);
		// The order matters: setupViewPager needs userKey and initialPage from here, the filled
		// map, and the viewPager and tabIndicator fields that initViews looks up.
		readIntentExtras();
		fillActionLabels();
		initViews();
		setupViewPager();
	}

	private void fillActionLabels() {
		actionLabels.put("buy_again", "再次购买");
		actionLabels.put("cancel", "取消订单");
		actionLabels.put("finish", "确认收货");
		actionLabels.put("modify_evaluation", "修改评价");
		actionLabels.put("return", "我要退换");
		actionLabels.put("view_return", "查看退换");
		actionLabels.put("view_shipping_logs", "查看物流");
		actionLabels.put("undo_cancel", "继续发货");
		actionLabels.put("rate", "立即评价");
		actionLabels.put("pay", "立即付款");
		actionLabels.put("customer_service", "我要退换");
		actionLabels.put("abandon", "撤销订单");
		actionLabels.put("receipt", "确认收货");
	}

	private void setupViewPager() {
		fragments = new ArrayList<>();
		// The statuses run pending, processing, finished, exchanged to line up with tabTitles, so
		// a which_page extra of 0 opens the pending list.
		fragments.add(MyMarketOrderFragment.newInstance(userKey,"pending",actionLabels));
		fragments.add(MyMarketOrderFragment.newInstance(userKey,"processing",actionLabels));
		fragments.add(MyMarketOrderFragment.newInstance(userKey,"finished",actionLabels));
		fragments.add(MyMarketOrderFragment.newInstance(userKey,"exchanged",actionLabels));
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
		// Applied only after the adapter and indicator are attached; ViewPager clamps a value
		// outside 0..3 to the nearest page.
		viewPager.setCurrentItem(initialPage);
		setupTabs();
	}

	// The indicator marks the start page's tab.
	private void setupTabs() {
		tabIndicator.setCurrentItem(initialPage);
	}

	@TargetApi(16)
	private void initViews() {
		ivTitleBarImage = (ImageView) findViewById(R.id.image_use_v3_title_bar);
		titleBar = (RelativeLayout) findViewById(R.id.v3_title_bar);
		centerButton = (Button) findViewById(R.id.btn_center_v3_title_bar);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewPager = (ViewPager) findViewById(R.id.viewpager_myservice);
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);

		centerButton.setText("商城订单");
		ivTitleBarImage.setOnClickListener(clickListener);
		ivTitleBarImage.setVisibility(View.VISIBLE);
		// Both controls share clickListener, but only the image id has a case there, so a click on
		// the center button does nothing.
		centerButton.setOnClickListener(clickListener);

	}
	
	/**
	 * 点击事件
	 */
	DebouncedClickListener clickListener = new DebouncedClickListener() {

		@Override
		protected void onDebouncedClick(View v) {
			switch (v.getId()) {
			case R.id.image_use_v3_title_bar:
				OrderMenuPopup pw = new OrderMenuPopup(MarketOrderManagerActivity.this);
				ImageView view=ivTitleBarImage;
				// The popup opens 120 dp to the left of and 20 dp above the image's lower-left
				// corner, with both offsets converted to pixels for the current screen.
				int offsetx=-DensityUtils.dp2px(MarketOrderManagerActivity.this, 120);
				int offsety=-DensityUtils.dp2px(MarketOrderManagerActivity.this, 20);
				if(pw instanceof PopupWindow){
					VdsAgent.showAsDropDown((PopupWindow)pw,view,offsetx,offsety);
				}else{
					pw.showAsDropDown(view,offsetx,offsety);
				}

				break;
			default:
				break;
			}
		}
	};

	public void readIntentExtras() {
		userKey = getIntent().getStringExtra("userkey");
		// Without a which_page extra the first tab is shown; an empty or absent userkey extra
		// falls back to the key stored by UserDataManager.
		initialPage = getIntent().getIntExtra("which_page", 0);
		if (TextUtils.isEmpty(userKey)) {
			userKeyProvider = new UserDataManager(this);
			userKey = userKeyProvider.getUserKey();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Looks the stored key up again, but only while the field is still empty.
		if(TextUtils.isEmpty(userKey)){
			userKey=new UserDataManager(this).getUserKey();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Delegating to super lets the support FragmentActivity pass results on to a fragment that
		// started the request.
		super.onActivityResult(requestCode, resultCode, data);
	}

	class OrderPagerAdapter extends FragmentStatePagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on each
			// notifyDataSetChanged, so all four pages are rebuilt.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}



}
