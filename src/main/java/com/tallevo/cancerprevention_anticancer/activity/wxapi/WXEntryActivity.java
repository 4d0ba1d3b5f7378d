/*
 * Empty subclass; every behaviour comes unchanged from the inherited WXCallbackActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
