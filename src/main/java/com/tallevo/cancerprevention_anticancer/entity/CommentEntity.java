/*
 * Holds one community comment as public strings, with its author, reply target and praise counts.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 社区评论Entity
 * 
 */
public class CommentEntity {
	public String imageurl;
	public String username;
	public String comment;
	public String time;
	public String convalue;
	public String userkey;
	public String reply;
	public String commentid;
	public String isDoctor;
	public String toUserName;
	/**
	 * praiseCount and praiseNUM are separate fields, each set from its own parameter; nothing here
	 * keeps them equal.
	 */
	public String praiseCount;
	public String topCommentId;
	public String praiseNUM;
	public String toUserKey;

	public CommentEntity() {
	}

	/**
	 * The parameter order, from comment and time onward, differs from the field order. All
	 * fourteen parameters are Strings, so swapped arguments still compile.
	 */
	public CommentEntity(String comment, String time, String userkey, String imageurl, String username,
			String convalue, String reply, String commentid, String isDoctor, String toUserName, String praiseCount,
			String topCommentId, String praiseNUM, String toUserKey) {
		super();
		this.comment = comment;
		this.time = time;
		this.userkey = userkey;
		this.imageurl = imageurl;
		this.username = username;
		this.convalue = convalue;
		this.reply = reply;
		this.commentid = commentid;
		this.isDoctor = isDoctor;
		this.toUserName = toUserName;
		this.praiseCount = praiseCount;
		this.topCommentId = topCommentId;
		this.praiseNUM = praiseNUM;
		this.toUserKey = toUserKey;
	}
}
