/*
 * Serializable wrapper for a list of GenericMedicinesItemBean under the alias items. The field is
 * named articleBeanList, while its getter is getItems.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class GenericMedicinesBean implements Serializable {
    @FieldAlias(name = "items")
    private List<GenericMedicinesItemBean> articleBeanList;

    public List<GenericMedicinesItemBean> getItems() {
        return articleBeanList;
    }
}
