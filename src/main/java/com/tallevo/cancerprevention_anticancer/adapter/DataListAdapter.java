/*
 * Base RecyclerView adapter that keeps its items in a list it owns and implements
 * ItemMoveListener, leaving view holder creation and binding to subclasses.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.support.v7.widget.RecyclerView;

import com.tallevo.cancerprevention_anticancer.interfaces.ItemMoveListener;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemMoveListener<T> {

    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given elements into the owned list, so later changes to the caller's list are not
     * seen; a null argument throws from addAll.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The item at position was replaced (oldObject is the one it replaced): its row is redrawn.
     */
    @Override
    public void onItemChanged(int position, T oldObject) {
        notifyItemChanged(position);
    }

}
