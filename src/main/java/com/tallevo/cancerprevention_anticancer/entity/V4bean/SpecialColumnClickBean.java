/*
 * Wraps the list of special-column item entries, tagged with the alias "items"; there is no
 * setter, so nothing in this class reassigns the list.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * 专栏文章
 */

public class SpecialColumnClickBean {

    @FieldAlias(name = "items")
    private List<SpecialColumnClickItemBean> items;

    public List<SpecialColumnClickItemBean> getItems() {
        return items;
    }
}
