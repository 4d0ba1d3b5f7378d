package com.tallevo.cancerprevention_anticancer.widget.polites;

/**
 * Simple Animation interface to animate elements on the screen
 */
public interface Animation {

	/**
	 * Called every frame with elapsed milliseconds. A false return ends the animation.
	 */
	boolean update(GestureImageView view, long timeElapsedSinceLastFrame);
}
