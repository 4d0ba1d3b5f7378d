/*
 * Holds the list found under the alias items in the field preciseServices. The getter returns that
 * list as held, or null when it was never filled.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * 精准服务bean
 */
public class SearchPreciseServiceBean {
    @FieldAlias(name = "items")
    private List<PreciseServiceItemBean> preciseServices;

    public List<PreciseServiceItemBean> getPreciseServices() {
        return preciseServices;
    }
}
