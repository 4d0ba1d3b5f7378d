/*
 * Read-only pair of an int rating and its title text; an unset rating reads as 0 and an unset
 * title as null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class DoctorRatingBean implements Serializable {

    @FieldAlias(name = "rating")
    private int rating;
    @FieldAlias(name = "title")
    private String title;

    public int getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

}
