/*
 * Describes one membership option: an int id, a length in days, a price and a promotion hint, all
 * read-only through getters.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MemberVipType {
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "duration_days")
    private int duration_days;
    /**
     * A double, so a price such as 0.1 may not be held exactly. Sums of several prices can show
     * rounding.
     */
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "period_promotion_hint")
    private String period_promotion_hint;

    public int getId() {
        return id;
    }

    public int getDuration_days() {
        return duration_days;
    }

    public String getPeriod_promotion_hint() {
        return period_promotion_hint;
    }

    public double getPrice() {
        return price;
    }
}
