// Stand-in for the Youzan shop SDK's YouzanWebActivity (the Youzan SDK is not served): the base
// of the shop's web page screen; the subclass builds the page.
package com.youzan.sdk;

import android.app.Activity;

public class YouzanWebActivity extends Activity {
}
