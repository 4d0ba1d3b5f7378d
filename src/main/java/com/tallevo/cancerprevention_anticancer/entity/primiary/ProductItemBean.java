/*
 * Pairs a product, as a nested ProductsBean, with an int quantity. Both are read through getters
 * only. Writing this Serializable object out succeeds only if the held ProductsBean is
 * Serializable or null.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class ProductItemBean implements Serializable {
    @FieldAlias(name = "quantity")
    private int quantity; // 商品数量
    /**
     * May be null while quantity still holds a number, so code reading both should check the
     * product first.
     */
    @FieldAlias(name = "product")
    private ProductsBean product; // 商品实体

    public int getQuantity() {
        return quantity;
    }

    public ProductsBean getProduct() {
        return product;
    }
}
