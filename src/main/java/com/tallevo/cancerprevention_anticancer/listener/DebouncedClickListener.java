/*
 * Click listener base that forwards a click to onDebouncedClick only when more than
 * CLICK_INTERVAL_MS has passed since the last forwarded click, dropping faster repeat taps.
 */
package com.tallevo.cancerprevention_anticancer.listener;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

/**
 * 点击事件去抖</br>
 * <code>
 * // 设置获取验证码控件点击事件</p>
 * mConfirm.setOnClickListener(new DebouncedClickListener() {</p>
 * <p> 			@Override</p>
 * <p> 			protected void onDebouncedClick(View v) {// 点击验证码控件会回调该方法</p>
 * <p> 				checkInfo();</p>
 * <p> 			}</p>
 * <p> 		});</p>
 * </code>
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

	/**
	 * 点击时间间隔，默认1000毫秒
	 */
	public static final int CLICK_INTERVAL_MS = 1000;
	/**
	 * 最近一次点击的时间
	 */
	private long lastClickTime = 0;

	/**
	 * 处理防抖动（用户不快速点击） 如是正常点击事件，转到 {@link #onDebouncedClick}
	 */
	@Override
	@Instrumented
	public void onClick(View v) {
		// The GrowingIO agent is told about every click, including the ones dropped below.
		VdsAgent.onClick(this, v);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// The comparison is strictly greater. After a forwarded click at 5000 ms, taps at 5800 or
		// 6000 are dropped and a tap at 6001 passes. Dropped taps leave lastClickTime unchanged,
		// and the first click always passes because lastClickTime starts at 0.
		if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
			lastClickTime = currentTime;
			onDebouncedClick(v);
		}
	}

	/**
	 * 处理正常点击事件
	 * 
	 * @param v
	 *            view对象
	 */
	protected abstract void onDebouncedClick(View v);

}
