/*
 * Shows community search results. Each row displays a highlighted title and excerpt plus a
 * formatted creation time, and a click opens CommunityQuestionActivity for that post. createHolder
 * hands off to createItemHolder, which inflates v4_item_search_community into a ButterKnife-bound
 * ViewHolder. bind then fills the views and sets the listener.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.CommunityQuestionActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchCommunityBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;

/**
 * 社区adapter
 *
 */

public class SearchCommunityAdapter extends BaseListAdapter<SearchCommunityBean> {

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchCommunityBean> createItemHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, and it is inflated without a parent.
        View convertView = View.inflate(parent.getContext(), R.layout.v4_item_search_community, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    class ViewHolder extends ViewItemHolder<SearchCommunityBean> {

        @BindView(R.id.tv_community_title)
        TextView tvCommunityTitle;
        @BindView(R.id.tv_community_content)
        TextView tvCommunityContent;
        @BindView(R.id.tv_community_time)
        TextView tvCommunityTime;
        @BindView(R.id.v_line)
        View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(SearchCommunityBean data, int position) {
            // For a null item the views and the click listener are left exactly as a previous bind
            // set them.
            if (data != null) {
                tvCommunityTitle.setText(HighlightUtils.format(data.getHighlightedTitle()));
                tvCommunityContent.setText(HighlightUtils.format(data.getHighlightedContent()));
                // The raw createdAt value goes through DateUtils2.formatTime before it is shown.
                String createTime = DateUtils2.formatTime(data.getCreatedAt());
                tvCommunityTime.setText(createTime);
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        // The post is identified to CommunityQuestionActivity only through the
                        // "post_id" extra. The intent is started from the clicked view's own
                        // context.
                        Intent intent = new Intent(v.getContext(), CommunityQuestionActivity.class);
                        intent.putExtra("post_id", data.getId());
                        v.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
}
