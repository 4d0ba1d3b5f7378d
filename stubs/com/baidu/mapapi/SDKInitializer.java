// Stand-in for Baidu map's SDKInitializer (the Baidu map SDK is not served): the stand-in map
// needs no set-up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /**
     * Does nothing, unlike Baidu's, which must run before a MapView is made.
     */
    public static void initialize(Context context) {
    }
}
