/*
 * Gson-mapped wrapper whose patient_info object holds a disease state id, a stage id and a list of
 * treatment method ids, all with getters and setters.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatientInfo {

    /**
     * Gson's SerializedName maps the JSON key patient_info to this field when reading and writing.
     */
    @SerializedName("patient_info")
    private PatientInfoBean patientInfo;

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    public static class PatientInfoBean {

        @SerializedName("diseased_state_id")
        private int diseasedStateId;
        @SerializedName("stage_id")
        private int stageId;
        /**
         * Treatment method ids are Strings in a list, while the other two ids are ints, which read
         * 0 if the key is missing.
         */
        @SerializedName("treat_method_ids")
        private List<String> treatMethodIds;

        public int getDiseasedStateId() {
            return diseasedStateId;
        }

        public void setDiseasedStateId(int diseasedStateId) {
            this.diseasedStateId = diseasedStateId;
        }

        public int getStageId() {
            return stageId;
        }

        public void setStageId(int stageId) {
            this.stageId = stageId;
        }

        public List<String> getTreatMethodIds() {
            return treatMethodIds;
        }

        public void setTreatMethodIds(List<String> treatMethodIds) {
            this.treatMethodIds = treatMethodIds;
        }
    }
}
