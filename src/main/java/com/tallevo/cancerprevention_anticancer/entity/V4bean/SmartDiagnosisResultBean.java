/*
 * Result holding an image URL, an id, suggestion text, an info title, and two lists of the same
 * title-and-content entry type: info and diagnosis plans.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class SmartDiagnosisResultBean {

    @FieldAlias(name = "image_url")
    private String imageUrl;
    private String id;

    private String suggestion;

    @FieldAlias(name = "info_title")
    private String infoTitle;
    /**
     * Both lists start as null; nothing here creates an empty default. Only diagnosisPlans has an
     * alias.
     */
    private List<Diagnosis> info;
    @FieldAlias(name = "diagnosis_plans")
    private List<Diagnosis> diagnosisPlans;

    public String getId() {
        return id;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public List<Diagnosis> getDiagnosisPlans() {
        return diagnosisPlans;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public List<Diagnosis> getInfo() {
        return info;
    }

    /**
     * This is a non-static inner class, so each entry keeps a reference to its enclosing result.
     */
    public class Diagnosis {
        private String id;
        private String title;
        private String content;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
