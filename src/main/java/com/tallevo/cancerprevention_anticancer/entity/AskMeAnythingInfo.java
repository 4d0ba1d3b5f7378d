/*
 * Pairs one post with the threads under it, held as NewSquareDetailCommentBean entries. Both
 * referenced types must be serializable for an instance to be written out.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class AskMeAnythingInfo implements Serializable {
    @FieldAlias(name = "post")
    private SquareArticleItemBean post;
    @FieldAlias(name = "threads")
    private List<NewSquareDetailCommentBean> threads;

    public SquareArticleItemBean getPost() {
        return post;
    }

    public List<NewSquareDetailCommentBean> getThreads() {
        return threads;
    }
}
