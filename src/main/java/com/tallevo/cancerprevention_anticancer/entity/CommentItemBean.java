/*
 * Holds one comment: its text, creation time, a doctor flag, a DoctorItemBean and a UserBean. The
 * flag and the doctor object are independent fields, so nothing shown stops is_doctor being true
 * while doctor is null; check both before use.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

/**
 * 评论Bean
 */
public class CommentItemBean {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "is_doctor")
    private boolean is_doctor;
    @FieldAlias(name = "doctor")
    private DoctorItemBean doctor;
    @FieldAlias(name = "user")
    private UserBean user;

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public boolean is_doctor() {
        return is_doctor;
    }

    public DoctorItemBean getDoctor() {
        return doctor;
    }

    public UserBean getUser() {
        return user;
    }
}
