/*
 * Describes a user record built either from four known values or from an org.json JSONObject,
 * whose keys getInfo copies into the public String fields.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import org.json.JSONObject;

public class ExactfriendEntity {
	public String userkey;

	public String imageurl;
	public String username;
	public String city;
	public String attentiontype;
	public String contributioinvalue;

	public void setAttentiontype(String attentiontype) {
		this.attentiontype = attentiontype;
	}

	/**
	 * Leaves attentiontype and contributioinvalue null; setAttentiontype can fill the first one
	 * later.
	 */
	public ExactfriendEntity(String userkey, String imageurl, String username, String city) {
		super();
		this.userkey = userkey;

		this.imageurl = imageurl;
		this.username = username;
		this.city = city;
	}

	/**
	 * Delegates all parsing to getInfo, so a null obj makes that call throw NullPointerException.
	 */
	public ExactfriendEntity(JSONObject obj) {

		getInfo(obj);

	}

	public String getUserkey() {
		return userkey;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getUsername() {
		return username;
	}

	public String getCity() {
		return city;
	}

	public String getAttentiontype() {
		return attentiontype;
	}

	public String getContributioinvalue() {
		return contributioinvalue;
	}

	/**
	 * Despite its name it writes rather than reads: it overwrites all six fields. optString gives
	 * an empty string for an absent key and turns a number such as 12 into "12".
	 */
	public void getInfo(JSONObject obj) {
		this.username = obj.optString("username");
		this.imageurl = obj.optString("imageurl");
		this.userkey = obj.optString("userkey");
		this.attentiontype = obj.optString("attentiontype");
		this.city = obj.optString("city");
		this.contributioinvalue = obj.optString("contributioinvalue");
	}

}
