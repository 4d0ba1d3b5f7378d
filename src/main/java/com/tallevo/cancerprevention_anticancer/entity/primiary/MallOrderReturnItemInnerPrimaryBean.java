/*
 * Read-only name and image URL of a returned item, filled by FieldAlias key; both stay null when
 * the key is absent, so views must cope with missing text.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class MallOrderReturnItemInnerPrimaryBean implements Serializable {

    @FieldAlias(name = "image_url")
    private String image_url;
    @FieldAlias(name = "name")
    private String name;

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

}
