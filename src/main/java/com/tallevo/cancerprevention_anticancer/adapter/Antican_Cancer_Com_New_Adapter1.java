/*
 * Adapter for a list of collected JumpItemBean entries that mixes two row layouts: items with
 * type_id 604 use the product layout and all others use the article layout. createHolder hands off
 * to newViewHolder, which inflates a layout and wraps it in a holder. Each holder's bind method
 * fills its views and sets the row's click handler. The items field comes from BaseListAdapter.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 我的收藏——商品，文章
 */
public class Antican_Cancer_Com_New_Adapter1 extends BaseListAdapter<JumpItemBean> {

    /**
     * Used to inflate rows and to start screens when a row is clicked.
     */
    private Context context;

    public Antican_Cancer_Com_New_Adapter1(Context context) {
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 and 1, because list views expect
        // view types from 0 to count minus one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 604 maps to 0, the product row; any other type_id, such as 14, maps to 1, the
        // article row.
        return items.get(position).getType_id() == 604 ? 0 : 1;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    /**
     * Both layouts are inflated with no parent, so the root layout params from the XML are not
     * applied.
     */
    protected ViewItemHolder<JumpItemBean> newViewHolder(ViewGroup parent, int viewType) {
        ViewItemHolder<JumpItemBean> viewHolder;
        View view;

        if (getItemViewType(viewType) == 0) {
            view = View.inflate(context, R.layout.v4_item_collect_product, null);
            viewHolder = new ViewProductHodler(view);
        } else {
            view = View.inflate(context, R.layout.item_info_article, null);
            viewHolder = new ViewHodler(view);
        }
        return viewHolder;
    }

    class ViewHodler extends ViewItemHolder<JumpItemBean> {
        @BindView(R.id.img_item_info)
        ImageView commUserMatterImage;
        //标题
        @BindView(R.id.txt_item_info_title)
        TextView commUserTitle;
        //日期
        @BindView(R.id.txt_item_info_time)
        TextView communicationDate;
        //眼睛
        @BindView(R.id.article_related_look)
        ImageView ivCollectEye;
        //阅读人数量
        @BindView(R.id.txt_item_info_lookNum)
        TextView numberofreviews;
        @BindView(R.id.view_line)
        View viewLine;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ViewHodler binding
         * class; the fields are null before this call.
         */
        public ViewHodler(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        @Override
        public void bind(JumpItemBean item, int position) {
            // The divider is made invisible on every bind, so it keeps its space but is not drawn.
            viewLine.setVisibility(View.INVISIBLE);
            if (TextUtils.isEmpty(item.getTitle()))
                commUserTitle.setText(item.getTitle());
            else
                commUserTitle.setText(item.getTitle());
            // Without a read count, both the eye icon and the count text are hidden; otherwise
            // both are shown with the count.
            if (TextUtils.isEmpty(item.getRead_num())) {
                ivCollectEye.setVisibility(View.GONE);
                numberofreviews.setVisibility(View.GONE);
            } else {
                ivCollectEye.setVisibility(View.VISIBLE);
                numberofreviews.setVisibility(View.VISIBLE);
                numberofreviews.setText(item.getRead_num());

            }

            // 此类型显示作者名而不是阅读数
            if (item.getType_id() == 14) {
                // This branch runs after the read-count branch and overrides it for type 14: the
                // eye is hidden and the count text shows the user's name, or keeps the read-count
                // text when there is no user.
                ivCollectEye.setVisibility(View.GONE);
                numberofreviews.setVisibility(View.VISIBLE);
                if (item.getUser() != null) {
                    numberofreviews.setText(item.getUser().getUsername());
                }
            }

            String date = DateUtils2.formatTime(item.getCreated_at());
            communicationDate.setText(date);

            HttpUtils.getInstance().displayRounded(commUserMatterImage, item.getImage_url(), 10, 1);

            // A new listener is set on each bind, so a recycled row always opens the item it now
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens the item through JumpRouter, passing the string "collection" and the
                    // item's type_id.
                    JumpRouter.jumpToItem(context, item, "collection", item.getType_id());
                }
            });
        }
    }

    // 产品
    class ViewProductHodler extends ViewItemHolder<JumpItemBean> {

        @BindView(R.id.iv_product_photo)
        ImageView ivProductPhoto;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tv_product_time)
        TextView tvProductTime;

        public ViewProductHodler(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }


        @Override
        public void bind(final JumpItemBean item, int position) {
            HttpUtils.getInstance().displayRounded(ivProductPhoto, item.getImage_url(), 4, 3);
            tvProductName.setText(item.getTitle());
            tvProductPrice.setText(item.getPrice_str());

            String date = DateUtils2.formatTime(item.getCreated_at());
            tvProductTime.setText(date);

            // A click opens ProductDetailActivity with the item's id in the "goods_id" extra.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    intent.putExtra("goods_id", item.getId());
                    context.startActivity(intent);
                }
            });

        }
    }


}
