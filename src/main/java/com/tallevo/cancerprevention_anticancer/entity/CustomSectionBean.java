/*
 * Holds a section's name and category, read once in the constructor from a JSON object and never
 * changed afterwards.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import org.json.JSONObject;

/**
 * The section a custom article belongs to: its name and its category ("Article", "Doctor", ...),
 * read from the item's "section" object, which may be absent.
 */
public class CustomSectionBean {

    private String name;
    private String category;

    public CustomSectionBean(JSONObject object) {
        // A null object leaves both fields null, while a present object with a missing key gets
        // optString's default instead of null.
        if (object != null) {
            name = object.optString("name");
            category = object.optString("category");
        }
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
