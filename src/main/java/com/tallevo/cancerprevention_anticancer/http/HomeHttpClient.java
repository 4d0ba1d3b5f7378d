/*
 * A single forwarding call: HttpPost hands path and params to ListHttpClients.postInfo with a null
 * first argument and returns its answer unchanged.
 */
package com.tallevo.cancerprevention_anticancer.http;

import java.util.concurrent.ConcurrentHashMap;

/**
 * POST requests of the old home pages to the old interface (ListHttpClients.PATH).
 */
public class HomeHttpClient {

    /**
     * path ends with "?"; the parameters go on the URL. Returns the body, "-1" when the
     * connection is refused, null on other failures.
     */
    public static String HttpPost(String path, ConcurrentHashMap<String, Object> params) {
        return ListHttpClients.postInfo(null, path, params);
    }
}
