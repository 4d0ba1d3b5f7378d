/*
 * Holds a tag id as an int and its name; a missing id leaves 0 and a missing name leaves null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 广场中TagBean用于广场
 * 
 */
public class TagBean {
	/**
	 * "id": 1, "name": "趣闻天下"
	 */
	@ParamNames("id")
	private int id;
	@ParamNames("name")
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
