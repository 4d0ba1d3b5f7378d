/*
 * Read-only, Serializable holder for a refund return address, with recipient and phone number.
 * Each field is tagged with the FieldAlias key it maps to.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallOrderRefundAddressBean implements Serializable {

    @FieldAlias(name = "address")
    private String address;
    @FieldAlias(name = "phone_number")
    private String phone_number;
    @FieldAlias(name = "recipient")
    private String recipient;

    public String getAddress() {
        return address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getRecipient() {
        return recipient;
    }

}
