/*
 * Holds one membership order: its id, type, price, period, state, user type, a nested phone entry,
 * a coupon id, a creation time, a renewal flag, an expiry value and an image URL. Most fields
 * carry a FieldAlias and have only a getter. pay_remaining_time has both a getter and a setter,
 * and due_to_expire has a getter and a setter as well. The class is Serializable, and its nested
 * OrderPhoneBena is Serializable too.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class MyVipOrderBean implements Serializable {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "type")
    private String type;
    @FieldAlias(name = "price")
    private double price;
    @FieldAlias(name = "period")
    private int period;
    @FieldAlias(name = "state")
    private String state;
    @FieldAlias(name = "user_type")
    private String user_type;
    /**
     * Despite the name, this is an OrderPhoneBena object holding a number, a name, an id and a
     * default flag, not a plain String.
     */
    @FieldAlias(name = "user_phone_number")
    private OrderPhoneBena user_phone_number;
    @FieldAlias(name = "cash_ticket_id")
    private String cash_ticket_id;
    @FieldAlias(name = "created_at")
    private String created_at;
    /**
     * Has no FieldAlias. It is a local value set through setPay_remaining_time and read back
     * through getPay_remaining_time, and it reads 0 until set.
     */
    private long pay_remaining_time; // 自定义字段
    /**
     * Read through is_renew(), not isIs_renew(). The accessor follows the field name as written.
     */
    @FieldAlias(name = "is_renew")
    private boolean is_renew;
    /**
     * A double with a setter, so callers can overwrite it after it is filled.
     */
    @FieldAlias(name = "due_to_expire")
    private double due_to_expire;
    @FieldAlias(name = "image_url")
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public long getPay_remaining_time() {
        return pay_remaining_time;
    }

    public void setPay_remaining_time(long pay_remaining_time) {
        this.pay_remaining_time = pay_remaining_time;
    }

    public void setDue_to_expire(double due_to_expire) {
        this.due_to_expire = due_to_expire;
    }

    public boolean is_renew() {
        return is_renew;
    }

    public double getDue_to_expire() {
        return due_to_expire;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public double getPrice() {
        return price;
    }

    public int getPeriod() {
        return period;
    }

    public String getState() {
        return state;
    }

    public String getUser_type() {
        return user_type;
    }

    public OrderPhoneBena getUser_phone_number() {
        return user_phone_number;
    }

    public String getCash_ticket_id() {
        return cash_ticket_id;
    }

    public String getCreated_at() {
        return created_at;
    }
}
