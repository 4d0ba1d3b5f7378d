/*
 * Describes one education-manual entry with an id and an article_id, a title, a creation time, a
 * read count, an image, a share link and a video flag. All values are read through getters only,
 * and toString prints every field.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class EducationManualBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "article_id")
    private String article_id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "create_time")
    private String create_time;
    /**
     * Kept as a String, unlike the int read_num in DoctorLectureItemBean, so it can hold
     * non-numeric text and must be parsed before use as a count.
     */
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "share_link")
    private String share_link;
    @FieldAlias(name = "has_video")
    private boolean has_video;

    public String getId() {
        return id;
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

    public String getRead_num() {
        return read_num;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getShare_link() {
        return share_link;
    }

    public boolean getHas_video() {
        return has_video;
    }

    @Override
    public String toString() {
        // Wraps each string field in single quotes and leaves has_video bare. A null string prints
        // inside the quotes, for example id='null'.
        return "EducationManualBean{" +
                "id='" + id + '\'' +
                ", article_id='" + article_id + '\'' +
                ", title='" + title + '\'' +
                ", create_time='" + create_time + '\'' +
                ", read_num='" + read_num + '\'' +
                ", image_url='" + image_url + '\'' +
                ", share_link='" + share_link + '\'' +
                ", has_video=" + has_video +
                '}';
    }
}
