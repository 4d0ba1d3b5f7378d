/*
 * Pairs a type with an item_pk, both Strings set by its only constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class JPushMessageBean {
	public String type;
	public String item_pk;

	public JPushMessageBean(String type, String item_pk) {
		super();
		this.type = type;
		this.item_pk = item_pk;
	}
}
