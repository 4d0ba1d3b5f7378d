/*
 * Holds one question record: an id, a price, a ComState value, the nested question order, an old
 * flag, a doctor and a creation time. Unlike the other beans shown, every field here has a setter,
 * so callers can build or change a record in code. The nested QuestionOrderBean has its own doctor
 * field, so a record can hold two DoctorBean references that this class does not keep in step.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public  class QuestionsByMeBean {
    @FieldAlias(name = "id")
    private String id;
    /**
     * price is a double, so a value such as 0.1 is stored only approximately.
     */
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "com_state")
    private ComState com_state;
    @FieldAlias(name = "question")
    private QuestionOrderBean question;
    @FieldAlias(name = "old")
    private boolean old;
    @FieldAlias(name = "doctor")
    private DoctorBean doctorBean;
    @FieldAlias(name = "created_at")
    private String created_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public ComState getCom_state() {
        return com_state;
    }

    public void setCom_state(ComState com_state) {
        this.com_state = com_state;
    }

    public QuestionOrderBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionOrderBean question) {
        this.question = question;
    }

    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    public void setDoctorBean(DoctorBean doctorBean) {
        this.doctorBean = doctorBean;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
