/*
 * Read-only topic summary holding its creation time as text, an id, a list of images, a read count
 * and a title; no setters exist.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class DoctorDetailTopicBean implements Serializable {

    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    /**
     * An int, so a missing read count shows as 0 rather than null.
     */
    @FieldAlias(name = "read_num")
    private int read_num;
    @FieldAlias(name = "title")
    private String title;

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<ImageBean> getImages() {
        return images;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getTitle() {
        return title;
    }

}
