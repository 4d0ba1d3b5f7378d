package com.tallevo.cancerprevention_anticancer.rx;

/**
 * RxBus codes
 */
public class EventCodes {

    /**
     * The count of unread messages changed (Integer event); the butler page watches the same code.
     */
    public static final int EVENT_UNREAD_SYNC = 135;
}
