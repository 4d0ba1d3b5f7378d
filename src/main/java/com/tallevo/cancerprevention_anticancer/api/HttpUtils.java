/*
 * Gives screens the shared ApiManager and one static slot for a square-detail comment bean.
 */
package com.tallevo.cancerprevention_anticancer.api;

import com.tallevo.cancerprevention_anticancer.entity.NewSquareDetailCommentBean;

/**
 * The API client under the name most screens use: ApiManager extends it, and getInstance hands
 * out the one ApiManager, so both names share its adapters, options and context.
 */
public class HttpUtils {

    /**
     * Static, so there is one value for the whole process: null until set, and each set replaces
     * the last.
     */
    public static NewSquareDetailCommentBean squareDetailComment;

    public static ApiManager getInstance() {
        return ApiManager.getInstance();
    }
}
