/*
 * Holds one lecture item, with each field tagged with its response key: article id, title, time,
 * image, read count and share link.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 *	子看点
 */

public class DoctorLectureItemBean {
	/**
	 * These fields are private with no setters, and the class itself never assigns them.
	 */
	@ParamNames(value = "article_id") private String article_id;
	@ParamNames(value = "title") private String title;
	@ParamNames(value = "create_time") private String create_time;
	@ParamNames(value = "image_url") private String image_url;
	/**
	 * This field is an int, so getRead_num() returns 0 when it was never set.
	 */
	@ParamNames(value = "read_num") private int read_num;
	@ParamNames(value = "share_link") private String share_link;

	public DoctorLectureItemBean() {
		super();
	}

	public String getArticle_id() {
		return article_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getImage_url() {
		return image_url;
	}

	public int getRead_num() {
		return read_num;
	}

	public String getShare_link() {
		return share_link;
	}
}
