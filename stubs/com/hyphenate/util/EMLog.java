// Stand-in for Hyphenate's EMLog (the Hyphenate 3.x chat SDK is not served): the platform log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
