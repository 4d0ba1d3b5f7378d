/*
 * Read-only holder for six String values, id through image_url, each private field tagged with a
 * ParamNames key equal to its name. There is no constructor or setter, so each getter returns null
 * until the fields are assigned from outside the class.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class RecommendHospitalBean {
	@ParamNames("id")
	private String id;
	@ParamNames("name")
	private String name;
	@ParamNames("address")
	private String address;
	@ParamNames("phone_number")
	private String phone_number;
	@ParamNames("desc")
	private String desc;
	@ParamNames("image_url")
	private String image_url;
	
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage_url() {
		return image_url;
	}
	
}
