/*
 * Holds the custom JPush message permission name as a constant that app code can reference.
 */
package com.tallevo.cancerprevention_anticancer.activity;

/** Packaging class for global manifest constants. */
public final class Manifest {
    public static final class permission {

        public static final java.lang.String JPUSH_MESSAGE =
                "com.tallevo.cancerprevention_anticancer.activity.permission.JPUSH_MESSAGE";
    }
}
