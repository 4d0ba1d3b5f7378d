/*
 * Wraps an OrderReturnBean together with the order id, a has_medical_record flag and the user as a
 * UserOrderBean; all four fields can only be read.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class OrderReturnPerfectBean {

    @FieldAlias(name = "order")
    private OrderReturnBean order;
    @FieldAlias(name = "order_id")
    private String order_id;
    @FieldAlias(name = "has_medical_record")
    private boolean has_medical_record;
    /**
     * The alias user maps to the field userOrderBean, so its getter is getUserOrderBean rather
     * than getUser.
     */
    @FieldAlias(name = "user")
    private UserOrderBean userOrderBean;

    public OrderReturnBean getOrder() {
        return order;
    }

    public String getOrder_id() {
        return order_id;
    }
    public boolean isHas_medical_record() {
        return has_medical_record;
    }

    public UserOrderBean getUserOrderBean() {
        return userOrderBean;
    }
}
