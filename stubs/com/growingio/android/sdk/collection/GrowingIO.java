// Stand-in for GrowingIO's collection.GrowingIO (the GrowingIO Android SDK is not served): an
// analytics service, so page, tab and fragment names are taken and nothing is sent.
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static void setTabName(View view, String name) {
    }

    public void setPageName(Activity activity, String name) {
    }

    public void setPageName(Fragment fragment, String name) {
    }

    public void trackFragment(Activity activity, Fragment fragment) {
    }
}
