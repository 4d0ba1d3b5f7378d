/*
 * Hosts three fragment pages in a ViewPager: today's tasks, KawsContributionFragment and
 * invitations. They are kept in step with a three-button RadioGroup and an underline indicator.
 * The intent extras page, code, share_link and avatar_url are read before the views are built. The
 * code decides whether the invitation-code button appears, and the button forwards all three
 * strings. The loading view shown at creation belongs to this activity, and
 * ContributionInvitationFragment dismisses it when its request ends.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsContributionFragment;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.MyInvitationActivity;
import com.tallevo.cancerprevention_anticancer.adapter.FragmentListAdapter;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class ContributionMyDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout titleBar;
	private ImageButton backButton;
	private RadioGroup tabGroup;
	private RadioButton todayTaskTab;
	private RadioButton payoutTab;
	private RadioButton inviteTab;

	private UnderlinePageIndicator indicator;
	private FragmentListAdapter pagerAdapter;
	List<Fragment> fragments;
	private ViewPager pager;

	private TextView titleText;
	private String inviteCode;
	private Button inviteCodeButton;
	private String shareLink;

	/**
	 * -1 means no page was requested, and the pager stays on its default page.
	 */
	private int initialPage;
	private String avatarUrl;
	private static final int DEFAULT_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_contribution_detail);
		showLoadingView();

		// Read before initViews, which depends on inviteCode and initialPage.
		if (getIntent() != null) {
			initialPage = getIntent().getIntExtra("page", -1);
			inviteCode = getIntent().getStringExtra("code");
			shareLink = getIntent().getStringExtra("share_link");
			avatarUrl = getIntent().getStringExtra("avatar_url");
		}
		initViews();
		// Must follow initViews, where backButton is assigned.
		bindBackButton();

	}

	private void bindBackButton() {
		backButton.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Every view that uses this listener goes back; only the back button is registered with
		// it.
		goBack();

	}

	private void initViews() {
		titleBar = (RelativeLayout) findViewById(R.id.v3_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		titleText = (TextView) findViewById(R.id.txt_title_v3_title_bar);
		tabGroup = (RadioGroup) findViewById(R.id.rgp_tab_three);
		todayTaskTab = (RadioButton) findViewById(R.id.rbtn_today_task);
		payoutTab = (RadioButton) findViewById(R.id.rbtn_payout);
		inviteTab = (RadioButton) findViewById(R.id.rbtn_invite);
		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator_three);
		backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);

		
		titleText.setText("我的贡献值");

		inviteCodeButton = (Button) findViewById(R.id.btn_use_v3_title_bar);
		// A null or empty code hides the button, so MyInvitationActivity can be reached from here
		// only when a code was passed in.
		if (TextUtils.isEmpty(inviteCode)) {
			inviteCodeButton.setVisibility(View.GONE);
		} else {
			inviteCodeButton.setVisibility(View.VISIBLE);
			inviteCodeButton.setText("我的邀请码");
			inviteCodeButton.setBackgroundColor(Color.parseColor("#f8f8f8"));
			inviteCodeButton.setTextColor(Color.parseColor("#22c283"));
			inviteCodeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					Intent intent = new Intent(ContributionMyDetailActivity.this, MyInvitationActivity.class);
					intent.putExtra("code", inviteCode);
					intent.putExtra("share_link", shareLink);
					intent.putExtra("avatar_url", avatarUrl);
					startActivity(intent);
				}
			});
		}


		// The order of this list fixes page indexes 0, 1 and 2. Both the tab switch and
		// onPageSelected rely on these numbers.
		fragments = new ArrayList<Fragment>();
		fragments.add(new ContributionTaskFragment());
		fragments.add(new KawsContributionFragment());
		fragments.add(new ContributionInvitationFragment());
		pager = (ViewPager) findViewById(R.id.pager_contribution_detail);
		if (pagerAdapter == null) {
			pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
					fragments);
			pager.setAdapter(pagerAdapter);
		} else {
			pagerAdapter.notifyDataSetChanged();
		}
		// For example, an extra page=2 opens the invitation page directly.
		if(initialPage!=-1){
			pager.setCurrentItem(initialPage);
		}

		indicator = (UnderlinePageIndicator) findViewById(R.id.indicator_three);
		// Page changes are observed through the indicator rather than the pager; the listener is
		// set on the indicator below.
		indicator.setViewPager(pager);

		tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);
				// Maps each tab to its page index; any unknown id leaves the pager where it is.
				switch (checkedId) {
				case R.id.rbtn_today_task:

					pager.setCurrentItem(0);
					break;
				case R.id.rbtn_payout:

					pager.setCurrentItem(1);
					break;
				case R.id.rbtn_invite:

					pager.setCurrentItem(2);
					break;

				default:
					break;
				}
			}
		});

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			/**
			 * 当ViewPager的某一页被选择时调用
			 * 
			 * @param select
			 *            被选中页面的position
			 */
			@Override
			public void onPageSelected(int select) {
				// Maps each page back to its tab. Checking a tab fires onCheckedChanged, which
				// asks the pager for the page it is already on.
				switch (select) {
				case 0:
					tabGroup.check(R.id.rbtn_today_task);
					break;
				case 1:
					tabGroup.check(R.id.rbtn_payout);
					break;
				case 2:
					tabGroup.check(R.id.rbtn_invite);
					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			/**
			 * 当ViewPager某页面被滚动时调用 arg0 滚动页的position arg1 偏移量(0-1) arg2
			 * 偏移像素(0-offset)
			 */
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Drops the references this list holds to the three page fragments.
		fragments.clear();
	}
}
