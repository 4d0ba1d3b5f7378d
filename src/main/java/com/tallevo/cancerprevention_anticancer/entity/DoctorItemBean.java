/*
 * Read-only short form of a doctor: id, name, avatar, degree, hospital, department, comment count,
 * userkey, confirmation flag and brief, each tagged with a FieldAlias name. Getters return the raw
 * field values, and toString lists all ten fields in declaration order.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;

public class DoctorItemBean  {
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "degree")
    private DoctorDegreeBean degree;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "department")
    private String department;
    @FieldAlias(name = "comment_count")
    private String comment_count;
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "is_confirmed")
    private boolean is_confirmed;
    @FieldAlias(name = "brief")
    private String brief;

    public String getBrief() {
        return brief;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public DoctorDegreeBean getDegree() {
        return degree;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getComment_count() {
        return comment_count;
    }

    /**
     * Uses a get prefix for a boolean, whereas DoctorBean exposes the same flag through
     * is_confirmed().
     */
    public boolean getIs_confirmed() {
        return is_confirmed;
    }

    public String getUserkey() {
        return userkey;
    }

    @Override
    public String toString() {
        // The printed label is DoctorListBean, not this class's name. String fields are wrapped in
        // single quotes, so a null one prints as 'null', and degree prints through
        // DoctorDegreeBean's own toString.
        return "DoctorListBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", degree=" + degree +
                ", hospital_name='" + hospital_name + '\'' +
                ", department='" + department + '\'' +
                ", comment_count='" + comment_count + '\'' +
                ", userkey='" + userkey + '\'' +
                ", is_confirmed=" + is_confirmed +
                ", brief='" + brief + '\'' +
                '}';
    }
}
