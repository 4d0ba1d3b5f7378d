/*
 * One evaluation entry: a user name, the evaluation text and an int rate. It also has a public
 * isNull flag that is not aliased and starts false.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class DoctorDetailEvaluationsBean {
    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "evaluation")
    private String evaluation;
    @FieldAlias(name = "rate")
    private int rate;
    /**
     * Public and mutable but has no setter. isNull() only reads it, so any code that sets it must
     * write the field directly.
     */
    public  boolean isNull=false;

    public String getUsername() {
        return username;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public int getRate() {
        return rate;
    }

    public boolean isNull() {
        return isNull;
    }
}
