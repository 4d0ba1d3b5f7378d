/*
 * Shows products two per row: row p binds product 2p on the left and product 2p+1 on the right,
 * and the right half is hidden when the count is odd. getItemViewType picks, per row, between the
 * plain product layout and a separate layout for the last row (unless list mode is on). getView
 * then inflates or reuses the matching layout and caches its views in a ViewHolder. It fills each
 * half with image, price, VIP price, rating, tags and share discount. Tapping a half opens an
 * expert page, an article page or a product page, depending on the product's genre and type id.
 * The product list is shared with callers through getProducts, so changes made to it are what the
 * next redraw shows.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
 * 商品列表Adapter
 */
public class GoodsListAdapter3 extends BaseAdapter {
    /**
     * Used to inflate layouts, start detail activities, read resources and query the window
     * service for the display width.
     */
    private Context context;
    /**
     * When true, every row uses the plain item layout, so the last-row layout and its market index
     * label never appear.
     */
    private boolean useListLayout;

    /**
     * Held as given rather than copied, so later changes the caller makes to it show up in
     * getCount and getView.
     */
    private List<ProductsBean> products;

    // useListLayout：使用列表模式
    public GoodsListAdapter3(Context context, List<ProductsBean> products,
                             boolean useListLayout){
        this.context = context;
        this.products = products;
        this.useListLayout = useListLayout;
    }

    // 显示商品排行榜标志
    private boolean showMarketIndex = false;

    /**
     * Only read when getView binds a last-row layout row, so a change shows once those rows are
     * bound again.
     */
    public void setShowMarketIndex(boolean showMarketIndex) {
        this.showMarketIndex = showMarketIndex;
    }

