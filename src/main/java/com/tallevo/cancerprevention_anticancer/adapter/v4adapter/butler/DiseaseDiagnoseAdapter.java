/*
 * Shows a list of disease entries in which every row but the last opens a staging screen for that
 * entry's id. The last row is a fixed, non-clickable entry with a local icon and subtitle. Each
 * holder is bound through a data-binding layout. Its bindData picks one of two appearances by
 * comparing the row's position with the adapter's current item count.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter.butler;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.DiseaseDiagnoseItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsSmartStageActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.butler_service.DiseaseDiagnoseBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class DiseaseDiagnoseAdapter extends BaseListAdapter<DiseaseDiagnoseBean> {

    @Override
    protected ItemHolder<DiseaseDiagnoseBean> createHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.item_disease_diagnose;
        // The layout resource id is passed where the holder constructor names a view type;
        // viewType itself is ignored, so all rows share one layout.
        return new DiseaseDiagnoseAdapter.DiseaseDiagnoseHolder(parent.getContext(),layoutId);
    }

    class DiseaseDiagnoseHolder extends  BindingItemHolder<DiseaseDiagnoseBean,DiseaseDiagnoseItemBinding>{
        public DiseaseDiagnoseHolder(Context context ,int viewType) {
            super(context, viewType);
        }

        @Override
        public void bindData(final DiseaseDiagnoseBean bean, int position) {
            // A null bean skips the whole body, so a recycled row keeps whatever image, colours
            // and listener it had before.
            if (bean!=null){
                binding.setDiagnoseBean(bean);
                // The last position always gets the local icon, a visible subtitle and grey title
                // text, and this branch clears any click listener left by a recycled row.
                if (position==getItems().size()-1){
                    binding.llRoot.setOnClickListener(null);
                    binding.ivDisease.setImageDrawable(getItemView().getContext().getResources().getDrawable(R.drawable.v4_icon_other_cancer));
                    binding.tvDiseaseSubtitle.setVisibility(View.VISIBLE);
                    binding.tvDiseaseTitle.setTextColor(Color.parseColor("#999999"));
                }else {
                    HttpUtils.getInstance().displayRounded(binding.ivDisease,bean.getImageUrl(),32,3);
                    binding.tvDiseaseTitle.setTextColor(Color.parseColor("#333333"));
                    binding.tvDiseaseSubtitle.setVisibility(View.GONE);
                    binding.llRoot.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        protected void onDebouncedClick(View view) {
                            // The bean is captured as final at bind time, so the click uses the id
                            // of the row as it was last bound.
                            KawsSmartStageActivity.start(view.getContext(),String.valueOf(bean.getId()));
                        }
                    });
                }
            }
        }
    }
}
