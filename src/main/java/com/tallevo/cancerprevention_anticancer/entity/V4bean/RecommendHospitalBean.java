/*
 * Holds the items list of recommended hospital entries. The field is package-private, so classes
 * in this package can read it without going through the getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.RecommendHospitalItemBean;

import java.util.List;

/**
 * describe：官方推荐信息
 * <p/>
 */

public class RecommendHospitalBean {
    @FieldAlias(name = "items")
    List<RecommendHospitalItemBean> items;

    public List<RecommendHospitalItemBean> getItems() {
        return items;
    }
}
