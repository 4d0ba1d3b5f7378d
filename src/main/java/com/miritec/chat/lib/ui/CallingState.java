/*
 * Nine outcomes; CallActivity holds one of them and starts at CANCELLED.
 */
package com.miritec.chat.lib.ui;

/**
 * How a voice call ended (or NORMAL while it is on).
 */
public enum CallingState {
    CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME
}
