/*
 * Declares a one-method callback interface whose implementers handle recordErro, which takes no
 * arguments and returns nothing.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

public interface CallBack_ChatRecord {
	public void recordErro();
}
