/*
 * Groups a detail page's article under the "post" key with its comment list under "comments".
 * getCommentItemBeans returns the stored list itself, so changes a caller makes reach this bean.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.http.ParamNames;

import java.util.List;

/**
 * 广场文章详情页的Bean
 */
public class SquareDetailBean {
	@ParamNames("post")
	private SquareArticleItemBean squareArticleItemBean;
	@ParamNames("comments")
	private List<SquareCommentItemBean> commentItemBeans;

	public SquareArticleItemBean getSquareArticleItemBean() {
		return squareArticleItemBean;
	}

	public List<SquareCommentItemBean> getCommentItemBeans() {
		return commentItemBeans;
	}
	
}
