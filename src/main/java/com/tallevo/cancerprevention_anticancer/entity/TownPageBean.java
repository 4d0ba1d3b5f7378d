/*
 * Holds a town page: a list of TownPageItemBean aliased notice_board_items, a kaws_days String and
 * three has_new flags. The flags default to false when never assigned. kaws_days is the only field
 * with a setter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class TownPageBean {
    /**
     * The alias notice_board_items maps to townPageItemBeans. It is null until assigned.
     */
    @FieldAlias(name = "notice_board_items")
    private List<TownPageItemBean> townPageItemBeans;
    @FieldAlias(name = "kaws_days")
    private String kaws_days;
    @FieldAlias(name = "has_new_doctors_lecture")
    private boolean has_new_doctors_lecture;
    @FieldAlias(name = "has_new_activity")
    private boolean has_new_activity;
    @FieldAlias(name = "has_new_message")
    private boolean has_new_message;

    public String getKaws_days() {
        return kaws_days;
    }

    public void setKaws_days(String kaws_days) {
        this.kaws_days = kaws_days;
    }

    public List<TownPageItemBean> getTownPageItemBeans() {
        return townPageItemBeans;
    }

    public boolean isHas_new_activity() {
        return has_new_activity;
    }

    public boolean isHas_new_doctors_lecture() {
        return has_new_doctors_lecture;
    }

    public boolean isHas_new_message() {
        return has_new_message;
    }
}
