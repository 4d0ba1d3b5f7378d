/*
 * Records the result of a check-in: the amount changed, the new total, the check-in time and the
 * current level, all kept as strings. Callers must parse the amounts before doing any arithmetic,
 * and nothing here checks their format.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class CheckedInBean {
    @FieldAlias(name = "changed_amount")
    private String changed_amount;
    @FieldAlias(name = "current_amount")
    private String current_amount;
    @FieldAlias(name = "checked_in_at")
    private String checked_in_at;
    @FieldAlias(name = "current_level")
    private String current_level;

    public String getChanged_amount() {
        return changed_amount;
    }

    public String getCurrent_amount() {
        return current_amount;
    }

    public String getChecked_in_at() {
        return checked_in_at;
    }

    public String getCurrent_level() {
        return current_level;
    }
}
