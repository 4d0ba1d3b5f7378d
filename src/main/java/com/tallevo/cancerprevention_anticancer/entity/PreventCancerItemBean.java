/*
 * Describes one article entry: its id, title, creation-time text, image URL and read count,
 * exposed through getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class PreventCancerItemBean {
    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "image_url")
    private String image_url;
    /**
     * read_num is a primitive int, so it reads as 0 when never set rather than null.
     */
    @FieldAlias(name = "read_num")
    private int read_num;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getRead_num() {
        return read_num;
    }
}
