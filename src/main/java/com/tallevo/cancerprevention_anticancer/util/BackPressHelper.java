/*
 * Hands the back press to CommonUtil.showReturnConfirmDialog with the activity and does nothing
 * else itself.
 */
package com.tallevo.cancerprevention_anticancer.util;

import android.app.Activity;

import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;

/**
 * Leaving a form that holds input: asks before the screen closes, as CommonUtil does for the
 * other forms.
 */
public class BackPressHelper {

    public static void handleBack(Activity activity) {
        CommonUtil.showReturnConfirmDialog(activity);
    }
}
