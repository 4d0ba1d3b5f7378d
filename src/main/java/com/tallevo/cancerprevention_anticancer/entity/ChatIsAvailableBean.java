/*
 * Reports whether chat is available and gives a subscription price as an int. Unassigned fields
 * read false and 0, which callers can't tell apart from real values.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class ChatIsAvailableBean {
    @FieldAlias(name = "chat_is_available")
    private boolean chat_is_available;
    @FieldAlias(name = "subscription_price")
    private int subscription_price;

    public int getSubscription_price() {
        return subscription_price;
    }

    public boolean isChat_is_available() {
        return chat_is_available;
    }
}
