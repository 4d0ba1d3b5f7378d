/*
 * Carries one user hit from a search: userkey, username, level, avatar, a nested disease state,
 * and highlighted title and content strings. Four fields carry @FieldAlias with their own names,
 * while userkey, username and level carry none. The class has only getters, so its data is filled
 * from outside.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class SearchUsersBean implements Serializable {
    @FieldAlias(name = "diseased_state")
    private DiseasedStateBean diseased_state;
    @FieldAlias(name = "highlighted_title")
    private String highlighted_title;
    @FieldAlias(name = "highlighted_content")
    private String highlighted_content;
    @FieldAlias(name = "avatar_url")
    private String avatar_url;
    private String userkey;
    private String username;
    /**
     * Defaults to 0 when absent, which cannot be told apart from a real level of zero.
     */
    private int level;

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

    public DiseasedStateBean getDiseased_state() {
        return diseased_state;
    }

    public String getHighlighted_title() {
        return highlighted_title;
    }

    public String getHighlighted_content() {
        return highlighted_content;
    }

    /**
     * Pairs an integer id with a display name. This nested class is distinct from the
     * com.tallevo.cancerprevention_anticancer.entity.DiseasedStateBean used elsewhere, so the two
     * types cannot be assigned to each other.
     */
    public static class DiseasedStateBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
