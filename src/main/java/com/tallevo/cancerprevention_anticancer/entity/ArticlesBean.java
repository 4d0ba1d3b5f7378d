/*
 * Wraps a list of ArticleItemBean under 'items', which getItems returns, alongside a list of
 * strings tagged 'errors'.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

/**
 * 文章Bean
 */
public class ArticlesBean implements Serializable {

    @FieldAlias(name = "items")
    private List<ArticleItemBean> articleBeanList;
    @FieldAlias(name = "errors")
    private List<String> errors;

    public List<ArticleItemBean> getItems() {
        return articleBeanList;
    }
}
