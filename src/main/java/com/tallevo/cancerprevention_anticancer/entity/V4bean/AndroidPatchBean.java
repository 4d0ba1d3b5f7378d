/*
 * Holds one value, the patch URL, which can only be read through its getter because there is no
 * setter.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * describe：安卓补丁
 * <p/>
 */

public class AndroidPatchBean {

    @FieldAlias(name = "patch_url")
    private String patchUrl;

    public String getPatchUrl() {
        return patchUrl;
    }
}
