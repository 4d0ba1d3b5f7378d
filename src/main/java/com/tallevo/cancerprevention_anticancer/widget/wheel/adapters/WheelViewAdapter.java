/*
 * The contract between WheelView and its data: an item count, a view for each index and for the
 * empty places, and observers through which data changes reach the wheel. WheelView registers its
 * observer when the adapter is set.
 */
package com.tallevo.cancerprevention_anticancer.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * What a WheelView shows: the number of items and a view for each, reusing a recycled view
 * when one is given.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * WheelView calls this only with an index wrapped into 0 to count - 1. convertView is a view
     * from its recycler, or whatever the recycler returns.
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The view of the empty places before the first and after the last item, or null. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
