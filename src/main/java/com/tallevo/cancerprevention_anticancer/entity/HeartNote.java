/*
 * Read-only note with an id and content text; the fields sit between the getters but, like them,
 * have no setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class HeartNote implements Serializable {

    @FieldAlias(name = "id")
    private String id;

    public String getId() {
        return id;
    }

    @FieldAlias(name = "content")
    private String content;

    public String getContent() {
        return content;
    }

}
