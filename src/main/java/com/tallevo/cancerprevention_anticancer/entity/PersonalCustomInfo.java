/*
 * Read-only holder of a list of ArticleItem entries, an int day number, and manual and special
 * names; no setters exist.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class PersonalCustomInfo implements Serializable {

    @FieldAlias(name = "article_list")
    private List<ArticleItem> articleList;
    /**
     * An int, reading 0 when unset.
     */
    @FieldAlias(name = "day_num")
    private int dayNum;
    @FieldAlias(name = "manual_name")
    private String manualName;
    @FieldAlias(name = "special_name")
    private String specialName;

    /**
     * Returns the stored list itself, or null if none was filled.
     */
    public List<ArticleItem> getArticleList() {
        return articleList;
    }

    public int getDayNum() {
        return dayNum;
    }

    public String getManualName() {
        return manualName;
    }

    public String getSpecialName() {
        return specialName;
    }

}
