/*
 * Holds one article row of search results with its id, item_type, highlighted title and content,
 * image URL and creation time, read through getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import java.io.Serializable;

/**
 * 搜索结果中的文章（高亮标题与摘要）
 */
public class SearchArticlesBean implements Serializable {
    private String id;
    private int item_type;
    /**
     * The highlighted text is held as received; this class removes no marking from it, so display
     * code must handle whatever it contains.
     */
    private String highlighted_title;
    private String highlighted_content;
    private String image_url;
    private String created_at;

    public String getId() {
        return id;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getHighlighted_title() {
        return highlighted_title;
    }

    public String getHighlighted_content() {
        return highlighted_content;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCreated_at() {
        return created_at;
    }
}
