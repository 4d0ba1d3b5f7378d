/*
 * One question record: an id, a title, and creation and latest-comment timestamps kept as Strings.
 * It also holds nested diseased state, doctor and user objects. All aliased fields are read-only
 * through getters, and only the public isNull flag can be changed, by writing it directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

public class DoctorDetailQuestionBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "latest_commented_at")
    private String latest_commented_at;
    /**
     * The alias is the singular diseased_state and holds one DiseasedStateBean, not a list.
     */
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseasedStateBean;
    @FieldAlias(name = "doctor")
    private DoctorItemBean doctor;
    @FieldAlias(name = "user")
    private UserBean user;
    @FieldAlias(name = "created_at")
    private String created_at;

    /**
     * Not aliased. It starts false and is read back by isNull().
     */
    public boolean isNull=false;


    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLatest_commented_at() {
        return latest_commented_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public DiseasedStateBean getDiseasedStateBean() {
        return diseasedStateBean;
    }

    public DoctorItemBean getDoctor() {
        return doctor;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isNull() {
        return isNull;
    }
}
