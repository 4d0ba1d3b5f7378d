/*
 * Drives drag and swipe on a RecyclerView through ItemTouchHelper. Every holder except those of
 * view type Integer.MIN_VALUE gets movement flags. A move between holders of equal view type goes
 * to an ItemMoveListener as two adapter positions, and a swipe goes to onItemRemoved. A
 * ChooseCaseViewHolder is told when an interaction picks it up and when the helper clears its
 * view.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

import android.support.v7.widget.RecyclerView;

import com.tallevo.cancerprevention_anticancer.adapter.ChooseCaseViewHolder;

public class DragTouchCallback extends android.support.v7.widget.helper.ItemTouchHelper.Callback {
    private int dragFlags = 1;
    /**
     * Receives moves and removals; onMove and onSwiped call it without a null check, so the
     * constructor must get a non-null listener.
     */
    private ItemMoveListener callback;


    public DragTouchCallback(ItemMoveListener callback, int dragFlags) {
        this.callback = callback;
        this.dragFlags = dragFlags;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 该类型的条目不可拖动
        if (viewHolder.getItemViewType() == Integer.MIN_VALUE) {
            // Zero drag and zero swipe flags, so the helper never picks this holder up.
            return makeMovementFlags(0, 0);
        }
        // Drag flags 15 and swipe flags 0 are packed into one int by makeMovementFlags.
        return makeMovementFlags(15, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only holders with equal getItemViewType() may swap; a mismatch returns false and the listener is not
        // called.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // 拖拽交换时回调
        callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened; the listener's own boolean
        // result is not consulted.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callback.onItemRemoved(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Dragging starts on a long press, so callers need not call startDrag themselves.
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-zero action state means a holder was picked up; in the idle state the helper may
        // pass a null holder, which the instanceof test rejects.
        if (actionState != 0 && viewHolder instanceof ChooseCaseViewHolder) {
            ((ChooseCaseViewHolder) viewHolder).onSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Pairs with onSelected above and runs after the base class has restored the view at the
        // end of the interaction.
        if (viewHolder instanceof ChooseCaseViewHolder) {
            ((ChooseCaseViewHolder) viewHolder).onDeselected();
        }
    }
}
