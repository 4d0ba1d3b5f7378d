/*
 * Read-only holder of a single id string, null unless the tagged field was filled.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class UpLoadImgBean implements Serializable {

    @FieldAlias(name = "id")
    private String id;

    public String getId() {
        return id;
    }

}
