/*
 * Read-only holder for one comment: four String values plus a nested UserBean and
 * ParentCommentBean, each private field tagged with a ParamNames key equal to its name.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class MoodNotesDetailCommentBean {
	@ParamNames("id")
	private String id;
	@ParamNames("user")
	private UserBean user;
	@ParamNames("content")
	private String content;
	@ParamNames("created_at")
	private String created_at;
	@ParamNames("praise_num")
	private String praise_num;
	/**
	 * No constructor or setter here assigns any field, so every getter returns null until they are
	 * assigned from outside the class. Dereferencing getParent_comment unchecked throws
	 * NullPointerException while it is unset.
	 */
	@ParamNames("parent_comment")
	private ParentCommentBean parent_comment;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public UserBean getUser() {
		return user;
	}

	public ParentCommentBean getParent_comment() {
		return parent_comment;
	}

}
