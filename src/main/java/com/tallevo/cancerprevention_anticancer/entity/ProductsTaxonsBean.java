/*
 * Holds a list of taxons, each a non-static inner ProductsTaxons with a name and id. The field is
 * productsTaxonsList, but its getter is getItems, matching the alias rather than the field name.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class ProductsTaxonsBean {
    @FieldAlias(name = "items")
    private List<ProductsTaxons> productsTaxonsList;

    public List<ProductsTaxons> getItems() {
        return productsTaxonsList;
    }

    public class ProductsTaxons {
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "id")
        private String id;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
