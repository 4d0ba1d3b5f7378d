/*
 * Holds a patient's illness record: identity and demographics, confirmation date, symptom text,
 * disease state, stage and spread as DiseasedStateBean values, lists of treatments, symptom tags,
 * history items and imaging items, plus area, relationship, birth date and tumour name. Every
 * member is read through a getter and none has a setter. Multi-word fields carry snake_case
 * @FieldAlias names, while single-word ones such as id, age, name, sex, symptom, stage and
 * transfer carry none.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;

import java.util.ArrayList;
import java.util.List;

public class V4IllNoteBean {

    private String id;
    /**
     * age is a primitive int, so an absent value reads as 0 rather than null.
     */
    private int age;
    private String name;
    private String sex;
    @FieldAlias(name = "confirmed_date")
    private String confirmedDate;
    private String symptom;
    @FieldAlias(name = "patient_no")
    private String patientNo;
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseasedState;
    private DiseasedStateBean stage;
    private DiseasedStateBean transfer;
    @FieldAlias(name = "treat_methods")
    private List<DiseasedStateBean> treatMethods;
    /**
     * This is the only list initialised to an empty ArrayList, so getSymptomTags returns a
     * non-null list unless the field is overwritten with null, whereas treatMethods, historyItems
     * and imagingItems start as null.
     */
    @FieldAlias(name = "symptom_tags")
    private List<DiseasedStateBean> symptomTags = new ArrayList<>();
    @FieldAlias(name = "history_items")
    private List<MedicalRecordItemBean> historyItems;

    @FieldAlias(name = "imaging_items")
    private List<MedicalRecordItemBean> imagingItems;//"imaging_items"

    @FieldAlias(name = "area")
    private String area;

    @FieldAlias(name = "relationship")
    private String relationship;

    /**
     * The birth date is held as a String; no parsing or format check happens here, and age is a
     * separate field that is not derived from it.
     */
    @FieldAlias(name = "birth_date")
    private String  birthDate;

    @FieldAlias(name = "tumor_name")
    private String tumor_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getConfirmedDate() {
        return confirmedDate;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public DiseasedStateBean getDiseasedState() {
        return diseasedState;
    }

    public DiseasedStateBean getStage() {
        return stage;
    }

    public DiseasedStateBean getTransfer() {
        return transfer;
    }

    public List<DiseasedStateBean> getTreatMethods() {
        return treatMethods;
    }

    public List<DiseasedStateBean> getSymptomTags() {
        return symptomTags;
    }

    public List<MedicalRecordItemBean> getHistoryItems() {
        return historyItems;
    }

    public List<MedicalRecordItemBean> getImagingItems() {
        return imagingItems;
    }

    public String getArea() {
        return area;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getTumor_name() {
        return tumor_name;
    }
}
