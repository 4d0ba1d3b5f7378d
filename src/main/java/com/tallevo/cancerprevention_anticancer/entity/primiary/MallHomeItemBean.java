/*
 * Holds one home-list entry: string ids, a countdown, a promotion status, a genre, an image URL, a
 * variant type and an int type id. Every field carries a FieldAlias, and the class has getters
 * only, so it offers no way to change a value after it is filled.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MallHomeItemBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "item_pk")
    private String item_pk;
    /**
     * A long, so it reads 0 if absent. The class does not say what unit it counts in or tick it
     * down.
     */
    @FieldAlias(name = "countdown")
    private long countdown;
    @FieldAlias(name = "promotion_status")
    private String promotion_status;
    @FieldAlias(name = "v_id")
    private String v_id;
    @FieldAlias(name = "genre")
    private String genre;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "variant_type")
    private String variant_type;
    /**
     * A primitive int, so a missing value cannot be told apart from a real 0.
     */
    @FieldAlias(name = "type_id")
    private int type_id;

    public String getId() {
        return id;
    }

    public String getGenre() {
        return genre;
    }

    public String getItem_pk() {
        return item_pk;
    }

    public int getType_id() {
        return type_id;
    }

    public String getPromotion_status() {
        return promotion_status;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getV_id() {
        return v_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVariant_type() {
        return variant_type;
    }


}
