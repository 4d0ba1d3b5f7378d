/*
 * Describes one medicine in full: id, name, company, mark and reference price as strings, plus a
 * nested GenericMedicinesItemBean, a MedicineCategoryBean and a list of MedicineDetailsItemBean
 * entries. Each field carries a FieldAlias key, and the getters return the stored references
 * unchanged.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class MedicineDetailsBean {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "company")
    private String company;
    @FieldAlias(name = "mark")
    private String mark;
    /**
     * Kept as a String, so any arithmetic on the price needs parsing first.
     */
    @FieldAlias(name = "reference_price")
    private String reference_price;
    @FieldAlias(name = "generic_name")
    private GenericMedicinesItemBean generic_name;
    @FieldAlias(name = "category")
    private MedicineCategoryBean category;
    /**
     * The alias instruction_items differs from the field name medicineDetailsItemBeans, so any
     * lookup by alias must use instruction_items.
     */
    @FieldAlias(name = "instruction_items")
    private List<MedicineDetailsItemBean> medicineDetailsItemBeans;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getMark() {
        return mark;
    }

    public String getReference_price() {
        return reference_price;
    }

    public GenericMedicinesItemBean getGeneric_name() {
        return generic_name;
    }

    public MedicineCategoryBean getCategory() {
        return category;
    }

    public List<MedicineDetailsItemBean> getMedicineDetailsItemBeans() {
        return medicineDetailsItemBeans;
    }
}
