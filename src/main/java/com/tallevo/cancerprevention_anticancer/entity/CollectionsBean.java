/*
 * Describes one item in the user's collection list, with its response key on each private field.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 *	收藏列表的子item
 */

public class CollectionsBean {
	@ParamNames(value = "id") private String id;
	@ParamNames(value = "title") private String title;
	@ParamNames(value = "created_at") private String created_at;
	@ParamNames(value = "image_url") private String image_url;
	@ParamNames(value = "read_num") private String read_num;
	/**
	 * This field is an int, so it reads 0 when unset; read_num, by contrast, is kept as a String.
	 */
	@ParamNames(value = "type_id") private int type_id;

	public CollectionsBean() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getRead_num() {
		return read_num;
	}

	public int getType_id() {
		return type_id;
	}
}
