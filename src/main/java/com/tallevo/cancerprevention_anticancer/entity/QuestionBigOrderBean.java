/*
 * Pairs a question order, read under the key question, with an int medical_record_progress that
 * stays 0 when never set.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class QuestionBigOrderBean {
    @FieldAlias(name = "question")
    private QuestionOrderBean questionOrderBean;
    @FieldAlias(name = "medical_record_progress")
    private int medical_record_progress;

    public QuestionOrderBean getQuestionOrderBean() {
        return questionOrderBean;
    }

    public int getMedical_record_progress() {
        return medical_record_progress;
    }
}
