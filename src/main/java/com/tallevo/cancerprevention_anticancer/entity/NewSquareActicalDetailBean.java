/*
 * Read-only post detail with counts, content, creation time, id, images, tag, title, type id,
 * author and a collected flag; every field has a getter and none has a setter, so values come only
 * from filling the tagged fields.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class NewSquareActicalDetailBean implements Serializable {

    @FieldAlias(name = "append_count")
    private int append_count;
    /**
     * A string, unlike the int append_count, so it must be parsed before any arithmetic.
     */
    @FieldAlias(name = "comment_num")
    private String comment_num;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "tag_bean")
    private TagBean tagBean;
    @FieldAlias(name = "title")
    private String title;
    /**
     * An int, so an unset type reads 0.
     */
    @FieldAlias(name = "type_id")
    private int type_id;
    /**
     * Declared with its fully qualified name because this file imports no UserBean; null when no
     * user was filled.
     */
    @FieldAlias(name = "user")
    private com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean user;
    @FieldAlias(name = "collected")
    private boolean collected;

    public int getAppend_count() {
        return append_count;
    }

    public String getComment_num() {
        return comment_num;
    }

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

    public TagBean getTagBean() {
        return tagBean;
    }

    public String getTitle() {
        return title;
    }

    public int getType_id() {
        return type_id;
    }

    public com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean getUser() {
        return user;
    }

    /**
     * Read with is- naming; false when collected was never set.
     */
    public boolean isCollected() {
        return collected;
    }

}
