/*
 * Holds a user's key with two lists: OrderPhoneBena entries aliased user_phones and
 * OrderMedicalRecord entries aliased medical_records. The latter is stored in the field
 * medicalRecords. Getters only, and each list is null until assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;

import java.util.List;

public class UserOrderBean {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "user_phones")
    private List<OrderPhoneBena> user_phones;
    @FieldAlias(name = "medical_records")
    private List<OrderMedicalRecord> medicalRecords;

    public String getUserkey() {
        return userkey;
    }

    public List<OrderMedicalRecord> getMedicalRecords() {
        return medicalRecords;
    }

    public List<OrderPhoneBena> getUser_phones() {
        return user_phones;
    }
}
