/*
 * Holds a single vid string, tagged by @FieldAlias and exposed read-only through its getter.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class BindingProduct {
    @FieldAlias(name = "vid")
    private String vid;

    public String getVid() {
        return vid;
    }
}
