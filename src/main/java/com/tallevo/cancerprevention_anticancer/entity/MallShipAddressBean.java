/*
 * Wraps a package-private list of MallShipAddressItemBean read through getItems; the list has no
 * default, so it is null until filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/***
 * 收货地址list
 */
public class MallShipAddressBean {

    @FieldAlias(name = "items")
    List<MallShipAddressItemBean> items;

    public List<MallShipAddressItemBean> getItems() {
        return items;
    }
}
