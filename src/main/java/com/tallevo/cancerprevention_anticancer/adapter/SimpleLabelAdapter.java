/*
 * Shows string labels without delete icons. Tapping a label hands it to the listener through
 * onItemAdded and removes it from this list. Labels can be inserted at any index or appended, and
 * drag moves are refused.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.interfaces.ListAdapterCallback;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SimpleLabelAdapter extends DataListAdapter<String, ChooseCaseViewHolder> {

    private ListAdapterCallback<String> listener;

    @Override
    public void onBindViewHolder(final ChooseCaseViewHolder holder, int position) {
        bindLabel(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // getAdapterPosition is checked at click time because the row may have moved or
                // left the adapter, in which case it is -1.
                if (items != null && holder.getAdapterPosition() > -1 && holder.getAdapterPosition() < items.size()) {
                    if (SimpleLabelAdapter.this.listener != null) {
                        SimpleLabelAdapter.this.listener.onItemAdded(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
                    }
                    onItemRemoved(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Protected so that a subclass can change how a label is shown; this version always hides the
     * delete icon.
     */
    protected void bindLabel(final ChooseCaseViewHolder holder, int position) {
        holder.hideDelete();
        holder.chooseCaseText.setText(items.get(position));
    }

    @Override
    public ChooseCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_label, parent, false);
        return new ChooseCaseViewHolder(view);
    }

    public void setItemClickListener(ListAdapterCallback<String> listener) {
        this.listener = listener;
    }

    @Override
    public void onItemRemoved(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false refuses every drag move and leaves the list unchanged.
        return false;
    }

    public void addItem(int position, String data) {
        items.add(position, data);
        notifyItemInserted(position);
    }

    public void appendItem(String data) {
        // Appending is insertion at index items.size(), so an empty list gets the label at 0.
        addItem(items.size(), data);
    }

    public void insertItem(int position, String data) {
        addItem(position, data);
    }
}
