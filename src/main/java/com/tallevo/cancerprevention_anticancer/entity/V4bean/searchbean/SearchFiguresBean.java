/*
 * Read-only Serializable holder for one searched item. id and title carry no @FieldAlias, while
 * the other five fields map to snake_case aliases, and each field has a single getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * 据搜索搜出来的帖子
 */
public class SearchFiguresBean implements Serializable {

    private String id;

    @FieldAlias(name = "created_at")
    private String createdAt;

    //图片URL
    @FieldAlias(name = "image_url")
    private String imageUrl;

    @FieldAlias(name = "item_type")
    private int itemType;

    /**
     * There is a highlighted content field but no plain content field, only a plain title.
     */
    @FieldAlias(name = "highlighted_title")
    private String highlightedTitle;

    @FieldAlias(name = "highlighted_content")
    private String highlightedContent;

    private String title;


    public String getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public String getHighlightedTitle() {
        return highlightedTitle;
    }

    public String getHighlightedContent() {
        return highlightedContent;
    }

    public String getTitle() {
        return title;
    }
}
