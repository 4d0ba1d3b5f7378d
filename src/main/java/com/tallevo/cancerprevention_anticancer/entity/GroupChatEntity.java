/*
 * Immutable chat line of a user name and message text, set once by the constructor and read
 * through getters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class GroupChatEntity implements Serializable {

    @FieldAlias(name = "msg")
    private String msg;
    @FieldAlias(name = "username")
    private String username;

    /**
     * Takes username first and msg second, the reverse of the order in which the fields are
     * declared.
     */
    public GroupChatEntity(String username, String msg) {
        this.username = username;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getUsername() {
        return username;
    }

}
