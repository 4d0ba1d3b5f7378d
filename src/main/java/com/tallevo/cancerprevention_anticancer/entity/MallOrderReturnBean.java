/*
 * Holds a package-private list of return line items, without accessors.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import java.util.List;

public class MallOrderReturnBean {

    List<MallOrderReturnItemBean> line_items;

}
