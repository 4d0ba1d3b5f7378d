/*
 * Outgoing return request built by the caller. It has setters only and no getters, so the values
 * leave only when something reads the fields directly, under the FieldAlias key names, as the
 * object is serialized.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallOrderReturnPostBean implements Serializable {

    @FieldAlias(name = "details")
    private String details;
    /**
     * Stored by reference, so later changes to the caller's list show up in this request.
     */
    @FieldAlias(name = "image_ids")
    private List<Integer> image_ids;
    @FieldAlias(name = "line_item_id")
    private String line_item_id;
    /**
     * Stays 0 if setQuantity is never called, and this class does not check it against the line
     * item.
     */
    @FieldAlias(name = "quantity")
    private int quantity;
    @FieldAlias(name = "type")
    private String type;
    @FieldAlias(name = "userkey")
    private String userkey;

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImage_ids(List<Integer> image_ids) {
        this.image_ids = image_ids;
    }

    public void setLine_item_id(String line_item_id) {
        this.line_item_id = line_item_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
