/*
 * Summary form of a medicine with id, name, company, mark and reference price, all Strings under
 * matching FieldAlias keys. It shares these five keys with MedicineDetailsBean but has none of
 * that class's nested category, generic name or instruction data.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MedicineItemBean {

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "company")
    private String company;
    @FieldAlias(name = "mark")
    private String mark;
    @FieldAlias(name = "reference_price")
    private String reference_price;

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
}
