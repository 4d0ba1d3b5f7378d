/*
 * Empty subclass; all behaviour comes unchanged from the inherited PaymentActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity.wxapi;

import com.pingplusplus.android.PaymentActivity;

public class WXPayEntryActivity extends PaymentActivity {
}
