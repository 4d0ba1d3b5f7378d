/*
 * Pairs a list of LoaclMallBean items with a userkey; both have setters and the class is
 * Serializable.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.LoaclMallBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalMallBeanPost implements Serializable {


    /**
     * Starts as an empty ArrayList, so getItems is non-null until setItems replaces it, and
     * setItems may store null.
     */
    @FieldAlias(name = "items")
    private List<LoaclMallBean> items = new ArrayList<>();

    @FieldAlias(name = "userkey")
    private String userkey;

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

    public List<LoaclMallBean> getItems() {
        return items;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through getItems.
     */
    public void setItems(List<LoaclMallBean> items) {
        this.items = items;
    }
}
