/*
 * Pairs a department id with its name, both set by the only constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 科室
 * 
 * 
 */
public class DepartmentsEntity {
	public String departmentid;
	public String departmentname;

	public DepartmentsEntity(String departmentid, String departmentname) {
		super();
		this.departmentid = departmentid;
		this.departmentname = departmentname;
	}
}
