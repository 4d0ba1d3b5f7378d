/*
 * Read-only item with an id, a name and a whole-number discount cash amount; there are no setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class GenericMedicinesItemBean implements Serializable {

    /**
     * An int, so the amount has no fractional part and defaults to 0.
     */
    @FieldAlias(name = "discount_cash_amount")
    private int discount_cash_amount;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;

    public int getDiscount_cash_amount() {
        return discount_cash_amount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
