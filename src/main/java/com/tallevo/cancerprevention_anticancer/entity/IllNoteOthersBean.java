/*
 * Read-only note holding content text and a list of images; getImages returns the stored list
 * itself, so changes made to it show in this object.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class IllNoteOthersBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "images")
    private List<ImageBean> images;

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

}
