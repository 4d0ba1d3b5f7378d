// Stand-in for Umeng share's Weibo callback activity (the Umeng share SDK is not served): the
// Weibo client that would call it back isn't on the device, so it only closes itself.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
