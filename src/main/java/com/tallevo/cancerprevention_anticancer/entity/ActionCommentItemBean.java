/*
 * Models one comment on an activity: its text, creation time and author, a parent id and a
 * parent-comment record. No setters exist, so no shown method assigns these fields.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

public class ActionCommentItemBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "content")
    private String content;
    /**
     * The parent appears twice: once as the plain parent_id string and once as parentCommentBean,
     * which also carries the parent's UserBean.
     */
    @FieldAlias(name = "parent_id")
    private String parent_id;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "parent_comment")
    private ActionCenterDetailParentCommentBean parentCommentBean;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public UserBean getUser() {
        return user;
    }

    public ActionCenterDetailParentCommentBean getParentCommentBean() {
        return parentCommentBean;
    }

    @Override
    public String toString() {
        return "ActionCommentItemBean{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", parent_id='" + parent_id + '\'' +
                ", created_at='" + created_at + '\'' +
                ", user=" + user +
                ", parentCommentBean=" + parentCommentBean +
                '}';
    }
}
