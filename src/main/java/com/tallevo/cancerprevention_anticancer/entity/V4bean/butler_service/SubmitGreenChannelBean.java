/*
 * Holds one form's values as strings for a data-binding screen. Each getter is @Bindable, and each
 * setter stores its value and then calls notifyPropertyChanged with its own fixed integer id, so
 * views bound to that property refresh. Ten fields carry a @FieldAlias name. The three display
 * names for disease state, stage tag and hospital carry none and sit beside their id fields. No
 * setter checks or converts its value, and setting an id never changes the matching name, so
 * callers that change one must set both.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SubmitGreenChannelBean extends BaseObservable { 
    @FieldAlias(name = "phone_user_name")
    private String phoneUserName;

    @FieldAlias(name = "phone_number")
    private String phoneNumber;

    @FieldAlias(name = "userkey")
    private String userkey;

    @FieldAlias(name = "patient_name")
    private String patientName;

    @FieldAlias(name = "sex")
    private String sex;

    @FieldAlias(name = "birth_date")
    private String birthDate;

    @FieldAlias(name = "diseased_state_id")
    private String diseasedStateId;

    private String diseasedStateName;

    @FieldAlias(name = "stage_tag_id")
    private String stageTagId;

    /**
     * Display text paired with stageTagId. It has no alias and is set separately from the id.
     */
    private String stageTagName;

    @FieldAlias(name = "green_channel_hospital_id")
    private String greenChannelHospitalId;

    /**
     * Display text paired with greenChannelHospitalId. It has no alias and is set separately from
     * the id.
     */
    private String greenChannelHospitalName;

    @FieldAlias(name = "comment")
    private String comment;

    @Bindable
    public String getDiseasedStateName() {
        return diseasedStateName;
    }

    /**
     * Every setter follows this shape: assign, then notify with a literal id. The thirteen ids
     * used here are all different, so no two properties share a refresh signal.
     */
    public void setDiseasedStateName(String diseasedStateName) {
        this.diseasedStateName = diseasedStateName;
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getStageTagName() {
        return stageTagName;
    }

    public void setStageTagName(String stageTagName) {
        this.stageTagName = stageTagName;
        notifyPropertyChanged(64);
    }

    @Bindable
    public String getGreenChannelHospitalName() {
        return greenChannelHospitalName;
    }

    public void setGreenChannelHospitalName(String greenChannelHospitalName) {
        this.greenChannelHospitalName = greenChannelHospitalName;
        notifyPropertyChanged(29);

    }

    @Bindable
    public String getPhoneUserName() {
        return phoneUserName;
    }

    public void setPhoneUserName(String phoneUserName) {
        this.phoneUserName = phoneUserName;
        notifyPropertyChanged(49);
    }

    @Bindable
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyPropertyChanged(48);
    }

    @Bindable
    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
        notifyPropertyChanged(72);
    }

    @Bindable
    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
        notifyPropertyChanged(47);
    }

    @Bindable
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
        notifyPropertyChanged(61);
    }

    @Bindable
    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
        notifyPropertyChanged(7);
    }

    @Bindable
    public String getDiseasedStateId() {
        return diseasedStateId;
    }

    public void setDiseasedStateId(String diseasedStateId) {
        this.diseasedStateId = diseasedStateId;
        notifyPropertyChanged(18);
    }

    @Bindable
    public String getStageTagId() {
        return stageTagId;
    }

    public void setStageTagId(String stageTagId) {
        this.stageTagId = stageTagId;
        notifyPropertyChanged(63);
    }

    @Bindable
    public String getGreenChannelHospitalId() {
        return greenChannelHospitalId;
    }

    public void setGreenChannelHospitalId(String greenChannelHospitalId) {
        this.greenChannelHospitalId = greenChannelHospitalId;
        notifyPropertyChanged(28);
    }

    @Bindable
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
        notifyPropertyChanged(10);
    }

    /**
     * Prints all thirteen fields, the alias-annotated ones first and the three display names last.
     * A null field appears as the text null inside the quotes, so an unset field and the string
     * "null" print the same.
     */
    @Override
    public String toString() {
        return "SubmitGreenChannelBean{" +
                "phoneUserName='" + phoneUserName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", userkey='" + userkey + '\'' +
                ", patientName='" + patientName + '\'' +
                ", sex='" + sex + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", diseasedStateId='" + diseasedStateId + '\'' +
                ", stageTagId='" + stageTagId + '\'' +
                ", greenChannelHospitalId='" + greenChannelHospitalId + '\'' +
                ", comment='" + comment + '\'' +
                ", diseasedStateName='" + diseasedStateName + '\'' +
                ", stageTagName='" + stageTagName + '\'' +
                ", greenChannelHospitalName='" + greenChannelHospitalName + '\'' +
                '}';
    }
}
