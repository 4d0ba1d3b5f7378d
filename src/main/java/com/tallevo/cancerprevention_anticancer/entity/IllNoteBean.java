/*
 * Read-only illness record for one person: id, name, relationship, age, area and sex, a list of
 * DiseasedStatesBean, a confirmed date, and symptom, treatment and anamnesis text. It also has
 * eight IllNoteOthersBean sections for reports, imaging, diagnosis, medicine, re-examination,
 * hospital stay and wound photos. Every field carries a FieldAlias name equal to its field name
 * and has only a getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class IllNoteBean {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "relationship")
    private String relationship;
    /**
     * Age is kept as a String, not a number, so callers must parse it before comparing or sorting.
     */
    @FieldAlias(name = "age")
    private String age;
    @FieldAlias(name = "area")
    private String area;
    @FieldAlias(name = "sex")
    private String sex;
    /**
     * Uses DiseasedStatesBean, which has only an id and a name, not the fixed flag of
     * DiseasedStateBean.
     */
    @FieldAlias(name = "diseased_states")
    private List<DiseasedStatesBean> diseased_states;
    /**
     * Also a String, so any date handling is left to the caller.
     */
    @FieldAlias(name = "confirmed_date")
    private String confirmed_date;
    @FieldAlias(name = "symptom")
    private String symptom;
    @FieldAlias(name = "treatment")
    private String treatment;
    @FieldAlias(name = "anamnesis")
    private String anamnesis;

    /**
     * All eight sections from here on share the IllNoteOthersBean type, so one handler can take
     * any of them. Each is null when unset.
     */
    @FieldAlias(name = "assay_report")
    private IllNoteOthersBean assay_report;
    @FieldAlias(name = "imaging")
    private IllNoteOthersBean imaging;
    @FieldAlias(name = "pathological_report")
    private IllNoteOthersBean pathological_report;
    @FieldAlias(name = "diagnose")
    private IllNoteOthersBean diagnose;
    @FieldAlias(name = "medicine_record")
    private IllNoteOthersBean medicine_record;
    @FieldAlias(name = "re_examination")
    private IllNoteOthersBean re_examination;
    @FieldAlias(name = "in_hospital_record")
    private IllNoteOthersBean in_hospital_record;
    @FieldAlias(name = "wound_photo")
    private IllNoteOthersBean wound_photo;


    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getConfirmed_date() {
        return confirmed_date;
    }

    public List<DiseasedStatesBean> getDiseased_states() {
        return diseased_states;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getTreatment() {
        return treatment;
    }

    public String getAnamnesis() {
        return anamnesis;
    }

    public IllNoteOthersBean getAssay_report() {
        return assay_report;
    }

    public IllNoteOthersBean getImaging() {
        return imaging;
    }

    public IllNoteOthersBean getPathological_report() {
        return pathological_report;
    }

    public IllNoteOthersBean getDiagnose() {
        return diagnose;
    }

    public IllNoteOthersBean getMedicine_record() {
        return medicine_record;
    }

    public IllNoteOthersBean getRe_examination() {
        return re_examination;
    }

    public IllNoteOthersBean getIn_hospital_record() {
        return in_hospital_record;
    }

    public IllNoteOthersBean getWound_photo() {
        return wound_photo;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getArea() {
        return area;
    }

    public String getId() {
        return id;
    }
}
