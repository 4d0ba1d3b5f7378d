/*
 * Every integer conversion goes through dpToPx, so all the alias names share one rounding rule;
 * setMargins applies it to each edge.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Converts dp values to pixels with the screen density.
 */
public class DensityUtils {

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 3dp at density 1.5 is 4.5 and
        // becomes 5, and 10dp gives 15.
        return (int) (dpToPxFloat(context, dp) + 0.5f);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Sets the view's margins, given in dp when {@code inDp} is true, else in pixels.
     */
    public static void setMargins(View view, boolean inDp, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left untouched.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (inDp) {
            Context context = view.getContext();
            params.setMargins(dpToPx(context, left), dpToPx(context, top),
                    dpToPx(context, right), dpToPx(context, bottom));
        } else {
            params.setMargins(left, top, right, bottom);
        }
        // Setting the params back makes the view request a new layout with the changed margins.
        view.setLayoutParams(params);
    }
}
