/*
 * Wraps a single items list of special column entries, which is returned as stored and is null
 * until assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class SpecialColumnBean {
    @FieldAlias(name = "items")
    private List<SpecialColumnItemBean> items;

    public List<SpecialColumnItemBean> getItems() {
        return items;
    }
}
