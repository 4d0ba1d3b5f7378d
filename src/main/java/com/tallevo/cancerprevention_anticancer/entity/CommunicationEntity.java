/*
 * Holds one community article in any of several list forms, as public strings plus two boolean
 * flags. Seven constructors each fill a different subset of fields and leave the rest null. Their
 * parameter counts (18, 19, 17, 13, 7, 1 and 8) all differ, so the number of arguments alone picks
 * the overload.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 社区下的Entity
 * 
 */
public class CommunicationEntity {
	public String articleid;
	public String content;
	public String title;
	public String userkey;
	public String createtime;
	public String readNUM;
	public String piclist;
	public String countNUM;
	public String typeid;
	public String innertype;
	public String username;
	public String comment;
	public String imageurl;
	public String contribution;
	public String keywords;
	public String praiseNUM;
	public String orgtype;
	public String onclose;
	public String illness;
	public String collection;
	public String articletype;
	public String forwardUsername;
	public String forwardContent;
	public String forwardImage;
	/**
	 * Both flags start false and no constructor sets them; only direct assignment changes them.
	 */
	public boolean isOpen = false;
	public boolean isRead = false;

	// 标签下的文章列表
	public CommunicationEntity(String articleid, String typeid, String content, String title, String userkey,
			String createtime, String comment, String imageurl, String piclist, String contribution, String username,
			String articletype, String forwardUsername, String forwardContent, String forwardImage, String innertype,
			String readNUM, String praiseNUM) {
		// This 18-argument form is the only one that sets forwardImage, and it also sets readNUM
		// and praiseNUM. orgtype, onclose, illness, collection, keywords and countNUM stay null.
		super();
		this.articleid = articleid;
		this.typeid = typeid;
		this.content = content;
		this.title = title;
		this.userkey = userkey;
		this.createtime = createtime;
		this.comment = comment;
		this.imageurl = imageurl;
		this.piclist = piclist;
		this.contribution = contribution;
		this.username = username;
		this.articletype = articletype;
		this.forwardContent = forwardContent;
		this.forwardUsername = forwardUsername;
		this.forwardImage = forwardImage;
		this.innertype = innertype;
		this.readNUM = readNUM;
		this.praiseNUM = praiseNUM;
	}

	// 标签下的文章列表
	public CommunicationEntity(String articleid, String typeid, String content, String title, String userkey,
			String createtime, String comment, String imageurl, String piclist, String contribution, String username,
			String orgtype, String onclose, String illness, String collection, String articletype,
			String forwardUsername, String forwardContent, String innertype) {
		// This 19-argument form adds orgtype, onclose, illness and collection but leaves
		// forwardImage, readNUM and praiseNUM null.
		super();
		this.articleid = articleid;
		this.typeid = typeid;
		this.content = content;
		this.title = title;
		this.userkey = userkey;
		this.createtime = createtime;
		this.comment = comment;
		this.imageurl = imageurl;
		this.piclist = piclist;
		this.contribution = contribution;
		this.username = username;
		this.orgtype = orgtype;
		this.onclose = onclose;
		this.illness = illness;
		this.collection = collection;
		this.articletype = articletype;
		this.forwardContent = forwardContent;
		this.forwardUsername = forwardUsername;
		this.innertype = innertype;
	}

	/**
	 * The last parameter, readCount, is the only one not named after its field and lands in
	 * readNUM. onclose and the forward fields stay null.
	 */
	public CommunicationEntity(String articleid, String typeid, String content, String title, String userkey,
			String createtime, String comment, String imageurl, String piclist, String contribution, String username,
			String orgtype, String illness, String collection, String articletype, String innertype, String readCount) {
		super();
		this.articleid = articleid;
		this.typeid = typeid;
		this.content = content;
		this.title = title;
		this.userkey = userkey;
		this.createtime = createtime;
		this.comment = comment;
		this.imageurl = imageurl;
		this.piclist = piclist;
		this.contribution = contribution;
		this.username = username;
		this.orgtype = orgtype;
		this.illness = illness;
		this.collection = collection;
		this.articletype = articletype;
		this.innertype = innertype;
		this.readNUM = readCount;
	}

	// 标签下的文章列表
	public CommunicationEntity(String articleid, String typeid, String content, String title, String readNUM,
			String createtime, String comment, String imageurl, String piclist, String contribution, String username,
			String praiseNUM, String keywords) {
		// Here the fifth parameter is readNUM, where the longer forms take userkey, so userkey
		// stays null. This is the only constructor that sets keywords.
		super();
		this.articleid = articleid;
		this.typeid = typeid;
		this.content = content;
		this.title = title;
		this.readNUM = readNUM;
		this.createtime = createtime;
		this.comment = comment;
		this.imageurl = imageurl;
		this.piclist = piclist;
		this.contribution = contribution;
		this.username = username;
		this.praiseNUM = praiseNUM;
		this.keywords = keywords;
	}

	/**
	 * Short form with id, text, author key, time, read count and pictures; every other field stays
	 * null.
	 */
	public CommunicationEntity(String articleid, String content, String title, String userkey, String createtime,
			String readNUM, String piclist) {
		super();
		this.articleid = articleid;
		this.content = content;
		this.title = title;
		this.userkey = userkey;
		this.createtime = createtime;
		this.readNUM = readNUM;
		this.piclist = piclist;
	}

	/**
	 * Sets only countNUM; every other string field stays null.
	 */
	public CommunicationEntity(String countNUM) {
		super();
		this.countNUM = countNUM;
	}

	/**
	 * Takes title first and sets countNUM, so this form and the one-argument form are the only two
	 * that fill countNUM.
	 */
	public CommunicationEntity(String title, String createtime, String username, String innertype, String countNUM,
			String articleid, String typeid, String userkey) {
		super();
		this.title = title;
		this.createtime = createtime;
		this.username = username;
		this.innertype = innertype;
		this.countNUM = countNUM;
		this.articleid = articleid;
		this.typeid = typeid;
		this.userkey = userkey;
	}
}
