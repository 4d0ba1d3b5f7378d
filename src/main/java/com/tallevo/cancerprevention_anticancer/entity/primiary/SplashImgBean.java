/*
 * Read-only splash image entry: the image URL plus a numeric type_id and an item_pk string, each
 * tied by FieldAlias to the key of the same name.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SplashImgBean {
    @FieldAlias(name = "url")
    private String url;
    @FieldAlias(name = "type_id")
    private int type_id;
    @FieldAlias(name = "item_pk")
    private String item_pk;

    public String getItem_pk() {
        return item_pk;
    }

    public int getType_id() {
        return type_id;
    }

    public String getUrl() {
        return url;
    }
}
