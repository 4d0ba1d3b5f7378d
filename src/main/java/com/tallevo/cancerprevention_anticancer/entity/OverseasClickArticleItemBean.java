/*
 * One article entry: article id, title, image URL, read count and creation time, all Strings under
 * FieldAlias keys.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class OverseasClickArticleItemBean {


    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "image_url")
    private String image_url;
    /**
     * Like the counts in MoodNotesListBean, read_num is a String and needs parsing before any
     * numeric use.
     */
    @FieldAlias(name = "read_num")
    private String read_num;
    /**
     * This key is create_time, not the created_at used by the other beans.
     */
    @FieldAlias(name = "create_time")
    private String create_time;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getCreate_time() {
        return create_time;
    }
}
