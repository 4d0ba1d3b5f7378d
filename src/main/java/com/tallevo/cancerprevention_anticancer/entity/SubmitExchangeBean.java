/*
 * Holds only the current_amount value from the exchange-submission response, kept as a string.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 *  提交兑换的时候只返回
 */
public class SubmitExchangeBean {
	@ParamNames("current_amount")
	private String current_amount;
	
	public String getCurrent_amount() {
		return current_amount;
	}
}
