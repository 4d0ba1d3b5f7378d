/*
 * Describes one tumor a user has by id, name, step, position and step name, all as strings.
 * UserBean keeps a list of these under the "diseased_states" key.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 用户已患的肿瘤种类及分期
 */
public class TumorTypesBean {

	@ParamNames("id")
	private String id;
	@ParamNames("name")
	private String name;
	@ParamNames("step")
	private String step;
	@ParamNames("position")
	private String position;
	@ParamNames("step_name")
	private String step_name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getStep() {
		return step;
	}

	public String getPosition() {
		return position;
	}

	public String getStep_name() {
		return step_name;
	}

}
