/*
 * Gathers a doctor's profile, two consultation prices, the user's relation to the doctor, and
 * lists of questions and evaluations together with their totals. Both prices are Strings, so any
 * arithmetic or comparison needs parsing first. The getters return the stored lists without
 * copying them.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class RecommendDoctorDetailBean {
    @FieldAlias(name = "doctor")
    private DoctorBean doctorBean;//医生信息
    @FieldAlias(name = "user_question_price")
    private String user_question_price;//医生问答价格
    @FieldAlias(name = "user_phone_consulting_price")
    private String user_phone_consulting_price;//医生电话价格
    @FieldAlias(name ="questions")
    private List<DoctorDetailQuestionBean> questionBeans;//详情问题列表
    @FieldAlias(name = "relation_with_doctor")
    private String relation_with_doctor;//本用户与医生的关系，如果没有关系，则为一个空的字符串
    /**
     * Primitive ints default to 0, so a count of 0 cannot be told apart from a missing value.
     */
    @FieldAlias(name = "evaluations_count")
    private int evaluations_count;//评价总个数，注意不是页面项个数
    @FieldAlias(name = "evaluations")
    private List<DoctorDetailEvaluationsBean> evaluationsBeans;

    @FieldAlias(name = "questions_count")
    private int questions_count;//问题总个数，注意不是页面项个数

    public int getQuestions_count() {
        return questions_count;
    }

    public int getEvaluations_count() {
        return evaluations_count;
    }

    public List<DoctorDetailEvaluationsBean> getEvaluationsBeans() {
        return evaluationsBeans;
    }

    public String getRelation_with_doctor() {
        return relation_with_doctor;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    public List<DoctorDetailQuestionBean> getQuestionBeans() {
        return questionBeans;
    }

    public String getUser_question_price() {
        return user_question_price;
    }

    public String getUser_phone_consulting_price() {
        return user_phone_consulting_price;
    }
}
