/*
 * Carries a parent comment's id and author, typed by the entity.primiary UserBean; both stay null
 * until filled from outside.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 用于广场评论
 */
public class SquareParentCommentBean {
	@ParamNames("id")
	private String id;
	@ParamNames("user")
	private UserBean user;

	public String getId() {
		return id;
	}

	public UserBean getUser() {
		return user;
	}

}
