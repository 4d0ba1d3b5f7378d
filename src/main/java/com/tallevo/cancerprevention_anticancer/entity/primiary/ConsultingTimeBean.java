/*
 * Pairs a date string with a list of integer slices for that date. Both setters store the given
 * references, so if the caller changes a list after setSlices, getSlices returns the changed list.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class ConsultingTimeBean {
    @FieldAlias(name = "date")
    private String date;
    @FieldAlias(name = "slices")
    private List<Integer> slices;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Integer> getSlices() {
        return slices;
    }

    public void setSlices(List<Integer> slices) {
        this.slices = slices;
    }
}
