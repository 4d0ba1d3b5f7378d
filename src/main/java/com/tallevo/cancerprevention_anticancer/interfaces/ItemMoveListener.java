/*
 * Generic listener for moving, changing and removing items that are identified by adapter
 * position.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface ItemMoveListener<T> {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemChanged(int position, T oldObject);

    void onItemRemoved(int position);
}
