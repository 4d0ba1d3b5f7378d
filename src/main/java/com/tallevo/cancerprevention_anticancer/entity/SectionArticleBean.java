/*
 * Holds one article summary: id, title, creation time, brief and image URL, each tagged with its
 * @ParamNames key. Nothing in the class assigns the fields, so every getter returns null until
 * they are filled from outside.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class SectionArticleBean {
	@ParamNames("article_id")
	private String article_id;
	@ParamNames("title")
	private String title;
	@ParamNames("create_time")
	private String create_time;
	@ParamNames("brief")
	private String brief;
	@ParamNames("image_url")
	private String image_url;

	public String getArticle_id() {
		return article_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getBrief() {
		return brief;
	}

	public String getImage_url() {
		return image_url;
	}

}
