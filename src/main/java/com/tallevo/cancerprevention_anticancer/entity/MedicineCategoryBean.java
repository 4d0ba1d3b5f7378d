/*
 * Holds a category id and name under FieldAlias keys; there are only getters, so nothing in the
 * class assigns them.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MedicineCategoryBean {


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
