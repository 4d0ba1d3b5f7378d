/*
 * Read-only holder for one search result entry. Every field carries a @FieldAlias name and has one
 * getter, and the class has no setters or other logic. Fields that are never filled keep Java
 * defaults: null for strings and lists, 0 for the ints and 0.0 for price. The two list getters
 * return the list as held, so a caller that edits one edits the bean.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * 精准服务
 */
public class PreciseServiceItemBean {
    /**
     * to_item_type and to_item_id are separate from item_type and id. Each pair has its own
     * getters, and nothing here ties one pair to the other.
     */
    @FieldAlias(name = "to_item_type")
    private int to_item_type;

    public int getTo_item_type() {
        return to_item_type;
    }

    public String getTo_item_id() {
        return to_item_id;
    }

    @FieldAlias(name = "to_item_id")
    private String to_item_id;

    @FieldAlias(name = "expert_in")
    private String expert_in;


    /**
     * The field and its getter are spelled dieases, while the alias is diseased_state_names.
     * Renaming the field leaves the alias unchanged.
     */
    @FieldAlias(name = "diseased_state_names")
    private List<String> dieases;

    @FieldAlias(name = "area")
    private String area;

    @FieldAlias(name = "cancer_type")
    private String cancer_type;

    @FieldAlias(name = "channels")
    private String channels;

    @FieldAlias(name = "medicine_name")
    private String medicine_name;

    @FieldAlias(name = "org_name")
    private String org_name;

    /**
     * This is a text price held beside the numeric price field further down. Neither value is
     * derived from the other here.
     */
    @FieldAlias(name = "price_str")
    private String price_str;

    @FieldAlias(name = "product_name")
    private String product_name;

    @FieldAlias(name = "subtitle")
    private String subtitle;

    public String getExpert_in() {
        return expert_in;
    }

    public List<String> getDieases() {
        return dieases;
    }

    public String getArea() {
        return area;
    }

    public String getCancer_type() {
        return cancer_type;
    }

    public String getChannels() {
        return channels;
    }

    public String getMedicine_name() {
        return medicine_name;
    }

    public String getOrg_name() {
        return org_name;
    }

    public String getPrice_str() {
        return price_str;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    //id
    @FieldAlias(name = "id")
    private String id;
    //标题
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "brief")
    private String brief;
    /**
     * Counts such as read_num, collection_count and patient_count are held as strings, so callers
     * must parse them before doing arithmetic.
     */
    @FieldAlias(name = "read_num")
    private String read_num;
    @FieldAlias(name = "collection_count")
    private String collection_count;
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    @FieldAlias(name = "item_type")
    private int item_type;

    @FieldAlias(name = "label")
    private String label;


    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "leader_name")
    private String leader_name;
    @FieldAlias(name = "members_name")
    private List<String> members_name;
    @FieldAlias(name = "patient_count")
    private String patient_count;
    @FieldAlias(name = "period")
    private String period;
    /**
     * A double that stays 0.0 when unfilled, which cannot be told apart from a real zero price.
     */
    @FieldAlias(name = "price")
    private double price;

    @FieldAlias(name = "form")
    private String form;

    /**
     * doctorName and doctorTitle use camelCase field names, unlike most fields here. Their aliases
     * stay snake_case.
     */
    @FieldAlias(name = "doctor_name")
    private String doctorName;

    @FieldAlias(name = "doctor_title")
    private String doctorTitle;


    @FieldAlias(name = "department")
    private String department;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getBrief() {
        return brief;
    }

    public String getRead_num() {
        return read_num;
    }

    public String getCollection_count() {
        return collection_count;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getLabel() {
        return label;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public List<String> getMembers_name() {
        return members_name;
    }

    public String getPatient_count() {
        return patient_count;
    }

    public String getPeriod() {
        return period;
    }

    public double getPrice() {
        return price;
    }

    public String getForm() {
        return form;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Declared after the getter block but follows the same pattern as every other field: one alias
     * and one getter.
     */
    @FieldAlias(name = "variant_id")
    private String variant_id;

    public String getVariant_id() {
        return variant_id;
    }
}
