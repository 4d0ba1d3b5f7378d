// Stand-in for Umeng analytics' MobclickAgent. com.umeng.sdk:analytics:7.5.3 is served, but it
// calls com.umeng.sdk:common, whose classes fail the JVM's bytecode verifier, so it can't run
// here. Analytics is a service: page visits are taken and nothing is sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
