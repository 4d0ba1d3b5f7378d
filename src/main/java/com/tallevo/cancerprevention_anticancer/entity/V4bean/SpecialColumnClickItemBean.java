/*
 * Describes one special-column entry (title, image link, read and collection counts, id, creation
 * time, summary and item type), exposed through getters only, with each field tagged by a
 * snake_case @FieldAlias.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SpecialColumnClickItemBean {
    @FieldAlias(name = "title")
    private String title;  //标题

    @FieldAlias(name = "image_url")
    private String image_url;

    /**
     * The read count is an int, so it stays 0 when nothing assigns it, and a zero can mean either
     * no reads or no value at all.
     */
    @FieldAlias(name = "read_num")
    private int read_num;//已读数量

    @FieldAlias(name = "id")
    private String id;

    @FieldAlias(name = "created_at")
    private String createdAt;

    @FieldAlias(name = "collection_count")
    private int collectionCount; //收藏

    @FieldAlias(name = "brief")
    private String brief; //摘要

    /**
     * The item type is a bare int that defaults to 0; no mapping of its values lives in this
     * class.
     */
    @FieldAlias(name = "item_type")
    private int itemType;
    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public String getBrief() {
        return brief;
    }

    public int getItemType() {
        return itemType;
    }
}
