/*
 * Holder around a row view that is already inflated; getItemView returns it unchanged and
 * subclasses write bind.
 */
package com.tallevo.cancerprevention_anticancer.adapter.base;

import android.view.View;

public abstract class ViewItemHolder<T> implements ItemHolder<T> {
    public View itemView;

    public ViewItemHolder(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
