/*
 * Hands out the single shared ApiManager, the same one HttpUtils.getInstance returns.
 */
package com.tallevo.cancerprevention_anticancer.api;

/**
 * The API client under the name the recommended-doctor screens use: the one ApiManager.
 */
public class ApiClient {

    public static ApiManager getInstance() {
        return ApiManager.getInstance();
    }
}
