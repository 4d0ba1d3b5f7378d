/*
 * Holds the state of an order cancellation: the reason and description, the canceleda_at time, an
 * int cancelingState and a text cancelingStep, the order's MallBean line items, the order number,
 * shipping price, credits and total price, and the shop's Reply. All values are read-only through
 * getters. Reply stays null until filled, so reaching its content or replied_at needs a null check
 * first.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;

import java.io.Serializable;
import java.util.List;

public class MallCancleOrderBean implements Serializable {

    @FieldAlias(name = "cancel_description")
    private String cancelDescription;
    @FieldAlias(name = "cancel_reason")
    private String cancelReason;
    /**
     * The alias and field keep the spelling canceleda_at and canceledaAt; the time is a String and
     * is not parsed here.
     */
    @FieldAlias(name = "canceleda_at")
    private String canceledaAt;
    /**
     * State and step are separate fields, one an int and one a String, and nothing in this class
     * keeps them consistent.
     */
    @FieldAlias(name = "canceling_state")
    private int cancelingState;
    @FieldAlias(name = "canceling_step")
    private String cancelingStep;
    @FieldAlias(name = "line_items")
    private List<MallBean> lineItems;
    @FieldAlias(name = "order_no")
    private String orderNo;
    @FieldAlias(name = "reply")
    private Reply reply;
    /**
     * Shipping price and total price are separate doubles; this class does not work out whether
     * the total includes shipping.
     */
    @FieldAlias(name = "shipping_price")
    private double shippingPrice;
    @FieldAlias(name = "total_credits")
    private int totalCredits;
    @FieldAlias(name = "total_price")
    private double totalPrice;

    public String getCancelDescription() {
        return cancelDescription;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCanceledaAt() {
        return canceledaAt;
    }

    public int getCancelingState() {
        return cancelingState;
    }

    public String getCancelingStep() {
        return cancelingStep;
    }

    public List<MallBean> getLineItems() {
        return lineItems;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Reply getReply() {
        return reply;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public int getTotalCredits() {
        return totalCredits;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    /** The shop's answer to the cancel request. */
    public static class Reply implements Serializable {

        @FieldAlias(name = "content")
        private String content;
        @FieldAlias(name = "replied_at")
        private String replied_at;

        public String getContent() {
            return content;
        }

        public String getReplied_at() {
            return replied_at;
        }
    }
}
