/*
 * Serializable step record filled only through setters; it has no getters, and each field is
 * tagged with its FieldAlias key, such as step_name for stepName.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;

import java.io.Serializable;
import java.util.List;

public class CustomStep implements Serializable {

    @FieldAlias(name = "checked")
    private boolean checked;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "options")
    private List<TumorTypesBean> options;
    @FieldAlias(name = "step_name")
    private String stepName;
    /**
     * Public and without a setter, unlike the other fields, so callers assign it directly; it
     * stays false until they do.
     */
    @FieldAlias(name = "placeholder")
    public boolean placeholder;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(List<TumorTypesBean> options) {
        this.options = options;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

}
