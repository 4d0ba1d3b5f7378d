/*
 * Describes one user in a chat list: a key, a name, an avatar url, a doctor flag and a doctor id.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class ChatListUserBean {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "is_doctor")
    private boolean is_doctor;
    /**
     * Starts at -1 rather than 0, so a user whose doctor id is never assigned reads -1. Test for
     * -1, not 0, before using the value.
     */
    @FieldAlias(name = "doctor_id")
    private int doctor_id = -1;

    public String getUserkey() {
        return userkey;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public boolean is_doctor() {
        return is_doctor;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    @Override
    public String toString() {
        return "ChatListUserBean{" +
                "userkey='" + userkey + '\'' +
                ", username='" + username + '\'' +
                ", avatar_url='" + avatar_url + '\'' +
                ", is_doctor=" + is_doctor +
                ", doctor_id=" + doctor_id +
                '}';
    }
}
