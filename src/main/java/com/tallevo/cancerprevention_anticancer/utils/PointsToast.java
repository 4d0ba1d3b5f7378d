/*
 * Shows the points as a success toast of 2000 ms, which ToastUtils turns into the short length.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;

/**
 * Tells the user of contribution points just earned (the push's "note" field).
 */
public class PointsToast {

    public static void show(Context context, String points) {
        ToastUtils.show(context, "贡献值 +" + points, 2000, ToastUtils.TYPE_SUCCESS);
    }
}
