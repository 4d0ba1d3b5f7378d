/*
 * Stand-in for the image slider library (com.daimajia.slider): a row of dots under the slides, the
 * current one white and the others grey.
 */
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

	public enum IndicatorVisibility {
		Visible, Invisible
	}

	public PagerIndicator(Context context) {
		this(context, null);
	}

	public PagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setIndicatorVisibility(IndicatorVisibility visibility) {
		setVisibility(visibility == IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
	}

	/** Shows one dot per slide and marks the dot at current. */
	public void update(int count, int current) {
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		while (getChildCount() < count) {
			View dot = new View(getContext());
			LayoutParams lp = new LayoutParams(size, size);
			lp.setMargins(size / 2, size / 2, size / 2, size / 2);
			addView(dot, lp);
		}
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		for (int i = 0; i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// Colours and shape are fixed here, unlike the library's indicator, which lets them be
			// set.
			dot.setColor(i == current ? Color.WHITE : Color.GRAY);
			getChildAt(i).setBackground(dot);
		}
	}
}
