/*
 * The post being forwarded, reduced to id, content, author and images under FieldAlias keys.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

public class MoodNotesListForwardBean {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    /**
     * A public untagged flag that starts false; it is kept apart from the outer post's isOpen, so
     * each can be set independently.
     */
    public boolean isForwardOpen = false;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public UserBean getUser() {
        return user;
    }

}
