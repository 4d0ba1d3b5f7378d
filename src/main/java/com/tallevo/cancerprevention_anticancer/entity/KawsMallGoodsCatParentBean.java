/*
 * Holds a titled group of KawsMallGoodsCatBean entries, read only through getters, since the class
 * has no setters.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class KawsMallGoodsCatParentBean implements Serializable {

    @FieldAlias(name = "title")
    private String title;


    @FieldAlias(name = "taxons")
    private List<KawsMallGoodsCatBean> taxons;

    public String getTitle() {
        return title;
    }

    /**
     * Has no empty-list default, so this returns null if taxons was never filled.
     */
    public List<KawsMallGoodsCatBean> getTaxons() {
        return taxons;
    }

}
