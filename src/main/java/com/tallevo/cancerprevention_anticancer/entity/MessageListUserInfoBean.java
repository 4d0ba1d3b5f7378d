/*
 * Carries a user's key, name, level and avatar URL under FieldAlias keys, plus an untagged state
 * value.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class MessageListUserInfoBean {

    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "level")
    private int level;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;

    /**
     * state has no FieldAlias tag and starts at 153 for every new instance; only setState changes
     * it.
     */
    private int state = 153;

    public String getUserkey() {
        return userkey;
    }

    public String getUsername() {
        return username;
    }

    public int getLevel() {
        return level;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
