/*
 * Describes the user who asked a question: key, display name, avatar URL, VIP flag and social
 * tags, each read from the FieldAlias key of the same name and exposed read-only.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class QuestionerBean {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "username")
    private String username;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "is_vip")
    private boolean is_vip;
    /**
     * Holds the TagBean objects as assigned; the list is null until filled, and callers iterating
     * it must allow for that.
     */
    @FieldAlias(name = "social_tags")
    private List<TagBean> social_tags;


    public boolean is_vip() {
        return is_vip;
    }

    public List<TagBean> getSocial_tags() {
        return social_tags;
    }

    public String getUserkey() {
        return userkey;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar_url() {
        return avatar_url;
    }
}
