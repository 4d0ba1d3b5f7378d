/*
 * Holds one forum post's detail as public string fields, for both an ordinary post and a forwarded
 * one. Three constructors each fill a different subset of fields and leave the rest null. The
 * no-argument constructor leaves every field null so the fields can be assigned afterwards.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 论坛详情(转发与不转发)
 */
public class AritleEntity {
	public String createtime;
	public String title;
	public String content;
	public String commentcount;
	public String convalue;
	public String collection;
	public String username;
	public String image;
	public String piclist;
	public String keywords;
	public String open;
	public String userkey;
	public String xyStatus;
	public String docUserkey;
	public String praiseStatus;
	public String isDoctor;

	/**
	 * Fills the full post record, including screenshot and video, which come after isDoctor in the
	 * parameter list; the forward fields and status stay null.
	 */
	public AritleEntity(String createtime, String title, String content, String commentcount, String convalue,
			String collection, String username, String image, String piclist, String keywords, String open,
			String userkey, String xyStatus, String docUserkey, String praiseStatus, String isDoctor,
			String screenshot, String video) {
		super();
		this.createtime = createtime;
		this.title = title;
		this.content = content;
		this.commentcount = commentcount;
		this.convalue = convalue;
		this.collection = collection;
		this.username = username;
		this.image = image;
		this.piclist = piclist;
		this.keywords = keywords;
		this.open = open;
		this.userkey = userkey;
		this.xyStatus = xyStatus;
		this.docUserkey = docUserkey;
		this.praiseStatus = praiseStatus;
		this.isDoctor = isDoctor;
		this.screenshot = screenshot;
		this.video = video;
	}

	/**
	 * Forwarded-post form that sets the forward fields. It takes isDoctor before userkey, unlike
	 * the field order, and since every parameter is a String, swapped arguments still compile.
	 */
	public AritleEntity(String createtime, String content, String convalue, String username, String image,
			String piclist, String forwardName, String forwardContent, String forwardPiclist, String forward,
			String isDoctor, String userkey, String praiseStatus) {
		super();
		this.createtime = createtime;
		this.content = content;
		this.convalue = convalue;
		this.username = username;
		this.image = image;
		this.piclist = piclist;
		this.forwardName = forwardName;
		this.forwardContent = forwardContent;
		this.forwardPiclist = forwardPiclist;
		this.forward = forward;
		this.isDoctor = isDoctor;
		this.userkey = userkey;
		this.praiseStatus = praiseStatus;
	}

	/**
	 * The only constructor that sets status; every field but title, content, piclist, status,
	 * video and collection stays null.
	 */
	public AritleEntity(String title, String content, String piclist, String status, String video,
			String collection) {
		super();
		this.title = title;
		this.content = content;
		this.piclist = piclist;
		this.status = status;
		this.video = video;
		this.collection = collection;
	}

	public AritleEntity() {
	}

	public String forwardName;// 转发内容里的用户名
	public String forwardContent;// 转发里的内容
	public String forwardPiclist;// 转发里面的图片
	public String forward;// 是否可以转发
	public String screenshot;// 文章 第一张图
	public String video;// 视频链接
	public String status;
}
