/*
 * Response wrapping a nested Data object that holds only the search default text.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class UserInfoResponse implements Serializable {

    @FieldAlias(name = "data")
    private Data data;

    /**
     * Null when data was not filled, in which case getData().getSearchDefaultText() throws
     * NullPointerException.
     */
    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        @FieldAlias(name = "search_default_text")
        private String search_default_text;

        public String getSearchDefaultText() {
            return search_default_text;
        }
    }
}
