/*
 * Holds a doctor's column detail: profile, counts and video, plus the fields of one column entry.
 * Two constructors cover the cases with and without column data.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 医生专栏详情
 * 
 * 
 */
public class DoctorDetailsEntity {
	public String imageurl;
	public String username;
	public String keywords;
	public String hospital;
	public String introduction;
	public String commentNUM;
	public String praiseNUM;
	public String doctordegree;
	public String departments;
	public String doctorvideo;
	public String columnTitle;
	public String columnCreatetime;
	public String columnReadNUM;
	public String columnPic;
	public String topicid;
	public String articleid;
	/**
	 * Set only by the second constructor; the first leaves it false.
	 */
	public boolean topicListInfoIsVoid;

	/**
	 * Fills the profile and the column entry (title, time, read count, picture, topicid,
	 * articleid); topicListInfoIsVoid keeps its default, false.
	 */
	public DoctorDetailsEntity(String imageurl, String username, String keywords, String hospital,
			String introduction, String commentNUM, String praiseNUM, String doctordegree, String departments, String doctorvideo,
			String columnTitle, String columnCreatetime, String columnReadNUM, String columnPic, String topicid, String articleid) {
		super();
		this.imageurl = imageurl;
		this.username = username;
		this.keywords = keywords;
		this.hospital = hospital;
		this.introduction = introduction;
		this.commentNUM = commentNUM;
		this.praiseNUM = praiseNUM;
		this.doctordegree = doctordegree;
		this.departments = departments;
		this.doctorvideo = doctorvideo;
		this.columnTitle = columnTitle;
		this.columnCreatetime = columnCreatetime;
		this.columnReadNUM = columnReadNUM;
		this.columnPic = columnPic;
		this.topicid = topicid;
		this.articleid = articleid;
	}

	/**
	 * Fills the profile only and takes the flag from the caller. All six column fields, topicid
	 * and articleid among them, stay null.
	 */
	public DoctorDetailsEntity(String imageurl, String username, String keywords, String hospital,
			String introduction, String commentNUM, String praiseNUM, String doctordegree, String departments,
			String doctorvideo, boolean topicListInfoIsVoid) {
		super();
		this.imageurl = imageurl;
		this.username = username;
		this.keywords = keywords;
		this.hospital = hospital;
		this.introduction = introduction;
		this.commentNUM = commentNUM;
		this.praiseNUM = praiseNUM;
		this.doctordegree = doctordegree;
		this.departments = departments;
		this.doctorvideo = doctorvideo;
		this.topicListInfoIsVoid = topicListInfoIsVoid;
	}
}
