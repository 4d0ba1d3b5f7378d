/*
 * Serializable holder of a single expenditure statistics item, with a plain getter and a setter
 * that stores the value without checking it.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import java.io.Serializable;

/**
 * describe：疾病支出项目
 * <p/>
 */

public class ExpenditureItemBean implements Serializable{
    private ExpenditureStatisticsBean.ItemsBean item;

    public ExpenditureStatisticsBean.ItemsBean getItem() {
        return item;
    }

    public void setItem(ExpenditureStatisticsBean.ItemsBean item) {
        this.item = item;
    }
}
