/*
 * Shows article-style search results as list rows and opens the tapped result. createHolder
 * inflates v4_item_search_articles and wraps it in a ViewHolder, whose constructor binds the row's
 * views through ButterKnife. bind fills those views from one SearchFiguresBean: an image,
 * highlighted title and content, and a formatted date. It also installs a click listener that
 * builds a JumpItemBean and hands it to JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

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
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchFiguresBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;

public class SearchFiguresAdapter extends BaseListAdapter<SearchFiguresBean> {

    /**
     * Overrides the base adapter's holder hook by delegating to createViewHolder, which returns
     * the narrower ViewItemHolder type.
     */
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchFiguresBean> createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the parent does not apply the row root's layout_
        // attributes.
        View view = View.inflate(parent.getContext(), R.layout.v4_item_search_articles, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<SearchFiguresBean> {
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


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null item returns without touching any view, so a reused holder keeps whatever its
         * previous item showed.
         */
        @Override
        public void bind(final SearchFiguresBean item, int position) {
            if (item != null){

                // The trailing 2 and 1 go unchanged to HttpUtils' rounded image display.
                HttpUtils.getInstance().displayRounded(ivArticlesPhoto,item.getImageUrl(),2,1);
                tvArticlesTitle.setText(HighlightUtils.highlight(item.getHighlightedTitle()));
                tvArticlesContent.setText(HighlightUtils.highlight(item.getHighlightedContent()));
                String time = DateUtils2.formatDate(item.getCreatedAt());
                tvArticlesTime.setText(time);
                // Each bind replaces the previous listener, and the new one captures the final
                // item, so a tap always refers to the item bound most recently.
                itemView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        // The id becomes a String by concatenation with "". The item type is set
                        // as type_id and is also passed to JumpRouter together with the source tag
                        // "home_article_search".
                        jumpItemBean.setItem_pk(item.getId() + "");
                        jumpItemBean.setType_id(item.getItemType());
                        JumpRouter.jumpToItem(itemView.getContext(), jumpItemBean, "home_article_search",item.getItemType());
                    }
                });
            }
        }
    }
}
