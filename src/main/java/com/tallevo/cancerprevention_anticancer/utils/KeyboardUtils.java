/*
 * Hides and shows the soft keyboard through the InputMethodManager system service, and reads the
 * external storage state. Every method is static and keeps no state, and the hide variants all
 * lead to hideKeyboard.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard; also tells whether external storage is mounted.
 */
public class KeyboardUtils {

    /** Hides the keyboard from the window of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        // A null activity does nothing, so callers need not check first.
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view stands in so there is still a window token to hide
        // the keyboard from.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showKeyboard(Context context, View view) {
        // Focus is requested first so that the input method has this view as its target when
        // showSoftInput runs.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isSdcardAvailable() {
        // Only the fully mounted state counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
