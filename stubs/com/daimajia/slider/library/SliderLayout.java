/*
 * Stand-in for the image slider library (com.daimajia.slider, the project's fork with disableCycle,
 * enableCycle and setPosition): a ViewPager of slides with a PagerIndicator, which moves on to the
 * next slide every few seconds while auto cycling runs and cycling is enabled.
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

	private static final long CYCLE_DELAY = 4000;

	private final ViewPager mViewPager;
	private final PagerIndicator mIndicator;
	private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
	private final SliderAdapter mAdapter = new SliderAdapter();
	private boolean mCycleEnabled = true;
	private boolean mCycling;

	private final Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			if (mCycling && mSliders.size() > 1) {
				// Wraps from the last slide back to the first with a jump backwards, unlike the
				// library, whose pager loops on endlessly.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mSliders.size(), true);
				postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		mViewPager.setAdapter(mAdapter);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new PagerIndicator(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(CENTER_HORIZONTAL);
		addView(mIndicator, lp);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mIndicator.update(mSliders.size(), position);
			}
		});
	}

	public void addSlider(BaseSliderView slider) {
		mSliders.add(slider);
		mAdapter.notifyDataSetChanged();
		mIndicator.update(mSliders.size(), mViewPager.getCurrentItem());
	}

	public int getCurrentPosition() {
		return mViewPager.getCurrentItem();
	}

	public void setPosition(int position) {
		mViewPager.setCurrentItem(position, false);
		mIndicator.update(mSliders.size(), mViewPager.getCurrentItem());
	}

	public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
		mIndicator.setIndicatorVisibility(visibility);
	}

	public void startAutoCycle() {
		stopAutoCycle();
		if (mCycleEnabled) {
			mCycling = true;
			postDelayed(mCycleTask, CYCLE_DELAY);
		}
	}

	public void stopAutoCycle() {
		mCycling = false;
		removeCallbacks(mCycleTask);
	}

	/** Stops cycling; startAutoCycle() starts none until enableCycle(). */
	public void disableCycle() {
		mCycleEnabled = false;
		stopAutoCycle();
	}

	public void enableCycle() {
		mCycleEnabled = true;
	}

	private class SliderAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mSliders.get(position).getView();
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
