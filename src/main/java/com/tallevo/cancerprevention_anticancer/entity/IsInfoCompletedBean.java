/*
 * Holds one completion flag under the alias is_completed. It is read through is_completed() and
 * reads false when unset.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class IsInfoCompletedBean {
    @FieldAlias(name = "is_completed")
    private boolean is_completed;

    public boolean is_completed() {
        return is_completed;
    }
}
