/*
 * Holds the current_amount string returned after an exchange is submitted, exposed read-only.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SubmitExchangeBean {
    @FieldAlias(name = "current_amount")
    private String current_amount;

    public String getCurrent_amount() {
        return current_amount;
    }
}
