/*
 * Holds an id and a URL. Both fields are public and also have getters, so they can be read or
 * written directly as well.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class PartnerWeb {

    @FieldAlias(name = "id")
    public String id;
    @FieldAlias(name = "url")
    public String url;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