    /**
     * Rounds up so an odd product gets its own row: 5 products give (5+1)/2 = 3 rows, with the
     * third holding product 4 alone; 0 products give 0 rows.
     */
    @Override
    public int getCount() {
        // 每一行都是一个商品对，右端有可能为空
        return (products.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    // 正常的物品Item的ViewType
    private static final int VIEW_TYPE_ITEM = 0;
    // 显示‘更多商品’的Item的ViewType
    private static final int VIEW_TYPE_MORE = 1;
    // ViewTypeCount等于2（2种）
    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * postionOfMore always works out to the last row index, getCount() - 1: 6 products give 6/2-1
     * = 2 and 5 products give 5/2 = 2. With 5 products and list mode off, rows 0 and 1 are
     * VIEW_TYPE_ITEM and row 2 is VIEW_TYPE_MORE. With 1 or 2 products the single row is
     * VIEW_TYPE_MORE.
     */
    @Override
    public int getItemViewType(int position) {
        int postionOfMore;
        if (products.size() % 2 == 0) {
            // 个数为偶数，‘更多商品’放到最后一行
            postionOfMore = products.size() / 2 - 1;
        } else {
            // 个数为奇数，‘更多商品’放到最后一行
            postionOfMore = products.size() / 2;
        }
        if ((position != postionOfMore && products.size() >= 3) || useListLayout) {
            // 不是‘更多’所在行且商品不少于3个时为正常物品Item，
            // 或者使用列表显示模式
            return VIEW_TYPE_ITEM;
        } else if (position == postionOfMore) {
            // 显示‘更多’布局
            return VIEW_TYPE_MORE;
        } else {
            // BaseAdapter's default view type is 0, the same value as VIEW_TYPE_ITEM.
            return super.getItemViewType(position);
        }
    }

    /**
     * Both layouts share one ViewHolder type, so after the type-specific inflate the rest of the
     * method binds the same fields whatever the row type. The list hands back a recycled
     * convertView only for the same view type, which is why its tag can be cast to ViewHolder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_ITEM) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_search_result, null);

                holder = new ViewHolder(convertView);
                // Storing the holder as the tag lets a recycled view skip the findViewById lookups
                // in the ViewHolder constructor.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (viewType == VIEW_TYPE_MORE) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_search_result_more, null);

                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 商品排行榜标志，是否显示
            if (showMarketIndex) {
                // The market index label is looked up only for the last-row layout, and its
                // visibility is set on every bind so a recycled view does not keep the previous
                // setting.
                convertView.findViewById(R.id.tv_list_market_index).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.tv_list_market_index).setVisibility(View.GONE);
            }

            // For 5 products, row 2 holds only product 4, so the empty right half is hidden; the
            // check further down repeats this for both row types.
            if (position == products.size() / 2 && products.size() % 2 != 0) {
                // 最后一个item，商品数量为单数的时候，将右边的布局隐藏起来
                holder.layoutRight.setVisibility(View.INVISIBLE);
            }
        }

        // Row p always has a left product at index 2p, since getCount rounds up. The right index
        // 2p+1 exists except in the last row of an odd-sized list: row 2 of 5 products looks for
        // index 5 and finds none.
        final ProductsBean left = products.get(position * 2);
        ProductsBean right = null;
        if (position * 2 + 1 < products.size()) {
            right = products.get(position * 2 + 1);
        }
        // Copied into a final local so the right half's click listener can capture it.
        final ProductsBean rightProduct = right;

        // A recycled view may come from a row whose right half was hidden, so it must be made
        // visible again here. When it stays hidden, the right-side views below are not rebound and
        // keep old content out of sight; an invisible view receives no taps.
        if (position == products.size() / 2 && products.size() % 2 != 0) {
            // 最后一个item，商品数量为单数的时候，将右边的布局隐藏起来
            holder.layoutRight.setVisibility(View.INVISIBLE);
        } else {
            // 其他情况显示右边的布局，因为convertView可能被复用
            holder.layoutRight.setVisibility(View.VISIBLE);
        }

        // 加入‘会员特价’价格显示
        // 左边有会员价的情况
        if (left != null && left.getVip_price() != 0.0) {
            // A VIP price of 0.0 means none. When only one side has one, the other side is set
            // INVISIBLE rather than GONE so it still takes its space; GONE is used only when
            // neither side has a VIP price.
            holder.vipPriceLeft.setVisibility(View.VISIBLE);
            holder.vipPriceLeft.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(left.getVip_price())));
            if (right != null && right.getVip_price() != 0.0) {
                holder.vipPriceRight.setVisibility(View.VISIBLE);
                holder.vipPriceRight.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(right.getVip_price())));
            } else {
                // 左边有，右边没有
                holder.vipPriceRight.setVisibility(View.INVISIBLE);
            }
        } else if (right != null && right.getVip_price() != 0.0) {
            // 右边有，左边没有
            holder.vipPriceLeft.setVisibility(View.INVISIBLE);
            holder.vipPriceRight.setVisibility(View.VISIBLE);

            holder.vipPriceRight.setText(String.format("会员特价：%s", CommonUtil.formatPriceTrimmed(right.getVip_price())));
        } else {
            // 两边都没有
            holder.vipPriceLeft.setVisibility(View.GONE);
            holder.vipPriceRight.setVisibility(View.GONE);
        }

        if (left != null) {
            holder.layoutLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the tap to the GrowingIO agent before handling it.
                    VdsAgent.onClick(this, v);
                    // Genre "reference" with type 4001 opens the expert detail page, keyed by item
                    // pk under "mdtid". Any other reference type opens the article page with its
                    // type id and item pk, plus one boolean flag for types 4002, 4003 or 4005.
                    // Every other genre opens the product page, keyed by product id under
                    // "goods_id".
                    if ("reference".equals(left.getGenre())) {
                        if (4001 == left.getTypeId()) {
                            Intent intent = new Intent(context,
                                    KawsExpertDetailActivity.class);
                            intent.putExtra("mdtid", left.getItemPk());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,
                                    InformationArticleDetailActivity.class);
                            if (4002 == left.getTypeId()) {
                                intent.putExtra("isGeneDetection", true);
                            } else if (4003 == left.getTypeId()) {
                                intent.putExtra("isOverseas", true);
                            } else if (4005 == left.getTypeId()) {
                                intent.putExtra("isRecovery", true);
                            }
                            intent.putExtra("type_id", left.getTypeId());
                            // 文章id
                            intent.putExtra("articleId", left.getItemPk());
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goods_id", left.getId());
                        context.startActivity(intent);
                    }
                }
            });
            // 左边的imageview的大小及布局设置
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageLeft.getLayoutParams();
            // Square image at half of the display width minus the list margin. With a 1080 px
            // display and a 40 px margin, (1080 - 40) / 2 = 520, so the image is 520 x 520; the
            // int cast drops any fraction.
            layoutParams.width = (int) ((((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth() - context.getResources().getDimension(R.dimen.goods_list_margin)) / (float) 2);
            layoutParams.height = layoutParams.width;
            holder.imageLeft.setLayoutParams(layoutParams);
            HttpUtils.getInstance().displayWithPlaceholder(holder.imageLeft, left.getCover_image_url(),
                    3);
            holder.titleLeft.setText(left.getName());

            // With no credits, the plain price shows next to the quoted price struck through as
            // the original. With credits, e.g. 200, the price line reads the formatted price
            // followed by "+200贡献值" and the original price is hidden.
            if (left.getActual_credits() == 0) {
                holder.priceLeft.setText(CommonUtil.formatPriceTrimmed(left.getActual_price()));

                // 不仅显示price，还要显示原价
                holder.oldPriceLeft.setVisibility(View.VISIBLE);
                holder.oldPriceLeft.setText(CommonUtil.formatPriceTrimmed(left.getQuoted_price()));
                holder.oldPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
            } else {
                // 隐藏oldPrice，只显示‘xx元+xx贡献值’
                holder.oldPriceLeft.setVisibility(View.GONE);

                holder.priceLeft.setText(CommonUtil.formatPriceTrimmed(left.getActual_price()) + "+" + left.getActual_credits() + "贡献值");
            }

            // 对于专家有自己的评价信息
            if ("reference".equals(left.getGenre())) {
                // Reference entries show their annotation text in place of the comment count and
                // hide the rating line. Other entries show, for example, "12条评价" and "好评98%".
                holder.evaluateLeft.setText(left.getAnnotation());
                holder.evaluateRateLeft.setVisibility(View.GONE);
            } else {
                holder.evaluateLeft.setText(left.getComments_count() + "条评价");
                holder.evaluateRateLeft.setVisibility(View.VISIBLE);
                holder.evaluateRateLeft.setText("好评" + left.getPositive_rating() + "%");
            }

            // 商品标签
            // 添加标签：调用WordWrapView的addView填充视图
            if (left.getPromotion_tags() != null && left.getPromotion_tags().size() > 0) {
                holder.tagsLeft.setVisibility(View.VISIBLE);

                // Tags are rebuilt only when present; an empty or null list hides the container
                // instead of clearing it.
                fillTags(holder.tagsLeft, left.getPromotion_tags());
            } else {
                holder.tagsLeft.setVisibility(View.GONE);
            }

            // 分享再减
            if (left.getSharing_deduct_amount() == 0) {
                // The null checks let this run against a layout that lacks the share discount
                // view, since findViewById returns null for a missing id.
                if (holder.shareCreditLeft != null) {
                    holder.shareCreditLeft.setVisibility(View.GONE);
                }
            } else {
                if (holder.shareCreditLeft != null) {
                    holder.shareCreditLeft.setVisibility(View.VISIBLE);
                }
                if (holder.shareCreditLeft != null) {
                    holder.shareCreditLeft.setText("分享再减" + CommonUtil.stripCurrencySymbol(left.getSharing_deduct_amount()) + "元");
                }
            }
        }

        // Mirrors the left half using the right-side views. It is skipped only for the
        // lone-product last row, whose right half is already hidden.
        if (right != null) {
            holder.layoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Same routing as the left half, read from rightProduct because right is not
                    // final.
                    if ("reference".equals(rightProduct.getGenre())) {
                        if (4001 == rightProduct.getTypeId()) {
                            Intent intent = new Intent(context,
                                    KawsExpertDetailActivity.class);
                            intent.putExtra("mdtid", rightProduct.getItemPk());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,
                                    InformationArticleDetailActivity.class);
                            if (4002 == rightProduct.getTypeId()) {
                                intent.putExtra("isGeneDetection", true);
                            } else if (4003 == rightProduct.getTypeId()) {
                                intent.putExtra("isOverseas", true);
                            } else if (4005 == rightProduct.getTypeId()) {
                                intent.putExtra("isRecovery", true);
                            }
                            intent.putExtra("type_id", rightProduct.getTypeId());
                            // 文章id
                            intent.putExtra("articleId", rightProduct.getItemPk());
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("goods_id", rightProduct.getId());
                        context.startActivity(intent);
                    }
                }
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageRight.getLayoutParams();
            // Same square size as the left image, so both halves of the row get equal widths.
            layoutParams.width = (int) ((((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getWidth() - context.getResources().getDimension(R.dimen.goods_list_margin)) / (float) 2);
            layoutParams.height = layoutParams.width;
            holder.imageRight.setLayoutParams(layoutParams);
            HttpUtils.getInstance().displayWithPlaceholder(holder.imageRight, right.getCover_image_url(),
                    3);

            holder.titleRight.setText(right.getName());

            if (right.getActual_credits() == 0) {
                holder.priceRight.setText(CommonUtil.formatPriceTrimmed(right.getActual_price()));

                // 不仅显示price，还要显示原价
                holder.oldPriceRight.setVisibility(View.VISIBLE);

                holder.oldPriceRight.setText(CommonUtil.formatPriceTrimmed(right.getQuoted_price()));
                holder.oldPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
            } else {
                // 隐藏oldPrice，只显示‘xx元+xx贡献值’
                holder.oldPriceRight.setVisibility(View.GONE);

                holder.priceRight.setText(CommonUtil.formatPriceTrimmed(right.getActual_price()) + "+" + right.getActual_credits() + "贡献值");
            }

            // 对于专家有自己的评价信息
            if ("reference".equals(right.getGenre())) {
                holder.evaluateRight.setText(right.getAnnotation());
                holder.evaluateRateRight.setVisibility(View.GONE);
            } else {
                holder.evaluateRight.setText(right.getComments_count() + "条评价");
                holder.evaluateRateRight.setVisibility(View.VISIBLE);
                holder.evaluateRateRight.setText("好评" + right.getPositive_rating() + "%");
            }

            // 添加标签：调用WordWrapView的addView填充视图
            if (right.getPromotion_tags() != null && right.getPromotion_tags().size() > 0) {
                holder.tagsRight.setVisibility(View.VISIBLE);

                fillTags(holder.tagsRight, right.getPromotion_tags());
            } else {
                holder.tagsRight.setVisibility(View.GONE);
            }

            // 分享再减
            if (right.getSharing_deduct_amount() == 0) {
                if (holder.shareCreditRight != null) {
                    holder.shareCreditRight.setVisibility(View.GONE);
                }
            } else {
                if (holder.shareCreditRight != null) {
                    holder.shareCreditRight.setVisibility(View.VISIBLE);
                }
                if (holder.shareCreditRight != null) {
                    holder.shareCreditRight.setText("分享再减" + CommonUtil.stripCurrencySymbol(right.getSharing_deduct_amount()) + "元");
                }
            }
        }

        return convertView;
    }

    /**
     * Holds both halves' views of one inflated row, looked up once when the view is created. Every
     * field except the share discount ones is used without a null check, so both layouts need
     * those ids.
     */
    class ViewHolder {

        private RelativeLayout layoutLeft;
        private ImageView imageLeft;
        private TextView titleLeft;
        private TextView priceLeft;
        // 原价
        private TextView oldPriceLeft;
        private TextView evaluateLeft;
        // 好评度
        private TextView evaluateRateLeft;
        // 标签控件
        private WordWrapView tagsLeft;
        // 分享再减
        private TextView shareCreditLeft;

        private TextView vipPriceLeft;

        private RelativeLayout layoutRight;
        private ImageView imageRight;
        private TextView titleRight;
        private TextView priceRight;
        // 原价
        private TextView oldPriceRight;
        private TextView evaluateRight;
        private TextView evaluateRateRight;
        // 标签控件
        private WordWrapView tagsRight;
        // 分享再减
        private TextView shareCreditRight;

        private TextView vipPriceRight;

        public ViewHolder(View rootView){
            layoutLeft = (RelativeLayout)rootView.findViewById(R.id.rl_item_goods_left);
            imageLeft = (ImageView)rootView.findViewById(R.id.iv_goods_photo_left);
            titleLeft = (TextView)rootView.findViewById(R.id.tv_goods_title_left);
            priceLeft = (TextView)rootView.findViewById(R.id.tv_goods_price_left);
            oldPriceLeft = (TextView)rootView.findViewById(R.id.tv_goods_old_price_left);
            evaluateLeft = (TextView)rootView.findViewById(R.id.tv_goods_evaluate_left);
            evaluateRateLeft = (TextView) rootView.findViewById(R.id.tv_good_evaluate_rate_left);
            vipPriceLeft = (TextView) rootView.findViewById(R.id.tv_vip_price_left);
            tagsLeft = (WordWrapView) rootView.findViewById(R.id.wwView_tags_left);
            shareCreditLeft = (TextView) rootView.findViewById(R.id.tv_share_credit_left);

            layoutRight = (RelativeLayout)rootView.findViewById(R.id.rl_item_goods_right);
            imageRight = (ImageView)rootView.findViewById(R.id.iv_goods_photo_right);
            titleRight = (TextView)rootView.findViewById(R.id.tv_goods_title_right);
            priceRight = (TextView)rootView.findViewById(R.id.tv_goods_price_right);
            oldPriceRight = (TextView)rootView.findViewById(R.id.tv_goods_old_price_right);
            evaluateRight = (TextView)rootView.findViewById(R.id.tv_goods_evaluate_right);
            evaluateRateRight = (TextView)rootView.findViewById(R.id.tv_good_evaluate_rate_right);
            vipPriceRight = (TextView) rootView.findViewById(R.id.tv_vip_price_right);
            tagsRight = (WordWrapView) rootView.findViewById(R.id.wwView_tags_right);
            shareCreditRight = (TextView) rootView.findViewById(R.id.tv_share_credit_right);
        }

    }

    /**
     * Creates an empty list on first call if none was given, and returns the adapter's own list,
     * so items added to it are what getCount and getView read next.
     */
    public List<ProductsBean> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }

        return products;
    }

    //每个Item标签的间隔默认是5dp
    private void fillTags(WordWrapView wordWrapView, List<String> tags) {
        // Clears the container first because a reused row would otherwise keep the previous
        // product's tags. It then adds one centred, size-13, white TextView per tag with a 5 dp
        // right margin, in list order.
        wordWrapView.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView mTextView = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,DensityUtils.dpToPx(context,5),0);
            mTextView.setLayoutParams(lp);
            mTextView.setText(tags.get(i));
            mTextView.setTextSize(13);
            mTextView.setTextColor(context.getResources().getColor(R.color.white));
            mTextView.setBackgroundResource(R.drawable.bg_goods_detail_tag);
            mTextView.setGravity(Gravity.CENTER);
            wordWrapView.addView(mTextView);
        }
    }
}
