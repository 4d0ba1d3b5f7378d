/*
 * Carries one unread_count int behind a getter. It is 0 when never assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class UnReadCountBean {
    @FieldAlias(name = "unread_count")
    private int unread_count;

    public int getUnread_count() {
        return unread_count;
    }
}
