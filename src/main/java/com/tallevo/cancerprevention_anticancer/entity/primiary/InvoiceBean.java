/*
 * Holds invoice header data as three strings, content_type, title and type, with getters only.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class InvoiceBean implements Serializable {

    @FieldAlias(name = "content_type")
    private String content_type;
    @FieldAlias(name = "title")
    private String title;
    /**
     * type and content_type are separate strings, and nothing here checks one against the other.
     */
    @FieldAlias(name = "type")
    private String type;

    public String getContent_type() {
        return content_type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

}
