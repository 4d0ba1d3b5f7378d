/*
 * Declares a single refresh() callback for implementers to fill in.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

public interface Refresher {
	void refresh();
}
