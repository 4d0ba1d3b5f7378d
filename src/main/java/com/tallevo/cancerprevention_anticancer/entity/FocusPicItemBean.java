/*
 * Exposes four private fields, each tagged with a ParamNames key equal to its own name, through
 * getters only; they start null, or 0 for type_id, until assigned from outside the class.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

public class FocusPicItemBean {
	@ParamNames("id")
	private String id;
	@ParamNames("item_pk")
	private String item_pk;
	@ParamNames("image")
	private ImageBean image;
	@ParamNames("type_id")
	private int type_id;

	public String getId() {
		return id;
	}

	public String getItem_pk() {
		return item_pk;
	}

	public int getType_id() {
		return type_id;
	}

	public ImageBean getImage() {
		return image;
	}

}
