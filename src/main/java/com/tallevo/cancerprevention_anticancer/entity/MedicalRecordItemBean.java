/*
 * Medical record entry with content, an int id, images, a record date, symptom tags, and a type id
 * and name; the content, tag and type fields have setters, while id, images and record_date can
 * only be read.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;

import java.io.Serializable;
import java.util.List;

public class MedicalRecordItemBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    /**
     * An int, so an unset id reads 0.
     */
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    @FieldAlias(name = "record_date")
    private String record_date;
    /**
     * Holds DiseasedStateBean items; setSymptomTags keeps the list it is given rather than a copy,
     * so later edits to that list show here.
     */
    @FieldAlias(name = "symptom_tags")
    private List<DiseasedStateBean> symptomTags;
    @FieldAlias(name = "type_id")
    private String type_id;
    @FieldAlias(name = "type_name")
    private String type_name;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public String getRecord_date() {
        return record_date;
    }

    public List<DiseasedStateBean> getSymptomTags() {
        return symptomTags;
    }

    public void setSymptomTags(List<DiseasedStateBean> symptomTags) {
        this.symptomTags = symptomTags;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

}
