/*
 * Maps a service-type name to its server code by the name's position in TYPES.
 */
package com.tallevo.cancerprevention_anticancer.utils;

/**
 * The server's code of each precise-service type, as the search sends it: 4011 for "expert"
 * up to 4019 for "technology", in the order of the service pages (their banners are 4001 to
 * 4009, their articles 4051 to 4059). An unknown type gives "0".
 */
public class ServiceCodes {

    /**
     * Order matters: the index is added to 4011, so "treate" at index 4 gives "4015", and
     * inserting a name shifts every later code.
     */
    private static final String[] TYPES = {"expert", "jene", "overseas", "insurance", "treate",
            "channel", "examnation", "support", "technology"};

    public static String toCode(String serviceType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(serviceType)) {
                return String.valueOf(4011 + i);
            }
        }
        // Null and unknown names both end here, since equals is called on the array entry.
        return "0";
    }
}
