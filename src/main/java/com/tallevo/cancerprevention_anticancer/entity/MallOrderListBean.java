/*
 * Holds one mall order for lists and details: identity, supplier, prices and credits, shipping
 * method, address and latest log, payment channel and times, invoice, remark, allowed actions,
 * cancellation details, coupon and credit deductions, MallBean line items and a medical flag. Most
 * fields have getters only. setActions copies its input rather than keeping it. shippingRate and
 * timeScondes carry no FieldAlias.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.InvoiceBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LatestShippingLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 * 订单列表bean
 */
public class MallOrderListBean implements Serializable {

    /**
     * id and order_no are separate strings, and neither is derived from the other here.
     */
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "order_no")
    private String order_no;
    @FieldAlias(name = "supplier_name")
    private String supplier_name;
    @FieldAlias(name = "total_price")
    private double total_price;
    @FieldAlias(name = "total_credits")
    private int total_credits;
    @FieldAlias(name = "shipping_price")
    private double shipping_price;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "disp_state")
    private String disp_state;
    @FieldAlias(name = "shipping_method")
    private String shipping_method;
    /**
     * Declared as ArrayList rather than List, so getLine_items exposes the concrete type and
     * returns the stored list, not a copy.
     */
    @FieldAlias(name = "line_items")
    private ArrayList<MallBean> line_items;

    @FieldAlias(name = "remark")
    private String remark;

    @FieldAlias(name = "latest_shipping_log")
    private LatestShippingLog latest_shipping_log;

    @FieldAlias(name = "payment_channel")
    private String payment_channel;

    @FieldAlias(name = "invoice")
    private InvoiceBean invoice;

    @FieldAlias(name = "shipping_address")
    private MallShipAddressItemBean shipping_address;
    /**
     * getActions hands out this live list, and setActions refills the same list object after
     * creating it on first use.
     */
    @FieldAlias(name = "actions")
    private List<String> actions;

    @FieldAlias(name = "canceling_state")
    private String canceling_state;

    @FieldAlias(name = "canceling_step")
    private String canceling_step;

    @FieldAlias(name = "cancel_reason")
    private String cancel_reason;

    @FieldAlias(name = "cancel_description")
    private String cancel_description;

    @FieldAlias(name = "canceled_at")
    private String canceled_at;

    @FieldAlias(name = "canceling_cs_reply")
    private String canceling_cs_reply;
    @FieldAlias(name = "coupon_name")
    private String coupon_name;

    /**
     * Both credit-deduction values are doubles here, while MallConfirmOrderBean keeps its credit
     * count as an int.
     */
    @FieldAlias(name = "credits_deduct_amount")
    private double credits_deduct_amount;

    @FieldAlias(name = "credits_deduct_credits")
    private double credits_deduct_credits;

    public String getCoupon_name() {
        return coupon_name;
    }

    public double getCredits_deduct_credits() {
        return credits_deduct_credits;
    }

    public void setCredits_deduct_credits(double credits_deduct_credits) {
        this.credits_deduct_credits = credits_deduct_credits;
    }

    public double getCredits_deduct_amount() {
        return credits_deduct_amount;
    }

    public void setCredits_deduct_amount(double credits_deduct_amount) {
        this.credits_deduct_amount = credits_deduct_amount;
    }

    /**
     * Starts as the fixed string "10", with no setter and no FieldAlias, so getShippingRate always
     * returns it unchanged.
     */
    private String shippingRate = "10";

    public String getShippingRate() {
        return shippingRate;
    }

    /**
     * Carries no FieldAlias, starts at 0, and changes only through setTimeScondes.
     */
    private long timeScondes;

    /**
     * Held as a double; getPay_remaining_time returns it as is.
     */
    @FieldAlias(name = "pay_remaining_time")
    private double pay_remaining_time;

    @FieldAlias(name = "payment_time")
    private double payment_time;

    public double getPayment_time() {
        return payment_time;
    }

    public double getPay_remaining_time() {
        return pay_remaining_time;
    }

    /**
     * Takes a long that Java widens to the double field, so passing 90 stores 90.0.
     */
    public void setPay_remaining_time(long pay_remaining_time) {
        this.pay_remaining_time = pay_remaining_time;
    }

    /**
     * Defaults to false; its accessor is is_medical(), named after the field rather than using a
     * get or is prefix.
     */
    @FieldAlias(name = "is_medical")
    private boolean is_medical;


    public boolean is_medical() {
        return is_medical;
    }

    public void setIs_medical(boolean is_medical) {
        this.is_medical = is_medical;
    }


    /**
     * The coupon amount is a double kept apart from coupon_name, and no discount is applied to any
     * price here.
     */
    @FieldAlias(name = "coupon_amount")
    private double coupon_amount;

    /**
     * Getter only; it is not compared with total_price or the line items in this class.
     */
    @FieldAlias(name = "total_variants_price")
    private double total_variants_price;

    public double getTotal_variants_price() {
        return total_variants_price;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public long getTimeScondes() {
        return timeScondes;
    }

    public void setTimeScondes(long timeScondes) {
        this.timeScondes = timeScondes;
    }

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public double getTotal_price() {
        return total_price;
    }

    public int getTotal_credits() {
        return total_credits;
    }

    public double getShipping_price() {
        return shipping_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDisp_state() {
        return disp_state;
    }

    public String getShipping_method() {
        return shipping_method;
    }

    public ArrayList<MallBean> getLine_items() {
        return line_items;
    }

    public String getRemark() {
        return remark;
    }

    public LatestShippingLog getLatest_shipping_log() {
        return latest_shipping_log;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public MallShipAddressItemBean getShipping_address() {
        return shipping_address;
    }

    public List<String> getActions() {
        return actions;
    }

    /**
     * Copies into the existing list, creating it first when it is still null. The caller's
     * list object is not kept.
     */
    public void setActions(List<String> actions) {
        // Creates the list on first use, so a bean whose actions were never filled can still take
        // a new list.
        if (this.actions == null) {
            this.actions = new ArrayList<String>();
        }
        // Clearing before addAll replaces the contents rather than appending, so [a, b] set with
        // [c] becomes [c]. Passing the list returned by getActions empties it, because clear runs
        // before addAll reads it. A null argument makes addAll throw NullPointerException after
        // the clear, leaving the list empty.
        this.actions.clear();
        this.actions.addAll(actions);
    }

    public String getCanceling_state() {
        return canceling_state;
    }

    public String getCanceling_step() {
        return canceling_step;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getCancel_description() {
        return cancel_description;
    }

    public String getCanceled_at() {
        return canceled_at;
    }

    public String getCanceling_cs_reply() {
        return canceling_cs_reply;
    }

    /**
     * Apart from setActions, this is the only setter for a string field here, and it stores the
     * value as given.
     */
    public void setShipping_method(String shipping_method) {
        this.shipping_method = shipping_method;
    }
}
