/*
 * Read-only article list item with its creation time and image address kept as strings, plus an
 * id, a title and an int read count; there are no setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class InfoSectionArticleItemBean implements Serializable {

    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "image_url")
    private String image_url;
    /**
     * An int, so it reads 0 when not set, unlike the string fields, which read null.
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

    public String getImage_url() {
        return image_url;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getTitle() {
        return title;
    }

}
