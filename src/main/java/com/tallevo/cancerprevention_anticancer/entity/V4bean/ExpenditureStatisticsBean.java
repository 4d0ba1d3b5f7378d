/*
 * Models an expense report as a text total plus titled sections, each holding a list of ItemsBean
 * entries. Each entry has content, a numeric cost, a text form of the cost and a costed_at time.
 * Data nests one way only: the bean holds SectionsBean objects, each of those holds ItemsBean
 * objects, and nothing links back up.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class ExpenditureStatisticsBean implements Serializable {

    @FieldAlias(name = "sections")
    private List<SectionsBean> sections;
    /**
     * The total is kept as text and is not summed from the items here, so this class never checks
     * it against the item costs.
     */
    @FieldAlias(name = "total_cost")
    private String totalCost;

    public List<SectionsBean> getSections() {
        return sections;
    }

    public String getTotalCost() {
        return totalCost;
    }

    /**
     * Only costStr and title have setters, so they are the two item values a caller can rewrite
     * after filling, for example to replace the display text.
     */
    public static class ItemsBean implements Serializable {

        @FieldAlias(name = "content")
        private String content;
        /**
         * Numeric cost, 0.0 when not filled; costStr is a separate text value and is not derived
         * from this number.
         */
        @FieldAlias(name = "cost")
        private double cost;
        @FieldAlias(name = "cost_str")
        private String costStr;
        @FieldAlias(name = "costed_at")
        private String costed_at;
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "title")
        private String title;

        public String getContent() {
            return content;
        }

        public double getCost() {
            return cost;
        }

        public String getCostStr() {
            return costStr;
        }

        public void setCostStr(String costStr) {
            this.costStr = costStr;
        }

        public String getCosted_at() {
            return costed_at;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public static class SectionsBean implements Serializable {

        @FieldAlias(name = "items")
        private List<ItemsBean> items;
        @FieldAlias(name = "title")
        private String title;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

    }

}
