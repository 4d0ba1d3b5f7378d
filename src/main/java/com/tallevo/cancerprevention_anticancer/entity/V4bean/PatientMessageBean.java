/*
 * Mutable message payload addressed to a doctor. It holds the doctor id, user key, medical record
 * id, text content and a list of image ids, each with a getter, a setter and a FieldAlias key.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * describe：一键拨打的患者用户信息
 * <p/>
 */

public class PatientMessageBean {

    @FieldAlias(name = "doctor_id")
    private int doctor_id;
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "medical_record_id")
    private String medical_record_id;
    @FieldAlias(name = "content")
    private String content;
    /**
     * Image ids are boxed Integers in a list. The setter stores the given list itself, so later
     * edits to that list show up here.
     */
    @FieldAlias(name = "image_ids")
    private List<Integer> image_ids;

    public String getMedical_record_id() {
        return medical_record_id;
    }

    public void setMedical_record_id(String medical_record_id) {
        this.medical_record_id = medical_record_id;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Integer> getImage_ids() {
        return image_ids;
    }

    public void setImage_ids(List<Integer> image_ids) {
        this.image_ids = image_ids;
    }

    @Override
    public String toString() {
        // Renders every field and wraps the three strings in single quotes; a null string prints
        // as null inside the quotes.
        return "PatientMessageBean{" +
                "doctor_id=" + doctor_id +
                ", userkey='" + userkey + '\'' +
                ", medical_record_id='" + medical_record_id + '\'' +
                ", content='" + content + '\'' +
                ", image_ids=" + image_ids +
                '}';
    }
}
