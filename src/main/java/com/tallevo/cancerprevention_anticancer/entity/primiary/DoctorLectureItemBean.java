/*
 * Describes one lecture article: id, title, creation time, image, read count and share link, all
 * read through getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class DoctorLectureItemBean {
    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "create_time")
    private String create_time;
    @FieldAlias(name = "image_url")
    private String image_url;
    /**
     * An int here, while EducationManualBean keeps read_num as a String, so code shared between
     * the two needs a conversion.
     */
    @FieldAlias(name = "read_num")
    private int read_num;
    @FieldAlias(name = "share_link")
    private String share_link;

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

    public String getShare_link() {
        return share_link;
    }
}
