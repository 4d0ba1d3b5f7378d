/*
 * Groups square posts into two lists of SquareArticleItemBean, aliased on_top_posts and posts.
 * Both are package-private with getters only, and each stays null until assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SquareInfoBean implements Serializable {
    @FieldAlias(name = "on_top_posts")
    List<SquareArticleItemBean> on_top_posts;
    @FieldAlias(name = "posts")
    List<SquareArticleItemBean> posts;

    public List<SquareArticleItemBean> getOn_top_posts() {
        return on_top_posts;
    }

    public List<SquareArticleItemBean> getPosts() {
        return posts;
    }
}
