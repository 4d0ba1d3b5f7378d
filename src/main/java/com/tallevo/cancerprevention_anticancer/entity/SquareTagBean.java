/*
 * Holds a tag's id and name as strings; TagBean reads the same id key but keeps it as an int.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 用于广场中
 */
public class SquareTagBean {
	@ParamNames("id")
	private String id;
	@ParamNames("name")
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
