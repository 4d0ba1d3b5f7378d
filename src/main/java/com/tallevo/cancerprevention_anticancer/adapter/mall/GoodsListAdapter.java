/*
 * Lists products and reference entries in two row layouts, chosen per item by isOther, and sends
 * each tap to a product, expert or article detail screen. getItemViewType and getViewTypeCount
 * tell the list which layout a row needs, so a recycled row comes back with a GoodsHolder built
 * from the same layout. getView fills the title, cover, struck-through quoted price, red sale and
 * member prices, sales and rating text, optional share amount and brief, and rebuilds promotion
 * tags through addTags. Entries whose genre is reference hide the sales line and open screens
 * keyed by item pk instead of the product page.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.information_item.InformationArticleDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListAdapter extends BaseAdapter {
    /**
     * The list expects view types from 0 up to getViewTypeCount minus one, which is why these are
     * 0 and 1 and the count is 2.
     */
    private static final int VIEW_TYPE_OTHER = 1;
    private static final int VIEW_TYPE_CATEGORY = 0;

    private Context context;
    private List<ProductsBean> products;

    public GoodsListAdapter(Context context, List<ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    /**
     * Items for which isOther is true get item_goods_other, and all others get item_goods_fenlei.
     * The list passes a convertView back only to rows of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return products.get(position).isOther() ? VIEW_TYPE_OTHER : VIEW_TYPE_CATEGORY;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsHolder holder = null;
        if (convertView == null) {
            // Both branches build the same holder class over different layouts. If a layout lacks
            // an id, findViewById leaves that field null, which is why shareText and describeText
            // are null-checked below.
            switch (getItemViewType(position)) {
                case VIEW_TYPE_OTHER:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_other, null);
                    holder = new GoodsHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case VIEW_TYPE_CATEGORY:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_fenlei, null);
                    holder = new GoodsHolder(convertView);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }

        // A null entry skips all binding, so the row keeps whatever its views already showed.
        final ProductsBean product = products.get(position);
        if (product != null) {
            // The listener is set again on every bind and captures this row's product, so a
            // recycled row navigates for its current item.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Reference entries branch on type id: 4001 opens the expert detail with the
                    // item pk as mdtid, and every other id opens the article detail.
                    if("reference".equals(product.getGenre())){
                        if(4001 == product.getTypeId()){
                            Intent intent = new Intent(context, KawsExpertDetailActivity.class);
                            intent.putExtra("mdtid", product.getItemPk());
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                            // Ids 4002, 4003 and 4005 each add one boolean flag. Every article
                            // launch also carries type_id and the item pk as articleId.
                            if(4002 == product.getTypeId()){
                                intent.putExtra("isGeneDetection", true);
                            }else if(4003 == product.getTypeId()){
                                intent.putExtra("isOverseas", true);
                            }else if(4005 == product.getTypeId()){
                                intent.putExtra("isRecovery", true);
                            }

                            intent.putExtra("type_id", product.getTypeId());
                            intent.putExtra("articleId", product.getItemPk());
                            context.startActivity(intent);
                        }

                    }else{
                        // Non-reference entries open the product detail and pass the product id,
                        // not the item pk, as goods_id.
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goods_id", product.getId());
                        context.startActivity(intent);
                    }
                }
            });

            switch (getItemViewType(position)) {
                case VIEW_TYPE_OTHER:
                    if("reference".equals(product.getGenre())){
                        holder.evaluateRateText.setVisibility(View.GONE);
                    }else{
                        holder.evaluateRateText.setVisibility(View.VISIBLE);
                        int get_disp_sales_count = product.getGet_disp_sales_count();
                        StringBuilder builder = new StringBuilder("已售");
                        // Counts above 10000 are shown in units of ten thousand using integer
                        // division: 25600 gives 已售2万件，, while exactly 10000 stays 已售10000件，. The
                        // rating is appended afterwards, as in 好评98%.
                        if (get_disp_sales_count > 10000) {
                            builder.append(get_disp_sales_count / 10000 + "万件，");
                        } else {
                            builder.append(get_disp_sales_count + "件，");
                        }
                        holder.evaluateRateText.setText(builder.append("好评" + product.getPositive_rating() + "%").toString());
                    }
                    break;
                case VIEW_TYPE_CATEGORY:
                    // In the category layout, reference entries show their annotation where
                    // products show their comment count, such as 12条评价.
                    if("reference".equals(product.getGenre())){
                        holder.evaluateText.setText(product.getAnnotation());
                        holder.evaluateRateText.setVisibility(View.GONE);
                    }else{
                        holder.evaluateText.setText(product.getComments_count() + "条评价");
                        holder.evaluateRateText.setVisibility(View.VISIBLE);
                        int get_disp_sales_count = product.getGet_disp_sales_count();
                        StringBuilder builder = new StringBuilder("已售");
                        if (get_disp_sales_count > 10000) {
                            builder.append(get_disp_sales_count / 10000 + "万件，");
                        } else {
                            builder.append(get_disp_sales_count + "件，");
                        }
                        holder.evaluateRateText.setText(builder.append("好评" + product.getPositive_rating() + "%").toString());
                    }
                    break;
            }


            HttpUtils.getInstance().displayWithPlaceholder(holder.coverImage, product.getCover_image_url(), 3);
            holder.titleText.setText(product.getName());
            //有分享金额时显示
            if(product.getSharing_deduct_amount() == 0){
                // This check covers a layout inflated without tv_share, where the field is null.
                // The same pattern guards describeText below.
                if(holder.shareText != null){
                    holder.shareText.setVisibility(View.GONE);
                }
            }else{
                //分享
                if(holder.shareText != null){
                    holder.shareText.setVisibility(View.VISIBLE);
                    holder.shareText.setText("分享-" + CommonUtil.formatYuanPrice(product.getSharing_deduct_amount()));
                }
            }

            // A quoted price that prints as 0.0 leaves the old-price text blank; any other value
            // is formatted and drawn struck through.
            if (TextUtils.isEmpty(String.valueOf(product.getQuoted_price())) || "0.0".equals(String.valueOf(product.getQuoted_price()))) {
                holder.oldPriceText.setText("");
            } else {
                holder.oldPriceText.setText(CommonUtil.formatPriceTrimmed(product.getQuoted_price()));
                holder.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            }
            if (TextUtils.isEmpty(product.getBrief())) {
                if(holder.describeText != null){
                    holder.describeText.setVisibility(View.GONE);
                }
            } else {
                //描述
                if(holder.describeText != null){
                    holder.describeText.setVisibility(View.VISIBLE);
                    holder.describeText.setText(product.getBrief());
                }
            }

            // With zero credits the line is the label plus the formatted price. Otherwise
            // +credits贡献值 is appended, so 50 credits add +50贡献值 after the price.
            if (product.getActual_credits() == 0) {
                String content = String.format("售价：%s", CommonUtil.formatPriceTrimmed(product.getActual_price()));
                SpannableString spanString = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f23030"));
                // Index 3 skips the three-character label 售价：, so the red span covers the amount
                // and any credits part through to the end.
                spanString.setSpan(span, 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceText.setText(spanString);
            } else {
                String content = String.format("售价：%s", CommonUtil.formatPriceTrimmed(product.getActual_price()) + "+" + product.getActual_credits() + "贡献值");
                SpannableString spanString = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f23030"));
                spanString.setSpan(span, 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.priceText.setText(spanString);
            }

            // Tags are rebuilt on every bind, and the tag view is hidden when the list is null or
            // empty.
            if (product.getPromotion_tags() != null && product.getPromotion_tags().size() > 0) {
                holder.tagsView.setVisibility(View.VISIBLE);
                addTags(holder.tagsView, product.getPromotion_tags());
            } else {
                holder.tagsView.setVisibility(View.GONE);
            }
            // A member price of zero hides the line. The span again starts at 3, just past the
            // three-character label 会员：.
            if (product.getVip_price() != 0) {
                holder.vipPriceText.setVisibility(View.VISIBLE);
                String content = String.format("会员：%s", CommonUtil.formatPriceTrimmed(product.getVip_price()));
                SpannableString spanString = new SpannableString(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f23030"));
                spanString.setSpan(span, 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.vipPriceText.setText(spanString);
            } else {
                holder.vipPriceText.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    /**
     * Clears existing children first so a recycled row does not keep the previous product's tags.
     * It then adds one centred, white, 13sp TextView per tag on the bg_goods_detail_tag
     * background, with a 5dp right margin converted to pixels.
     */
    private void addTags(WordWrapView tagsView, List<String> promotion_tags) {
        tagsView.removeAllViews();
        for (int i = 0; i < promotion_tags.size(); i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.setMargins(0, 0, DensityUtils.dpToPx(context, 5.0f), 0);
            textView.setLayoutParams(margin);
            textView.setText(promotion_tags.get(i));
            textView.setTextSize(13);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.bg_goods_detail_tag);
            textView.setGravity(Gravity.CENTER);
            tagsView.addView(textView);
        }
    }

    /**
     * Holds one row's views for reuse. Both layouts share this class, so each field is whatever
     * findViewById returns for the layout that was inflated.
     */
    class GoodsHolder {
        private RelativeLayout container;
        private ImageView coverImage;
        private TextView titleText;
        private TextView priceText;
        private TextView oldPriceText;
        private TextView evaluateText;
        private TextView evaluateRateText;
        private TextView vipPriceText;
        private WordWrapView tagsView;
        //分享价格
        private TextView shareText;
        private TextView describeText;

        public GoodsHolder(View convertView) {
            container = (RelativeLayout) convertView.findViewById(R.id.rl_item_goods_list);
            coverImage = (ImageView) convertView.findViewById(R.id.iv_goods_list_photo);
            titleText = (TextView) convertView.findViewById(R.id.tv_goods_list_title);
            priceText = (TextView) convertView.findViewById(R.id.tv_goods_list_price);
            oldPriceText = (TextView) convertView.findViewById(R.id.tv_goods_list_old_price);
            evaluateText = (TextView) convertView.findViewById(R.id.tv_goods_list_evaluate);
            evaluateRateText = (TextView) convertView.findViewById(R.id.tv_goods_list_evaluate_rate);
            vipPriceText = (TextView) convertView.findViewById(R.id.tv_vip_price);
            tagsView = (WordWrapView) convertView.findViewById(R.id.wwView_tags_list);
            shareText = (TextView)convertView.findViewById(R.id.tv_share);
            describeText = (TextView)convertView.findViewById(R.id.tv_describe);

        }
    }

    /**
     * Returns the adapter's own list, creating an empty one if the adapter was built with null, so
     * callers can fill it and then redraw.
     */
    public List<ProductsBean> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }
}
