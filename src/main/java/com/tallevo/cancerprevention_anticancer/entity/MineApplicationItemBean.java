/*
 * Pairs an application id and its agree_status string with the DoctorItemBean it concerns; all
 * three fields are FieldAlias-tagged and can only be read, through getters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MineApplicationItemBean {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "agree_status")
    private String agree_status;
    @FieldAlias(name = "doctor")
    private DoctorItemBean doctor;

    public String getId() {
        return id;
    }

    public String getAgree_status() {
        return agree_status;
    }

    public DoctorItemBean getDoctor() {
        return doctor;
    }
}
