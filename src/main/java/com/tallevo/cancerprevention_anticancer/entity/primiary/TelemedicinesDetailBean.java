/*
 * Gson maps a doctor detail response onto this class through SerializedName keys: doctor, hospital
 * and department details, an image URL, a description, a variant id, and two nested MedicalBean
 * objects for the introduction and the case video. Each MedicalBean carries a link URL and a cover
 * image URL. All members are read-only getters, so the object is filled only through Gson's field
 * access.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.google.gson.annotations.SerializedName;

public class TelemedicinesDetailBean {
    /**
     doctor_name    string  医生姓名
     doctor_title   string  医生职称
     hospital_name  string  医院名
     expert_in  string  擅长
     department string  门诊
     label  string  标签
     image_url  string  图片url
     desc   string  描述
     introduction   Medical 科室简介
     case_video Medical 优质病例视频

     class Medical:
     url    string  连接
     image_url  string  封面图
     */
    @SerializedName("doctor_name")
    private String doctorName;
    @SerializedName("doctor_title")
    private String doctorTitle;
    @SerializedName("hospital_name")
    private String hospitalName;
    @SerializedName("expert_in")
    private String expertIn;
    /**
     * department, label and desc have no SerializedName. Under Gson's default naming, each one
     * matches a key spelled exactly like the field.
     */
    private String department;
    private String label;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("introduction")
    private MedicalBean introduction;
    @SerializedName("case_video")
    private MedicalBean caseVideo;
    private String desc;

    /**
     * Not listed in the Chinese key comment above, but mapped the same way, from "variant_id".
     */
    @SerializedName("variant_id")
    private String variantId;

    public String getVariantId() {
        return variantId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getExpertIn() {
        return expertIn;
    }

    public String getDepartment() {
        return department;
    }

    public String getLabel() {
        return label;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public MedicalBean getIntroduction() {
        return introduction;
    }

    public MedicalBean getCaseVideo() {
        return caseVideo;
    }

    /**
     * A non-static inner class, so each MedicalBean instance is tied to an enclosing
     * TelemedicinesDetailBean instance. url has no SerializedName and matches the key "url" by its
     * field name.
     */
    public class MedicalBean {
        private String url;
        @SerializedName("image_url")
        private String imageUrl;

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

}
