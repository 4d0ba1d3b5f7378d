/*
 * Read-only reminder holding an id, a name, and its time and repeat values as plain strings, so
 * any parsing of them happens outside this class; no setters exist.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MedicReminder implements Serializable {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "repeat")
    private String repeat;
    @FieldAlias(name = "time")
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRepeat() {
        return repeat;
    }

    public String getTime() {
        return time;
    }

}
