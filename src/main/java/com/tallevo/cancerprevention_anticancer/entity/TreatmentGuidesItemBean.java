/*
 * Holds one article in a treatment-guide list: id, title, creation date, read count and image URL,
 * keyed by @ParamNames. Nothing here assigns the fields, so the strings read null and read_num
 * reads 0 until filled from outside.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 * 点击治疗指南大图的item后返回的文章列表中的实体类
 */
public class TreatmentGuidesItemBean {
	// {"article_id": 2, "title": "\u6297\u764c\u6307\u5357",
	// "create_time": "2016-06-06", "read_num": null,
	// "image_url":"http://203.0.113.10/uploads/files/example.jpg"}
	@ParamNames("article_id")
	private String article_id;
	@ParamNames("title")
	private String title;
	@ParamNames("create_time")
	private String create_time;
	@ParamNames("read_num")
	private int read_num;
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

	public int getRead_num() {
		return read_num;
	}

	public String getImage_url() {
		return image_url;
	}

}
