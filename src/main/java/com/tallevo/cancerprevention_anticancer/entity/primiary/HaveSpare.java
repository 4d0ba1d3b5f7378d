/*
 * Holds one flag; the field is named haveSpare while its @FieldAlias names has_spare.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class HaveSpare {
    @FieldAlias(name = "has_spare")
    private boolean haveSpare;

    public boolean isHaveSpare() {
        return haveSpare;
    }
}
