/*
 * Item click listener base that debounces per position. A click on a different item than the last
 * one goes to onDebouncedItemClick at once, while repeat clicks on the same position pass only
 * after more than CLICK_INTERVAL_MS. lastPosition and lastItemClickTime are the only state, and
 * they change only when a click is forwarded.
 */
package com.tallevo.cancerprevention_anticancer.listener;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

/**
 * ListView或GridView点击事件去抖，防止用户快速点击两次</br>
 * <code>
 * listView.setOnItemClickListener(new DebouncedItemClickListener() {</p>
 * <p> 			@Override</p>
 * <p> 			public void onDebouncedItemClick(AdapterView<?> parent, View view,</p>
 * <p> 					int position, long id) {</p>
 * <p> 				calendarDialog.closeCalendarDialog(position);</p>
 * <p> 			}</p>
 * <p> 		});</p>
 * </code>
 * <p> 用户点击不同item时不做时间去抖，只对同一item的连续点击去抖。
 *
 */
public abstract class DebouncedItemClickListener implements AdapterView.OnItemClickListener {
	/** 点击时间间隔 ,默认1000 毫秒*/
	public static final int CLICK_INTERVAL_MS = 1000;
	/**
	 * 最近一次点击的时间
	 */
	private long lastItemClickTime = 0;

	/**
	 * 最近一次点击的位置
	 */
	private int lastPosition = -1;

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		VdsAgent.onItemClick(this, arg0, view, position, arg3);
		// lastPosition starts at -1, which no item position has, so the first click always takes
		// this branch. Each click forwarded here also restarts the timer used by the same-position
		// branch.
		if (position != lastPosition) {
			//位置和上一次不同，直接处理事件
			lastPosition = position;
			lastItemClickTime = Calendar.getInstance().getTimeInMillis();
			onDebouncedItemClick(arg0, view, position, arg3);
		} else {
			//用户1秒内在同一位置连续点击，直接忽略事件
			long currentTime = Calendar.getInstance().getTimeInMillis();
			// Clicks on position 2 at 0 ms, position 3 at 200 ms and position 2 at 400 ms all
			// pass. Another click on 2 at 900 ms is dropped, since only 500 ms have passed since
			// the 400 ms click, and a dropped click leaves the timer unchanged.
			if (currentTime - lastItemClickTime > CLICK_INTERVAL_MS) {
				lastItemClickTime = currentTime;
				onDebouncedItemClick(arg0, view, position, arg3);
			}
		}
	}

	/**
	 * 点击事件实现方法，不抖动的时间处理在此
	 * 
	 * @param parent
	 *            The AbsListView where the click happened
	 * @param view
	 *            The view within the AbsListView that was clicked
	 * @param position
	 *            The position of the view in the list
	 * @param id
	 *            The row id of the item that was clicked
	 */
	public abstract void onDebouncedItemClick(AdapterView<?> parent, View view,
			int position, long id);

}
