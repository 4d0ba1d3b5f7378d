/*
 * Describes one daily task by item name, unit price and progress, all kept as strings, so any
 * numeric use needs parsing by the caller.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 每日任务的BEAN
 */
public class TodayTaskBean {
	@ParamNames("item_name")
	private String item_name;
	@ParamNames("unit_price")
	private String unit_price;
	// 任务完成进度
	@ParamNames("progress")
	private String progress;

	
	public String getItem_name() {
		return item_name;
	}

	public String getUnit_price() {
		return unit_price;
	}

	public String getProgress() {
		return progress;
	}

}
