/*
 * Carries a doctor list together with three integer prices, each behind a getter and a FieldAlias
 * key.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * describe：一键拨打医生列表
 * <p/>
 */

public class DoctorListBean {

    @FieldAlias(name = "unassigned_vip_price")
    private int unassigned_vip_price;
    /**
     * This is the only price field renamed to camelCase; its alias keeps unassigned_price. All
     * three prices read 0 when unset.
     */
    @FieldAlias(name = "unassigned_price")
    private int unassignedPrice;
    @FieldAlias(name = "user_unassigned_price")
    private int user_unassigned_price;
    @FieldAlias(name = "items")
    private List<DoctorOnlineItemBean> items;

    public List<DoctorOnlineItemBean> getItems() {
        return items;
    }

    public int getUnassignedPrice() {
        return unassignedPrice;
    }

    public int getUnassigned_vip_price() {
        return unassigned_vip_price;
    }

    public int getUser_unassigned_price() {
        return user_unassigned_price;
    }
}
