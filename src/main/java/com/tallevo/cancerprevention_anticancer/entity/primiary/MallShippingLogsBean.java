/*
 * Shipment tracking answer: carrier name, tracking number and a list of log entries, each a time
 * and a text. The Java names are camelCase while the FieldAlias keys use underscores, so renaming
 * a field does no harm but the annotation value must match the server key.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallShippingLogsBean implements Serializable {

    @FieldAlias(name = "items")
    private List<ItemsBean> items;
    @FieldAlias(name = "shipping_company")
    private String shippingCompany;
    @FieldAlias(name = "shipping_no")
    private String shippingNo;

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getShippingCompany() {
        return shippingCompany;
    }

    public String getShippingNo() {
        return shippingNo;
    }

    public static class ItemsBean implements Serializable {

        @FieldAlias(name = "content")
        private String content;
        /**
         * Kept as the raw text received; nothing here parses it or sorts by it.
         */
        @FieldAlias(name = "time_at")
        private String timeAt;

        public String getContent() {
            return content;
        }

        public String getTimeAt() {
            return timeAt;
        }

    }

}
