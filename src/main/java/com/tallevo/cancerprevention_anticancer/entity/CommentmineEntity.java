/*
 * Holds one entry of the user's own comment list behind getters and setters: the comment, the
 * article it was made on, and ids that tie it to that article and to a top-level comment.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 我的评论实体类
 * 
 * 
 */
public class CommentmineEntity {
	/**
	 * These fields are package-private, so code in this package may bypass the accessors.
	 */
	String imageUrl;
	String commentName;
	String commentTime;
	String commentArtical;
	String artical;
	String articleType;
	String articleid;
	String commentUserCommentid;
	String commentUserkey;
	String topCommentId;

	/**
	 * Sets all ten fields in declaration order. All are Strings, so the compiler cannot catch two
	 * swapped arguments.
	 */
	public CommentmineEntity(String imageUrl, String commentName, String commentTime, String commentArtical,
			String artical, String articleType, String articleid, String commentUserCommentid, String commentUserkey,
			String topCommentId) {
		super();
		this.imageUrl = imageUrl;
		this.commentName = commentName;
		this.commentTime = commentTime;
		this.commentArtical = commentArtical;
		this.artical = artical;
		this.articleType = articleType;
		this.articleid = articleid;
		this.commentUserCommentid = commentUserCommentid;
		this.commentUserkey = commentUserkey;
		this.topCommentId = topCommentId;
	}

	/**
	 * Leaves every field null so it can be filled through the setters.
	 */
	public CommentmineEntity() {
	}

	/**
	 * Each accessor pair stores and returns its field unchanged, with no checks or conversion.
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCommentName() {
		return commentName;
	}

	public void setCommentName(String commentName) {
		this.commentName = commentName;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public String getCommentArtical() {
		return commentArtical;
	}

	public void setCommentArtical(String commentArtical) {
		this.commentArtical = commentArtical;
	}

	/**
	 * artical is a separate field from commentArtical; setting one does not touch the other.
	 */
	public String getArtical() {
		return artical;
	}

	public void setArtical(String artical) {
		this.artical = artical;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getArticleid() {
		return articleid;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	/**
	 * commentUserCommentid and topCommentId are independent strings, and nothing here relates
	 * them.
	 */
	public String getCommentUserCommentid() {
		return commentUserCommentid;
	}

	public void setCommentUserCommentid(String commentUserCommentid) {
		this.commentUserCommentid = commentUserCommentid;
	}

	public String getCommentUserkey() {
		return commentUserkey;
	}

	public void setCommentUserkey(String commentUserkey) {
		this.commentUserkey = commentUserkey;
	}

	public String getTopCommentId() {
		return topCommentId;
	}

	public void setTopCommentId(String topCommentId) {
		this.topCommentId = topCommentId;
	}

}
