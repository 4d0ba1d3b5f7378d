/*
 * Read-only entry for one task of the day: an int type, an item name, an item key, a unit price
 * and a progress value, each tied by FieldAlias to a key.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class TodayTaskBean {
    @FieldAlias(name = "type")
    private int type;
    @FieldAlias(name = "item_name")
    private String item_name;
    /**
     * The key is "item_pk", but it is exposed as medicId through getMedicId.
     */
    @FieldAlias(name = "item_pk")
    private String medicId;
    /**
     * unit_price and progress are kept as strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    @FieldAlias(name = "unit_price")
    private String unit_price;
    @FieldAlias(name = "progress")
    private String progress;

    public int getType() {
        return type;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public String getProgress() {
        return progress;
    }

    public String getMedicId() {
        return medicId;
    }

}
