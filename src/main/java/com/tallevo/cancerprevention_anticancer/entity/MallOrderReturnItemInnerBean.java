/*
 * Holds the detail of one returned line: ids, order number, type, reason, details, unit price,
 * quantity, creation time, state, refund number, images and a variant, each read through a getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnItemInnerPrimaryBean;

import java.util.List;

/**
 * 售后列表子bean
 */
public class MallOrderReturnItemInnerBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "order_id")
    private String order_id;
    @FieldAlias(name = "details")
    private String details;
    @FieldAlias(name = "reason")
    private String reason;
    @FieldAlias(name = "order_no")
    private String order_no;
    @FieldAlias(name = "type")
    private String type;
    /**
     * unit_price is a double and quantity an int, and no line total is computed here; for 2 units
     * at 9.5 a caller gets 19.0 only by multiplying them itself.
     */
    @FieldAlias(name = "unit_price")
    private double unit_price;

    @FieldAlias(name = "created_at")
    private String created_at;
    /**
     * This state is separate from the state in MallOrderReturnItemBean, and neither class keeps
     * the two in step.
     */
    @FieldAlias(name = "state")
    private String state;
    /**
     * The field is spelled iamges while its FieldAlias name is images; getIamges keeps the field's
     * spelling.
     */
    @FieldAlias(name = "images")
    private List<ImageBean> iamges;
    @FieldAlias(name = "quantity")
    private int quantity;
    @FieldAlias(name = "refund_number")
    private String refund_number;

    /**
     * The field is spelled varient and its FieldAlias name is variant; getVarient follows the
     * field.
     */
    @FieldAlias(name = "variant")
    private MallOrderReturnItemInnerPrimaryBean varient;

    public String getType() {
        return type;
    }

    public String getRefund_number() {
        return refund_number;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getReason() {
        return reason;
    }

    public String getDetails() {
        return details;
    }

    public List<ImageBean> getIamges() {
        return iamges;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public MallOrderReturnItemInnerPrimaryBean getVarient() {
        return varient;
    }

    public String getState() {
        return state;
    }
}
