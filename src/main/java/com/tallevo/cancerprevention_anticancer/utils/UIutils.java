/*
 * Changes the activity window's alpha by editing the window's layout attributes.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the screen behind a popup: the window's alpha, 0.0 to 1.0.
 */
public class UIutils {

    private final Activity activity;

    public UIutils(Activity activity) {
        this.activity = activity;
    }

    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        // Changes to the returned attributes take effect only once they are set back on the
        // window; 1.0 restores full opacity.
        activity.getWindow().setAttributes(params);
    }
}
