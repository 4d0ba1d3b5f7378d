/*
 * One item's name, price, current amount, desc, detail text and image list, each with a same-named
 * FieldAlias and getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class ContributionGoodsDetailBean implements Serializable {

    @FieldAlias(name = "current_amount")
    private String current_amount;
    @FieldAlias(name = "desc")
    private String desc;
    @FieldAlias(name = "detail")
    private String detail;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "name")
    private String name;
    /**
     * price and current_amount are strings, so comparing them or doing arithmetic on them needs a
     * parse first.
     */
    @FieldAlias(name = "price")
    private String price;

    public String getCurrent_amount() {
        return current_amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

}
