/*
 * Read-only summary of an article in a section list: id, title, creation time, brief, cover image
 * and a has_video flag, each tied by FieldAlias to the key of the same name. toString prints all
 * six fields for logging.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SectionArticleBean {
    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "brief")
    private String brief;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "has_video")
    private boolean has_video;

    /**
     * Uses a get prefix on a boolean, so bean tools that expect isHas_video will not find this
     * property.
     */
    public boolean getHas_video() {
        return has_video;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getBrief() {
        return brief;
    }

    public String getImage_url() {
        return image_url;
    }

    @Override
    public String toString() {
        // has_video is printed inside quotes like the string fields, for example has_video='true'.
        return "SectionArticleBean{" +
                "article_id='" + article_id + '\'' +
                ", title='" + title + '\'' +
                ", create_time='" + create_time + '\'' +
                ", brief='" + brief + '\'' +
                ", image_url='" + image_url + '\'' +
                ", has_video='" + has_video + '\'' +
                '}';
    }
}
