/*
 * Row holder contract: supply the row view, then fill it for each item and position.
 */
package com.tallevo.cancerprevention_anticancer.adapter.base;

import android.view.View;

public interface ItemHolder<T> {
    void bind(T item, int position);

    View getItemView();
}
