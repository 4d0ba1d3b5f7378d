/*
 * Carries one mutable string whose meaning lies entirely in its text; it stays null until
 * setMessage is called.
 */
package com.tallevo.cancerprevention_anticancer.rx;

/**
 * Event of RxBus code 0: "login_success", "register_success", "login_out"...
 */
public class MessageHolder {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
