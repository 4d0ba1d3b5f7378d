/*
 * Read-only summary of the medical record tied to an order: disease state name, the person's name
 * and relationship, all Strings filled by FieldAlias key and null when absent.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class OrderMedicalRecord implements Serializable {

    @FieldAlias(name = "diseased_state_name")
    private String diseased_state_name;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "relationship")
    private String relationship;

    public String getDiseased_state_name() {
        return diseased_state_name;
    }

    public String getName() {
        return name;
    }

    public String getRelationship() {
        return relationship;
    }

}
