/*
 * Wraps a single uptoken String behind a getter. The field is null until set.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class UptokenBean {
    @FieldAlias(name = "uptoken")
    String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
