/*
 * Lists article items with a rounded thumbnail, title, read count and the date part of the
 * creation time. Row holders are built through createHolder and bound through ButterKnife. Tapping
 * a row opens InformationArticleDetailActivity with the article id and a fixed type_id of 22.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.ArticleItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;

public class KawsFreeMedicinesAdapter extends BaseListAdapter<ArticleItemBean>{
    /**
     * Used both to inflate rows and to start the detail screen.
     */
    private Context context;

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createFreeMedicineViewHolder(parent, viewType);
    }

    public KawsFreeMedicinesAdapter(Context context) {
        this.context = context;
    }

    protected ViewItemHolder<ArticleItemBean> createFreeMedicineViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's.
        View view = View.inflate(context, R.layout.item_info_article, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<ArticleItemBean> {
        @BindView(R.id.img_item_info)
        ImageView imgItemInfo;
        @BindView(R.id.txt_item_info_title)
        TextView txtItemInfoTitle;
        @BindView(R.id.txt_item_info_time)
        TextView txtItemInfoTime;
        @BindView(R.id.txt_item_info_lookNum)
        TextView txtItemInfoLookNum;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final ArticleItemBean item, int position) {
            // The rounded image uses the two numeric settings 5 and 1 of HttpUtils.displayRounded.
            HttpUtils.getInstance().displayRounded(imgItemInfo, item.getImage_url(),5,1);
            txtItemInfoTitle.setText(item.getTitle());
            txtItemInfoLookNum.setText(item.getRead_num());
            // The time view is left unchanged when the item has no creation time.
            if(item.getCreated_at()!=null){
                // Keeps only the part before the first "T". For example, "dayTtime" gives "day",
                // so only the date part is shown.
                int i = item.getCreated_at().indexOf("T");
                txtItemInfoTime.setText(item.getCreated_at().substring(0, i));
            }
            // The listener is re-attached on every bind so that it captures the row's current
            // item.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                    intent.putExtra("articleId", item.getId());
                    // The detail screen receives type_id as the constant 22 together with the
                    // article id.
                    intent.putExtra("type_id", 22);
                    context.startActivity(intent);
                }
            });
        }
    }
}
