/*
 * Read-only response with a flat list of chosen TumorTypesBean entries and a list of option lists.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;

import java.io.Serializable;
import java.util.List;

public class TumorTypesResponse implements Serializable {

    @FieldAlias(name = "chosen_types")
    private List<TumorTypesBean> chosenTypes;
    /**
     * A list of lists, in which each inner list is one group of TumorTypesBean options.
     */
    @FieldAlias(name = "option_lists")
    private List<List<TumorTypesBean>> optionLists;

    public List<TumorTypesBean> getChosenTypes() {
        return chosenTypes;
    }

    public List<List<TumorTypesBean>> getOptionLists() {
        return optionLists;
    }

}
