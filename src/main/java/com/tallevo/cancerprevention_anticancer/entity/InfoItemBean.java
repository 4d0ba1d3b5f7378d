/*
 * Read-only view of seven String values, each private field tagged with a ParamNames key equal to
 * its name. The class has no constructor or setters, so a fresh instance returns null from every
 * getter until its fields are assigned from outside the class.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class InfoItemBean {
	@ParamNames("id")
	private String id;
	@ParamNames("title")
	private String title;
	@ParamNames("image_url")
	private String image_url;
	@ParamNames("create_time")
	private String create_time;
	@ParamNames("section_id")
	private String section_id;
	@ParamNames("category")
	private String category;
	@ParamNames("read_num")
	private String read_num;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getSection_id() {
		return section_id;
	}

	public String getCategory() {
		return category;
	}

	public String getRead_num() {
		return read_num;
	}

}
