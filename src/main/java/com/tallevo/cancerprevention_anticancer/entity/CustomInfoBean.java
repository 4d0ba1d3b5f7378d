/*
 * Holds two lists of TumorTypesBean: a list of option groups and a flat list of current states.
 * The class has no setters, so it never assigns either field itself.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;

import java.util.List;

public class CustomInfoBean {
    /**
     * Each inner list is one group of TumorTypesBean choices, and the outer list holds those
     * groups.
     */
    @FieldAlias(name = "diseased_state_options")
    private List<List<TumorTypesBean>> stateOptions;
    @FieldAlias(name = "current_diseased_states")
    private List<TumorTypesBean> currentStates;

    public List<List<TumorTypesBean>> getStateOptions() {
        return stateOptions;
    }

    public List<TumorTypesBean> getCurrentStates() {
        return currentStates;
    }
}
