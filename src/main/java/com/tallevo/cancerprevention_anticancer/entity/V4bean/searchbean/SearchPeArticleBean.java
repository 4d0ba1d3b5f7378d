package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

/**
 * 专家问医生帖子
 */
public class SearchPeArticleBean {
}
