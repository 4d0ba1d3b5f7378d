/*
 * Holds only a title, tagged with FieldAlias "title", with a getter and no setter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class AskItem implements Serializable {

    @FieldAlias(name = "title")
    private String title;

    public String getTitle() {
        return title;
    }
}
