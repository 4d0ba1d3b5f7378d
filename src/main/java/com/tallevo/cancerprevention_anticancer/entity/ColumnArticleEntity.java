/*
 * Holds one article in a column's topic list as public strings.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 论证专栏专题文章列表Entity
 * 
 * 
 */
public class ColumnArticleEntity {
	public String title;
	public String createtime;
	public String readNUM;
	public String picList;
	public String articleid;

	/**
	 * Takes articleid first, ahead of the fields' declared order.
	 */
	public ColumnArticleEntity(String articleid, String title, String createtime, String readNUM, String picList) {
		super();
		this.articleid = articleid;
		this.title = title;
		this.createtime = createtime;
		this.readNUM = readNUM;
		this.picList = picList;
	}
}
