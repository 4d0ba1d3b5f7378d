/*
 * Holds one read-only set of personal-page content: a day-count text, a list of sections, a list
 * of article items and two entry titles. The class has no setters or constructors, so code outside
 * it can fill these private fields only through reflection.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class PersonalCustomBean {
    @FieldAlias(name = "kaws_days")
    private String kaws_days;
    /**
     * The field name differs from its alias here (sectionBeans and sections), and again below
     * (articleItemBeans and info_items).
     */
    @FieldAlias(name = "sections")
    private List<CustomSectionBean> sectionBeans;
    @FieldAlias(name = "info_items")
    private List<CustomArticleItemBean> articleItemBeans;
    @FieldAlias(name = "guides_entry_title")
    private String guides_entry_title;
    @FieldAlias(name = "education_entry_title")
    private String education_entry_title;

    /**
     * kaws_days is kept as a String, so a caller that needs a number must parse it.
     */
    public String getKaws_days() {
        return kaws_days;
    }

    public List<CustomArticleItemBean> getArticleItemBeans() {
        return articleItemBeans;
    }

    public List<CustomSectionBean> getSectionBeans() {
        return sectionBeans;
    }

    public String getGuides_entry_title() {
        return guides_entry_title;
    }

    public String getEducation_entry_title() {
        return education_entry_title;
    }
}
