/*
 * Carries a Serializable record of title, content, creation time, images, share link and a
 * register status, each field tagged with a FieldAlias of the same name. There are only getters,
 * so fields hold null or 0 unless written directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class ActionBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "register_status")
    private int register_status;
    @FieldAlias(name = "share_link")
    private String share_link;
    @FieldAlias(name = "title")
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    /**
     * An int, so a status that was never set reads as 0 and cannot be told apart from a real 0.
     */
    public int getRegister_status() {
        return register_status;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getTitle() {
        return title;
    }

}
