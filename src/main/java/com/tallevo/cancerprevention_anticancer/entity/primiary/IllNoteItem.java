/*
 * Holds one patient record entry with age, sex, name, disease-state name, id and a default flag.
 * Only the flag has a setter, so it is the only value a caller can change after filling.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class IllNoteItem implements Serializable {

    /**
     * age is a String, not a number, so comparing or sorting by age needs parsing.
     */
    @FieldAlias(name = "age")
    private String age;
    @FieldAlias(name = "diseased_state_name")
    private String diseasedStateName;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "sex")
    private String sex;
    /**
     * default is a Java keyword, so the field is named defaultX while the alias keeps default.
     * Keeping a single default entry across a list is left to the caller of setDefaultX.
     */
    @FieldAlias(name = "default")
    private boolean defaultX;

    public String getAge() {
        return age;
    }

    public String getDiseasedStateName() {
        return diseasedStateName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public boolean isDefaultX() {
        return defaultX;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

}
