/*
 * Carries one smart diagnosis result: a title, a description, an image, suggestion text, the
 * diagnosis plans that succeeded, and related items. RelatedItemsBean mixes person-style fields
 * (name, avatar, department, hospital, address) with content-style fields (title, subtitle, image)
 * and adds an int itemType. Which fields a given entry fills is not decided in this class, so any
 * of its getters may return null.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SmartResultBean implements Serializable {

    @FieldAlias(name = "desc")
    private String desc;
    @FieldAlias(name = "image_url")
    private String imageUrl;
    @FieldAlias(name = "related_items")
    private List<RelatedItemsBean> relatedItems;
    /**
     * Reuses the Diagnosis type nested in SmartDiagnosisResultBean, so a change to that type
     * changes what this list holds.
     */
    @FieldAlias(name = "succ_diagnosis_plans")
    private List<SmartDiagnosisResultBean.Diagnosis> succDiagnosisPlans;
    @FieldAlias(name = "suggestion")
    private String suggestion;
    @FieldAlias(name = "title")
    private String title;

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<RelatedItemsBean> getRelatedItems() {
        return relatedItems;
    }

    public List<SmartDiagnosisResultBean.Diagnosis> getSuccDiagnosisPlans() {
        return succDiagnosisPlans;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getTitle() {
        return title;
    }

    /**
     * One related entry shown with the result. Its fields are all read-only, and String fields
     * stay null when the entry does not fill them.
     */
    public static class RelatedItemsBean implements Serializable {

        @FieldAlias(name = "address")
        private String address;
        @FieldAlias(name = "avatar_url")
        private String avatarUrl;
        @FieldAlias(name = "department")
        private String department;
        @FieldAlias(name = "hospital_name")
        private String hospitalName;
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "image_url")
        private String imageUrl;
        /**
         * A plain int that reads 0 when not filled; nothing here checks it against which other
         * fields are set.
         */
        @FieldAlias(name = "item_type")
        private int itemType;
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "subtitle")
        private String subtitle;
        @FieldAlias(name = "title")
        private String title;
        /**
         * A second title kept beside title. The two are independent, and neither falls back to the
         * other when empty.
         */
        @FieldAlias(name = "title_in_diagnosis")
        private String titleInDiagnosis;

        public String getAddress() {
            return address;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getDepartment() {
            return department;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getItemType() {
            return itemType;
        }

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleInDiagnosis() {
            return titleInDiagnosis;
        }

    }

}
