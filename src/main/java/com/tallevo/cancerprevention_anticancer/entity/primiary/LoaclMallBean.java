/*
 * Builds a cart line in two steps. The constructor sets v_id, name, cover URL and quantity, and
 * setTime() must then be called to stamp time, which stays null until then. Afterwards name, cover
 * URL and quantity can still be changed, but v_id cannot.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One line of the local shopping cart: the product variant, its name and cover, the quantity
 * and when it was put in the cart ("yyyy-MM-dd'T'HH:mm:ssZ"). The cart is synced to the server
 * with these fields.
 */
public class LoaclMallBean implements Serializable {

    @FieldAlias(name = "v_id")
    private String v_id;
    @FieldAlias(name = "name")
    private String name;
    @FieldAlias(name = "cover_image_url")
    private String cover_image_url;
    @FieldAlias(name = "quantity")
    private int quantity;
    @FieldAlias(name = "time")
    private String time;

    /**
     * There is no no-argument constructor, so every line is created with all four values given.
     */
    public LoaclMallBean(String v_id, String name, String cover_image_url, int quantity) {
        this.v_id = v_id;
        this.name = name;
        this.cover_image_url = cover_image_url;
        this.quantity = quantity;
    }

    public String getV_id() {
        return v_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public void setCover_image_url(String cover_image_url) {
        this.cover_image_url = cover_image_url;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * There is no range check, so zero or negative quantities are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTime() {
        return time;
    }

    /** Stamps the line with the current time, when it enters the cart. */
    public void setTime() {
        // Building a new formatter on each call keeps SimpleDateFormat, which is not thread-safe,
        // from being shared. The time uses the JVM's default time zone, and Z writes its offset
        // as, for example, +0800 for UTC+8. Calling this again overwrites the earlier stamp.
        this.time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA).format(new Date());
    }
}
