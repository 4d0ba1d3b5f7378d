/*
 * Read-only hospital entry with address, description, id, image address, name and phone number,
 * all held as strings tagged with their FieldAlias keys; with no setters, unset fields stay null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class RecommendHospitalItemBean implements Serializable {

    @FieldAlias(name = "address")
    private String address;
    @FieldAlias(name = "desc")
    private String desc;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "name")
    private String name;
    /**
     * Kept as a string, so any leading zeros or symbols in the number are held exactly as given.
     */
    @FieldAlias(name = "phone_number")
    private String phone_number;

    public String getAddress() {
        return address;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getPhone_number() {
        return phone_number;
    }

}
