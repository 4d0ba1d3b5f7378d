/*
 * Describes one list entry with an id, an image, a leader name, a list of condition names, the
 * members' names, a patient count, a hospital, a period, a price, a form, a label and a target
 * item given as a type and an id. Every field carries a FieldAlias. The class has getters only and
 * no setters or constructor, so within this class every value stays at its default until it is
 * written by some means outside the class's API.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class MDTMemberListBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "leader_name")
    private String leader_name;
    /**
     * The field name dieases differs from its FieldAlias name, diseased_state_names. getDieases
     * follows the field name and returns the stored list itself.
     */
    @FieldAlias(name = "diseased_state_names")
    private List<String> dieases;
    @FieldAlias(name = "expert_in")
    private String expert_in;
    @FieldAlias(name = "members_name")
    private List<String> members_name;
    /**
     * Kept as a String, so any arithmetic on it needs a parse first, which fails on a null or
     * non-numeric value.
     */
    @FieldAlias(name = "patient_count")
    private String patient_count;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "period")
    private String period;
    /**
     * Holds a numeric price alongside the String price_str below. Nothing here keeps the two in
     * step, so each must be read on its own terms.
     */
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "form")
    private String form;
    /**
     * to_item_type and to_item_id together name the item this entry points to. The type is an int
     * that reads 0 when it is absent, and the id is a String that reads null.
     */
    @FieldAlias(name = "to_item_type")
    private int to_item_type;
    @FieldAlias(name = "to_item_id")
    private String to_item_id;
    @FieldAlias(name = "label")
    private String label;
    @FieldAlias(name = "price_str")
    private String price_str;

    public String getLabel() {
        return label;
    }

    public String getId() {
        return id;
    }

    public String getPrice_str() {
        return price_str;
    }

    public int getTo_item_type() {
        return to_item_type;
    }

    public String getTo_item_id() {
        return to_item_id;
    }

    public String getExpert_in() {
        return expert_in;
    }

    public List<String> getDieases() {
        return dieases;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getImage_url() {
        return image_url;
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
}
