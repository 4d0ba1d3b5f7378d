/*
 * Wraps a public, mutable list of MallBean that starts as an empty list rather than null.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.ArrayList;
import java.util.List;

public class MallBeanList {

    @FieldAlias(name = "items")
    public List<MallBean> items = new ArrayList<>();
}
