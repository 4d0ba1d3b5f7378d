/*
 * Read-only holder for userkey, username and avatar_url, each private field tagged with a matching
 * ParamNames key and null until assigned from outside the class.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class QuestionerBean {
	@ParamNames("userkey")
	private String userkey;
	@ParamNames("username")
	private String username;
	@ParamNames("avatar_url")
	private String avatar_url;

	public String getUserkey() {
		return userkey;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar_url() {
		return avatar_url;
	}

}
