/*
 * Generic callback for binding a RecyclerView holder by position, reporting an added item and
 * signalling that the data was cleared.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.support.v7.widget.RecyclerView;

public interface ListAdapterCallback<T> {
    void onBindHolder(RecyclerView.ViewHolder holder, int position);

    void onItemAdded(int position, T oldObject);

    void onDataCleared();
}
