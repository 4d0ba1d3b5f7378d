/*
 * Mutable holder for one step: a step name and its list of TumorTypesBean options. It also has
 * three public fields for a loading flag, a title and a chosen id. These three carry no FieldAlias
 * tag and can be set through setters or written directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;

import java.util.List;

public class CustomNextStepBean {
    /**
     * Starts false. setIsLoading is the only method that changes it, but because the field is
     * public, any code can also write it directly.
     */
    public boolean isLoading = false;
    public String title;
    public String chooseID;
    @FieldAlias(name = "step_name")
    private String step_name;
    /**
     * The alias is options, while the field and its accessors use the name childList.
     */
    @FieldAlias(name = "options")
    private List<TumorTypesBean> childList;

    public String getStep_name() {
        return step_name;
    }

    public List<TumorTypesBean> getChildList() {
        return childList;
    }

    public void setChooseID(String chooseID) {
        this.chooseID = chooseID;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public void setChildList(List<TumorTypesBean> childList) {
        this.childList = childList;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
