/*
 * Mutable upload record whose id, path and int state each have a getter and a setter; state starts
 * at 0 and id and path at null until set, and the class gives no meaning to state values.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class UpLoadBean implements Serializable {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "path")
    private String path;
    @FieldAlias(name = "state")
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
