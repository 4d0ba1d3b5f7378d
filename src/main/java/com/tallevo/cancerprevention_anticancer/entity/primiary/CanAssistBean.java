/*
 * Holds one can_assist flag read through a getter; the flag is false when never set.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class CanAssistBean {

    public boolean getCan_assist() {
        return can_assist;
    }

    @FieldAlias(name = "can_assist")
    private boolean can_assist;

}
