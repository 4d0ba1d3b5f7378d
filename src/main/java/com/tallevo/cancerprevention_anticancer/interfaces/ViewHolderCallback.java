/*
 * Declares onItemSelected, which receives the RecyclerView holder involved.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.support.v7.widget.RecyclerView;

public interface ViewHolderCallback {
    void onItemSelected(RecyclerView.ViewHolder holder);
}
