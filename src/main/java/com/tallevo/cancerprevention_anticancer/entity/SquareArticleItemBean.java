/*
 * Holds one post in the square listing: identity, title, content, counters, images, author, tag
 * and display flags. Every field except istop carries a FieldAlias name. Each alias equals the
 * field's own name except tagBean, whose alias is tag. istop has no alias and changes only through
 * setIstop. The class is Serializable, so Java serialization of an instance also walks the
 * ImageBean, UserBean and TagBean values it holds, and those must be serializable too.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.io.Serializable;
import java.util.List;

public class SquareArticleItemBean implements Serializable {

    /**
     * collected:是否收藏
     * is_html:内容是否是html
     * share_link:分享链接
     * istop:是否是置顶贴
     * tag_name:标签
     */
    @FieldAlias(name = "disp_type")
    private int disp_type;
    /**
     * The id is kept as a String here, whereas some other beans in this package use int ids.
     */
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "latest_posted_at")
    private String latest_posted_at;
    @FieldAlias(name = "threads_total")
    private int threads_total;
    /**
     * images and has_images are stored independently, and nothing here keeps the flag in line with
     * whether the list is empty or null.
     */
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    /**
     * read_num and comment_num are Strings rather than numbers, so any arithmetic or sorting on
     * them needs parsing first.
     */
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "comment_num")
    private String comment_num;
    @FieldAlias(name = "has_images")
    private boolean has_images;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "is_recommended")
    private boolean is_recommended;
    @FieldAlias(name = "is_recent")
    private boolean is_recent;
    @FieldAlias(name = "content")
    private String content;
    /**
     * The alias is tag while the field is tagBean, so renaming the field leaves the alias
     * untouched. tag_name below is a separate value, not derived from tagBean.
     */
    @FieldAlias(name = "tag")
    private TagBean tagBean;
    @FieldAlias(name = "tag_name")
    private String tag_name;
    @FieldAlias(name = "is_html")
    private boolean is_html;
    @FieldAlias(name = "share_link")
    private String share_link;
    @FieldAlias(name = "collected")
    private boolean collected;
    /**
     * Without an alias, istop stays false unless setIstop is called.
     */
    private boolean istop;

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisp_type(int disp_type) {
        this.disp_type = disp_type;
    }

    public void setHas_images(boolean has_images) {
        this.has_images = has_images;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    public void setLatest_posted_at(String latest_posted_at) {
        this.latest_posted_at = latest_posted_at;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setTagBean(TagBean tagBean) {
        this.tagBean = tagBean;
    }

    public void setThreads_total(int threads_total) {
        this.threads_total = threads_total;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * tag_name, collected, is_html and share_link have getters but no setters in this class.
     */
    public String getTag_name() {
        return tag_name;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * The boolean accessors is_html, is_recommended, is_recent and istop are named after the field
     * rather than in the isXxx form used by isCollected and isHas_images.
     */
    public boolean is_html() {
        return is_html;

    }

    public String getShare_link() {
        return share_link;
    }

    public int getDisp_type() {
        return disp_type;
    }

    public int getThreads_total() {
        return threads_total;
    }

    public String getId() {
        return id;
    }

    public String getLatest_posted_at() {
        return latest_posted_at;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public boolean isHas_images() {
        return has_images;
    }

    public UserBean getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public boolean is_recommended() {
        return is_recommended;
    }

    public boolean is_recent() {
        return is_recent;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public TagBean getTagBean() {
        return tagBean;
    }

    public boolean istop() {
        return istop;
    }

    public void setIstop(boolean istop) {
        this.istop = istop;
    }
}
