/*
 * Read-only name and content pair, both strings tagged with their FieldAlias keys; with no
 * setters, either stays null unless its field is filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MedicineDetailsItemBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "name")
    private String name;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

}
