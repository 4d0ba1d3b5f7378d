/*
 * Wraps one is_completed flag under its FieldAlias key; there is no setter, so getIs_completed
 * returns false unless the private field is assigned directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MedicalRecordIsCompletedBean {

    @FieldAlias(name = "is_completed")
    private boolean is_completed;

    public boolean getIs_completed() {
        return is_completed;
    }
}
