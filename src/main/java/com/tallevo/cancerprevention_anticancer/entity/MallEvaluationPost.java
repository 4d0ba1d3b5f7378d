/*
 * Evaluation payload built only through setters; it has no getters, so code that reads it must go
 * to the fields directly, each tagged with a snake_case FieldAlias key such as order_id or
 * user_key.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCommentsBean;

import java.io.Serializable;
import java.util.List;

public class MallEvaluationPost implements Serializable {

    @FieldAlias(name = "comment_type")
    private String commentType;
    /**
     * setComments stores the caller's list itself, so later edits to that list change this post.
     */
    @FieldAlias(name = "comments")
    private List<MallCommentsBean> comments;
    @FieldAlias(name = "is_submit_to_post")
    private boolean is_submit_to_post;
    @FieldAlias(name = "order_id")
    private String orderId;
    /**
     * An int that stays 0 unless setShipping_rate is called.
     */
    @FieldAlias(name = "shipping_rate")
    private int shipping_rate;
    @FieldAlias(name = "user_key")
    private String userKey;

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public void setComments(List<MallCommentsBean> comments) {
        this.comments = comments;
    }

    public void setIs_submit_to_post(boolean is_submit_to_post) {
        this.is_submit_to_post = is_submit_to_post;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShipping_rate(int shipping_rate) {
        this.shipping_rate = shipping_rate;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

}
