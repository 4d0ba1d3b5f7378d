/*
 * Holds a single post: id, creation time, read, comment and praise counts, share link, content,
 * the author as a UserBean, a praised flag, attached images, and the forwarded post it quotes
 * through forwarding_from. All fields carry FieldAlias keys and have only getters. As a result,
 * this type cannot change the praised flag, unlike MoodNotesListBean, which has setIs_praised.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

public class MoodNotesDetailHeaderBean {


    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "created_at")
    private String created_at;
    /**
     * The read, comment and praise counts are Strings, so they must be parsed before they can be
     * compared or incremented.
     */
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "comment_num")
    private String comment_num;
    @FieldAlias(name = "praise_num")
    private String praise_num;
    @FieldAlias(name = "share_link")
    private String share_link;
    @FieldAlias(name = "content")
    private String content;
    /**
     * Reuses MoodNotesListForwardBean, the same nested type that the list item uses for a
     * forwarded post.
     */
    @FieldAlias(name = "forwarding_from")
    private MoodNotesListForwardBean forwarding_from;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "is_praised")
    private boolean is_praised;
    @FieldAlias(name = "images")
    private List<ImageBean> images;

    public String getShare_link() {
        return share_link;
    }

    public String getId() {
        return id;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getContent() {
        return content;
    }

    public MoodNotesListForwardBean getForwarding_from() {
        return forwarding_from;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean is_praised() {
        return is_praised;
    }
}
