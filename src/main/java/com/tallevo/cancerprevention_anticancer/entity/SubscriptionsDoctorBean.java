/*
 * Carries two int amounts aliased changed_amount and current_amount, which default to 0 if never
 * set. It also carries deadline_at as an unparsed String. Only getters are provided.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SubscriptionsDoctorBean {
    @FieldAlias(name = "changed_amount")
    private int changed_amount;
    @FieldAlias(name = "current_amount")
    private int current_amount;
    @FieldAlias(name = "deadline_at")
    private String deadline_at;

    public int getChanged_amount() {
        return changed_amount;
    }

    public int getCurrent_amount() {
        return current_amount;
    }

    public String getDeadline_at() {
        return deadline_at;
    }
}
