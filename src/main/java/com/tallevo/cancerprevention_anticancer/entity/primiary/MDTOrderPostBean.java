/*
 * Collects an order's values through setters, one for each of its 13 fields, and carries no
 * FieldAlias annotations, unlike the other beans around it. Some fields can be read back: details,
 * image_ids, md_team_id, medical_record_id, phone_number, phone_user_name, userkey and
 * verify_code. type, cash_ticket_id, period, membership_type_id and user_type have a setter but no
 * getter, so once set they can only be reached by code that reads the fields directly.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import java.util.List;

public class MDTOrderPostBean {
    private String userkey;
    private String type;
    private String cash_ticket_id;
    private String md_team_id;
    /**
     * Both period and membership_type_id are primitive ints. A caller that never sets them leaves
     * 0 in place rather than a null.
     */
    private int period;
    private String details;
    private String medical_record_id;
    private String phone_user_name;
    private String phone_number;
    private String verify_code;
    private int membership_type_id;
    private String user_type;
    /**
     * setImage_ids stores the given List reference rather than a copy. Adding to that list after
     * the call changes what this object holds, and getImage_ids hands back the same list.
     */
    private List<Integer> image_ids;


    public void setMembership_type_id(int membership_type_id) {
        this.membership_type_id = membership_type_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setCash_ticket_id(String cash_ticket_id) {
        this.cash_ticket_id = cash_ticket_id;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<Integer> getImage_ids() {
        return image_ids;
    }

    public void setImage_ids(List<Integer> image_ids) {
        this.image_ids = image_ids;
    }

    public String getMd_team_id() {
        return md_team_id;
    }

    public void setMd_team_id(String md_team_id) {
        this.md_team_id = md_team_id;
    }

    public String getMedical_record_id() {
        return medical_record_id;
    }

    public void setMedical_record_id(String medical_record_id) {
        this.medical_record_id = medical_record_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPhone_user_name() {
        return phone_user_name;
    }

    public void setPhone_user_name(String phone_user_name) {
        this.phone_user_name = phone_user_name;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
