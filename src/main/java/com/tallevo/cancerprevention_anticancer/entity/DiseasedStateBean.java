/*
 * Serializable record of a diseased state with an id, a name and a fixed flag. It has getters
 * only, so the class never assigns these values itself.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class DiseasedStateBean implements Serializable {
    @FieldAlias(name = "fixed")
    private boolean fixed;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;

    public boolean isFixed() {
        return fixed;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
