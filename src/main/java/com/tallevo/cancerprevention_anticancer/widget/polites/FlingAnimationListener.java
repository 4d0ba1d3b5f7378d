/*
 * Receives each frame's offset from a fling and one notice when it ends.
 */
package com.tallevo.cancerprevention_anticancer.widget.polites;

public interface FlingAnimationListener {

	void onMove(float dx, float dy);

	void onComplete();
}
