/*
 * Shows expenditure items as a list in which items with an empty id act as section headers and the
 * rest act as clickable detail rows. bind chooses which views to show from that id. It also looks
 * at the next item to decide whether a detail row draws its bottom divider, so dividers appear
 * only between consecutive detail rows. Tapping a detail row opens KawsExpenditureViewActivity and
 * passes it the item's id.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsExpenditureViewActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.ExpenditureStatisticsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class ExpenditureAdapter extends BaseListAdapter<ExpenditureStatisticsBean.ItemsBean> {


    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewItemHolder(parent, viewType);
    }

    protected ViewItemHolder<ExpenditureStatisticsBean.ItemsBean> createViewItemHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.v4_item_expenditure, null);
        return new Holder(v);
    }

    class Holder extends ViewItemHolder<ExpenditureStatisticsBean.ItemsBean> {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_titile)
        TextView tvTitile;
        @BindView(R.id.tv_cost_str)
        TextView tvCostStr;
        @BindView(R.id.ll_detail)
        LinearLayout llDetail;
        @BindView(R.id.v_blank)
        View vBlank;
        @BindView(R.id.v_line_bottom)
        View lineBottom;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final ExpenditureStatisticsBean.ItemsBean item, final int position) {
            // Header row: its title goes into tvTime, and the detail block is hidden.
            if (TextUtils.isEmpty(item.getId())) {
                tvTime.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                // The blank spacer separates a header from the section above it, so a header at
                // the first position gets none.
                if (position != 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }
                llDetail.setVisibility(View.GONE);
                lineBottom.setVisibility(View.GONE);
                tvTime.setText(item.getTitle());
            } else {
                // Each branch sets the visibility of all five views, because a reused row may have
                // been bound as the other kind.
                tvTime.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                vBlank.setVisibility(View.GONE);
                llDetail.setVisibility(View.VISIBLE);
                // The divider shows only when another detail row follows. For example, with
                // header, detail, detail, header, detail, the row at 1 shows it, while the row at
                // 2 (followed by a header) and the row at 4 (the last row) do not.
                if (position == getCount() - 1) {
                    lineBottom.setVisibility(View.GONE);
                } else {
                    int i = position + 1;

                    if (i <= getCount() - 1) {
                        ExpenditureStatisticsBean.ItemsBean itemBean = (ExpenditureStatisticsBean.ItemsBean) items.get(i);
                        if (TextUtils.isEmpty(itemBean.getId())) {
                            lineBottom.setVisibility(View.GONE);

                        } else {
                            lineBottom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lineBottom.setVisibility(View.VISIBLE);
                    }
                }

            }


            // Title and cost are set on every row, headers included; empty values are written as
            // "" so a reused view drops its old text.
            String titile = item.getTitle();
            if (TextUtils.isEmpty(titile)) {
                tvTitile.setText("");
            } else {
                tvTitile.setText(titile);
            }

            String costStr = item.getCostStr();
            if (TextUtils.isEmpty(costStr)) {
                tvCostStr.setText("");
            } else {
                tvCostStr.setText(costStr);
            }
            // Reachable only on detail rows, since llDetail is GONE for headers; the item's id is
            // passed to the activity under the key "TAG_ID".
            llDetail.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(v.getContext(), KawsExpenditureViewActivity.class);
                    intent.putExtra("TAG_ID", item.getId());
                    v.getContext().startActivity(intent);
                }
            });
        }

    }
}
