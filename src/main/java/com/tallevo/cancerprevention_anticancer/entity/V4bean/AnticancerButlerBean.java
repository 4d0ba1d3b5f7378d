/*
 * Holds the VIP image address, a list of headlines and a list of JumpItemBean entries; only the
 * JumpItemBean list has a setter, so it is the one field that can be replaced after the object is
 * filled, and nested static types describe headline and article items.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.util.List;

/**
 * 首页数据：会员入口图与头条；焦点图（bean）由另一个请求的结果合入。
 */
public class AnticancerButlerBean {
    private String vip_image;
    private List<Headlines> headlines;
    /**
     * setBean stores the given list itself, so later edits to that list show here.
     */
    private List<JumpItemBean> bean;

    public String getVip_image() {
        return vip_image;
    }

    public List<Headlines> getHeadlines() {
        return headlines;
    }

    public List<JumpItemBean> getBean() {
        return bean;
    }

    public void setBean(List<JumpItemBean> bean) {
        this.bean = bean;
    }

    /**
     * 首页文章条目：分类与文章
     */
    public static class ArticleItemsBean {
        private TypeBean type;
        private ArticleBean article;

        public TypeBean getType() {
            return type;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public static class TypeBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ArticleBean {
            private String id;
            private String title;
            /**
             * The only field in this file tagged with FieldAlias, giving image_url for this
             * camel-case name; the other fields, such as vip_image and item_pk, use snake_case
             * names with no tag.
             */
            @com.tallevo.cancerprevention_anticancer.api.FieldAlias(name = "image_url")
            private String imageUrl;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }

    /**
     * 首页头条
     */
    public static class Headlines {
        private String item_pk;
        /**
         * An int type code; this class attaches no meaning to its values.
         */
        private int item_type;
        private String tag;
        private String title;

        public String getItem_pk() {
            return item_pk;
        }

        public int getItem_type() {
            return item_type;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }
    }
}
