/*
 * Serializable, mutable filter made of a diseased state id, a list of stage tag ids and a disease
 * name, all read and set through plain accessors. FiltersPostBean gathers a list of these, and
 * toString prints all three fields.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class FilterBean implements Serializable {
    @FieldAlias(name = "diseased_state_id")
    private String diseased_state_id;
    @FieldAlias(name = "stage_tag_ids")
    private List<String> stage_tag_ids;
    /**
     * This alias is camel case, diseasedName, while the other two aliases use underscores.
     */
    @FieldAlias(name = "diseasedName")
    private String diseasedName;

    public String getDiseased_state_id() {
        return diseased_state_id;
    }

    public List<String> getStage_tag_ids() {
        return stage_tag_ids;
    }

    public void setDiseased_state_id(String diseased_state_id) {
        this.diseased_state_id = diseased_state_id;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * filter.
     */
    public void setStage_tag_ids(List<String> stage_tag_ids) {
        this.stage_tag_ids = stage_tag_ids;
    }

    public String getDiseasedName() {
        return diseasedName;
    }

    public void setDiseasedName(String diseasedName) {
        this.diseasedName = diseasedName;
    }

    @Override
    public String toString() {
        // stage_tag_ids prints through the list's own toString without quotes. The two strings are
        // quoted, so a null one shows as 'null'.
        return "FilterBean{" +
                "diseased_state_id='" + diseased_state_id + '\'' +
                ", stage_tag_ids=" + stage_tag_ids +
                ", diseasedName='" + diseasedName + '\'' +
                '}';
    }
}
