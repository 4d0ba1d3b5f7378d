/*
 * Presents treatments as a single-choice list: tapping a row selects it, and tapping the selected
 * row clears the choice. Each change is reported to an optional listener and then repainted across
 * all rows. The choice is held as a row index, with -1 meaning none, and getSelectedId turns it
 * into the chosen treatment's id.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.IndexAnalysisDetailItemBinding;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TreatmentAdapter extends BaseListAdapter<IndexAnalysisBean.Treatment> {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    private int selectedPosition = -1;// 单选，用index控制

    @Override
    protected ItemHolder<IndexAnalysisBean.Treatment> createHolder(ViewGroup parent, int viewType) {
        return new TreatmentHolder(parent.getContext(), R.layout.v4_item_index_analysis_detail);
    }

    public int getSelectedId() {
        // Precondition: when selectedPosition is not -1, it must be a valid index into items. It
        // is only ever set from a bound row's position.
        return selectedPosition != -1 ? items.get(selectedPosition).getId() : -1;
    }

    class TreatmentHolder extends BindingItemHolder<IndexAnalysisBean.Treatment, IndexAnalysisDetailItemBinding> {

        public TreatmentHolder(Context context, int viewType) {
            super(context, viewType);
        }

        @Override
        public void bindData(final IndexAnalysisBean.Treatment item, final int position) {
            binding.setTreatment(item);
            // Every bind sets the selected flag explicitly, so a recycled row never stays
            // highlighted from an earlier binding.
            if (selectedPosition == position) {
                binding.setSelected(true);
            } else {
                binding.setSelected(false);
            }
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // With row 2 selected, tapping row 4 sets the value to 4; tapping row 4 again
                    // sets it to -1.
                    if (position == selectedPosition) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = position;
                    }

                    // The listener receives the new value, which is -1 after a deselect. Without a
                    // listener, the selection still changes.
                    if (selectListener != null) {
                        selectListener.onSelect(selectedPosition);
                    }

                    // A full refresh is needed because the previously selected row must also be
                    // rebound to lose its highlight.
                    notifyDataSetChanged();
                }
            });
        }
    }

    private OnSelectListener selectListener;

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
