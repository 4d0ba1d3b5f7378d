// Stand-in for the Bugtags SDK's location-permission helper (not served): asks for the
// location permission when a report wants the place, and takes the answer.
package com.bugtags.library.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class LocationPermission {
    private static final int REQUEST_CODE = 0x6c6f;

    public static void request(Activity activity, boolean needed) {
        if (needed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
        }
    }

    public static void onResult(boolean needed, int requestCode, String[] permissions, int[] grantResults) {
    }
}
