/*
 * Wraps a list of ProductsBean; the field is productsTaxonsList, but its FieldAlias name and its
 * getter both use items.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;

import java.io.Serializable;
import java.util.List;

public class MallProductsBean implements Serializable {

    @FieldAlias(name = "items")
    private List<ProductsBean> productsTaxonsList;

    /**
     * Returns the stored list, or null if it was never filled.
     */
    public List<ProductsBean> getItems() {
        return productsTaxonsList;
    }
}
