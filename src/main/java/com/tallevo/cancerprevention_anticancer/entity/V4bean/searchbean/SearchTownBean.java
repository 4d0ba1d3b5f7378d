/*
 * Gathers a combined search response into six typed result lists, one per content kind, each
 * tagged by @FieldAlias with a snake_case name. No list is created here, so every getter returns
 * null until its field has been filled, and callers must check for null before iterating.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class SearchTownBean implements Serializable {

    @FieldAlias(name = "community_posts")
    private List<SearchCommunityBean> communityPosts;
    @FieldAlias(name = "mood_notes")
    private List<SearchMoodNotesBean> moodNotes;
    @FieldAlias(name = "products")
    private List<SearchProductsBean> products;
    @FieldAlias(name = "users")
    private List<SearchUsersBean> users;
    /**
     * The alias pe_article differs from the camel-case field name, so the two cannot be matched by
     * spelling alone.
     */
    @FieldAlias(name = "pe_article")
    private List<SearchArticlesBean> peArticle;
    @FieldAlias(name = "figures")
    private List<SearchFiguresBean> figures;

    public List<SearchCommunityBean> getCommunityPosts() {
        return communityPosts;
    }

    public List<SearchMoodNotesBean> getMoodNotes() {
        return moodNotes;
    }

    public List<SearchProductsBean> getProducts() {
        return products;
    }

    public List<SearchUsersBean> getUsers() {
        return users;
    }

    public List<SearchFiguresBean> getFigures() {
        return figures;
    }

    public List<SearchArticlesBean> getPeArticle() {
        return peArticle;
    }
}
