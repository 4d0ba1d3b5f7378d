/*
 * Represents one saved entry as two JumpItemBean references tagged 'section' and 'news_item'; the
 * field for the second is named newsItem. Both have getters and setters, so callers can replace
 * either one after the bean is filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

/**
 * 我收藏的Bean
 */

public class CollectionBean {

    @FieldAlias(name = "section")
    private JumpItemBean section;
    @FieldAlias(name = "news_item")
    private JumpItemBean newsItem;

    public JumpItemBean getSection() {
        return section;
    }

    public void setSection(JumpItemBean section) {
        this.section = section;
    }

    public JumpItemBean getNewsItem() {
        return newsItem;
    }

    public void setNewsItem(JumpItemBean newsItem) {
        this.newsItem = newsItem;
    }
}
