/*
 * Holds one listed article, with each field tagged with its response key: id, title, creation time
 * and image URL.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class CinemaItemBean {
	/**
	 * These fields are package-private, unlike the private fields of the other beans, so code in
	 * this package can assign them directly.
	 */
	@ParamNames(value = "article_id") String article_id;
	@ParamNames(value = "title") String title;
	@ParamNames(value = "create_time") String create_time;
	@ParamNames(value = "image_url") String image_url;

	public CinemaItemBean() {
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
}
