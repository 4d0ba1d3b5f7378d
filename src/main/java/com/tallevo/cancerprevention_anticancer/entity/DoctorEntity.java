/*
 * Holds one doctor shown in a nearby list, as public strings.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 您身边的医生Entity
 * 
 * 
 */
public class DoctorEntity {
	public String username;
	public String imageurl;
	public String city;
	public String departmentname;
	public String departmentid;
	public String userkey;
	public String attentiontype;
	public String contributioinvalue;

	/**
	 * Takes its eight values in field order.
	 */
	public DoctorEntity(String username, String imageurl, String city, String departmentname, String departmentid,
			String userkey, String attentiontype, String contributioinvalue) {
		super();
		this.username = username;
		this.imageurl = imageurl;
		this.city = city;
		this.departmentname = departmentname;
		this.departmentid = departmentid;
		this.userkey = userkey;
		this.attentiontype = attentiontype;
		this.contributioinvalue = contributioinvalue;
	}

	/**
	 * This is the only setter; since every field is public, the other fields are assigned directly
	 * instead.
	 */
	public void setAttentiontype(String attentiontype) {
		this.attentiontype = attentiontype;
	}

	/**
	 * Leaves every field null.
	 */
	public DoctorEntity() {
	}
}
