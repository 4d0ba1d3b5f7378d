/*
 * Holds a copy of the label list and a click callback until init builds a SimpleLabelAdapter from
 * them and shows it in a three-column grid. onMeasure uses an almost unbounded AT_MOST height, so
 * every row shows inside an outer scrolling view. insertItem hands a label straight to the
 * adapter.
 */
package com.tallevo.cancerprevention_anticancer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.tallevo.cancerprevention_anticancer.adapter.SimpleLabelAdapter;
import com.tallevo.cancerprevention_anticancer.interfaces.ListAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels that can be added, three to a row, as tall as its content. Tapping a label hands it
 * to the listener and takes it out (SimpleLabelAdapter); labels can't be dragged. Call setDatas
 * and setOnItemListener first, then init().
 */
public class UnDragRecyclerView extends RecyclerView {

    /**
     * setDatas clears and refills this list from the caller's list, so later changes to the
     * caller's list do not reach it.
     */
    private final List<String> datas = new ArrayList<>();
    private ListAdapterCallback<String> itemListener;
    private SimpleLabelAdapter labelAdapter;

    public UnDragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The same AT_MOST trick as the list and grid views: the height grows to fit all rows
        // instead of scrolling.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Returns this so that setDatas, setOnItemListener and init can be chained.
     */
    public UnDragRecyclerView setDatas(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        return this;
    }

    public UnDragRecyclerView setOnItemListener(ListAdapterCallback<String> listener) {
        this.itemListener = listener;
        return this;
    }

    /**
     * Reads datas and itemListener at the time of the call, so setting them afterwards does not
     * reach the adapter. Each call makes a new adapter.
     */
    public void init() {
        labelAdapter = new SimpleLabelAdapter();
        labelAdapter.setItems(datas);
        labelAdapter.setItemClickListener(itemListener);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(labelAdapter);
    }

    /** Adds a label at the end (one taken out of the other list). Needs init() first. */
    public void insertItem(String item) {
        labelAdapter.appendItem(item);
    }
}
