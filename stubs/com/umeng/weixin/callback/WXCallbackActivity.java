// Stand-in for Umeng share's WeChat callback activity (the Umeng share SDK is not served): the
// WeChat client that would call it back isn't on the device, so it only closes itself.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
