/*
 * Holds one phone entry as an id, a number, a user name and a default flag. It has getters only
 * and is Serializable, so it can travel inside MyVipOrderBean.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class OrderPhoneBena implements Serializable {
    @FieldAlias(name = "phone_number")
    private String phone_number;
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "is_default")
    private boolean is_default;
    @FieldAlias(name = "phone_user_name")
    private String phone_user_name;

    public String getId() {
        return id;
    }

    /**
     * Named after the field, so the boolean getter is is_default(), not isIs_default().
     */
    public boolean is_default() {
        return is_default;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getPhone_user_name() {
        return phone_user_name;
    }
}
