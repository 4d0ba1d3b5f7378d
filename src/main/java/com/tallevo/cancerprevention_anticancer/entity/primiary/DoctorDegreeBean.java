/*
 * Holds a degree's id and name as strings. It is Serializable, so it can be written out with Java
 * serialization along with beans that contain it.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class DoctorDegreeBean implements Serializable {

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
