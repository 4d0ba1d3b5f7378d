/*
 * Helpers for the system status bar. They read its height, colour it (and optionally a view
 * standing in its place), and push a view's content down by its height.
 */
package com.tallevo.cancerprevention_anticancer.view.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the system status bar and lets the screens place their title below it.
 */
public class StatusBarUtils {

    /** The status bar height in pixels, from the system dimension. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform does not define the dimension.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, null);
    }

    /**
     * Gives the status bar the colour; colour 0 makes it transparent, with the content drawn
     * under it. A given stand-in view (StatusBarView) takes the colour as its background.
     */
    public static void setStatusBarColor(Activity activity, int color, View statusBarView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and the bar-background flag set, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (color == 0) {
                // With colour 0 the layout flags let the content extend beneath the now
                // transparent bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.setStatusBarColor(color);
        }
        // Runs on every version, so before Lollipop only the given view is coloured.
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /** Adds the status bar height to the view's top padding, so it stays below the bar. */
    public static void applyStatusBarPadding(Activity activity, View view) {
        if (view == null) {
            return;
        }
        // Adds to the existing top padding on each call, so calling it twice moves the content
        // down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
