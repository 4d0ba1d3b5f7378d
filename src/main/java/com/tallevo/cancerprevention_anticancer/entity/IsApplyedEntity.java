/*
 * Wraps a single String mark, set by its only constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class IsApplyedEntity {
	public String mark;

	public IsApplyedEntity(String mark) {
		super();
		this.mark = mark;
	}
}
