/*
 * Describes one entry in an activity list: an id, a title, a creation time, a status, a read count
 * and an ImageBean. Each field is tagged with a @FieldAlias name equal to its own name.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

public class ActionCenterItemBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "created_at")
    private String created_at;
    /**
     * The status and read count are kept as strings, so callers that compare or add them must
     * parse them first.
     */
    @FieldAlias(name = "active_status")
    private String active_status;
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "image")
    private ImageBean image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getActive_status() {
        return active_status;
    }

    public String getRead_num() {
        return read_num;
    }

    public ImageBean getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "ActionCenterItemBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", created_at='" + created_at + '\'' +
                ", active_status='" + active_status + '\'' +
                ", read_num='" + read_num + '\'' +
                ", image=" + image +
                '}';
    }
}
