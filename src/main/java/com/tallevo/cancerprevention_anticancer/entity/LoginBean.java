/*
 * Holds user account fields (name, avatar URL, userkey, token, register time, VIP state, type and
 * a diseased-state flag), read only through getters, since nothing in the class sets them.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class LoginBean {

    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "token")
    private String token;
    /**
     * A boolean field, so it reads false when it was never filled.
     */
    @FieldAlias(name = "has_set_diseased_state")
    private boolean has_set_diseased_state;
    @FieldAlias(name = "register_time")
    private String register_time;
    /**
     * The field is vipState but its FieldAlias name is vip_state; the getter follows the field
     * name.
     */
    @FieldAlias(name = "vip_state")
    private String vipState;
    @FieldAlias(name = "type")
    private String type;

    /**
     * This and getHas_set_diseased_state return the same field, so either accessor gives the same
     * value.
     */
    public boolean isHas_set_diseased_state() {
        return has_set_diseased_state;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getToken() {
        return token;
    }

    public boolean getHas_set_diseased_state() {
        return has_set_diseased_state;
    }

    public String getRegister_time() {
        return register_time;
    }

    public String getType() {
        return type;
    }

    public String getVipState() {
        return vipState;
    }
}
