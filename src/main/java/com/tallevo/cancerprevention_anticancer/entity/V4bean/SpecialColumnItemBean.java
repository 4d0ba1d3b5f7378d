/*
 * Holds one column article entry with an id, an image URL, a name, a title and an int read count,
 * all read-only through getters.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SpecialColumnItemBean implements Serializable {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "name")
    private String name;
    /**
     * An int that reads 0 when not filled, so a missing count shows as zero reads.
     */
    @FieldAlias(name = "read_num")
    private int read_num;
    @FieldAlias(name = "title")
    private String title;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getTitle() {
        return title;
    }

}
