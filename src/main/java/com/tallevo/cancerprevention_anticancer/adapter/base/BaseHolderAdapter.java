/*
 * Feeds a RecyclerView from the items list. Holder creation goes to the subclass's createHolder
 * with the view type, binding hands the item at that position to the holder's bindData, and the
 * row count is the list size.
 */
package com.tallevo.cancerprevention_anticancer.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses make the holders.
 */
public abstract class BaseHolderAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    /**
     * Starts empty, so a new adapter shows no rows until a subclass fills the list.
     */
    protected List<T> items = new ArrayList<>();

    protected abstract BaseHolder<T> createHolder(ViewGroup parent, int viewType);

    @Override
    public BaseHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder<T> holder, int position) {
        holder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
