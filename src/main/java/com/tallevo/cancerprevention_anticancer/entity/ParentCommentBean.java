/*
 * Points to a parent comment by its id and its author UserBean; both fields are FieldAlias-tagged
 * and can only be read.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

public class ParentCommentBean{

    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "user")
    private UserBean user;

    public String getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }
}
