/*
 * Holds one shipping entry as two strings, a shipping code and a shipping number. Both are tagged
 * with @FieldAlias names equal to the field names.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class AvailableShippingCodes {
    @FieldAlias(name = "shipping_code")
    private String shipping_code;
    @FieldAlias(name = "shipping_no")
    private String shipping_no;

    public String getShipping_code() {
        return shipping_code;
    }

    public String getShipping_no() {
        return shipping_no;
    }
}
