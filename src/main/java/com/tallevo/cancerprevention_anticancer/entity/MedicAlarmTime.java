/*
 * Data holder for one alarm time, linked to an alarm by AlarmId. It holds a cycle count, time and
 * start-time strings, accessors for each field, and a copy constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class MedicAlarmTime {
    private int id;
    private int AlarmId;
    /**
     * Defaults to 1 for instances built with the no-argument constructor.
     */
    private int medicCyc =1;
    private String alarmTime;
    private String medicStartTime;

    public MedicAlarmTime() {}

    /**
     * Copies all five fields from another instance. They are ints and immutable Strings, so the
     * copy can be edited without affecting the source; a null argument throws
     * NullPointerException.
     */
    public MedicAlarmTime(MedicAlarmTime medicAlarmTime) {
        this.id = medicAlarmTime.id;
        this.AlarmId = medicAlarmTime.AlarmId;
        this.medicCyc = medicAlarmTime.medicCyc;
        this.alarmTime = medicAlarmTime.alarmTime;
        this.medicStartTime = medicAlarmTime.medicStartTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAlarmId() {
        return AlarmId;
    }

    public void setAlarmId(int alarmId) {
        AlarmId = alarmId;
    }

    public int getMedicCyc() {
        return medicCyc;
    }

    public void setMedicCyc(int medicCyc) {
        this.medicCyc = medicCyc;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getMedicStartTime() {
        return medicStartTime;
    }

    public void setMedicStartTime(String medicStartTime) {
        this.medicStartTime = medicStartTime;
    }

    @Override
    public String toString() {
        return "MedicAlarmTime{" +
                "id=" + id +
                ", AlarmId=" + AlarmId +
                ", medicCyc=" + medicCyc +
                ", alarmTime='" + alarmTime + '\'' +
                ", medicStartTime='" + medicStartTime + '\'' +
                '}';
    }
}
