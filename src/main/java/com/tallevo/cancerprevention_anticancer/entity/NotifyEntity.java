/*
 * Pairs a userName with an int count, both set by the only constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class NotifyEntity {
	public String userName;
	public int count;
	public NotifyEntity(String userName, int count) {
		super();
		this.userName = userName;
		this.count = count;
	}
}
