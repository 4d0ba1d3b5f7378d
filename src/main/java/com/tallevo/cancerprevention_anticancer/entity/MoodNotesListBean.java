/*
 * One post in a list, with the same keyed fields as MoodNotesDetailHeaderBean: id, creation time,
 * counts, content, author, praised flag, images, share link and forwarded post. It differs in two
 * ways. is_praised has a setter, so the praised state can be flipped on the object itself. An
 * untagged public isOpen flag also sits alongside the keyed data.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

public class MoodNotesListBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "comment_num")
    private String comment_num;
    @FieldAlias(name = "praise_num")
    private String praise_num;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "forwarding_from")
    private MoodNotesListForwardBean forwarding_from;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "is_praised")
    private boolean is_praised;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "share_link")
    private String share_link;
    /**
     * Has no FieldAlias tag, starts false, and is read and written directly as a public field; it
     * is separate from the forwarded post's own isForwardOpen.
     */
    public boolean isOpen = false;


    public boolean is_praised() {
        return is_praised;
    }

    /**
     * Changes only the flag. praise_num is a String with no setter and keeps its old value, so the
     * stored count does not follow the flag on its own.
     */
    public void setIs_praised(boolean is_praised) {
        this.is_praised = is_praised;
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

    public String getShare_link() {
        return share_link;
    }
}
