/*
 * Read-only id and name pair. Unlike DiseasedStateBean, it has no fixed flag and is not
 * Serializable.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class DiseasedStatesBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
