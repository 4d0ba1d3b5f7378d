/*
 * Read-only Serializable holder for one searched entry. Four fields (id, title, content and name)
 * carry no @FieldAlias, while the six camelCase fields map to snake_case alias names. Each field
 * has one getter, and there are no setters.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * 社区文章数据
 */
public class SearchCommunityBean implements Serializable {

    private String id;

    private String title;

    private String content;

    @FieldAlias(name = "created_at")
    private String createdAt;

    /**
     * A primitive int, so a missing type reads as 0.
     */
    @FieldAlias(name = "item_type")
    private int itemType;

    /**
     * The highlighted title and content are held apart from the plain title and content. Both
     * versions are kept, and nothing here builds one from the other.
     */
    @FieldAlias(name = "highlighted_title")
    private String highlightedTitle;

    @FieldAlias(name = "highlighted_content")
    private String highlightedContent;

    private String name;

    @FieldAlias(name = "price_str")
    private String priceStr;

    @FieldAlias(name = "image_url")
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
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

    public String getName() {
        return name;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
