/*
 * Carries what a successful check-in returns: the amount change, the new amount, the check-in time
 * and the level.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 *	签到成功后返回的数据
 */

public class CheckedInBean {
	/**
	 * Each annotation names the response key for its field. The class never assigns these fields,
	 * so the getters return null until something outside sets them.
	 */
	@ParamNames(value = "changed_amount") private String changed_amount;
	@ParamNames(value = "current_amount") private String current_amount;
	@ParamNames(value = "checked_in_at") private String checked_in_at;
	@ParamNames(value = "current_level") private String current_level;

	public CheckedInBean() {
		super();
	}

	public String getChanged_amount() {
		return changed_amount;
	}

	public String getCurrent_amount() {
		return current_amount;
	}

	public String getChecked_in_at() {
		return checked_in_at;
	}

	public String getCurrent_level() {
		return current_level;
	}
}
