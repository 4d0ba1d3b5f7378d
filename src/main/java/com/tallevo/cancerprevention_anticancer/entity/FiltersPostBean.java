/*
 * Serializable bundle of a userkey, a type string and a list of FilterBean filters. userkey and
 * type can only be written, and only the filter list can be read back.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class FiltersPostBean implements Serializable {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "type")
    private String type;
    @FieldAlias(name = "filters")
    private List<FilterBean> filters;

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list reference, so filters added to that list later also appear in this
     * bean.
     */
    public void setFilters(List<FilterBean> filters) {
        this.filters = filters;
    }

    public List<FilterBean> getFilters() {
        return filters;
    }
}
