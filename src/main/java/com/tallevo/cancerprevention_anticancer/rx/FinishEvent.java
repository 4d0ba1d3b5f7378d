package com.tallevo.cancerprevention_anticancer.rx;

/**
 * Event that asks the register screens subscribed to it to close.
 */
public class FinishEvent {
}
