/*
 * Groups five home-page sections (promotions, specials, recent, preferential and hot items), each
 * a MallHomeBigItemBean read through a getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/***
 * 商城首页bean
 */
public class MallHomeBean {

    /**
     * Each section is a separate reference and reads null when it is missing from the source, so
     * callers check every getter's result on its own.
     */
    @FieldAlias(name = "promotions")
    private MallHomeBigItemBean promotions;
    @FieldAlias(name = "specials")
    private MallHomeBigItemBean specials;

    @FieldAlias(name = "recent_items")
    private MallHomeBigItemBean recent_items;

    @FieldAlias(name = "preferential_items")
    private MallHomeBigItemBean preferential_items;

    @FieldAlias(name = "hot_items")
    private MallHomeBigItemBean hot_items;

    public MallHomeBigItemBean getPromotions() {
        return promotions;
    }

    public MallHomeBigItemBean getSpecials() {
        return specials;
    }

    public MallHomeBigItemBean getRecent_items() {
        return recent_items;
    }

    public MallHomeBigItemBean getPreferential_items() {
        return preferential_items;
    }

    public MallHomeBigItemBean getHot_items() {
        return hot_items;
    }
}
