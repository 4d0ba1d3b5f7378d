/*
 * Holds whether an item is collected. The getter mirrors the field name and returns false when the
 * flag is unset.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class CollectionStatusBean {
    @FieldAlias(name = "is_collected")
    private boolean is_collected;

    public boolean is_collected() {
        return is_collected;
    }
}
