/*
 * Holds the custom permission string used for JPush message delivery in this app.
 */
package com.tallevo.cancerprevention_anticancer.activity;

public final class PermissionConfig {

    public static final class JpushPermission{
        public static final String JPUSH_MESSAGE_PERMISSION = "com.tallevo.cancerprevention_anticancer.activity.permission.JPUSH_MESSAGE";
    }

}
