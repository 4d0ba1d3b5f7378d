/*
 * Holds one shipping address entry: id, phone number, post code, street address, receiver, a
 * selected flag, and province and city objects. Each of these fields carries a FieldAlias name
 * equal to its key. Every field has both a getter and a setter, so an instance can be filled and
 * later edited in place. It implements Serializable, so Java serialization of an instance needs
 * the two ProvienceBean fields to be serializable as well whenever they are non-null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProvienceBean;

import java.io.Serializable;

public class MallShipAddressItemBean implements Serializable{


    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "phone_number")
    private String phone_number;
    @FieldAlias(name = "post_code")
    private String post_code;
    @FieldAlias(name = "address")
    private String address;
    @FieldAlias(name = "receiver")
    private String receiver;
    /**
     * selected carries a FieldAlias tag while tempSelected below does not; they are independent
     * flags, and setting one never changes the other.
     */
    @FieldAlias(name = "selected")
    private boolean selected;

    /**
     * Starts false and changes only through setTempSelected.
     */
    private boolean tempSelected;

    public boolean isTempSelected() {
        return tempSelected;
    }

    public void setTempSelected(boolean tempSelected) {
        this.tempSelected = tempSelected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * province and city share the ProvienceBean type but are separate objects; either stays null
     * if its setter is never called.
     */
    @FieldAlias(name = "province")
    private ProvienceBean province;
    @FieldAlias(name = "city")
    private ProvienceBean city;

    public boolean isSelected() {
        return selected;
    }

    public String getId() {
        return id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPost_code() {
        return post_code;
    }

    public String getAddress() {
        return address;
    }

    public String getReceiver() {
        return receiver;
    }


    public ProvienceBean getProvince() {
        return province;
    }

    public ProvienceBean getCity() {
        return city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setProvince(ProvienceBean province) {
        this.province = province;
    }

    public void setCity(ProvienceBean city) {
        this.city = city;
    }
}
