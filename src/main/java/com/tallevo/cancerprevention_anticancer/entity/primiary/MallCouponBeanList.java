/*
 * Holds a list of coupons with a count. Each MallCouponBean has an amount, a description, a
 * discount type, an expiry, a scope, and the item it applies to through itemPk and itemType.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallCouponBeanList implements Serializable {

    /**
     * count is a separate int and need not equal items.size(), so iterate over the list, not up to
     * count.
     */
    @FieldAlias(name = "count")
    private int count;
    @FieldAlias(name = "items")
    private List<MallCouponBean> items;

    public int getCount() {
        return count;
    }

    public List<MallCouponBean> getItems() {
        return items;
    }

    public static class MallCouponBean implements Serializable {

        /**
         * The amount is text, not a number, so any discount calculation needs parsing first.
         */
        @FieldAlias(name = "amount")
        private String amount;
        @FieldAlias(name = "desc_str")
        private String descStr;
        @FieldAlias(name = "discount_type")
        private String discount_type;
        /**
         * The expiry is kept as a String and is never compared with the current time here.
         */
        @FieldAlias(name = "expired_at")
        private String expiredAt;
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "item_pk")
        private String itemPk;
        @FieldAlias(name = "item_type")
        private int itemType;
        /**
         * The alias and field both use the spelling limt.
         */
        @FieldAlias(name = "limt")
        private String limt;
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "scope")
        private String scope;
        /**
         * The only field with a setter, so it is the one state callers change locally, for example
         * to mark the chosen coupon. It starts false, and nothing here stops several coupons being
         * selected at once.
         */
        @FieldAlias(name = "select")
        private boolean select;

        public String getAmount() {
            return amount;
        }

        public String getDescStr() {
            return descStr;
        }

        public String getDiscount_type() {
            return discount_type;
        }

        public String getExpiredAt() {
            return expiredAt;
        }

        public String getId() {
            return id;
        }

        public String getItemPk() {
            return itemPk;
        }

        public int getItemType() {
            return itemType;
        }

        public String getLimt() {
            return limt;
        }

        public String getName() {
            return name;
        }

        public String getScope() {
            return scope;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

    }

}
