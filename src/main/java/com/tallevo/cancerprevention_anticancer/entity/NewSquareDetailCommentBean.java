/*
 * Read-only comment on a post: text, creation time, id, images, a parent comment, the author and
 * the user replied to, plus a poster flag; no setters exist.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class NewSquareDetailCommentBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "parent_comment")
    private SquareParentCommentBean parent_comment;
    /**
     * Same UserBean type as user, so the author and the replied-to user are told apart only by
     * their fields.
     */
    @FieldAlias(name = "reply_to_user")
    private UserBean reply_to_user;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "poster")
    private boolean poster;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    /**
     * Null when no parent comment was filled.
     */
    public SquareParentCommentBean getParent_comment() {
        return parent_comment;
    }

    public UserBean getReply_to_user() {
        return reply_to_user;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Getter named is_poster for the poster field; returns false when it was never set.
     */
    public boolean is_poster() {
        return poster;
    }

}
