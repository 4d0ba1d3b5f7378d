/*
 * Holds one row of an illness-note preview: a display item type with an optional data subtype,
 * patient details such as name, sex, age, birth date and relationship, and disease details built
 * from DiseasedStateBean values and a medical record item. An instance is created with an item
 * type and then filled through setters. Getters return the stored references, so lists passed in
 * stay shared with the caller. There is no no-argument constructor, so every instance starts from
 * an item type.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;

import java.io.Serializable;
import java.util.List;

public class IllNotePreviewBean implements Serializable {
    /**
     * Set by both constructors and changeable later through setItemType. The one-argument
     * constructor leaves its companion ItemTypeDataType at 0.
     */
    private int ItemType;
    private int ItemTypeDataType;
    /**
     * All four are plain strings, so confirmedDate is neither parsed nor checked here.
     */
    private String id, name, sex, confirmedDate;
    /**
     * A primitive, so an age that was never set reads as 0.
     */
    private int age;
    private String symptom;
    private String area;
    private String patientNo;
    private String tumor_name;

    /**
     * diseasedState, stage and transfer share one type, so the compiler cannot catch one being
     * passed in place of another.
     */
    private DiseasedStateBean diseasedState;
    private DiseasedStateBean stage;
    private DiseasedStateBean transfer;
    /**
     * Stored and returned by reference; setTreatMethods does not copy its argument, and a null
     * list stays null.
     */
    private List<DiseasedStateBean> treatMethods;
    private MedicalRecordItemBean item;
    /**
     * Read through isDefault() and written through setDefault(), not through accessors named after
     * the field.
     */
    private boolean isDefault;
    private String relationship;
    private String birthDate;
    private String titleName;
    private List<String> symptomTags;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }
    /**
     * Used when a row needs both a display type and a data subtype. Every other field starts at
     * its default: null, 0 or false.
     */
    public IllNotePreviewBean(int ItemType,int ItemTypeDataType) {
        this.ItemType=ItemType;
        this.ItemTypeDataType=ItemTypeDataType;
    }

    /**
     * Leaves ItemTypeDataType at 0, so code that branches on it sees 0 for rows built this way.
     */
    public IllNotePreviewBean(int ItemType) {
        this.ItemType=ItemType;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public int getItemTypeDataType() {
        return ItemTypeDataType;
    }

    public void setItemTypeDataType(int itemTypeDataType) {
        ItemTypeDataType = itemTypeDataType;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConfirmedDate() {
        return confirmedDate;
    }

    public void setConfirmedDate(String confirmedDate) {
        this.confirmedDate = confirmedDate;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public DiseasedStateBean getDiseasedState() {
        return diseasedState;
    }

    public void setDiseasedState(DiseasedStateBean diseasedState) {
        this.diseasedState = diseasedState;
    }

    public DiseasedStateBean getStage() {
        return stage;
    }

    public void setStage(DiseasedStateBean stage) {
        this.stage = stage;
    }

    public DiseasedStateBean getTransfer() {
        return transfer;
    }

    public void setTransfer(DiseasedStateBean transfer) {
        this.transfer = transfer;
    }

    public List<DiseasedStateBean> getTreatMethods() {
        return treatMethods;
    }

    public void setTreatMethods(List<DiseasedStateBean> treatMethods) {
        this.treatMethods = treatMethods;
    }

    public MedicalRecordItemBean getItem() {
        return item;
    }

    public void setItem(MedicalRecordItemBean item) {
        this.item = item;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public List<String> getSymptomTags() {
        return symptomTags;
    }

    public void setSymptomTags(List<String> symptomTags) {
        this.symptomTags = symptomTags;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getTumor_name() {
        return tumor_name;
    }

    public void setTumor_name(String tumor_name) {
        this.tumor_name = tumor_name;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }
}
