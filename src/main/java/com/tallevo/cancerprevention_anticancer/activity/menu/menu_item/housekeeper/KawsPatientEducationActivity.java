/*
 * Shows a patient-education screen: a banner carousel in a sticky header above a two-page
 * ViewPager of article lists. loadNetData reads the requested start page from the intent and then
 * requests the banner pictures. When that request ends, whether it succeeds or fails, setupViews
 * wires the header scroll callback, the two title tabs and the pager. The header scrolls only when
 * the visible page's pull-to-refresh list is ready for pull. Collapsing or expanding the header,
 * like pausing or resuming the activity, stops or starts the carousel's auto-cycling, and the tab
 * buttons and the pager selection keep each other in step.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.slider.library.SliderLayout;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.AppBaseActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.BannerUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.LoadingView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sys.blackcat.stickheaderlayout.StickHeaderLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class KawsPatientEducationActivity extends AppBaseActivity {
	
	@BindView(R.id.btn_v4_titleBar_selectLeft)                  TextView 			btnV4TitleBarSelectLeft;
	@BindView(R.id.btn_v4_titleBar_selectRight)                 TextView   	 		btnV4TitleBarSelectRight;

	@BindView(R.id.pager)                                     	ViewPager 			pager;

	@BindView(R.id.rl_patient_title)                            RelativeLayout 		rlPatientTitle;
	@BindView(R.id.ibt_back_v3_title_bar)                     	ImageButton 		ibtBackV3TitleBar;
	@BindView(R.id.layout_v4_titleBar_choose)                 	LinearLayout 		layoutV4TitleBarChoose;
	@BindView(R.id.shl_head)                                    StickHeaderLayout 	shlHead;
	@BindView(R.id.slider)                                    	SliderLayout 		focusView;

	/**
	 * Page index from the "which_page" extra; -1 means none was given, and the pager then stays on
	 * page 0.
	 */
	private int initialPage;

	/**
	 * Both fragments and the list holding them are built lazily by createFragments and then kept,
	 * so a repeated setup reuses the same instances.
	 */
	private KawsManualArticleFragment patientArticleFragment;
	private KawsManualArticleFragment articleFragment;
	private List<Fragment> fragments;

	/**
	 * Set in setupViews; until then isCurrentListReadyForPull falls back to true through its
	 * catch.
	 */
	private PatientEducationPagerAdapter pagerAdapter;

	@Override
	public void initViews() {
		loadNetData();
	}

	@Override
	public void loadNetData() {
		initialPage = getIntent().getIntExtra("which_page",-1);
		loadArticles();
	}

	private void loadArticles() {
		// The tabs, pager and header listener are set up once the banner request completes,
		// whether or not the banner list arrives.
		HttpUtils.getInstance().getCachedV3Api().getFocusPicsByType(HttpUtils.getInstance().buildSignature("GET"), 606, new Callback<List<JumpItemBean>>() {
			@Override
			public void success(List<JumpItemBean> jumpItemBean, Response response) {
				dismissLoadingDialog();
	            if (loadingView != null){
	                loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
	            }
				BannerUtils.fillBanner(KawsPatientEducationActivity.this, focusView, jumpItemBean, 2.3f, "patient_edu_focus");
	            focusView.setFocusable(false);
				onDataLoaded();
			}

			@Override
			public void failure(RetrofitError error) {
				dismissLoadingDialog();
				if (loadingView != null){
					// The failure path also marks loadingView as SUCCESS, so the page still opens
					// and only the banner stays unfilled.
					loadingView.setState(LoadingView.LoadedResult.SUCCESS.getState());
				}
				onDataLoaded();
			}
		});
	}

	private void onDataLoaded() {
		setupViews();
	}

	/**
	 * Returns true unless the visible page's list with id ptr_square reports that it is not ready
	 * for pull. Any exception leaves the default true, for example a fragment whose view is not
	 * created yet (getView() returns null) or a null adapter before setupViews runs.
	 */
	private boolean isCurrentListReadyForPull() {
		boolean result = true;
		try{
			View fragmentView = pagerAdapter.getItem(pager.getCurrentItem()).getView();
			result = ((PullToRefreshListView)fragmentView.findViewById(R.id.ptr_square)).isReadyForPull();
		}catch (Exception e){}
		return result;
	}

	private void setupViews() {
		if(shlHead != null){
			//设置头部滚动监听
            int retentionDx = DensityUtils.dip2px(this, 48f);
			// Passes 48dp converted to pixels as the retention height, for example 96 px at
			// density 2.0.
			shlHead.setRetentionHeight(retentionDx);
			shlHead.setScroll(new com.sys.blackcat.stickheaderlayout.ScrollCallback() {

				@Override
				public boolean canScroll() {
					return isCurrentListReadyForPull();
				}

				@Override
				public void collapse() {
					if(focusView != null){
						// findViewById checks the view's own id first, and focusView is itself
						// bound to R.id.slider, so this resolves to focusView.
						SliderLayout current = (SliderLayout)focusView.findViewById(R.id.slider);
						current.stopAutoCycle();
					}
				}

				@Override
				public void expand() {
					if(focusView != null){
						SliderLayout current = (SliderLayout)focusView.findViewById(R.id.slider);
						current.startAutoCycle();
					}
				}

				@Override
				public void onScrolled(int scrollY, int dx) {

					//根据滚动距离计算标题栏背景透明度
					int colorValue = scrollY * 255 / dx;

					//设置标题栏背景
					if (scrollY < dx) {
						// Alpha grows linearly with scroll: scrollY 24 with dx 48 gives 24*255/48
						// = 127 after integer division, so the bar is about half opaque.
						rlPatientTitle.setBackgroundColor(Color.argb(colorValue, 248, 248, 248));
						ibtBackV3TitleBar.setImageResource(R.drawable.cancerprevention_back);
					} else {
						// From scrollY equal to dx onward, the back button switches to the
						// v3_ic_back icon; the background uses the same formula in both branches.
						ibtBackV3TitleBar.setImageResource(R.drawable.v3_ic_back);
						rlPatientTitle.setBackgroundColor(Color.argb(colorValue, 248, 248, 248));
					}

				}
			});
		}

		ibtBackV3TitleBar.setOnClickListener(clickListener);

		// Setting even a null listener marks the bar clickable, so taps on it are consumed instead
		// of reaching views beneath it.
		rlPatientTitle.setOnClickListener(null);

		String[] titles = new String[]{"专题","文章"};
		layoutV4TitleBarChoose.setVisibility(View.VISIBLE);

		btnV4TitleBarSelectLeft.setText(titles[0]);
		btnV4TitleBarSelectLeft.setOnClickListener(clickListener);

		btnV4TitleBarSelectRight.setText(titles[1]);
		btnV4TitleBarSelectRight.setOnClickListener(clickListener);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 disables the left tab and gives it the selected background and white
				// text, while the right tab stays clickable in the theme color; any other position
				// mirrors this for the right tab.
				if(position == 0){
					btnV4TitleBarSelectRight.setClickable(true);
					btnV4TitleBarSelectLeft.setClickable(false);

					btnV4TitleBarSelectLeft.setBackgroundResource(R.drawable.v4_bg_titlebar_choose);
					btnV4TitleBarSelectRight.setBackgroundResource(R.color.alpha_zero);

					btnV4TitleBarSelectRight.setTextColor(getResources().getColor(R.color.theme));
					btnV4TitleBarSelectLeft.setTextColor(getResources().getColor(R.color.white));
				}else{
					btnV4TitleBarSelectRight.setClickable(false);
					btnV4TitleBarSelectLeft.setClickable(true);

					btnV4TitleBarSelectRight.setBackgroundResource(R.drawable.v4_bg_titlebar_choose);
					btnV4TitleBarSelectLeft.setBackgroundResource(R.color.alpha_zero);

					btnV4TitleBarSelectRight.setTextColor(getResources().getColor(R.color.white));
					btnV4TitleBarSelectLeft.setTextColor(getResources().getColor(R.color.theme));
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		List<Fragment> f = createFragments();

		pagerAdapter = new PatientEducationPagerAdapter(getSupportFragmentManager(),f);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		// initialPage is passed straight through; ViewPager clamps an out-of-range index into 0..1
		// for this two-page adapter.
		if (initialPage != -1){
			pager.setCurrentItem(initialPage);
		}
	}

	/**
	 * Both fragments get the current user key; "patientarticle" becomes page 0 (left tab) and
	 * "article" page 1 (right tab). Repeated calls return the same list.
	 */
	private List<Fragment> createFragments() {
		if(patientArticleFragment == null){
			patientArticleFragment = KawsManualArticleFragment.newInstance(new UserDataManager(this).getUserKey(),
					"patientarticle");
		}
		if(articleFragment == null){
			articleFragment = KawsManualArticleFragment.newInstance(new UserDataManager(this).getUserKey(),
					"article");
		}
		if(fragments == null){
			fragments = new ArrayList<Fragment>();
			fragments.add(patientArticleFragment);
			fragments.add(articleFragment);
		}
		return fragments;
	}

	/**
	 * Shared by the back button and both title tabs. Each click is first reported to the GrowingIO
	 * agent and then dispatched by view id; the tabs only move the pager, which restyles them
	 * through onPageSelected.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			switch (v.getId()) {
				case R.id.ibt_back_v3_title_bar:
					finish();
					break;

				case R.id.btn_v4_titleBar_selectLeft:
					pager.setCurrentItem(0);
					break;

				case R.id.btn_v4_titleBar_selectRight:
					pager.setCurrentItem(1);
					break;
			}
		}
	};

	@Override
	public View createContentView() {
		// Inflated without a parent; the bound fields are looked up in this view in onRefreshUi.
		return getLayoutInflater().inflate(R.layout.kaws_activity_patient_education, null);
	}


    @Override
    public void onRefreshUi(View view) {
        // Binds the @BindView fields against the given view. setupViews dereferences them, so this
        // binding has to happen before the banner request completes.
        ButterKnife.bind(this,view);
    }

    @Override
	public boolean hasContentView() {
		return false;
	}
	
	@Override
	public View createTitleBar() {
		return null;
	}
	
	/**轮播图开始*/
	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers a resume before the fields are bound.
		if(focusView != null){
			focusView.startAutoCycle();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(focusView != null){
			focusView.stopAutoCycle();
		}
	}
	/**轮播图结束*/

    public class PatientEducationPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The same list instance the activity keeps in its fragments field, not a copy.
		 */
		private List<Fragment> fragments;

		public PatientEducationPagerAdapter(FragmentManager fm, List<Fragment> f) {
			this(fm);
			fragments = f;
		}

		public PatientEducationPagerAdapter(FragmentManager fm) {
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
			// POSITION_NONE makes the pager treat every page as changed whenever
			// notifyDataSetChanged is called, so it rebuilds all pages instead of keeping the old
			// ones.
			return POSITION_NONE;
		}
	}

}
