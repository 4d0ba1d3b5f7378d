/*
 * Bundles one post header, a MoodNotesDetailHeaderBean under the key post, with its list of
 * SquareCommentItemBean comments under the key comments; both can only be read.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class MoodNotesDetailBean {


    @FieldAlias(name = "post")
    private MoodNotesDetailHeaderBean post;

    @FieldAlias(name = "comments")
    private List<SquareCommentItemBean> comments;

    public List<SquareCommentItemBean> getComments() {
        return comments;
    }

    public MoodNotesDetailHeaderBean getPost() {
        return post;
    }
}
