/*
 * A type title plus the titles of its child types. Unlike the neighbouring beans it has setters,
 * so callers can fill one directly. The child list is stored and returned as the same object, not
 * a copy.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ChooseCaseTypeEntity implements Serializable {

    @FieldAlias(name = "child_title")
    private List<String> child_title;
    @FieldAlias(name = "title")
    private String title;

    public List<String> getChild_title() {
        return child_title;
    }

    public void setChild_title(List<String> child_title) {
        this.child_title = child_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
