// Stand-in for the Bugtags SDK's Bugtags entry point (the Bugtags SDK is not served). Bug
// reporting is a service that can't be had: the activity hooks do nothing and a sent exception
// goes to the log.
package com.bugtags.library;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

public class Bugtags {
    private static final String TAG = "Bugtags";

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void sendException(Exception e) {
        // Only logged here, whereas Bugtags sends it to its service.
        Log.w(TAG, "exception reported", e);
    }
}
