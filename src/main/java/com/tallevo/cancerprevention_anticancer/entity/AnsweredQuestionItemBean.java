/*
 * Carries one question entry: a title, a reward, creation and latest-comment times, a user, a
 * doctor, a disease state and a status. The three object fields are tagged with names that differ
 * from the Java field names: 'user' for userBean, 'doctor' for doctorBean and 'diseased_state' for
 * diseasedStateBean.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

public class AnsweredQuestionItemBean {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "latest_commented_at")
    private String latest_commented_at;
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseasedStateBean;
    @FieldAlias(name = "doctor")
    private DoctorItemBean doctorBean;
    @FieldAlias(name = "reward")
    private String reward;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "user")
    private UserBean userBean;
    /**
     * status is an int, so it reads 0 until it is assigned, while reward and both timestamps stay
     * strings.
     */
    @FieldAlias(name = "status")
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLatest_commented_at() {
        return latest_commented_at;
    }

    public DiseasedStateBean getDiseasedStateBean() {
        return diseasedStateBean;
    }

    public DoctorItemBean getDoctorBean() {
        return doctorBean;
    }

    public String getReward() {
        return reward;
    }

    public String getCreated_at() {
        return created_at;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public int getStatus() {
        return status;
    }
}
