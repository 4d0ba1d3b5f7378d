/*
 * Describes one question: its title and content, status values, images, questioner and user data,
 * doctor, disease state and a linked record id. All fields are read-only, and the getters return
 * the stored references without copying them, so a change to a returned list changes this bean.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.QuestionerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

public class QuestionBean {
    @FieldAlias(name = "questioner")
    private QuestionerBean questioner;
    /**
     * status is a numeric int, while state below is a String. Both exist side by side, and neither
     * is derived from the other in this class.
     */
    @FieldAlias(name = "status")
    private int status;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "is_ratable")
    private boolean is_ratable;//为 true 表示当前用户可以对医生回复进行打分
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseasedStateBean;
    @FieldAlias(name = "id")
    private String id;
    /**
     * user and questioner are separate fields with different types, UserBean and QuestionerBean,
     * and either can be null independently.
     */
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "doctor")
    private DoctorBean doctorBean;
    @FieldAlias(name = "created_at")
    private String created_at;
    /**
     * The field name noteID is read under the alias medical_record_id, and getNoteID returns that
     * id.
     */
    @FieldAlias(name = "medical_record_id")
    private String noteID;
    @FieldAlias(name = "state")
    private String state;

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public DiseasedStateBean getDiseasedStateBean() {
        return diseasedStateBean;
    }

    public QuestionerBean getQuestioner() {
        return questioner;
    }

    public int getStatus() {
        return status;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public UserBean getUser() {
        return user;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    /**
     * is_ratable is a primitive boolean, so it is false unless it was set to true.
     */
    public boolean is_ratable() {
        return is_ratable;
    }

    public String getNoteID() {
        return noteID;
    }
}
