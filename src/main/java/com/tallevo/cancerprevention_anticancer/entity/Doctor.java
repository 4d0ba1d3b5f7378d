/*
 * Read-only doctor profile: every field has a getter and none has a setter, so values come only
 * from whatever fills the FieldAlias-tagged fields, and unset strings stay null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable {

    @FieldAlias(name = "avatar")
    private String avatar;
    @FieldAlias(name = "department")
    private String department;
    @FieldAlias(name = "hospital")
    private String hospital;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    /**
     * Typed as DoctorDegreeBean rather than text, so callers read the title through that object.
     */
    @FieldAlias(name = "title")
    private DoctorDegreeBean title;
    @FieldAlias(name = "has_label")
    private boolean has_label;

    public String getAvatar() {
        return avatar;
    }

    public String getDepartment() {
        return department;
    }

    public String getHospital() {
        return hospital;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DoctorDegreeBean getTitle() {
        return title;
    }


    /**
     * Named hasLabel rather than with a get prefix; returns false when has_label was never set.
     */
    public boolean hasLabel() {
        return has_label;
    }
}
