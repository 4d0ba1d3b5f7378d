/*
 * Links a DoctorItemBean to an entry id, a deadline string, an active flag, a hospital name, a
 * department and an int subscription price, each under a FieldAlias key.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MineDoctorItem {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "doctor")
    private DoctorItemBean doctor;
    @FieldAlias(name = "deadline_at")
    private String deadline_at;
    /**
     * is_active is the only field with a setter, so it is the one value callers can change after
     * the object is filled.
     */
    @FieldAlias(name = "is_active")
    private boolean is_active;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "department")
    private String department;
    /**
     * Held as an int, so a fractional amount cannot be stored here.
     */
    @FieldAlias(name = "subscription_price")
    private int subscription_price;

    public String getId() {
        return id;
    }

    public DoctorItemBean getDoctor() {
        return doctor;
    }

    public String getDeadline_at() {
        return deadline_at;
    }

    public boolean getIs_active() {
        return is_active;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getDepartment() {
        return department;
    }

    public int getSubscription_price() {
        return subscription_price;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }
}
