/*
 * Describes a doctor offered for telephone consultation: name, brief, avatar, degree, hospital,
 * department, user key, several prices, patient count, evaluation rate, a medical-record flag and
 * a list of DiseasedStateBean. Every field carries a FieldAlias and has a getter, and there are no
 * setters. Several Java field names differ from their aliases, so the alias, not the field name,
 * is the key to search for.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;

import java.util.List;

public class TelephoneConsulationDoctorBean {
    @FieldAlias(name = "name")
    private String name;
    /**
     * The alias is brief but the field and its getter use biref.
     */
    @FieldAlias(name = "brief")
    private String biref;
    /**
     * id and hospital_id are ints, so an absent value reads as 0 rather than null.
     */
    @FieldAlias(name = "id")
    private int id;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    /**
     * The alias degree maps to the field doctorDegree.
     */
    @FieldAlias(name = "degree")
    private DoctorDegreeBean doctorDegree;
    @FieldAlias(name = "hospital_id")
    private int hospital_id;
    @FieldAlias(name = "hospital_name")
    private String hospital_name;
    @FieldAlias(name = "hospital_degree")
    private String hospital_degree;
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "department")
    private String department;
    /**
     * Three separate int prices are kept: user_phone_consulting_price, phone_consulting_vip_price
     * and phone_consulting_price. None is computed from another here.
     */
    @FieldAlias(name = "user_phone_consulting_price")
    private int user_phone_consulting_price;
    @FieldAlias(name = "phone_consulting_vip_price")
    private int phone_consulting_vip_price;
    /**
     * The alias has_medical_record maps to hasMdeicalRecord, read through isHasMdeicalRecord.
     */
    @FieldAlias(name = "has_medical_record")
    private boolean hasMdeicalRecord;
    @FieldAlias(name = "consulting_patient_num")
    private int consulting_patient_num;
    @FieldAlias(name = "phone_consulting_price")
    private int phone_consulting_price;
    /**
     * Stored as an int, so the rate can only be a whole number.
     */
    @FieldAlias(name = "good_evaluation_rate")
    private int good_evaluation_rate;
    /**
     * The alias diseased_states maps to diseasedStates. It is null when never assigned.
     */
    @FieldAlias(name = "diseased_states")
    private List<DiseasedStateBean> diseasedStates;

    public String getBiref() {
        return biref;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public DoctorDegreeBean getDoctorDegree() {
        return doctorDegree;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getHospital_degree() {
        return hospital_degree;
    }

    public int getConsulting_patient_num() {
        return consulting_patient_num;
    }

    public int getPhone_consulting_price() {
        return phone_consulting_price;
    }

    public int getGood_evaluation_rate() {
        return good_evaluation_rate;
    }

    public List<DiseasedStateBean> getDiseasedStates() {
        return diseasedStates;
    }

    public String getDepartment() {
        return department;
    }

    public String getUserkey() {
        return userkey;
    }

    public boolean isHasMdeicalRecord() {
        return hasMdeicalRecord;
    }

    public int getUser_phone_consulting_price() {
        return user_phone_consulting_price;
    }

    public int getPhone_consulting_vip_price() {
        return phone_consulting_vip_price;
    }
}
