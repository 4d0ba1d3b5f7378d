/*
 * Read-only hospital detail: id, name, address, phone number and description strings, one
 * HospitalDetailsVideoBean, and lists of HospitalDetails_DoctorBean doctors and
 * HospitalDetailsImageBean images. Each field has a FieldAlias name and only a getter. Each list
 * getter returns the field itself, which is null when unset.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class HospitalDetailsBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "video")
    private HospitalDetailsVideoBean video;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "address")
    private String address;
    @FieldAlias(name = "phone_number")
    private String phone_number;
    @FieldAlias(name = "desc")
    private String desc;
    @FieldAlias(name = "doctors")
    private List<HospitalDetails_DoctorBean> doctors;
    /**
     * The alias is images, but the field and its getter use the name imgs.
     */
    @FieldAlias(name = "images")
    private List<HospitalDetailsImageBean> imgs;

    public String getId() {
        return id;
    }

    public HospitalDetailsVideoBean getVideo() {
        return video;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getDesc() {
        return desc;
    }

    public List<HospitalDetails_DoctorBean> getDoctors() {
        return doctors;
    }

    public List<HospitalDetailsImageBean> getImgs() {
        return imgs;
    }
}
