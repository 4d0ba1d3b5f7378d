/*
 * Holds one goods entry with an id, an image URL, a name and a price, all read-only.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ContributionGoodsBean implements Serializable {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "name")
    private String name;
    /**
     * The price is text here, unlike the double prices in other beans, so it is shown as received
     * and not used in calculations without parsing.
     */
    @FieldAlias(name = "price")
    private String price;

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

}
