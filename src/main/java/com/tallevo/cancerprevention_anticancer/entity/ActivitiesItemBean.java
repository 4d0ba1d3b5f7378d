/*
 * One list entry: id, title, creation time, a single image and a user status, each with a
 * same-named FieldAlias and a getter only.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class ActivitiesItemBean implements Serializable {

    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "image")
    private ImageBean image;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "user_status")
    private int user_status;

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public ImageBean getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    /**
     * An int defaulting to 0 when never set.
     */
    public int getUser_status() {
        return user_status;
    }

}
