package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 
 * 请求成功时候， 服务器只返回status的BEAN类（ {"status":200}）
 * 
 */
public class VoidBean {
	
}
