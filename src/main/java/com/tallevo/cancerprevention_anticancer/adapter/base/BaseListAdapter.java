/*
 * Abstract ListView adapter that keeps its rows in a list and reuses row views through holders.
 * getView asks the subclass's createHolder for a holder only when no recycled view is passed,
 * stores that holder as the view's tag, and binds the item on every call. The add, addAll,
 * removeAll and clear methods change the list and then call notifyDataSetChanged, while setItems
 * only swaps the list reference.
 */
package com.tallevo.cancerprevention_anticancer.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter封装
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder<T> holder;
        if (view == null) {
            holder = createHolder(viewGroup, i);
            view = holder.getItemView();
            view.setTag(holder);
        } else
            holder = (ItemHolder<T>) view.getTag();

        holder.bind(getItem(i), i);
        return view;
    }

    protected abstract ItemHolder<T> createHolder(ViewGroup parent, int position);


    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> items) {
        this.items.removeAll(items);
        notifyDataSetChanged();
    }

    public void add(T item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }
}
