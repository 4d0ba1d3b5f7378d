/*
 * Records whether a phone number is on file and what the number is. The two fields are set
 * independently, so nothing ties has_mobile to whether mobile is null.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class HasMobile {
    @FieldAlias(name = "has_mobile")
    private boolean has_mobile;
    @FieldAlias(name = "mobile")
    private String mobile;

    public boolean isHas_mobile() {
        return has_mobile;
    }

    public void setHas_mobile(boolean has_mobile) {
        this.has_mobile = has_mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
