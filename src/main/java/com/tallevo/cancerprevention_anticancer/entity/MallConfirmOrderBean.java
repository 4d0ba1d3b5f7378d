/*
 * Holds an order-confirmation summary: an id, MallBean items, origin, shipping and total price,
 * origin and total credits, a shipping address, a coupon count, a chosen coupon, a coupon
 * discount, and a credit-deduction flag with its amount and credits. Money values are doubles and
 * credit values ints. The class computes no totals, so any relation between origin price,
 * shipping, discounts and total price comes only from whoever fills it.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

/***
 * 确认订单bean
 */
public class MallConfirmOrderBean implements Serializable {

    /**
     * The field is OrderID with a capital O while its FieldAlias name is id, and the setter's
     * parameter is orderID.
     */
    @FieldAlias(name = "id")
    private String OrderID;

    @FieldAlias(name = "total_price")
    private double totalPrice;

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        this.OrderID = orderID;
    }

    @FieldAlias(name = "items")
    private List<MallBean> items;

    @FieldAlias(name = "origin_price")
    private double originPrice;

    @FieldAlias(name = "shipping_price")
    private double shippingPrice;

    /**
     * Credit counts are whole numbers held as int, unlike the double money fields beside them.
     */
    @FieldAlias(name = "origin_credits")
    private int originCredits;

    @FieldAlias(name = "total_credits")
    private int totalCredits;

    @FieldAlias(name = "shipping_address")
    private MallShipAddressItemBean shippingAddress;

    /**
     * Has only a getter, so it reads 0 unless filled from outside this class.
     */
    @FieldAlias(name = "available_coupon_count")
    private int couponCount;

    /**
     * Stored independently of the two deduction values below, so setting it false does not zero
     * them; callers must check the flag before using them.
     */
    @FieldAlias(name = "has_credits_deduction")
    private boolean hasCreditsDeduction;

    @FieldAlias(name = "credits_deduct_amount")
    private double creditsDeductAmount;

    @FieldAlias(name = "credits_deduct_credits")
    private int creditsDeductCredits;

    /**
     * Getter only, with a 0.0 default when never filled.
     */
    @FieldAlias(name = "coupon_discount_amount")
    private double coupon_discount_amount;


    public double getCoupon_discount_amount() {
        return coupon_discount_amount;
    }

    /**
     * Serializable so that a set coupon does not stop the outer Serializable class from being
     * serialized; its two fields are public and have no accessors.
     */
    public static class Coupon implements Serializable {
        public String name;
        public String id;
    }

    /**
     * Has no FieldAlias and no setter, so getCoupon returns null unless something outside these
     * methods assigns it.
     */
    private Coupon coupon;

    public Coupon getCoupon() {
        return coupon;
    }


    public double getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public int getOriginCredits() {
        return originCredits;
    }

    public void setOriginCredits(int originCredits) {
        this.originCredits = originCredits;
    }

    public double getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(double shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(int totalCredits) {
        this.totalCredits = totalCredits;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public List<MallBean> getItems() {
        return items;
    }

    public MallShipAddressItemBean getShippingAddress() {
        return shippingAddress;
    }

    public boolean isHasCreditsDeduction() {
        return hasCreditsDeduction;
    }

    public void setHasCreditsDeduction(boolean hasCreditsDeduction) {
        this.hasCreditsDeduction = hasCreditsDeduction;
    }

    public double getCreditsDeductAmount() {
        return creditsDeductAmount;
    }

    public void setCreditsDeductAmount(double creditsDeductAmount) {
        this.creditsDeductAmount = creditsDeductAmount;
    }

    public int getCreditsDeductCredits() {
        return creditsDeductCredits;
    }

    public void setCreditsDeductCredits(int creditsDeductCredits) {
        this.creditsDeductCredits = creditsDeductCredits;
    }
}
