/*
 * Shows a list of articles, one row each with a rounded image, the title, the date part of the
 * creation time and a clickable area. Tapping the row opens the article detail screen and passes
 * the article id. `BaseListAdapter` calls `createHolder`, which inflates the row layout and builds
 * a `ViewHolder`. The base class then calls `bind` on that holder with each article and its
 * position.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsManualAdapter extends BaseListAdapter<ArticleItemBean> {
    /**
     * The click handlers use this context to start the detail activity, so it must be able to
     * launch activities.
     */
    private Context context;

    public KawsManualAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<ArticleItemBean> createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root is not attached here. The list attaches
        // it later.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section_click, null);
        return new ViewHolder(contentView);
    }

    class ViewHolder extends ViewItemHolder<ArticleItemBean> {
        @BindView(R.id.img_item_sectionClick)
        ImageView imgItemSectionClick;
        @BindView(R.id.txt_item_sectionClick_title)
        TextView txtItemSectionClickTitle;
        @BindView(R.id.txt_item_sectionClick_date)
        TextView txtItemSectionClickDate;
        @BindView(R.id.text_adapter_tag)
        TextView textAdapterTag;
        @BindView(R.id.btn_item_sectionClick)
        RelativeLayout btnItemSectionClick;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final ArticleItemBean article, int position) {
            String imageUrl = article.getImage_url();
            final String title = article.getTitle();
            // Loads the image with a rounded treatment through the shared `HttpUtils` instance.
            // The trailing 4 and 1 are passed through unchanged.
            HttpUtils.getInstance().displayRounded(imgItemSectionClick, imageUrl, 4, 1);
            txtItemSectionClickTitle.setText(title);
            String createTime = article.getCreated_at();
            if (createTime != null) {
                // Keeps only the text before the first "T". For example, "abcTdef" splits to
                // ["abc", "def"] and shows "abc". A value of just "T" splits to an empty array, so
                // the date view is hidden. A null creation time also hides it.
                String[] year = createTime.split("T");
                if (year.length > 0) {
                    txtItemSectionClickDate.setText(year[0]);
                    txtItemSectionClickDate.setVisibility(View.VISIBLE);
                } else {
                    txtItemSectionClickDate.setVisibility(View.GONE);
                }
            } else {
                txtItemSectionClickDate.setVisibility(View.GONE);
            }

            // A new listener is set on every `bind`, so a recycled row always opens the article it
            // currently shows.
            btnItemSectionClick.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The article id goes under the "articleId" extra, which the detail activity
                    // reads to choose what to load.
                    Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                    intent.putExtra("articleId", article.getId());
                    context.startActivity(intent);
                }
            });

        }
    }
}
