/*
 * Holds one home section: an is_list_open flag and its list of MallHomeItemBean.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallHomeItemBean;

import java.util.List;

/***
 * 商城首页分类bean
 */
public class MallHomeBigItemBean {

    @FieldAlias(name = "is_list_open")
    private boolean is_list_open;

    @FieldAlias(name = "items")
    private List<MallHomeItemBean> items;

    /**
     * Named like the field rather than isIs_list_open; it returns false when the flag was never
     * filled.
     */
    public boolean is_list_open() {
        return is_list_open;
    }

    public List<MallHomeItemBean> getItems() {
        return items;
    }
}
