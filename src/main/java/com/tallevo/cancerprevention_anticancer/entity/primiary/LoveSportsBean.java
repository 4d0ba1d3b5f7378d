/*
 * Holds one day's step record: a date String, a step count, a state String, a String id and a
 * target step count. record_date, steps_count, state and id have setters. target_steps_count can
 * only be read, so within this class it keeps whatever value it was first given.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class LoveSportsBean {
    @FieldAlias(name = "record_date")
    private String record_date;
    /**
     * Both step counts are ints and read 0 until they are filled in. This class does not compare
     * them or derive anything from them.
     */
    @FieldAlias(name = "steps_count")
    private int steps_count;
    @FieldAlias(name = "state")
    private String state;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "target_steps_count")
    private int target_steps_count;

    public int getTarget_steps_count() {
        return target_steps_count;
    }

    public String getId() {
        return id;
    }

    public String getRecord_date() {
        return record_date;
    }

    public int getSteps_count() {
        return steps_count;
    }

    public String getState() {
        return state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public void setSteps_count(int steps_count) {
        this.steps_count = steps_count;
    }

    public void setState(String state) {
        this.state = state;
    }
}
