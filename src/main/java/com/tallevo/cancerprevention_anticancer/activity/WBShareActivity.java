/*
 * Adds no behaviour of its own; everything comes from Umeng's WBShareCallBackActivity.
 */
package com.tallevo.cancerprevention_anticancer.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity{

}
