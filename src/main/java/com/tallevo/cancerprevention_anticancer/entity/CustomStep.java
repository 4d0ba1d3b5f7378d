package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class CustomStep implements Serializable {

    @FieldAlias(name = "checked")
    private String checked;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "options")
    private String options;
    @FieldAlias(name = "step_name")
    private int stepName;
    @FieldAlias(name = "placeholder")
    public boolean placeholder;

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setStepName(int stepName) {
        this.stepName = stepName;
    }

}
