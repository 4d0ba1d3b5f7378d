/*
 * Groups three Strings, title, remark and piclist, set by the only constructor and then read or
 * changed directly.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class ElecRecordEntity {
    public String title;
    public String remark;
    public String piclist;

    public ElecRecordEntity(String title, String remark, String piclist) {
        this.title = title;
        this.remark = remark;
        this.piclist = piclist;
    }
}
