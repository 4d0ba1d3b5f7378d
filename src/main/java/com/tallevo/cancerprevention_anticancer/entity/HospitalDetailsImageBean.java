/*
 * Read-only image entry with an id and a url. The url getter is named url(), with no get prefix.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class HospitalDetailsImageBean {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "url")
    private String url;

    public String getId() {
        return id;
    }

    public String url() {
        return url;
    }
}
