/*
 * Receives the x and y offset of each step of a move animation.
 */
package com.tallevo.cancerprevention_anticancer.widget.polites;

public interface MoveAnimationListener {

	public void onMove(float dx, float dy);

}
