/*
 * Holds one doctor row of search results. Unlike the other search rows, its degree is a
 * DoctorDegreeBean object, not a String, so reading the degree goes one level deeper and needs a
 * null check.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;
import java.io.Serializable;

/**
 * 搜索结果中的医生
 */
public class SearchDoctorsBean implements Serializable {
    private String id;
    private int item_type;
    private String name;
    private DoctorDegreeBean degree;
    private String department;
    private String hospital_name;
    private String avatar_url;
    /**
     * The rate is text, not a number, so any arithmetic on it needs parsing and a check for null.
     */
    private String good_evaluation_rate;

    public String getId() {
        return id;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getName() {
        return name;
    }

    public DoctorDegreeBean getDegree() {
        return degree;
    }

    public String getDepartment() {
        return department;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getGood_evaluation_rate() {
        return good_evaluation_rate;
    }
}
