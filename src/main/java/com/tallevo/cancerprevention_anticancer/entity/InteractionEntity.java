/*
 * Holds fourteen public String fields set together by one constructor. Counts such as commentNUM,
 * praiseCount and readCount are kept as text, so any arithmetic on them needs parsing first.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class InteractionEntity {

	public String imageurl;
	public String username;
	public String convalue;
	public String typeid;

	public String createtime;
	public String title;
	public String keywords;

	public String commentNUM;
	public String praiseCount;
	public String readCount;
	public String articleid;

	public String userkey;

	public String articletype ;
	public String isDoctor;
	/**
	 * There is no empty constructor. All fourteen parameters are Strings, so a swapped pair such
	 * as praiseCount and readCount compiles silently; keep to this order.
	 */
	public InteractionEntity(String imageurl, String username, String convalue, String typeid, String createtime,
							 String title, String keywords, String commentNUM, String praiseCount, String readCount,
							 String articleid, String userkey, String articletype, String isDoctor) {
		super();
		this.imageurl = imageurl;
		this.username = username;
		this.convalue = convalue;
		this.typeid = typeid;
		this.createtime = createtime;
		this.title = title;
		this.keywords = keywords;
		this.commentNUM = commentNUM;
		this.praiseCount = praiseCount;
		this.readCount = readCount;
		this.articleid = articleid;
		this.userkey = userkey;
		this.articletype = articletype;
		this.isDoctor = isDoctor;
	}

}
