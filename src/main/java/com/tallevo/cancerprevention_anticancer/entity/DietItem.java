/*
 * Plain id and title pair with no accessors; only toString exposes them.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * An item of the anti-cancer diet lists, as the section search answers it.
 */
public class DietItem {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "title")
    private String title;

    @Override
    public String toString() {
        // For id "7" and title "Tea" this gives DietItem{id=7, title=Tea}; unset fields print as
        // null.
        return "DietItem{id=" + id + ", title=" + title + "}";
    }
}
