/*
 * Serializable department with an int id and a name; only the name has a setter, so id keeps
 * whatever value the object was filled with, or 0.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable {

    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
