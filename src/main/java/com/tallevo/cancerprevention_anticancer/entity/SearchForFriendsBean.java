/*
 * Describes one user record: a userkey, a name, a level, a VIP flag, an avatar URL, social tags, a
 * disease state and an is_attentioned flag. is_attentioned is the only field with a setter, so it
 * is the only value that can change in place after loading. Its getter is getIs_attentioned, while
 * is_vip uses is_vip(), so the two boolean getters follow different naming patterns.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.TagBean;

import java.util.List;

public class SearchForFriendsBean {
    @FieldAlias(name = "userkey")
    private String userkey;
    @FieldAlias(name = "social_tags")
    private List<TagBean> social_tags;
    @FieldAlias(name = "username")
    private String username;
    /**
     * level is an int and reads as 0 when unset.
     */
    @FieldAlias(name = "level")
    private int level;
    @FieldAlias(name = "is_vip")
    private boolean is_vip;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    @FieldAlias(name = "is_attentioned")
    private boolean is_attentioned;
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseased_state;

    public String getUserkey() {
        return userkey;
    }

    public void setIs_attentioned(boolean is_attentioned) {
        this.is_attentioned = is_attentioned;
    }

    public DiseasedStateBean getDiseased_state() {
        return diseased_state;
    }

    public boolean is_vip() {
        return is_vip;
    }

    public List<TagBean> getSocial_tags() {
        return social_tags;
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

    public boolean getIs_attentioned() {
        return is_attentioned;
    }
}
