/*
 * Shows product categories as a list of buttons and keeps exactly one position marked as selected,
 * starting with the first. A tap on a row moves the selection to that position, refreshes the
 * whole list so only the new row shows its selected state and underline, and then reports the
 * category id to the registered OnTaxonClickListener. The selected position lives in the adapter
 * and is shared by every holder.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.ProductsTaxonsBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TaxonAdapter extends BaseListAdapter<ProductsTaxonsBean.ProductsTaxons> {

    /**
     * May be null. Taps then still move the selection but report nothing.
     */
    OnTaxonClickListener listener;

    /**
     * Starts at 0, so the first row shows as selected before any tap. The value is an index into
     * the list, not a category id.
     */
    private int selectedPosition = 0;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createTaxonViewHolder(parent, viewType);
    }

    public void setListener(OnTaxonClickListener listener) {
        this.listener = listener;
    }

    protected ViewItemHolder<ProductsTaxonsBean.ProductsTaxons> createTaxonViewHolder(
            ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_fenlei, null);
        return new TaxonViewHolder(view);
    }

    class TaxonViewHolder extends ViewItemHolder<ProductsTaxonsBean.ProductsTaxons> {

        Button button;
        View line;

        public TaxonViewHolder(View itemView) {
            super(itemView);
            button = (Button) itemView.findViewById(R.id.tv_fenlei);
            line = itemView.findViewById(R.id.view_line);
        }

        @Override
        public void bind(final ProductsTaxonsBean.ProductsTaxons item, final int position) {
            if (item != null) {
                button.setText(item.getName());
            }

            // Sets both states every time, because a recycled row may carry the selection look of
            // another position.
            if (selectedPosition == position) {
                button.setSelected(true);
                line.setVisibility(View.VISIBLE);
            } else {
                button.setSelected(false);
                line.setVisibility(View.GONE);
            }
            // Uses the position captured at bind time. This stays correct because any selection
            // change rebinds every row.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap on the already selected row skips the refresh.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        TaxonAdapter.this.notifyDataSetChanged();
                    }
                    // Still reports that tap, so tapping the current category again fires the
                    // callback with the same id.
                    if (listener != null && item != null) {
                        listener.onTaxonClick(item.getId());
                    }
                }
            });
        }

    }

    /**
     * 分类点击
     */
    public interface OnTaxonClickListener {
        /**
         * Receives the id of the tapped category, never a position.
         */
        void onTaxonClick(String id);
    }

}
