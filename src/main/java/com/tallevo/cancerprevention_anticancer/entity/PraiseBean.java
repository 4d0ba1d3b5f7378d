/*
 * Carries one is_praised flag, tagged with a ParamNames key, that starts false.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class PraiseBean {
	@ParamNames("is_praised")
	public boolean is_praised;
	/**
	 * Java keeps fields and methods in separate namespaces, so this accessor may share the field's
	 * name.
	 */
	public boolean is_praised() {
		return is_praised;
	}
}
