/*
 * Wraps the list of DoctorDetailEvaluationsBean entries under the alias evaluations. The getter
 * returns that same list reference, or null when it is unset.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class DoctorDetailEvaluationsItemBean {
    @FieldAlias(name = "evaluations")
    private List<DoctorDetailEvaluationsBean> evaluationBeans;

    public List<DoctorDetailEvaluationsBean> getEvaluationBeans() {
        return evaluationBeans;
    }
}
