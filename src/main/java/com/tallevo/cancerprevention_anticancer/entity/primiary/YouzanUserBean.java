/*
 * Read-only user record with a username, user key, sex, avatar URL and mobile number, each tied by
 * FieldAlias to the key of the same name.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class YouzanUserBean {

    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "sex")
    private String sex;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    /**
     * The mobile number is kept as a plain string. No format check or masking happens in this
     * class.
     */
    @FieldAlias(name = "mobile")
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getSex() {
        return sex;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getUsername() {
        return username;
    }
}
