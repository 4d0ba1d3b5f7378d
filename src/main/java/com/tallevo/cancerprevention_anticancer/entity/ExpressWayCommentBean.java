/*
 * Declares an empty entity class with no fields or methods.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class ExpressWayCommentBean {
}
