/*
 * The parent comment shown above a reply: its text plus its author as a nested UserBean, which
 * must itself be Serializable for this bean to serialize.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SquareParentCommentBean implements Serializable {

    @FieldAlias(name = "content")
    private String content;
    @FieldAlias(name = "user")
    private UserBean user;

    public String getContent() {
        return content;
    }

    public UserBean getUser() {
        return user;
    }

}
