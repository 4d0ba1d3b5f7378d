/*
 * Holds one article list item: id, title, creation time, image URL and read count, keyed by
 * @ParamNames. No code here assigns the fields, so the strings stay null and read_num stays 0
 * until filled from outside.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class SpecialColumnClickItemBean {
	@ParamNames("article_id")
	private String article_id;
	@ParamNames("title")
	private String title;
	@ParamNames("create_time")
	private String create_time;
	@ParamNames("image_url")
	private String image_url;
	@ParamNames("read_num")
	private int read_num;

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

}
