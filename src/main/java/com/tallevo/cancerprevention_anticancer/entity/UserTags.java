/*
 * Pairs a userkey with a list of tag id Strings. It has no FieldAlias annotations. tag_ids can be
 * set but has no getter here, and the list reference is stored as passed.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import java.util.List;

public class UserTags {
    private String userkey;
    private List<String> tag_ids;

    public void setTag_ids(List<String> tag_ids) {
        this.tag_ids = tag_ids;
    }

    public String getUserkey() {
        return userkey;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }


}
