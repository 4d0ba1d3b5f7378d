/*
 * Groups three related lists: articles as jump items, products and service items. Each list is
 * returned exactly as stored, with no setters or defaults, so a list stays null until something
 * fills it.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.ServiceItemsBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;

import java.util.List;

public class ArticlesRelatedBean {
    private List<JumpItemBean> articles;
    private List<RelatedProductsBean> products;
    private List<ServiceItemsBean> service_items;

    public List<JumpItemBean> getArticles() {
        return articles;
    }

    public List<RelatedProductsBean> getProducts() {
        return products;
    }

    public List<ServiceItemsBean> getService_items() {
        return service_items;
    }

    /**
     * Product entry whose seven fields each carry a FieldAlias with the same identifier as the
     * field itself. As a non-static inner class, it needs an enclosing ArticlesRelatedBean
     * instance.
     */
    public class RelatedProductsBean {
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "name")
        private String name;
        /**
         * Subtitle, vip_price and item_type are primitives, so an unset value reads as 0 or 0.0
         * rather than null.
         */
        @FieldAlias(name = "subtitle")
        private int subtitle;
        @FieldAlias(name = "vip_price")
        private double vip_price;
        @FieldAlias(name = "created_at")
        private String created_at;
        @FieldAlias(name = "image_url")
        private String image_url;
        @FieldAlias(name = "item_type")
        private int item_type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSubtitle() {
            return subtitle;
        }

        public double getVip_price() {
            return vip_price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getItem_type() {
            return item_type;
        }
    }


}
