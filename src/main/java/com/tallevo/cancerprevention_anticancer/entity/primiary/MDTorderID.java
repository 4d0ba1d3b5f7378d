/*
 * Holds a single String order id under the FieldAlias name md_order_id, readable through its only
 * getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MDTorderID {
    @FieldAlias(name = "md_order_id")
    private String md_order_id;

    public String getMd_order_id() {
        return md_order_id;
    }
}
