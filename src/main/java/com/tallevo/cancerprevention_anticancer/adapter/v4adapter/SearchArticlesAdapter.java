/*
 * Shows article search results. Each row displays a rounded image, a highlighted title and
 * excerpt, and the date part of the creation time. createHolder hands off to createItemHolder,
 * which inflates v4_item_search_articles into a ButterKnife-bound ViewHolder. On click, bind
 * routes the article through JumpRouter using its id and item type.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchArticlesBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;

/**
 * 文章adapter
 *
 */

public class SearchArticlesAdapter extends BaseListAdapter<SearchArticlesBean> {

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchArticlesBean> createItemHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, since viewType is ignored, and it is inflated without a
        // parent.
        View convertView = View.inflate(parent.getContext(), R.layout.v4_item_search_articles, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }

    class ViewHolder extends ViewItemHolder<SearchArticlesBean> {
        @BindView(R.id.iv_articles_photo)
        ImageView ivArticlesPhoto;
        @BindView(R.id.tv_articles_title)
        TextView tvArticlesTitle;
        @BindView(R.id.tv_articles_content)
        TextView tvArticlesContent;
        @BindView(R.id.tv_articles_time)
        TextView tvArticlesTime;
        @BindView(R.id.view_line_article)
        View viewLineArticle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(SearchArticlesBean data, int position) {
            // For a null item nothing is set, not even the click listener, so the row keeps
            // whatever the holder showed before.
            if (data != null) {
                HttpUtils.getInstance().displayRounded(ivArticlesPhoto, data.getImage_url(), 2, 1);
                // Title and content are taken from the highlighted fields and passed through
                // HighlightUtils.format, not from plain text.
                tvArticlesTitle.setText(HighlightUtils.format(data.getHighlighted_title()));
                tvArticlesContent.setText(HighlightUtils.format(data.getHighlighted_content()));
                // A null or empty created_at leaves the time text unchanged.
                if (!TextUtils.isEmpty(data.getCreated_at())) {
                    // For a value shaped like "<date>T<time>", the text before the first "T" is
                    // shown. A value with no "T" is shown whole.
                    int index = data.getCreated_at().indexOf("T");
                    // 只显示日期部分；没有时间部分时显示原文
                    tvArticlesTime.setText(index >= 0 ? data.getCreated_at().substring(0, index) : data.getCreated_at());
                }
                // The listener captures this bind's data, and each rebind replaces it.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        // The id is turned into a string for item_pk, and the same item_type is
                        // used both as type_id and as JumpRouter's last argument.
                        jumpItemBean.setItem_pk(data.getId() + "");
                        jumpItemBean.setType_id(data.getItem_type());
                        JumpRouter.jumpToItem(itemView.getContext(), jumpItemBean, "home_article_search", data.getItem_type());
                    }
                });
            }
        }
    }
}
