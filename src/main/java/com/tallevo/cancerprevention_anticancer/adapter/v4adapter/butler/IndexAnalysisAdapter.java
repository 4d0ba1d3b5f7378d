/*
 * Lists tumour-index analysis entries, each with an optional badge. Tapping a row hides its badge
 * and opens the detail screen with the ids of every entry plus the tapped position.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.IndexAnalysisItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.butler_service.IndexAnalysisDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.IndexAnalysisBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndexAnalysisAdapter extends BaseListAdapter<IndexAnalysisBean> {

    @Override
    protected ItemHolder<IndexAnalysisBean> createHolder(ViewGroup parent, int viewType) {
        return new IndexAnalysisHolder(parent.getContext(), R.layout.v4_item_index_analysis);
    }


    class IndexAnalysisHolder extends BindingItemHolder<IndexAnalysisBean, IndexAnalysisItemBinding> {

        public IndexAnalysisHolder(Context context, int viewType) {
            super(context, viewType);
        }

        @Override
        public void bindData(final IndexAnalysisBean item, final int position) {
            binding.setIndexAnalysis(item);
            // Visibility is read from the bean on each bind, so a recycled row never keeps another
            // row's badge.
            binding.imageAnalysis.setVisibility(item.isHas_badge() ? View.VISIBLE : View.GONE);
            binding.getRoot().setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Only the view is hidden; the bean's has_badge flag is not changed here. A
                    // later rebind therefore shows the badge again if the flag is still set.
                    binding.imageAnalysis.setVisibility(View.GONE);

                    // The position indexes the id list because both follow the order of items.
                    // With three entries, tapping the second passes [id0, id1, id2] and 1.
                    IndexAnalysisDetailActivity.start(v.getContext(), collectTumorIndexIds(), position);
                }
            });
        }
    }

    /**
     * Builds one id per item in list order and keeps null ids as they are. It runs at click time,
     * so it reflects the list as it is then.
     */
    private List<String> collectTumorIndexIds() {
        List<String> ids = new ArrayList<>();
        for (IndexAnalysisBean entity : items) {
            ids.add(entity.getTumorIndexId());
        }
        return ids;
    }
}
