/*
 * Full detail of one order: id and timestamps as strings, a double price, a maximum duration
 * string, the DoctorBean, a state string, a can_cancel flag, images, and nested OrderMedicalRecord
 * and OrderPhoneBena parts. Every field is FieldAlias-tagged and has only a getter. An instance
 * therefore only ever returns what was assigned into its fields.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;

import java.util.List;

/**
 * 订单的详细解释
 */
public class MyOrderDetailBean {


    @FieldAlias(name = "cash_ticket")
    private String cash_ticket;
    @FieldAlias(name = "details")
    private String details;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "call_at")
    private String call_at;
    /**
     * A double holds amounts such as 0.1 in binary floating point, so sums or formatted output may
     * show rounding.
     */
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "max_duration")
    private String max_duration;
    @FieldAlias(name = "doctor")
    private DoctorBean doctor;
    /**
     * A free string; nothing here limits it to a fixed set of values, so comparisons must match
     * the exact text.
     */
    @FieldAlias(name = "state")
    private String state;
    @FieldAlias(name = "can_cancel")
    private boolean can_cancel;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    /**
     * The alias order_medical_record differs from the field name orderMedicalRecord; the getter
     * follows the field name and is getOrderMedicalRecord.
     */
    @FieldAlias(name = "order_medical_record")
    private OrderMedicalRecord orderMedicalRecord;
    @FieldAlias(name = "order_phone")
    private OrderPhoneBena order_phone;

    public String getCash_ticket() {
        return cash_ticket;
    }

    public String getDetails() {
        return details;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getState() {
        return state;
    }

    public boolean isCan_cancel() {
        return can_cancel;
    }

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCall_at() {
        return call_at;
    }

    public double getPrice() {
        return price;
    }

    public String getMax_duration() {
        return max_duration;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public OrderPhoneBena getOrder_phone() {
        return order_phone;
    }

    public OrderMedicalRecord getOrderMedicalRecord() {
        return orderMedicalRecord;
    }
}
