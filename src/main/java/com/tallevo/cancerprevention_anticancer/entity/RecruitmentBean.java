/*
 * Holds a recruitment list plus selectable province and disease ids in package-private fields with
 * no getters. Only code in the same package, or reflection, can read them.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class RecruitmentBean {
    @FieldAlias( name = "list")
    List<ArticleItemBean> list;//招募列表
    @FieldAlias(name = "selectable_province_ids")
    List<Integer> selectable_province_ids;//可选的省份 ID 列表
    @FieldAlias(name = "selectable_ds_ids")
    List<Integer> selectable_ds_ids;//可选的一级病种列表
}
