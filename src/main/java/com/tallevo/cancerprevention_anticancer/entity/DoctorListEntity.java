/*
 * Holds one row of a doctor list: profile, comment and praise counts, and the doctor's userkey.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 医生列表
 * 
 * 
 */
public class DoctorListEntity {
	public String username;
	public String imageurl;
	public String hospital;
	public String doctordegree;
	public String commentNUM;
	public String praiseCount;
	public String userkey;
	public String departments;

	/**
	 * Takes its eight values in field order. There is no no-argument constructor, so all must be
	 * given.
	 */
	public DoctorListEntity(String username, String imageurl, String hospital, String doctordegree, String commentNUM,
			String praiseCount, String userkey, String departments) {
		super();
		this.username = username;
		this.imageurl = imageurl;
		this.hospital = hospital;
		this.doctordegree = doctordegree;
		this.commentNUM = commentNUM;
		this.praiseCount = praiseCount;
		this.userkey = userkey;
		this.departments = departments;
	}
}
