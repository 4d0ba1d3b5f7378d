/*
 * Holds system messages as a list of MessagesBean entries, each an observable record for data
 * binding. Most MessagesBean getters are @Bindable, and their setters store the value and then
 * call notifyPropertyChanged with a fixed integer id that tells bound views which property
 * changed. The same literals recur in other beans of this package for same-named properties, such
 * as 35 for id, 44 for name, 68 for title and 36 for imageUrl. The outer bean's list and the type
 * and dispType pair are not observed this way.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

/**
 * 系统消息
 */

public class BulterMessageBean extends BaseObservable {

    /**
     * setMessages stores the given list reference as is, null or empty included, and sends no
     * change notification.
     */
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * One message entry; besides text fields it holds voucher data (amount, coupon_id,
     * discountType, productListDescStr, orderTotalUseLimitStr) and a forward_item_* pair of fields
     * alongside the item_* pair.
     */
    public static class MessagesBean extends BaseObservable {
        private String timestamp; //时间戳
        private String id;
        private String content; //内容
        private String title; //标题
        @FieldAlias(name = "image_url")
        private String imageUrl; //消息的图片url
        @FieldAlias(name = "item_pk")
        private String itemPk;
        @FieldAlias(name = "item_type")
        private int itemType;
        /**
         * extra_info has no alias annotation and keeps its snake_case Java name, unlike the
         * aliased camel-case fields around it.
         */
        private String extra_info;
        @FieldAlias(name = "forward_item_type")
        private int forwardItemType;
        @FieldAlias(name = "forward_item_pk")
        private String forwardItemPk;
        @FieldAlias(name = "expired_at")
        private String expiredAt;
        /**
         * scope and amount are Strings, so any arithmetic on the amount needs it parsed to a
         * number first.
         */
        private String scope;      //推送的范围
        private String amount;     //使用券 金额
        private String coupon_id;  //使用券 券id
        private String name;
        @FieldAlias(name = "product_list_desc_str")
        private String productListDescStr;//能使用的产品列表
        @FieldAlias(name = "discount_type")
        private String discountType; //折扣类型
        @FieldAlias(name = "order_total_use_limit_str")
        private String orderTotalUseLimitStr;//使用券 使用门槛

        private String type;
        @FieldAlias(name = "disp_type")
        private String dispType;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Bindable
        public String getTimestamp() {
            return timestamp;
        }

        /**
         * The field is assigned before notifying id 67, so a listener reacting to the notification
         * reads the new timestamp, not the old one.
         */
        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            notifyPropertyChanged(67);
        }

        @Bindable
        public String getId() {
            return id;
        }

        /**
         * 35 is the literal that each setId in this package's beans passes.
         */
        public void setId(String id) {
            this.id = id;
            notifyPropertyChanged(35);
        }

        @Bindable
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
            notifyPropertyChanged(11);
        }

        @Bindable
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
            notifyPropertyChanged(68);
        }

        @Bindable
        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            notifyPropertyChanged(36);
        }

        @Bindable
        public String getItemPk() {
            return itemPk;
        }

        public void setItemPk(String itemPk) {
            this.itemPk = itemPk;
            notifyPropertyChanged(39);
        }

        @Bindable
        public int getItemType() {
            return itemType;
        }

        /**
         * itemType is an int, so an unset type reads as 0; setting it notifies id 40.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
            notifyPropertyChanged(40);
        }

        @Bindable
        public String getExtra_info() {
            return extra_info;
        }

        public void setExtra_info(String extra_info) {
            this.extra_info = extra_info;
            notifyPropertyChanged(24);
        }

        @Bindable
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
            notifyPropertyChanged(44);
        }

        @Bindable
        public String getOrderTotalUseLimitStr() {
            return orderTotalUseLimitStr;
        }

        public void setOrderTotalUseLimitStr(String orderTotalUseLimitStr) {
            this.orderTotalUseLimitStr = orderTotalUseLimitStr;
            notifyPropertyChanged(46);
        }

        @Bindable
        public String getProductListDescStr() {
            return productListDescStr;
        }

        public void setProductListDescStr(String productListDescStr) {
            this.productListDescStr = productListDescStr;
            notifyPropertyChanged(51);
        }

        @Bindable
        public String getDiscountType() {
            return discountType;
        }

        public void setDiscountType(String discountType) {
            this.discountType = discountType;
            notifyPropertyChanged(17);
        }

        @Bindable
        public int getForwardItemType() {
            return forwardItemType;
        }

        public void setForwardItemType(int forwardItemType) {
            this.forwardItemType = forwardItemType;
            notifyPropertyChanged(26);
        }

        @Bindable
        public String getForwardItemPk() {
            return forwardItemPk;
        }

        public void setForwardItemPk(String forwardItemPk) {
            this.forwardItemPk = forwardItemPk;
            notifyPropertyChanged(25);
        }

        @Bindable
        public String getExpiredAt() {
            return expiredAt;
        }

        public void setExpiredAt(String expiredAt) {
            this.expiredAt = expiredAt;
            notifyPropertyChanged(23);
        }

        @Bindable
        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
            notifyPropertyChanged(55);
        }

        @Bindable
        public String getAmount() {
            return amount;
        }

        /**
         * The integer passed here is what identifies the changed property to binding listeners, so
         * altering it changes which bound views refresh.
         */
        public void setAmount(String amount) {
            this.amount = amount;
            notifyPropertyChanged(3);
        }

        @Bindable
        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
            notifyPropertyChanged(12);
        }

        public String getDispType() {
            return dispType;
        }

        public void setDispType(String dispType) {
            this.dispType = dispType;
        }
    }
}
