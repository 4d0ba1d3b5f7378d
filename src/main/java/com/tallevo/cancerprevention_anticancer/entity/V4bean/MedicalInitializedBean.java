/*
 * Reports whether a medical record has been set up, along with the default record id; both are
 * read-only.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * describe：疾病档案是否初始化返回
 * <p/>
 */

public class MedicalInitializedBean {
    @FieldAlias(name = "default_medical_record_id")
    private String defaultMedicalRecordId;
    /**
     * This is a primitive, so an absent value reads as false rather than null.
     */
    @FieldAlias(name = "has_initialized")
    private boolean hasInitialized;

    public String getDefaultMedicalRecordId() {
        return defaultMedicalRecordId;
    }

    public boolean isHasInitialized() {
        return hasInitialized;
    }
}
