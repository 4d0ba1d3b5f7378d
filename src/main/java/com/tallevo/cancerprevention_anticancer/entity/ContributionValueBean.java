/*
 * Holds a contribution value as an int and a credits deduction amount as a double. The double can
 * carry fractions such as 2.5, which the int field can't.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * 贡献值的Bean
 */
public class ContributionValueBean {

    @FieldAlias(name = "credits_deduct_amount")
    private double credits_deduct_amount;
    @FieldAlias(name = "contribution_value")
    private int contribution_value;

    public int getContribution_value() {
        return contribution_value;
    }

    public double getCredits_deduct_amount() {
        return credits_deduct_amount;
    }
}
