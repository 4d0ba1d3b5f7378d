package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class FollowPatientMessageBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "doctor")
    private String doctor;
    @FieldAlias(name = "fucha")
    private String fucha;
    @FieldAlias(name = "fuzhen")
    private String fuzhen;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "info")
    private String info;
    @FieldAlias(name = "patient")
    private String patient;
    @FieldAlias(name = "type")
    private String type;
    @FieldAlias(name = "is_open")
    public boolean isOpen;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDoctor() {
        return doctor;
    }

    public String getFucha() {
        return fucha;
    }

    public String getFuzhen() {
        return fuzhen;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getInfo() {
        return info;
    }

    public String getPatient() {
        return patient;
    }

    public String getType() {
        return type;
    }

}
