package com.tallevo.cancerprevention_anticancer.interfaces;

import android.support.v7.widget.RecyclerView;

import com.tallevo.cancerprevention_anticancer.adapter.ChooseCaseViewHolder;

/**
 * Forwards item moves and removals to an ItemMoveListener, so callback must be non-null.
 */
public class DragTouchCallback extends android.support.v7.widget.a.a.a_2 {
    private int dragFlags = 1;
    private ItemMoveListener callback;


    public DragTouchCallback(ItemMoveListener callback, int dragFlags) {
        this.callback = callback;
        this.dragFlags = dragFlags;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.v viewHolder) {
        // 该类型的条目不可拖动
        if (viewHolder.i() == Integer.MIN_VALUE) {
            return b(0, 0);
        }
        return b(15, 0);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.v viewHolder, RecyclerView.v target) {
        // Only holders with equal i() may swap; a mismatch returns false and the listener is not
        // called.
        if (viewHolder.i() != target.i()) {
            return false;
        }

        // 拖拽交换时回调
        callback.onItemMove(viewHolder.f(), target.f());
        return true;
    }

    @Override
    public void a(RecyclerView.v viewHolder, int direction) {
        callback.onItemRemoved(viewHolder.f());
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public void b(RecyclerView.v viewHolder, int actionState) {
        // actionState 0 leaves the holder alone; any other state marks a ChooseCaseViewHolder
        // selected before super runs.
        if (actionState != 0 && viewHolder instanceof ChooseCaseViewHolder) {
            ((ChooseCaseViewHolder) viewHolder).onSelected();
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void e(RecyclerView recyclerView, RecyclerView.v viewHolder) {
        // super runs first, and then a ChooseCaseViewHolder is deselected.
        super.e(recyclerView, viewHolder);
        if (viewHolder instanceof ChooseCaseViewHolder) {
            ((ChooseCaseViewHolder) viewHolder).onDeselected();
        }
    }
}
