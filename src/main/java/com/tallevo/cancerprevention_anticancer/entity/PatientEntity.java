/*
 * Holds eight public String fields, built empty or through a constructor that sets them all.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class PatientEntity {

	public String username;
	public String imageurl;
	public String city;
	public String sickkindsname;

	public String sickkindid;
	public String userkey;
	public String attentiontype;
	public String contributioinvalue;

	/**
	 * The only setter. Every other field is assigned directly, and since they are public this
	 * method adds no check.
	 */
	public void setAttentiontype(String attentiontype) {
		this.attentiontype = attentiontype;
	}

	public PatientEntity() {
		super();
	}

	/**
	 * The order puts sickkindsname before sickkindid and ends with attentiontype and
	 * contributioinvalue. All are Strings, so a misordered call still compiles.
	 */
	public PatientEntity(String username, String imageurl, String city, String sickkindsname, String sickkindid,
			String userkey, String attentiontype, String contributioinvalue) {
		super();
		this.username = username;
		this.imageurl = imageurl;
		this.city = city;
		this.sickkindsname = sickkindsname;
		this.sickkindid = sickkindid;
		this.userkey = userkey;
		this.attentiontype = attentiontype;
		this.contributioinvalue = contributioinvalue;
	}

}
