/*
 * Read-only list item for a treatment guide article: id, title, creation time, read count and
 * cover image URL, each tied by FieldAlias to the key of the same name. The Chinese comment at the
 * end of the class lists the same keys with their types.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class TreatmentGuidesItemBean {

    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "create_time")
    private String create_time;
    /**
     * The only numeric field. It is a plain int, so it reads 0 when never filled rather than null.
     */
    @FieldAlias(name = "read_num")
    private int read_num;
    @FieldAlias(name = "image_url")
    private String image_url;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getImage_url() {
        return image_url;
    }
    /**
     * article_id   string  文章id
     title  string  标题
     create_time    string  发布时间
     read_num   Int 阅读人数
     image_url  string  封面图
     */
}
