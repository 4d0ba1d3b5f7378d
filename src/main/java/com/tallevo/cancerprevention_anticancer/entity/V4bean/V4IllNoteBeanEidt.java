/*
 * Carries the editable part of an illness note (imaging items, free-text symptom and symptom
 * tags), with getters and setters that store and return the given references directly, without
 * copying.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean;
import com.tallevo.cancerprevention_anticancer.entity.MedicalRecordItemBean;

import java.util.List;

public class V4IllNoteBeanEidt {
    /**
     * The imaging list is tagged with the alias "items", not "imaging_items" as in V4IllNoteBean,
     * so the two classes name this kind of list differently.
     */
    @FieldAlias(name = "items")
    private List<MedicalRecordItemBean> imagingItems;

    private String symptom;
    @FieldAlias(name = "symptom_tags")
    private List<DiseasedStateBean> symptomTags;

    public List<MedicalRecordItemBean> getImagingItems() {
        return imagingItems;
    }

    public void setImagingItems(List<MedicalRecordItemBean> imagingItems) {
        this.imagingItems = imagingItems;
    }

    public List<DiseasedStateBean> getSymptomTags() {
        return symptomTags;
    }

    public void setSymptomTags(List<DiseasedStateBean> symptomTags) {
        this.symptomTags = symptomTags;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }
}
