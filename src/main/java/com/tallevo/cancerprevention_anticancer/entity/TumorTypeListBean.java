/*
 * Holds a public list of TumorTypesBean with a getter. It has no FieldAlias, and the list is null
 * until assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.entity.primiary.TumorTypesBean;

import java.util.List;

public class TumorTypeListBean {
    public List<TumorTypesBean> tumorTypesBeans;
    public List<TumorTypesBean> getTumorTypesBeans() {
        return tumorTypesBeans;
    }
}
