/*
 * Read-only appended content: text, a creation time as a string, a list of images and the posting
 * user as a UserBean; no setters exist, so unset fields stay null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class NewAppendContent implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "user")
    private UserBean user;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object.
     */
    public List<ImageBean> getImages() {
        return images;
    }

    public UserBean getUser() {
        return user;
    }

}
