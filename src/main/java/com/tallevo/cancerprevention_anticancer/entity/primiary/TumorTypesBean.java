/*
 * Read-only description of a tumor type with id, name, step, position and step name, all strings
 * tied by FieldAlias to the key of the same name. The class implements Serializable so it can be
 * written along with a UserBean, which holds a list of these.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class TumorTypesBean implements Serializable {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    /**
     * step and step_name are separate strings. This class does not derive one from the other.
     */
    @FieldAlias(name = "step")
    private String step;
    @FieldAlias(name = "position")
    private String position;
    @FieldAlias(name = "step_name")
    private String step_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStep() {
        return step;
    }

    public String getPosition() {
        return position;
    }

    public String getStep_name() {
        return step_name;
    }
}
