/*
 * Describes a created order: call time, doctor, maximum duration, record progress, order id and
 * price. Each field is tagged with the FieldAlias it reads, and there are getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class CreateOrderBean implements Serializable {

    @FieldAlias(name = "call_at")
    private String callAt;
    @FieldAlias(name = "doctor")
    private com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean doctor;
    @FieldAlias(name = "max_duration")
    private String maxDuration;
    @FieldAlias(name = "medical_record_progress")
    private String medical_record_progress;
    /**
     * orderID and orderid are separate fields under the aliases "order_id" and "orderid", so
     * either one may be null while the other is set.
     */
    @FieldAlias(name = "order_id")
    private String orderID;
    @FieldAlias(name = "orderid")
    private String orderid;
    /**
     * Unlike the string prices in other beans this is an int, and it reads 0 when never set.
     */
    @FieldAlias(name = "price")
    private int price;

    public String getCallAt() {
        return callAt;
    }

    public com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean getDoctor() {
        return doctor;
    }

    public String getMaxDuration() {
        return maxDuration;
    }

    public String getMedical_record_progress() {
        return medical_record_progress;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getPrice() {
        return price;
    }

}
