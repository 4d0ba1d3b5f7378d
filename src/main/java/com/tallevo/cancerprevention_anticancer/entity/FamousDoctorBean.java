/*
 * Read-only profile of a featured doctor: id and name, a title image, honor tag strings, specialty
 * text, hospital and degree names, a description and DoctorRatingBean ratings. Each field carries
 * a FieldAlias name and has only a getter. The lists therefore come back as the same references
 * and are null when unset.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class FamousDoctorBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "title_image_url")
    private String title_image_url;
    /**
     * Nothing here gives this list a default, so callers must handle null as well as an empty
     * list.
     */
    @FieldAlias(name = "honor_tags")
    private List<String> honor_tags;
    @FieldAlias(name = "expert_in")
    private String expert_in;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "department")
    private String department;
    /**
     * Degrees here are plain name strings, unlike DoctorBean, which holds a DoctorDegreeBean
     * object plus a hospital_degree string.
     */
    @FieldAlias(name = "hospital_degree_name")
    private String hospital_degree_name;
    @FieldAlias(name = "degree_name")
    private String degree_name;
    @FieldAlias(name = "desc")
    private String desc;
    @FieldAlias(name = "ratings")
    private List<DoctorRatingBean> ratings;


    public String getHospital_name() {
        return hospital_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle_image_url() {
        return title_image_url;
    }

    public List<String> getHonor_tags() {
        return honor_tags;
    }

    public String getExpert_in() {
        return expert_in;
    }

    public String getHospital_degree_name() {
        return hospital_degree_name;
    }

    public String getDegree_name() {
        return degree_name;
    }

    public List<DoctorRatingBean> getRatings() {
        return ratings;
    }

    public String getDesc() {
        return desc;
    }
}
