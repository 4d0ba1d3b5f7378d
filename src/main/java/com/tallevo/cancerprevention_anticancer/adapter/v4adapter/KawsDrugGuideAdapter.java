/*
 * Shows a list of generic medicine names and opens the name list screen for the medicine a row
 * belongs to. BaseListAdapter asks createHolder for each row holder, which inflates the row layout
 * and binds its views through ButterKnife. Each bind then writes the item's name into the row and
 * attaches a click handler that carries that item's id and name to KawsDrugNameListActivity.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsDrugNameListActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.GenericMedicinesItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class KawsDrugGuideAdapter extends BaseListAdapter<GenericMedicinesItemBean> {
    /**
     * Used to start the detail activity from row clicks, so it must be able to start activities
     * for as long as the list is shown.
     */
    private Context context;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createDrugGuideViewHolder(parent, viewType);
    }

    public KawsDrugGuideAdapter(Context context) {
        this.context = context;
    }
    protected ViewItemHolder<GenericMedicinesItemBean> createDrugGuideViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the row's own root layout_ attributes get no parent
        // layout params at this point.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_drug_guide, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<GenericMedicinesItemBean> {
        @BindView(R.id.layout_drug_name)
        LinearLayout layoutDrugName;
        @BindView(R.id.tv_drug_name)
        TextView tvDrugName;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills layoutDrugName and tvDrugName from the row, and must come before any bind
            // call.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final GenericMedicinesItemBean item, int position) {
            tvDrugName.setText(item.getName());
            // A fresh listener is set on every bind because holders are reused across rows, so the
            // handler must capture the item now shown rather than the one bound before.
            layoutDrugName.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    Intent intent = new Intent(context, KawsDrugNameListActivity.class);
                    // The receiving screen gets both the id and the display name, under the keys
                    // medicineId and medicineName.
                    intent.putExtra("medicineId", item.getId());
                    intent.putExtra("medicineName",item.getName());
                    context.startActivity(intent);
                }
            });
        }
    }
}
