/*
 * Reports whether an article is collected; is_collected() returns false until the field is set.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

/**
 *	查询文章是否被收藏 的数据
 */

public class CollectionStatusBean {
	@ParamNames(value = "is_collected") private boolean is_collected;

	public CollectionStatusBean() {
		super();
	}

	public boolean is_collected() {
		return is_collected;
	}
}
