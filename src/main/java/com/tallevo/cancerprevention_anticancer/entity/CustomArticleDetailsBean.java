/*
 * Holds the detail of a custom article: an id, a title, body content, a creation time, a read
 * count and a list of ImageBean. All fields are exposed through getters only. read_num is a
 * string, so numeric use needs parsing, and images stays null if it is never assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.util.List;

/**
 * 定制文章的详情
 */

public class CustomArticleDetailsBean {

    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "images")
    private List<ImageBean> images;

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getRead_num() {
        return read_num;
    }

    public List<ImageBean> getImages() {
        return images;
    }
}
