/*
 * Read-only doctor entry with avatar URL text, an id and a name, each tagged with its FieldAlias
 * key; with no setters, unset fields stay null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class HospitalDetails_DoctorBean implements Serializable {

    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "name")
    private String name;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
