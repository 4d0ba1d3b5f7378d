/*
 * Holds one after-sales entry: state, message, shipping id, a MallOrderReturnItemInnerBean line
 * item, a refund address and a list of AvailableShippingCodes, each read through a getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderRefundAddressBean;

import java.util.List;

/**
 * 售后列表分类bean
 */
public class MallOrderReturnItemBean {

    @FieldAlias(name = "state")
    private String state;
    @FieldAlias(name = "line_item")
    private MallOrderReturnItemInnerBean line_item;
    @FieldAlias(name = "message")
    private String message;
    @FieldAlias(name = "shipping_id")
    private String shipping_id;
    /**
     * The field name refundAddressBean differs from its FieldAlias name refund_address; the getter
     * follows the field name.
     */
    @FieldAlias(name = "refund_address")
    private MallOrderRefundAddressBean refundAddressBean;

    /**
     * Returns the stored list, declared below it, and gives null when shipping_codes was never
     * filled.
     */
    public List<AvailableShippingCodes> getShippingCodes() {
        return shippingCodes;
    }

    @FieldAlias(name = "shipping_codes")
    private List<AvailableShippingCodes> shippingCodes;

    public MallOrderRefundAddressBean getRefundAddressBean() {
        return refundAddressBean;
    }

    public String getShipping_id() {
        return shipping_id;
    }

    public String getMessage() {
        return message;
    }

    public MallOrderReturnItemInnerBean getLine_item() {
        return line_item;
    }

    public String getState() {
        return state;
    }
}
