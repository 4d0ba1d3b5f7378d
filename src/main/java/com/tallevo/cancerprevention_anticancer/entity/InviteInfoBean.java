/*
 * Mutable invite summary: the contribution value gained and the count of invited users, both
 * Strings, and a list of UserBean details. Each field has a getter and a setter, and the setters
 * store whatever they are given, including null, without checks.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.UserBean;

import java.util.List;

public class InviteInfoBean {
    @FieldAlias(name = "got_contribution_value")
    private String got_contribution_value;

    /**
     * The count is a String, so it needs parsing before any arithmetic.
     */
    @FieldAlias(name = "invited_users_count")
    private String invited_users_count;
    @FieldAlias(name = "invite_details")
    private List<UserBean> invite_details;

    public String getInvited_users_count() {
        return invited_users_count;
    }

    public void setInvited_users_count(String invited_users_count) {
        this.invited_users_count = invited_users_count;
    }

    public String getGot_contribution_value() {
        return got_contribution_value;
    }

    public void setGot_contribution_value(String got_contribution_value) {
        this.got_contribution_value = got_contribution_value;
    }

    public List<UserBean> getInvite_details() {
        return invite_details;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show up here too.
     */
    public void setInvite_details(List<UserBean> invite_details) {
        this.invite_details = invite_details;
    }
}
