/*
 * Holds what an order return carries: the details text, the OrderPhoneBena and OrderMedicalRecord
 * parts, separate return details text, images, and a list of return item strings. Each field has a
 * FieldAlias key and only a getter.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ImageBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderMedicalRecord;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderPhoneBena;

import java.util.List;

public class OrderReturnBean {

    @FieldAlias(name = "details")
    private String details;
    @FieldAlias(name = "order_phone")
    private OrderPhoneBena order_phone;
    @FieldAlias(name = "order_medical_record")
    private OrderMedicalRecord order_medical_record;
    /**
     * return_details and details are separate fields with separate getters, so reading one never
     * yields the other.
     */
    @FieldAlias(name = "return_details")
    private String return_details;
    @FieldAlias(name = "images")
    private List<ImageBean> images;
    /**
     * A plain List of String; an empty list and a null field are different cases that callers must
     * tell apart.
     */
    @FieldAlias(name = "return_items")
    private List<String> return_items;

    public String getDetails() {
        return details;
    }

    public OrderPhoneBena getOrder_phone() {
        return order_phone;
    }

    public OrderMedicalRecord getOrder_medical_record() {
        return order_medical_record;
    }

    public List<ImageBean> getImages() {
        return images;
    }

    public List<String> getReturn_items() {
        return return_items;
    }

    public String getReturn_details() {
        return return_details;
    }
}
