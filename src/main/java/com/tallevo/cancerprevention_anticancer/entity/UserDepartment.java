/*
 * Read-only wrapper around one DiseasedStateBean under the department key, named by its full
 * package name; getDepartment returns null when it was not filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class UserDepartment implements Serializable {

    @FieldAlias(name = "department")
    private com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean department;

    public com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean getDepartment() {
        return department;
    }

}
