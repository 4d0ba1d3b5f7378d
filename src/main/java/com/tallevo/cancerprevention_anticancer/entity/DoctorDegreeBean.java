/*
 * Holds one doctor degree as an id and a name, each tagged with its response key; the class never
 * assigns them.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 *	医生等级
 */

public class DoctorDegreeBean {
	@ParamNames(value = "id") private String id;
	@ParamNames(value = "name") private String name;

	public DoctorDegreeBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
