/*
 * Groups five result lists from one search (questions, articles, service items, hospitals and
 * doctors), each under a @FieldAlias name with a plain getter. The class is Serializable, so
 * actually writing an instance also needs the list elements to be serializable. Any list that is
 * never filled reads as null, not as an empty list.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable {

    @FieldAlias(name = "questions")
    private List<SearchQuestionsBean> questions;

    @FieldAlias(name = "articles")
    private List<SearchArticlesBean> articles;

    @FieldAlias(name = "service_items")
    private List<ServiceItemsBean> service_items;

    @FieldAlias(name = "hospitals")
    private List<HospitalsBean> hospitals;

    @FieldAlias(name = "doctors")
    private List<SearchDoctorsBean> doctors;

    public List<SearchQuestionsBean> getQuestions() {
        return questions;
    }


    public List<SearchArticlesBean> getArticles() {
        return articles;
    }

    public List<ServiceItemsBean> getService_items() {
        return service_items;
    }

    public List<HospitalsBean> getHospitals() {
        return hospitals;
    }

    public List<SearchDoctorsBean> getDoctors() {
        return doctors;
    }


}
