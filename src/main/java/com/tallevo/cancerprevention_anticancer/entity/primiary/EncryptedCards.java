/*
 * Holds one card record: its number, password, display state and expiry time, all plain strings
 * read through getters. It is Serializable, so any serialized copy carries card_password in the
 * same form it has in memory.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;

public class EncryptedCards implements Serializable {
    @FieldAlias(name = "card_no")
    private String card_no;
    @FieldAlias(name = "card_password")
    private String card_password;
    @FieldAlias(name = "disp_state")
    private String disp_state;
    @FieldAlias(name = "expired_at")
    private String expired_at;

    public String getCard_no() {
        return card_no;
    }

    public String getCard_password() {
        return card_password;
    }

    public String getDisp_state() {
        return disp_state;
    }

    public String getExpired_at() {
        return expired_at;
    }
}
