/*
 * Builds a vertical TranslateAnimation that moves a view by its own height, either up out of sight
 * or back into place; the activity is kept only to read the screen density.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a search bar out of sight upwards (collapse) or back down into place (expand). The
 * caller sets the duration and starts the animation.
 */
public class SearchAnimator {

    private final Activity activity;

    public SearchAnimator(Activity activity) {
        this.activity = activity;
    }

    public Animation createAnimation(View view, boolean expand) {
        // Before layout the height is 0, so 48 dp stands in: at density 3.0 that is 144 px.
        int height = view.getHeight() > 0 ? view.getHeight()
                : (int) (48 * activity.getResources().getDisplayMetrics().density);
        return expand
                ? new TranslateAnimation(0, 0, -height, 0)
                : new TranslateAnimation(0, 0, 0, -height);
    }
}
