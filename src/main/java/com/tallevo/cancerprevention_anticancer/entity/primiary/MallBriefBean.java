/*
 * Holds a summary with a count, credits_deduct_credits, an id, total credits and a total price.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallBriefBean implements Serializable {

    @FieldAlias(name = "count")
    private int count;
    @FieldAlias(name = "credits_deduct_credits")
    private int credits_deduct_credits;
    @FieldAlias(name = "id")
    private String id;
    /**
     * id, totalCredits and totalPrice have setters, but count and credits_deduct_credits do not.
     * Setting one total recomputes nothing else.
     */
    @FieldAlias(name = "total_credits")
    private int totalCredits;
    /**
     * A double, so sums of prices can show binary rounding, for example 0.1 + 0.2 giving
     * 0.30000000000000004; format it before display.
     */
    @FieldAlias(name = "total_price")
    private double totalPrice;

    public int getCount() {
        return count;
    }

    public int getCredits_deduct_credits() {
        return credits_deduct_credits;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTotalCredits() {
        return totalCredits;
    }

    public void setTotalCredits(int totalCredits) {
        this.totalCredits = totalCredits;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

}
