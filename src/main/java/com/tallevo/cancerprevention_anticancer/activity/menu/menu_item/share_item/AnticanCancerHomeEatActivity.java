/*
 * Shows five swipeable AnticanCancerHomeEatFragment pages, each built with a string index from "0"
 * to "4", under a row of five title tabs. onCreate must call initView before initData, because
 * initData sets the adapter on the ViewPager that initView looks up. A tab tap only moves the
 * pager in onClick. Every page change, whether from a tap or a swipe, recolors the tabs in the
 * page-change listener, so the pager alone decides which tab is highlighted. The search icon opens
 * ShareSearchActivity only when SQuser returns a stored key.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.share_item;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.db.SQuser;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen with five food pages and five title tabs. The selected tab's text is white (255,255,255)
 * and the others are light green (175,245,175).
 */
public class AnticanCancerHomeEatActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout commun_back;
	ViewPager viewPager;
	/**
	 * Backing list for PagerAdapter, which reads it directly, so its add order fixes which page
	 * index each tab maps to.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	TextView fragment_title_other,fragment_title_experience,fragment_title_recipe,fragment_title_all,fragment_title_vegetable;
	/**
	 * Created in initData during onCreate, so it is already set when a click reaches onClick.
	 */
	private SQuser sqUser;
	private  ImageView my_search_image ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_antican_cancer_home_eat);
		
		initView();
		initData();
	}
	
	
	private void initData() {
		sqUser = new SQuser(this);
		// The page index equals the constructor argument: page 0 gets "0" and page 4 gets "4".
		AnticanCancerHomeEatFragment fragment01 = new AnticanCancerHomeEatFragment("0");
		AnticanCancerHomeEatFragment fragment02 = new AnticanCancerHomeEatFragment("1");
		AnticanCancerHomeEatFragment fragment03 = new AnticanCancerHomeEatFragment("2");
		AnticanCancerHomeEatFragment fragment04 = new AnticanCancerHomeEatFragment("3");
		AnticanCancerHomeEatFragment fragment05 = new AnticanCancerHomeEatFragment("4");
		list.add(fragment01);
		list.add(fragment02);
		list.add(fragment03);
		list.add(fragment04);
		list.add(fragment05);
		PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mPagerAdapter);
	}
	
	private void initView() {
		my_search_image = (ImageView) findViewById(R.id.my_search_image_eat);
		commun_back = (LinearLayout) findViewById(R.id.commun_back_eat);
		viewPager = (ViewPager) findViewById(R.id.eat_actican_pager);
		fragment_title_other = (TextView) findViewById(R.id.fragment_title_other);
		fragment_title_experience = (TextView) findViewById(R.id.fragment_title_experience);
		fragment_title_recipe= (TextView) findViewById(R.id.fragment_title_recipe);
		fragment_title_all = (TextView) findViewById(R.id.fragment_title_all);
		fragment_title_vegetable = (TextView) findViewById(R.id.fragment_title_vegetable);
		//默认第一个
		fragment_title_all.setTextColor(Color.rgb(255, 255, 255));
		
		commun_back.setOnClickListener(this);
		my_search_image.setOnClickListener(this);
		fragment_title_other.setOnClickListener(this);
		fragment_title_experience.setOnClickListener(this);
		fragment_title_recipe.setOnClickListener(this);
		fragment_title_all.setOnClickListener(this);
		fragment_title_vegetable.setOnClickListener(this);
		// Mapping from page index to tab: 0 all, 1 experience, 2 recipe, 3 vegetable, 4 other.
		// onClick uses the same mapping in reverse.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// The adapter reports list.size(), which is 5, so the index is always 0 to 4 and
				// always matches a case.
				switch (arg0) {
				case 0:
					fragment_title_all.setTextColor(Color.rgb(255, 255, 255));
					fragment_title_experience.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_recipe.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_vegetable.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_other.setTextColor(Color.rgb(175, 245, 175));
					break;
					
				case 1:
					fragment_title_experience.setTextColor(Color.rgb(255, 255, 255));
					fragment_title_all.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_recipe.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_vegetable.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_other.setTextColor(Color.rgb(175, 245, 175));
					break;
					
				case 2:
					fragment_title_recipe.setTextColor(Color.rgb(255, 255, 255));
					fragment_title_all.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_experience.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_vegetable.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_other.setTextColor(Color.rgb(175, 245, 175));
					break;
					
				case 3:
					fragment_title_vegetable.setTextColor(Color.rgb(255, 255, 255));
					fragment_title_all.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_experience.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_recipe.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_other.setTextColor(Color.rgb(175, 245, 175));
					break;
					
				case 4:
					fragment_title_other.setTextColor(Color.rgb(255, 255, 255));
					fragment_title_all.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_experience.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_recipe.setTextColor(Color.rgb(175, 245, 175));
					fragment_title_vegetable.setTextColor(Color.rgb(175, 245, 175));
					break;
				}
			}
			
			// Scroll callbacks are left empty; only the selection event affects the tabs.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
	}
	
	/**
	 * Serves fragments straight from the activity's list, so getCount is 5 once initData has
	 * filled it.
	 */
	class PagerAdapter extends FragmentPagerAdapter{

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
		// A tab tap only sets the page. For example, tapping "other" sets item 4, and
		// onPageSelected then turns that tab white.
		switch (v.getId()) {
		case R.id.commun_back_eat:
			finishDefault();
			break;
		case R.id.fragment_title_other:
			viewPager.setCurrentItem(4);
			break;
		case R.id.fragment_title_experience:
			viewPager.setCurrentItem(1);
			break;
			
		case R.id.fragment_title_recipe:
			viewPager.setCurrentItem(2);
			break;
			
		case R.id.fragment_title_all:
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.fragment_title_vegetable:
			viewPager.setCurrentItem(3);
			break;
			
		case R.id.my_search_image_eat://搜索
			// A non-null key from SQuser counts as logged in, and the search screen receives code
			// "4". A null key only shows a not-logged-in message.
			if(sqUser.selectKey() != null){
				Bundle bundle = new Bundle();
				bundle.putString("code", "4");
				openActivity(ShareSearchActivity.class,bundle);
				// Follows openActivity so the next_in and next_out animations apply to that
				// transition.
				overridePendingTransition(R.anim.next_in,R.anim.next_out);
			}else{
				showMsg(1, "您还没有登录", this);
			}
			break;
		default:
			break;
		}
		
	}
	
}
