/*
 * Callback interface that receives an int position when it changes.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.all_item;

public interface PositionListener {
    void onPositionChanged(int position);
}
