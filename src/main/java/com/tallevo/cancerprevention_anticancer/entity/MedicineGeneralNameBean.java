/*
 * Read-only medicine name entry with an id, a name and a nested Category that itself holds only a
 * name.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MedicineGeneralNameBean implements Serializable {

    @FieldAlias(name = "category")
    private Category category;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;

    /**
     * Null when no category was filled, in which case getCategory().getName() throws
     * NullPointerException.
     */
    public Category getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Static, so a Category exists without an outer instance.
     */
    public static class Category implements Serializable {

        @FieldAlias(name = "name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
