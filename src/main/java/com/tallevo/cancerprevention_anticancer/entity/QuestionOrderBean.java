/*
 * Summarizes a question order: its id, state text, a DoctorBean, title, content and creation time,
 * all private with getters only. QuestionBigOrderBean and QuestionsByMeBean both nest it under the
 * key question.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class QuestionOrderBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "state")
    private String state;
    @FieldAlias(name = "doctor")
    private DoctorBean doctorBean;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getState() {
        return state;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    public String getCreated_at() {
        return created_at;
    }
}
