/*
 * Holds four text entries, two search placeholders and two comment-reward hints, each as a
 * Placeholder with an int id and a content string. All four share the one Placeholder type, so a
 * change to Placeholder affects every entry. Placeholder is a non-static inner class, so direct
 * construction needs a SearchDefaultTextBean instance.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class SearchDefaultTextBean {

    @FieldAlias(name = "news_items_search_placeholder")
    private Placeholder news_items_search_placeholder;
    @FieldAlias(name = "mall_products_search_placeholder")
    private Placeholder mall_products_search_placeholder;
    @FieldAlias(name = "mall_comment_reward_hint")
    private Placeholder mall_comment_reward_hint;
    @FieldAlias(name = "mall_comment_reward_list_hint")
    private Placeholder mall_comment_reward_list_hint;

    public Placeholder getNews_items_search_placeholder() {
        return news_items_search_placeholder;
    }

    public Placeholder getMall_products_search_placeholder() {
        return mall_products_search_placeholder;
    }

    public Placeholder getMall_comment_reward_hint() {
        return mall_comment_reward_hint;
    }

    public Placeholder getMall_comment_reward_list_hint() {
        return mall_comment_reward_list_hint;
    }

    public class Placeholder {
        @FieldAlias(name = "id")
        private int id;
        @FieldAlias(name = "content")
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

    }
}
