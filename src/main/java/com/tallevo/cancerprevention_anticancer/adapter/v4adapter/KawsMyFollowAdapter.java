/*
 * Shows one row per medical record the user follows. Each row has a name header, two divider lines
 * and a nested list of that record's doctors. For every record, `bind` builds a fresh
 * `KawsMyFollowDoctorAdapter`, fills it with the record's doctors and hands it to the nested
 * `MyListView`. Then `setListViewHeight` sizes that nested list so all of its rows fit inside the
 * outer row.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorItemBean;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

public class KawsMyFollowAdapter extends BaseListAdapter<FollowDoctorItemBean> {
    private Context context;

    public KawsMyFollowAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<FollowDoctorItemBean> createViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(context, R.layout.v4_item_my_follow, null);
        return new ViewHolder(contentView);
    }

    class ViewHolder extends ViewItemHolder<FollowDoctorItemBean> {

        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_my_follow_name)
        TextView tvMyFollowName;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.mlv_follow_doctor_item)
        MyListView mlvFollowDoctorItem;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final FollowDoctorItemBean follow, int position) {
            if (follow != null) {
                // A record with a null or empty doctor list hides the whole row's content rather
                // than showing a header with nothing under it. A null record leaves the views
                // exactly as they were last bound.
                if (follow.getPeDoctors() != null && follow.getPeDoctors().size() != 0) {
                    tvMyFollowName.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    mlvFollowDoctorItem.setVisibility(View.VISIBLE);
                    // The header is a fixed label followed by the record name.
                    tvMyFollowName.setText("患者病历：" + follow.getName());
                    tvMyFollowName.setOnClickListener(null);
                    // The record itself is passed to the child adapter so that taps on a doctor
                    // can send the record id along.
                    KawsMyFollowDoctorAdapter adapter = new KawsMyFollowDoctorAdapter(context, follow);
                    adapter.clear();
                    adapter.addAll(follow.getPeDoctors());
                    mlvFollowDoctorItem.setAdapter(adapter);
                    // This call must come after `setAdapter`, because the height is computed from
                    // the adapter just attached.
                    setListViewHeight(mlvFollowDoctorItem);
                } else {
                    viewLine.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    tvMyFollowName.setVisibility(View.GONE);
                    mlvFollowDoctorItem.setVisibility(View.GONE);
                }
            }
        }
    }

    // Sizes the nested list to the summed height of its items and dividers.
    private void setListViewHeight(MyListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            // An adapter with zero items skips the loop, so the list keeps whatever height its
            // layout params already had.
            for (int i = 0, len = adapter.getCount(); i < len; ++i) {
                View listItem = adapter.getView(i, null, listView);
                // `measure(0, 0)` gives both dimensions an UNSPECIFIED spec, so each row reports
                // its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // The height is recomputed each pass. After the last pass it holds the sum of all
                // rows plus one divider between each pair. For example, three rows of 100 px with
                // a 2 px divider give 300 + 2 × 2 = 304.
                params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
                listView.setLayoutParams(params);
            }
        }
    }
}
