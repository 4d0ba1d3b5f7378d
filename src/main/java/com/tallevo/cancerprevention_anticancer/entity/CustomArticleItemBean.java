/*
 * Models one custom article list item that can fill itself from an org.json JSONObject. The
 * constructor hands the object to jsonToInfo, which reads each key with optString and builds a
 * CustomSectionBean from the nested 'section' object. The @FieldAlias names match those keys.
 * Public setters let callers adjust any field afterwards.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import org.json.JSONObject;

/**
 * 定制文章列表的item
 */

public class CustomArticleItemBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "brief")
    private String brief;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "extra_info_1")
    private String extra_info_1;
    @FieldAlias(name = "extra_info_2")
    private String extra_info_2;
    @FieldAlias(name = "extra_info_3")
    private String extra_info_3;
    @FieldAlias(name = "section")
    private CustomSectionBean customSectionBean;


    /**
     * The object must be non-null, because jsonToInfo calls methods on it and would throw
     * NullPointerException.
     */
    public CustomArticleItemBean(JSONObject object) {
        jsonToInfo(object);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImage_url() {
        return image_url;
    }

    public CustomSectionBean getCustomSectionBean() {
        return customSectionBean;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getExtra_info_1() {
        return extra_info_1;
    }

    public String getExtra_info_2() {
        return extra_info_2;
    }

    public String getExtra_info_3() {
        return extra_info_3;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCustomSectionBean(CustomSectionBean customSectionBean) {
        this.customSectionBean = customSectionBean;
    }

    public void setExtra_info_1(String extra_info_1) {
        this.extra_info_1 = extra_info_1;
    }

    public void setExtra_info_2(String extra_info_2) {
        this.extra_info_2 = extra_info_2;
    }

    public void setExtra_info_3(String extra_info_3) {
        this.extra_info_3 = extra_info_3;
    }

    /**
     * Overwrites every field, so calling it again on an existing item replaces all values and
     * creates a fresh CustomSectionBean. optString gives an empty string for a missing key, so
     * JSON without 'brief' leaves brief as an empty string instead of null.
     */
    public void jsonToInfo(JSONObject object) {
        setId(object.optString("id"));
        setTitle(object.optString("title"));
        setBrief(object.optString("brief"));
        setImage_url(object.optString("image_url"));
        setCreated_at(object.optString("created_at"));
        setExtra_info_1(object.optString("extra_info_1"));
        setExtra_info_2(object.optString("extra_info_2"));
        setExtra_info_3(object.optString("extra_info_3"));
        // optJSONObject returns null when 'section' is absent or is not an object. That null is
        // passed straight into the CustomSectionBean constructor.
        setCustomSectionBean(new CustomSectionBean(object.optJSONObject("section")));
    }
}
