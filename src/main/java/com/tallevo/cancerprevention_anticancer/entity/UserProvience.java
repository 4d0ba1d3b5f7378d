/*
 * Wraps one ProvienceBean aliased province. The field is package-private with a getter only, and
 * it is null until assigned.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProvienceBean;

public class UserProvience {
    @FieldAlias(name = "province")
    ProvienceBean province;
    public ProvienceBean getProvince(){
        return province;
    }
}
