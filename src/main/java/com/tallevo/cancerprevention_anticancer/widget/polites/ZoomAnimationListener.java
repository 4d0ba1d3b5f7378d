/*
 * Receives each zoom step's scale with an x, y point, then one completion notice.
 */
package com.tallevo.cancerprevention_anticancer.widget.polites;

public interface ZoomAnimationListener {

	void onZoom(float scale, float x, float y);

	void onComplete();
}
