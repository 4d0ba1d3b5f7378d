/*
 * Wraps a RecyclerView as a three-column grid of draggable labels. setDatas, setOnItemListener and
 * setDragDirection store settings and return this for chaining. init must run after them: it
 * builds or reuses the DraggableLabelAdapter and DragGridLayoutManager, pushes the stored data and
 * listener into the adapter, and attaches an ItemTouchHelper driven by DragTouchCallback. The
 * adapter calls back through onItemSelected to start a drag, so methods that touch itemTouchHelper
 * or dragAdapter need init to have run first.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tallevo.cancerprevention_anticancer.adapter.DataListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.DraggableLabelAdapter;
import com.tallevo.cancerprevention_anticancer.interfaces.DragTouchCallback;
import com.tallevo.cancerprevention_anticancer.interfaces.ListAdapterCallback;
import com.tallevo.cancerprevention_anticancer.interfaces.ViewHolderCallback;

import java.util.ArrayList;
import java.util.List;

public class DragRecyclerView extends RecyclerView implements ViewHolderCallback {
    private DragGridLayoutManager gridLayoutManager;
    private DraggableLabelAdapter dragAdapter;

    private int dragDirection = 1;
    private List datas;
    private ListAdapterCallback itemListener;
    private android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Height is always measured as AT_MOST with a very large limit that still fits in the
        // spec's size bits. The layout manager's wrap branch therefore sums every row, and the
        // list takes its full content height instead of a bounded one.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Copies the given list into a list this view owns, so later changes to the caller's list are
     * not seen, and addAll throws on null. The data reaches the adapter only when init runs.
     */
    public DragRecyclerView setDatas(List datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        this.datas.clear();
        this.datas.addAll(datas);
        return this;
    }

    public DragRecyclerView setOnItemListener(ListAdapterCallback callback) {
        this.itemListener = callback;
        return this;
    }

    public DragRecyclerView setDragDirection(int dragDirection) {
        this.dragDirection = dragDirection;
        return this;
    }

    /**
     * A repeated call reuses the adapter and layout manager but creates and attaches a new
     * ItemTouchHelper.
     */
    public void init() {
        if (dragAdapter == null) {
            dragAdapter = new DraggableLabelAdapter(this);
        }
        setAdapter(dragAdapter);
        if (gridLayoutManager == null) {
            gridLayoutManager = new DragGridLayoutManager(getContext(), 3);
        }
        setLayoutManager(gridLayoutManager);
        if (datas != null) {
            dragAdapter.setItems(datas);
        }
        if (itemListener != null) {
            dragAdapter.setItemActionListener(itemListener);
        }
        // The same dragDirection value serves as the adapter's fixed count and as the touch
        // callback's setting.
        dragAdapter.setFixedCount(dragDirection);
        DragTouchCallback callback = new DragTouchCallback(dragAdapter, dragDirection);
        itemTouchHelper = new android.support.v7.widget.helper.ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(this);
    }


    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        // Runs when the adapter reports a selected holder; itemTouchHelper stays null until init
        // has run.
        itemTouchHelper.startDrag(holder);
    }

    public void refresh() {
        if (dragAdapter != null) {
            dragAdapter.exitEditMode();
        }
    }

    public boolean getLongPressMode() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter instanceof DraggableLabelAdapter) {
            return ((DraggableLabelAdapter) adapter).isEditMode();
        }
        return false;
    }

    public void insertItem(String item) {
        // Inserts at position 0, so the new label appears first; init must have created
        // dragAdapter.
        dragAdapter.addItem(0, item);
    }

    public List getDatas() {
        // Returns the adapter's own items when it is a DataListAdapter, otherwise the copy held
        // from setDatas, which may still be null.
        return getAdapter() instanceof DataListAdapter ? ((DataListAdapter) getAdapter()).getItems() : datas;
    }
}
