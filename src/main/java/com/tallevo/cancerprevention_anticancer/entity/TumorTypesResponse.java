package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class TumorTypesResponse implements Serializable {

    @FieldAlias(name = "chosen_types")
    private List<String> chosenTypes;
    @FieldAlias(name = "option_lists")
    private List<TumorTypesBean> optionLists;

    public List<String> getChosenTypes() {
        return chosenTypes;
    }

    public List<TumorTypesBean> getOptionLists() {
        return optionLists;
    }

}
