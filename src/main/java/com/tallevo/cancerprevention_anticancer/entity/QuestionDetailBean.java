/*
 * Bundles one QuestionBean with its list of CommentItemBean comments, both read-only and returned
 * without copying.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class QuestionDetailBean {
    @FieldAlias(name = "question")
    private QuestionBean question;
    @FieldAlias(name = "comments")
    private List<CommentItemBean> comments;

    public QuestionBean getQuestion() {
        return question;
    }

    public List<CommentItemBean> getComments() {
        return comments;
    }
}
