/*
 * One notice board item. It holds id, title, content, three timestamps as raw Strings, a numeric
 * type, a reward String, and optional TagBean, DiseasedStateBean, QuestionerBean, UserBean,
 * DoctorItemBean, single ImageBean and ImageBean list. Nothing here checks which optional parts
 * are present, so callers must null-check each one. All fields are read-only through getters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.QuestionerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

public class TownPageItemBean {
    @FieldAlias(name = "id")
    private String id;
    /**
     * created_at, latest_commented_at and latest_posted_at are kept as unparsed Strings.
     */
    @FieldAlias(name = "created_at")
    private String created_at;
    @FieldAlias(name = "title")
    private String title;
    /**
     * The alias tag maps to the field tagBean.
     */
    @FieldAlias(name = "tag")
    private TagBean tagBean;
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseased_state;
    @FieldAlias(name = "questioner")
    private QuestionerBean questioner;
    @FieldAlias(name = "user")
    private UserBean user;
    /**
     * type is an int and reads 0 when never assigned.
     */
    @FieldAlias(name = "type")
    private int type;
    @FieldAlias(name = "reward")
    private String reward;
    @FieldAlias(name = "latest_commented_at")
    private String latest_commented_at;
    /**
     * A single image and an images list are kept side by side, and neither is derived from the
     * other.
     */
    @FieldAlias(name = "image")
    private ImageBean image;
    @FieldAlias(name = "doctor")
    private DoctorItemBean doctor;
    /**
     * The annotation still applies to content despite the blank line after it.
     */
    @FieldAlias(name = "content")

    private String content;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "latest_posted_at")
    private String latest_posted_at;

    public TagBean getTagBean() {
        return tagBean;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLatest_commented_at() {
        return latest_commented_at;
    }

    public String getReward() {
        return reward;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DiseasedStateBean getDiseased_state() {
        return diseased_state;
    }

    public DoctorItemBean getDoctor() {
        return doctor;
    }

    public ImageBean getImage() {
        return image;
    }

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public QuestionerBean getQuestioner() {

        return questioner;
    }

    public String getLatest_posted_at() {
        return latest_posted_at;
    }

    public int getType() {
        return type;
    }
}
