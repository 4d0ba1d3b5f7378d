/*
 * Shows every message as a standard Toast on the application context. The aliases forward to show,
 * which maps the requested time onto one of the two Toast lengths.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages at the bottom of the screen. The callers pass the time in milliseconds (or a
 * Toast length constant) and the kind of message: 1 success, 2 failure, 3 notice, 0 or -1 plain.
 * Android toasts have two lengths only: more than two seconds shows the long one.
 */
public class ToastUtils {

    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILURE = 2;
    public static final int TYPE_NOTICE = 3;

    public static void show(Context context, CharSequence msg, int duration, int type) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // 3000 gives LENGTH_LONG, 2000 or LENGTH_SHORT (0) gives the short length, and LENGTH_LONG
        // itself (1) stays long.
        int length = duration > 2000 || duration == Toast.LENGTH_LONG
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The application context is used instead of the one passed in, so the toast does not hold
        // on to a screen.
        Toast.makeText(context.getApplicationContext(), msg, length).show();
    }

    public static void showMessage(Context context, CharSequence msg, int duration, int type) {
        show(context, msg, duration, type);
    }

    public static void showToast(Context context, CharSequence msg, int duration, int type) {
        show(context, msg, duration, type);
    }
}
