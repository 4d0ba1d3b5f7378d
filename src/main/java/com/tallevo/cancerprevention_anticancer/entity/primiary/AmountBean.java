/*
 * Wraps a single double amount read through its getter; an unfilled amount reads as 0.0.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class AmountBean implements Serializable {

    @FieldAlias(name = "amount")
    private double amount;

    public double getAmount() {
        return amount;
    }

}
