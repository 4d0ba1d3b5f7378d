/*
 * Declares five private fields and no methods. radioId and quantity are Integer and start as null,
 * while money starts at 0.0.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

/**
 * Description: 退款信息
 */
public class MallOrderGoodsRefundBean {
    private String describe;
    private Integer radioId;
    private double money;
    private String reason;
    private Integer quantity;

}
