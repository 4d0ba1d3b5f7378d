/*
 * Holds one comment with its id, text, creation time, author and the parent comment object under
 * "parent_comment". The author type is the entity.primiary UserBean, not the UserBean in this
 * package.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 广场的评论
 */
public class SquareCommentItemBean {
	@ParamNames("user")
	private UserBean user;
	@ParamNames("id")
	private String id;
	@ParamNames("content")
	private String content;
	@ParamNames("created_at")
	private String created_at;
	@ParamNames("parent_comment")
	private SquareParentCommentBean squareParentCommentBean;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_at() {
		return created_at;
	}

	public UserBean getUser() {
		return user;
	}

	public SquareParentCommentBean getSquareParentCommentBean() {
		return squareParentCommentBean;
	}
	
}
