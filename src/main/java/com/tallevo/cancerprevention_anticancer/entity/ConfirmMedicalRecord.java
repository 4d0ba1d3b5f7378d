/*
 * Pairs a list of records with a list of phone numbers. Each nested MedicalRecordsBean gives one
 * record's id, name, relationship and completion flag.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ConfirmMedicalRecord implements Serializable {

    /**
     * The FieldAlias uses snake_case "medical_records" while the Java field is camelCase;
     * phoneNumbers follows the same pattern.
     */
    @FieldAlias(name = "medical_records")
    private List<MedicalRecordsBean> medicalRecords;
    @FieldAlias(name = "phone_numbers")
    private List<String> phoneNumbers;

    public List<MedicalRecordsBean> getMedicalRecords() {
        return medicalRecords;
    }

    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public static class MedicalRecordsBean implements Serializable {

        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "relationship")
        private String relationship;
        @FieldAlias(name = "icompleted")
        private boolean icompleted;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRelationship() {
            return relationship;
        }

        /**
         * A boolean defaulting to false, so an unset flag reads as not completed.
         */
        public boolean isIcompleted() {
            return icompleted;
        }

    }

}
