/*
 * Plain data holder for one medication alarm: name, time, dose, count, unit, type and an on/off
 * flag. Each field has a getter and a setter, and toString formats the values for logging.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MedicAlarm {
    private int id;
    private String medicName;
    private String medicTime;
    /**
     * Kept as an int rather than a boolean, and set to 1 for every new instance.
     */
    private int isOn = 1;
    /**
     * The cycle is free text and defaults to the once-a-day label. MedicAlarmTime, by contrast,
     * keeps its cycle as an int that defaults to 1.
     */
    private String medicCyc="每天一次";
    private String medicDose;
    private int medicNum;
    /**
     * Capitalised field name. setMedicUnit assigns it without this because the parameter differs
     * in case, so renaming either one can silently turn the assignment into a self-assignment.
     */
    private String MedicUnit;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMedicName() {
        return medicName;
    }

    public void setMedicName(String medicName) {
        this.medicName = medicName;
    }

    public String getMedicTime() {
        return medicTime;
    }

    public void setMedicTime(String medicTime) {
        this.medicTime = medicTime;
    }

    public int getIsOn() {
        return isOn;
    }

    public void setIsOn(int isOn) {
        this.isOn = isOn;
    }

    public String getMedicCyc() {
        return medicCyc;
    }

    public void setMedicCyc(String medicCyc) {
        this.medicCyc = medicCyc;
    }

    public String getMedicDose() {
        return medicDose;
    }

    public void setMedicDose(String medicDose) {
        this.medicDose = medicDose;
    }

    public int getMedicNum() {
        return medicNum;
    }

    public void setMedicNum(int medicNum) {
        this.medicNum = medicNum;
    }

    public String getMedicUnit() {
        return MedicUnit;
    }

    public void setMedicUnit(String medicUnit) {
        MedicUnit = medicUnit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MedicAlarm{" +
                "id=" + id +
                ", medicName='" + medicName + '\'' +
                ", medicTime='" + medicTime + '\'' +
                ", isOn=" + isOn +
                ", medicCyc='" + medicCyc + '\'' +
                ", medicDose='" + medicDose + '\'' +
                ", medicNum=" + medicNum +
                ", MedicUnit='" + MedicUnit + '\'' +
                '}';
    }
}
