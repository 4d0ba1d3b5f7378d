/*
 * Moves the view by a decaying velocity on each frame and tells a listener each step's offset and
 * when the fling ends.
 */
package com.tallevo.cancerprevention_anticancer.widget.polites;

/**
 * Fling action which keeps the fling velocity and applies the decay factor to it over time
 */
public class FlingAnimation implements Animation {

	private float velocityX;
	private float velocityY;
	private float factor = 0.95f;
	private float threshold = 10.0f;
	private FlingAnimationListener listener;

	/**
	 * Moves by velocity times frame time in seconds, then shrinks both velocities by factor: at
	 * velocity 1000 and 16 ms, dx is 16 and velocityX becomes 950. Returns true only while both
	 * magnitudes exceed threshold; otherwise the listener gets onComplete after that frame's
	 * onMove, so a purely horizontal fling ends after one frame.
	 */
	@Override
	public boolean update(GestureImageView view, long timeElapsedSinceLastFrame) {

		float seconds = timeElapsedSinceLastFrame / 1000f;

		float dx = velocityX * seconds;
		float dy = velocityY * seconds;

		velocityX *= factor;
		velocityY *= factor;

		boolean finished = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

		if (listener != null) {
			listener.onMove(dx, dy);
			if (!finished){
				listener.onComplete();
			}
		}

		return finished;
	}

	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}

	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}

	public void setFactor(float factor) {
		this.factor = factor;
	}

	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
