/*
 * Mutable timer record in which every field has both a getter and a setter, so callers can fill it
 * field by field and read it back; each field also carries its FieldAlias key, such as
 * switch_state for switchState.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MedicTimer implements Serializable {

    @FieldAlias(name = "cycle")
    private String cycle;
    @FieldAlias(name = "description")
    private String description;
    /**
     * Dosage is a whole number with its unit held separately as text, so a fractional amount
     * cannot be stored.
     */
    @FieldAlias(name = "dosage")
    private int dosage;
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "name")
    private String name;
    /**
     * An int rather than a boolean; this class puts no limit on which values it holds.
     */
    @FieldAlias(name = "switch_state")
    private int switchState;
    /**
     * All times are held together in a single string rather than in a list.
     */
    @FieldAlias(name = "times")
    private String times;
    @FieldAlias(name = "unit")
    private String unit;

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDosage() {
        return dosage;
    }

    public void setDosage(int dosage) {
        this.dosage = dosage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
