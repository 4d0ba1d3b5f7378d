/*
 * Summary of an order: id, creation, call and update times as strings, the DoctorBean, a state
 * string and a double price, each under a FieldAlias key with only a getter. Compared with
 * MyOrderDetailBean, it adds updated_at but leaves out the images, the cancel flag and the nested
 * record and phone parts.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * 订单的详细解释
 */
public class OrderDatailBean {


    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "call_at")
    private String call_at;
    @FieldAlias(name = "doctor")
    private DoctorBean doctor;
    @FieldAlias(name = "state")
    private String state;
    /**
     * A double here, unlike the int subscription price in MineDoctorItem.
     */
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "updated_at")
    private String updated_at;

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCall_at() {
        return call_at;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public String getState() {
        return state;
    }

    public double getPrice() {
        return price;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
