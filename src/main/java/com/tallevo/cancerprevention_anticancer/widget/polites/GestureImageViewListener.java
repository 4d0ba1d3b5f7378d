/*
 * Receives position, scale and touch coordinates reported by a gesture image view.
 */
package com.tallevo.cancerprevention_anticancer.widget.polites;

public interface GestureImageViewListener {

	void onPosition(float x, float y);

	void onScale(float scale);

	void onTouch(float x,float y);
}
