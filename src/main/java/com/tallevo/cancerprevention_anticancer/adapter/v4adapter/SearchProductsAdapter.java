/*
 * Shows product search results and opens a product's detail page on tap. createHolder inflates
 * v4_information_detail_product into a ViewHolder bound by ButterKnife. bind sets the divider
 * visibility, image, highlighted title and price, and shows a VIP price only when one is present.
 * The click listener starts ProductDetailActivity with the product id.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.searchbean.SearchProductsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.HighlightUtils;

public class SearchProductsAdapter extends BaseListAdapter<SearchProductsBean> {

    /**
     * Overrides the base adapter's holder hook by delegating to createViewHolder.
     */
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<SearchProductsBean> createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the parent does not apply the row root's layout_
        // attributes.
        View view = View.inflate(parent.getContext(), R.layout.v4_information_detail_product, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewItemHolder<SearchProductsBean> {
        @BindView(R.id.view_top_line)
        View viewTopLine;
        @BindView(R.id.iv_product_photo)
        ImageView ivProductPhoto;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;
        @BindView(R.id.tv_vip_price)
        TextView tvVipPrice;
        @BindView(R.id.view_bottom_line)
        View viewBottomLine;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final SearchProductsBean item, int position) {
            if (item != null) {
                // On every bind the top line is hidden and the bottom line shown, so rows here are
                // separated only by the bottom line.
                viewTopLine.setVisibility(View.GONE);
                viewBottomLine.setVisibility(View.VISIBLE);
                // The trailing 4 and 3 go unchanged to HttpUtils' rounded image display.
                HttpUtils.getInstance().displayRounded(ivProductPhoto, item.getImageUrl(),4,3);
                tvProductName.setText(HighlightUtils.highlight(item.getHighlightedTitle()));
                // The price colour is set to textMainGrey on every bind rather than left to the
                // layout.
                tvProductPrice.setTextColor(itemView.getContext().getResources().getColor(R.color.textMainGrey));
                tvProductPrice.setText(item.getPriceStr());
                // The comparison is exact. A VIP price of 0.0 hides the label, while 59.9 shows
                // "会员特价：" followed by CommonUtil.formatPriceTrimmed(59.9). Both branches set
                // visibility, so a reused row never keeps the previous product's label.
                if (item.getVip_price() != 0.0) {
                    tvVipPrice.setVisibility(View.VISIBLE);
                    tvVipPrice.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(item.getVip_price())));
                } else {
                    tvVipPrice.setVisibility(View.GONE);
                }
                // A fresh listener capturing this item replaces the one from any earlier bind.
                itemView.setOnClickListener(new DebouncedClickListener() {

                    @Override
                    protected void onDebouncedClick(View view) {
                        // TextUtils.isEmpty is true for both null and "", so a product without an
                        // id ignores taps instead of opening the detail page.
                        if (!TextUtils.isEmpty(item.getId())) {
                            ProductDetailActivity.start(view.getContext(), item.getId());
                        }
                    }
                });

            }
        }
    }


}
