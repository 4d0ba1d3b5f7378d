/*
 * Holds two DiseasedStateBean lists aliased other_tags and user_tags, exposed only through
 * getters. Neither is initialised, so each is null until filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class SquareTagTwoPartBean {
    @FieldAlias(name = "other_tags")
    List<DiseasedStateBean> other_tags;
    @FieldAlias(name = "user_tags")
    List<DiseasedStateBean> user_tags;

    public List<DiseasedStateBean> getOther_tags() {
        return other_tags;
    }

    public List<DiseasedStateBean> getUser_tags() {
        return user_tags;
    }
}
