/*
 * Splits a feed into two lists: SquareArticleItemBean entries tagged 'on_top_posts', and
 * AskMeAnythingInfo entries tagged 'posts', each pairing a post with its threads. Both fields are
 * package-private.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class AskMeAnythingBean implements Serializable {

@FieldAlias(name = "on_top_posts")
    List<SquareArticleItemBean> on_top_posts;
@FieldAlias(name = "posts")
    List<AskMeAnythingInfo> posts;

    public List<SquareArticleItemBean> getOn_top_posts() {
        return on_top_posts;
    }

    public List<AskMeAnythingInfo> getPosts() {
        return posts;
    }
}
