/*
 * Groups a list of picture strings with a user key, a type and a medical record id, all plain
 * fields with getters and setters and no FieldAlias tags.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import java.util.List;

public class MedicalrecordListEntity {

    /**
     * setPicList stores the caller's list reference itself, so later changes to that list show
     * through getPicList; null is accepted.
     */
    private List<String> picList;

    private String userkey;

    private String type;

    private String medicalrecordid;

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedicalrecordid() {
        return medicalrecordid;
    }

    public void setMedicalrecordid(String medicalrecordid) {
        this.medicalrecordid = medicalrecordid;
    }
}
