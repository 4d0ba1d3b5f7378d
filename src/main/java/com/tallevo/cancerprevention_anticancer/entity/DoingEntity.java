/*
 * Plain data holder of fifteen public String fields, built empty or through a constructor that
 * sets all of them in its parameter order.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class DoingEntity {

	public String userkey ;
	public String activeid ;
	public String title ;
	public String content ;
	public String activetime ;
	public String place ;

	public String username ;
	public String imageurl ;
	public String convalue ;
	public String peoplecount ;
	public String scount ;
	public String isself ;
	public String orgtype;
	public String type;
	public String createtime;
	
	public DoingEntity() {
		super();
	}

	/**
	 * Parameter order is userkey, activeid, title, content, activetime, place, then username
	 * onward. All are Strings, so the compiler cannot catch a swapped pair, and each call site
	 * must match this order exactly.
	 */
	public DoingEntity(String userkey, String activeid, String title, String content, String activetime, String place,
			String username, String imageurl, String convalue, String peoplecount, String scount, String isself,
			String orgtype, String type, String createtime) {
		super();
		this.userkey = userkey;
		this.activeid = activeid;
		this.title = title;
		this.content = content;
		this.activetime = activetime;
		this.place = place;

		this.username = username;
		this.imageurl = imageurl;
		this.convalue = convalue;
		this.peoplecount = peoplecount;
		this.scount = scount;
		this.isself = isself;
		this.orgtype = orgtype;
		this.type = type;
		this.createtime = createtime;
	}
}
