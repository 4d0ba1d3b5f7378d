/*
 * Read-only Serializable holder for one searched note. id and content carry no @FieldAlias, the
 * other four fields map camelCase names to snake_case aliases, and each field has one getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * 心情日记
 */
public class SearchMoodNotesBean implements Serializable {

    private String id;

    private String content;

    //创建时间
    @FieldAlias(name = "created_at")
    private String createdAt;

    //类型

    @FieldAlias(name = "item_type")
    private int itemType;

    @FieldAlias(name = "highlighted_title")
    private String highlightedTitle;

    @FieldAlias(name = "highlighted_content")
    private String highlightedContent;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * itemType is a primitive int, so an absent type reads as 0.
     */
    public int getItemType() {
        return itemType;
    }

    public String getHighlightedTitle() {
        return highlightedTitle;
    }

    public String getHighlightedContent() {
        return highlightedContent;
    }
}
