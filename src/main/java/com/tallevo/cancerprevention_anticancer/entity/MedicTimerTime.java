/*
 * Mutable row with an id, a timerId, a time, a startDate and a cycleIndex; it can start empty or
 * be copied from a template, and is then completed through setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

/**
 * One reminder time ("HH:mm") of a medicine timer, with the day it starts from and the index of
 * its repeat cycle. A new row copies the start date and cycle of a template.
 */
public class MedicTimerTime {

    private int id;
    private int timerId;
    private String time;
    private String startDate;
    private int cycleIndex;

    public MedicTimerTime() {
    }

    /**
     * Copies only startDate and cycleIndex; id and timerId stay 0 and time stays null for the
     * caller to set, and a null template throws NullPointerException.
     */
    public MedicTimerTime(MedicTimerTime template) {
        this.startDate = template.startDate;
        this.cycleIndex = template.cycleIndex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTimerId() {
        return timerId;
    }

    public void setTimerId(int timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Settable but with no getter, so outside code cannot read the value back.
     */
    public void setCycleIndex(int cycleIndex) {
        this.cycleIndex = cycleIndex;
    }
}
