/*
 * Holds one club activity listing as public strings: title, content, date, place, poster and
 * image.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 抗癌演武场Entity 俱乐部
 * 
 * 
 */
public class CancerexerciseEntity {
	public String imageurl;
	public String username;
	public String title;
	public String type;
	public String activeid;
	public String content;
	public String activedate;
	public String place;
	public String convalue;

	/**
	 * Parameters start with activeid and end with type, an order unlike the fields', so callers
	 * must follow this list.
	 */
	public CancerexerciseEntity(String activeid, String title, String content, String activedate, String place,
			String username, String imageurl, String convalue, String type) {
		super();
		this.activeid = activeid;
		this.title = title;
		this.content = content;
		this.activedate = activedate;
		this.place = place;
		this.username = username;
		this.imageurl = imageurl;
		this.convalue = convalue;
		this.type = type;
	}

	public CancerexerciseEntity() {
	}
}
