/*
 * A channel's id and name, both kept as strings behind getters, so the id is text rather than a
 * number.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ChannelsBean implements Serializable {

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
