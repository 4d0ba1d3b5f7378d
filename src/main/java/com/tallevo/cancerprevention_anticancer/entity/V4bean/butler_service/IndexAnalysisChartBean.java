/*
 * Holds a series for one index: name, unit, reference minimum and maximum as floats, reference
 * text, a comment, an interval string and the list of IndexAnalysisBean measurements. It is a
 * plain Serializable bean whose setters only assign, and it can serialize its items because
 * IndexAnalysisBean is Serializable too.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 指标趋势
 */

public class IndexAnalysisChartBean  implements Serializable {



    private String name;
    private String unit;
    /**
     * refMin and refMax default to 0f when absent, so an unset range reads as zero to zero; refStr
     * is a separate text field that is not derived from them.
     */
    @FieldAlias(name = "ref_min")
    private float refMin;
    @FieldAlias(name = "ref_max")
    private float refMax;
    @FieldAlias(name = "ref_str")
    private String refStr;
    private String comment;
    private  String interval;
    private List<IndexAnalysisBean> items;

    public float getRefMin() {
        return refMin;
    }

    public void setRefMin(float refMin) {
        this.refMin = refMin;
    }

    public float getRefMax() {
        return refMax;
    }

    public void setRefMax(float refMax) {
        this.refMax = refMax;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndexAnalysisBean> getItems() {
        return items;
    }

    public void setItems(List<IndexAnalysisBean> items) {
        this.items = items;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getRefStr() {
        return refStr;
    }

    public void setRefStr(String refStr) {
        this.refStr = refStr;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
