/*
 * Holds a column's title, content and picture list, all set by its only constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 论证专栏详情Entity
 * 
 */
public class ColumnDetailsEntity {
	public String piclist;
	public String content;
	public String title;

	public ColumnDetailsEntity(String piclist, String content, String title) {
		super();
		this.piclist = piclist;
		this.content = content;
		this.title = title;
	}
}
