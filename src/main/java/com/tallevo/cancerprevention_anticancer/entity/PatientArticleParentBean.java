/*
 * Wraps a list of PatientEduArticleBean under the key items; getItems returns the stored list, or
 * null if none was assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.PatientEduArticleBean;

import java.util.List;

public class PatientArticleParentBean{


  @FieldAlias(name = "items")
    private List<PatientEduArticleBean> items;

    public List<PatientEduArticleBean> getItems() {
        return items;
    }

}
