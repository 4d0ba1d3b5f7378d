/*
 * Read-only Serializable holder for one searched product. id and name have no @FieldAlias, the
 * remaining six fields map to snake_case aliases, and each field has one getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

/**
 * 商品Bean
 */
public class SearchProductsBean implements Serializable {

    private String id;

    private String name;

    /**
     * vip_price is numeric, while priceStr is text. The two are stored separately and neither is
     * computed from the other, and an unfilled vip_price reads as 0.0.
     */
    @FieldAlias(name = "vip_price")
    private double vip_price;

    @FieldAlias(name = "price_str")
    private String priceStr;

    @FieldAlias(name = "image_url")
    private String imageUrl;

    @FieldAlias(name = "item_type")
    private int itemType;

    @FieldAlias(name = "highlighted_title")
    private String highlightedTitle;

    @FieldAlias(name = "highlighted_content")
    private String highlightedContent;

    public double getVip_price() {
        return vip_price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public String getHighlightedTitle() {
        return highlightedTitle;
    }

    public String getHighlightedContent() {
        return highlightedContent;
    }
}
