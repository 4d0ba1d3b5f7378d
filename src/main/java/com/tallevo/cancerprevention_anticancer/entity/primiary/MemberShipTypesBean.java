/*
 * Groups a titled set of MemberVipType entries with an id, a promotion hint and an image URL. All
 * fields carry a FieldAlias and are read through getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class MemberShipTypesBean {
    @FieldAlias(name = "id")
    private String id;
    /**
     * getTypes returns this list itself, which is null if it was never filled.
     */
    @FieldAlias(name = "types")
    private List<MemberVipType> types;
    @FieldAlias(name = "title")
    private String title;
    @FieldAlias(name = "promotion_hint")
    private String promotion_hint;
    @FieldAlias(name = "image_url")
    private String image_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPromotion_hint() {
        return promotion_hint;
    }

    public String getImage_url() {
        return image_url;
    }

    public List<MemberVipType> getTypes() {
        return types;
    }
}
