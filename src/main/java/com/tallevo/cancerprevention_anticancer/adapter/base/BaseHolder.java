/*
 * Wraps one RecyclerView row; subclasses fill it in bindData, which runs again each time the row
 * is recycled for another item.
 */
package com.tallevo.cancerprevention_anticancer.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row of a BaseHolderAdapter; bindData fills it for each item it shows.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item, int position);
}
