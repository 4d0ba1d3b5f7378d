/*
 * Wraps the list of DoctorDetailQuestionBean entries under the alias questions. getQuestionBeans
 * returns that same list reference, or null when it is unset.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class DoctorDetailQuestionItemBean {
    @FieldAlias(name = "questions")
    private List<DoctorDetailQuestionBean> questionBeans;

    public List<DoctorDetailQuestionBean> getQuestionBeans() {
        return questionBeans;
    }
}
