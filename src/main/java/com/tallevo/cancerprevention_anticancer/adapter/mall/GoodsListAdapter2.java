/*
 * Binds a list of ProductsBean items to a ListView, either one item per row or two items per row,
 * depending on the twoColumn flag. In two-column mode, getCount halves the item count, rounding
 * up, and getView fills row p from the items at indices 2p and 2p+1. In one-column mode, row p is
 * simply item p. Each row layout is inflated once, its child views are cached in a holder stored
 * as the view's tag, and the row is rebound whenever the ListView recycles it. Tapping a cell
 * opens an expert, article or product detail screen, chosen by the item's genre and type id.
 * toggleLayout flips the flag, refreshes the list and scrolls so roughly the same items stay in
 * view.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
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
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter2 extends BaseAdapter {

    /**
     * These values are the row types reported to the ListView, and BaseAdapter requires them to
     * lie in 0..VIEW_TYPE_COUNT-1. The framework uses them to keep recycled rows of each layout in
     * separate pools.
     */
    private static final int TYPE_LIST = 0;
    private static final int TYPE_GRID = 1;
    private static final int VIEW_TYPE_COUNT = 2;

    private Context context;
    /**
     * Backing list for both modes; it is read on every getCount and getView call. Anyone who
     * changes it, for example through getProducts, must call notifyDataSetChanged so the row count
     * and bindings follow.
     */
    private List<ProductsBean> products;
    /**
     * Public and mutable: getCount and getItemViewType read it on every call, and toggleLayout
     * rewrites it, so changing it without notifyDataSetChanged leaves the list out of step with
     * the adapter.
     */
    public boolean twoColumn; // 是否采用网格布局

    public GoodsListAdapter2(Context context, List<ProductsBean> products, boolean twoColumn) {
        this.context = context;
        this.twoColumn = twoColumn;
        this.products = products;
    }

    @Override
    public int getCount() {
        if (twoColumn) {
            // Two items share a row, so an odd count gets one extra half-filled row: 5 items give
            // (5+1)/2 = 3 rows, 4 items give 2, and an empty list gives 0.
            return (products.size() + 1) / 2;
        } else {
            return products.size();
        }

    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids change whenever data changes or the layout is
        // toggled.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Reporting two types makes the ListView hand getView only a convertView built for the
        // current type, which is what lets the tag casts below match the holder class.
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag, not on position, so every row in the list has the
        // same type at any given moment.
        return twoColumn ? TYPE_GRID : TYPE_LIST;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_GRID) { // 网格布局
            GridItemHolder holder;
            // A fresh row is inflated and its views are looked up once; a recycled row reuses the
            // holder stored in its tag, so every bind below must reset anything a previous item
            // may have changed.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_search_result, null);
                holder = new GridItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder) convertView.getTag();
            }
            // Row p takes its left item from index 2p and its right item from 2p+1; for example,
            // row 2 shows items 4 and 5.
            final ProductsBean product = products.get(position * 2);
            ProductsBean temp = null;
            // The right item exists only while 2p+1 is in range; otherwise right stays null and
            // the right-cell binding further down is skipped.
            if (position * 2 + 1 < products.size()) {
                temp = products.get(position * 2 + 1);
            }
            final ProductsBean right = temp;
            // 数据个数为奇数时，最后一行隐藏右侧
            if (position == products.size() / 2 && products.size() % 2 != 0) {
                // Only an odd-sized list's last row reaches this branch. With 5 items it is row
                // 5/2 = 2, whose right index 5 is out of range. This is also the only case where
                // right is null, so the hidden right cell still holds stale content.
                holder.rightContainer.setVisibility(View.INVISIBLE);
            } else {
                holder.rightContainer.setVisibility(View.VISIBLE);
            }
            /*会员特价*/
            if (product != null && product.getVip_price() != 0) {
                // The member price shows on whichever side has a nonzero vip price. The other side
                // is set INVISIBLE rather than GONE so the row keeps space for that line in both
                // columns. Only when neither side has one are both GONE.
                holder.leftVipPrice.setVisibility(View.VISIBLE);
                holder.leftVipPrice.setText(String.format("会员特价：%s", CommonUtil.formatPrice(product.getVip_price())));
                if (right != null && right.getVip_price() != 0) {
                    holder.rightVipPrice.setVisibility(View.VISIBLE);
                    holder.rightVipPrice.setText(String.format("会员特价：%s", CommonUtil.formatPrice(right.getVip_price())));
                } else {
                    holder.rightVipPrice.setVisibility(View.INVISIBLE);
                }
            } else if (right != null && right.getVip_price() != 0) {
                holder.leftVipPrice.setVisibility(View.INVISIBLE);
                holder.rightVipPrice.setVisibility(View.VISIBLE);
                holder.rightVipPrice.setText(String.format("会员特价：%s", CommonUtil.formatPrice(right.getVip_price())));
            } else {
                holder.leftVipPrice.setVisibility(View.GONE);
                holder.rightVipPrice.setVisibility(View.GONE);
            }

            if (product != null) {
                // The listener is replaced on every bind, so a recycled row always opens the item
                // it currently shows.
                holder.leftContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // The click is passed to VdsAgent first, before any navigation happens.
                        VdsAgent.onClick(this, view);
                        // Items with genre "reference" skip the product screen. Type id 4001 opens
                        // KawsExpertDetailActivity keyed by the item pk. Any other type opens
                        // InformationArticleDetailActivity with the type id and item pk, plus one
                        // boolean extra for 4002, 4003 or 4005. Every other genre opens
                        // ProductDetailActivity with the product id.
                        if ("reference".equals(product.getGenre())) {
                            if (4001 == product.getTypeId()) {
                                Intent intent = new Intent(context, KawsExpertDetailActivity.class);
                                intent.putExtra("mdtid", product.getItemPk());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                                if (4002 == product.getTypeId()) {
                                    intent.putExtra("isGeneDetection", true);
                                } else if (4003 == product.getTypeId()) {
                                    intent.putExtra("isOverseas", true);
                                } else if (4005 == product.getTypeId()) {
                                    intent.putExtra("isRecovery", true);
                                }
                                intent.putExtra("type_id", product.getTypeId());
                                intent.putExtra("articleId", product.getItemPk());
                                context.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("goods_id", product.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                // 设置图片高度等于宽度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.leftPhoto.getLayoutParams();
                // The cell width is half of the screen width minus the goods_list_margin
                // dimension. For a 1080 px screen and a 30 px margin, that gives (1080 - 30) / 2 =
                // 525 px, and the height is set to match, making the photo square.
                params.width = (int) ((((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth() - context.getResources().getDimension(R.dimen.goods_list_margin)) / 2);
                params.height = params.width;
                holder.leftPhoto.setLayoutParams(params);
                ApiManager.getInstance().displayWithPlaceholder(holder.leftPhoto, product.getCover_image_url(), 3);
                holder.leftTitle.setText(product.getName());

                // With no credit cost, the price shows alone and the quoted price appears struck
                // through beside it. With a credit cost, the price and credits are joined as
                // "price+credits贡献值" and the quoted price is hidden.
                if (product.getActual_credits() == 0) {
                    holder.leftPrice.setText(CommonUtil.formatPrice(product.getActual_price()));
                    holder.leftOldPrice.setVisibility(View.VISIBLE);
                    holder.leftOldPrice.setText(CommonUtil.formatPrice(product.getQuoted_price()));
                    holder.leftOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.leftOldPrice.setVisibility(View.GONE);
                    holder.leftPrice.setText(CommonUtil.formatPrice(product.getActual_price()) + "+" + product.getActual_credits() + "贡献值");
                }
                // Reference items show their annotation in place of the comment count and hide the
                // positive-rating text.
                if ("reference".equals(product.getGenre())) {
                    holder.leftEvaluate.setText(product.getAnnotation());
                    holder.leftEvaluateRate.setVisibility(View.GONE);
                } else {
                    holder.leftEvaluate.setText(product.getComments_count() + "条评价");
                    holder.leftEvaluateRate.setVisibility(View.VISIBLE);
                    holder.leftEvaluateRate.setText("好评" + product.getPositive_rating() + "%");
                }
                // The tag area shows only for a non-null, non-empty tag list; otherwise it is
                // hidden without clearing its old children.
                if (product.getPromotion_tags() != null && product.getPromotion_tags().size() > 0) {
                    holder.leftTags.setVisibility(View.VISIBLE);
                    addTags(holder.leftTags, product.getPromotion_tags());

                } else {
                    holder.leftTags.setVisibility(View.GONE);
                }

                // A zero sharing deduction hides the "分享再减…元" line; any other amount is formatted
                // with formatAmount.
                if (product.getSharing_deduct_amount() == 0) {
                    holder.leftShareCredit.setVisibility(View.GONE);
                } else {
                    holder.leftShareCredit.setVisibility(View.VISIBLE);
                    holder.leftShareCredit.setText("分享再减" + CommonUtil.formatAmount(product.getSharing_deduct_amount()) + "元");
                }

            }

            if (right != null) {
                final ProductsBean finalRight = right;
                holder.rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Uses the same routing as the left cell, applied to the right item.
                        if ("reference".equals(finalRight.getGenre())) {
                            if (4001 == finalRight.getTypeId()) {
                                Intent intent = new Intent(context, KawsExpertDetailActivity.class);
                                intent.putExtra("mdtid", finalRight.getItemPk());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                                if (4002 == finalRight.getTypeId()) {
                                    intent.putExtra("isGeneDetection", true);
                                } else if (4003 == finalRight.getTypeId()) {
                                    intent.putExtra("isOverseas", true);
                                } else if (4005 == finalRight.getTypeId()) {
                                    intent.putExtra("isRecovery", true);
                                }
                                intent.putExtra("type_id", finalRight.getTypeId());
                                intent.putExtra("articleId", finalRight.getItemPk());
                                context.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("goods_id", finalRight.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                // 设置图片高度等于宽度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.rightPhoto.getLayoutParams();
                // Uses the same square sizing as the left photo, so both cells in a row have equal
                // images.
                params.width = (int) ((((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getWidth() - context.getResources().getDimension(R.dimen.goods_list_margin)) / 2);
                params.height = params.width;
                holder.rightPhoto.setLayoutParams(params);
                ApiManager.getInstance().displayWithPlaceholder(holder.rightPhoto, right.getCover_image_url(), 3);
                holder.rightTitle.setText(right.getName());

                if (right.getActual_credits() == 0) {
                    holder.rightPrice.setText(CommonUtil.formatPrice(right.getActual_price()));
                    holder.rightOldPrice.setVisibility(View.VISIBLE);
                    holder.rightOldPrice.setText(CommonUtil.formatPrice(right.getQuoted_price()));
                    holder.rightOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.rightOldPrice.setVisibility(View.GONE);
                    holder.rightPrice.setText(CommonUtil.formatPrice(right.getActual_price()) + "+" + right.getActual_credits() + "贡献值");
                }
                if ("reference".equals(right.getGenre())) {
                    holder.rightEvaluate.setText(right.getAnnotation());
                    holder.rightEvaluateRate.setVisibility(View.GONE);
                } else {
                    holder.rightEvaluate.setText(right.getComments_count() + "条评价");
                    holder.rightEvaluateRate.setVisibility(View.VISIBLE);
                    holder.rightEvaluateRate.setText("好评" + right.getPositive_rating() + "%");
                }

                if (right.getPromotion_tags() != null && right.getPromotion_tags().size() > 0) {
                    holder.rightTags.setVisibility(View.VISIBLE);
                    addTags(holder.rightTags, right.getPromotion_tags());

                } else {
                    holder.rightTags.setVisibility(View.GONE);
                }

                if (right.getSharing_deduct_amount() == 0) {
                    holder.rightShareCredit.setVisibility(View.GONE);
                } else {
                    holder.rightShareCredit.setVisibility(View.VISIBLE);
                    holder.rightShareCredit.setText("分享再减" + CommonUtil.formatAmount(right.getSharing_deduct_amount()) + "元");
                }

            }
        } else if (viewType == TYPE_LIST) { // 列表布局
            ListItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, null);
                holder = new ListItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ListItemHolder) convertView.getTag();
            }
            // In list mode, row p maps directly to item p.
            final ProductsBean product = products.get(position);
            if (product != null) {
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Uses the same navigation rules as the grid cells.
                        if ("reference".equals(product.getGenre())) {
                            if (4001 == product.getTypeId()) {
                                Intent intent = new Intent(context, KawsExpertDetailActivity.class);
                                intent.putExtra("mdtid", product.getItemPk());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, InformationArticleDetailActivity.class);
                                if (4002 == product.getTypeId()) {
                                    intent.putExtra("isGeneDetection", true);
                                } else if (4003 == product.getTypeId()) {
                                    intent.putExtra("isOverseas", true);
                                } else if (4005 == product.getTypeId()) {
                                    intent.putExtra("isRecovery", true);
                                }
                                intent.putExtra("type_id", product.getTypeId());
                                intent.putExtra("articleId", product.getItemPk());
                                context.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("goods_id", product.getId());
                            context.startActivity(intent);
                        }
                    }
                });
                // Unlike the grid cells, the list photo keeps the size set by its layout; it is
                // not resized here.
                ApiManager.getInstance().displayWithPlaceholder(holder.photo, product.getCover_image_url(), 3);
                holder.title.setText(product.getName());
                // The price uses the same credits rule as the grid cells. Unlike the grid, though,
                // the old price visibility is not tied to credits here.
                if (product.getActual_credits() == 0) {
                    holder.price.setText(CommonUtil.formatPrice(product.getActual_price()));
                } else {
                    holder.price.setText(CommonUtil.formatPrice(product.getActual_price()) + "+" + product.getActual_credits() + "贡献值");
                }
                // The quoted price is compared through its string form. It shows struck through
                // unless that string is "0.0"; otherwise its text is cleared, and the view stays
                // in place rather than being hidden.
                if (!TextUtils.isEmpty(String.valueOf(product.getQuoted_price())) && !"0.0".equals(String.valueOf(product.getQuoted_price()))) {
                    holder.oldPrice.setText(CommonUtil.formatPrice(product.getQuoted_price()));
                    holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.oldPrice.setText("");
                }
                if ("reference".equals(product.getGenre())) {
                    holder.evaluate.setText(product.getAnnotation());
                    holder.evaluateRate.setVisibility(View.GONE);
                } else {
                    holder.evaluate.setText(product.getComments_count() + "条评价");
                    holder.evaluateRate.setVisibility(View.VISIBLE);
                    holder.evaluateRate.setText("好评" + product.getPositive_rating() + "%");
                }

                // The tags are bound before the vip check below, because that check reads the tag
                // view's visibility.
                if (product.getPromotion_tags() != null && product.getPromotion_tags().size() > 0) {
                    holder.tags.setVisibility(View.VISIBLE);
                    addTags(holder.tags, product.getPromotion_tags());
                } else {
                    holder.tags.setVisibility(View.GONE);
                }
                // When there is no member price and the tags are also hidden, the price row's
                // margins are adjusted through DensityUtils.setMargins. No branch here sets them
                // back.
                if (product.getVip_price() != 0) {
                    holder.vipPrice.setVisibility(View.VISIBLE);
                    holder.vipPrice.setText(String.format("会员特价：%s", CommonUtil.formatPrice(product.getVip_price())));
                } else {
                    holder.vipPrice.setVisibility(View.GONE);
                    if (holder.tags.getVisibility() == View.GONE) {
                        DensityUtils.setMargins(holder.priceLayout, true, 0, 0, 28, 0);
                    }
                }
            }

        }
        // The same convertView is returned whether it was inflated or recycled; the ListView
        // stores it for reuse within its type's pool.
        return convertView;
    }

    private void addTags(WordWrapView wordWrapView, List<String> tags) {
        // A recycled WordWrapView still holds the previous item's tags, so it is emptied before
        // the new tags are added.
        wordWrapView.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            TextView t = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag wraps its text and gets a 5 dp right margin, converted to pixels for the
            // current density, to separate neighbours inside the wrapping container.
            layoutParams.setMargins(0, 0, DensityUtils.dpToPx(context, 5), 0);
            t.setLayoutParams(layoutParams);
            t.setText(tags.get(i));
            t.setTextSize(13);
            t.setTextColor(context.getResources().getColor(R.color.white));
            t.setBackgroundResource(R.drawable.bg_goods_detail_tag);
            t.setGravity(Gravity.CENTER);
            wordWrapView.addView(t);
        }
    }

    /**
     * Caches both cells of an item_goods_search_result row so that rebinding does no findViewById
     * calls; the left and right fields mirror each other one to one.
     */
    class GridItemHolder {
        private RelativeLayout leftContainer;
        private ImageView leftPhoto;
        private TextView leftTitle;
        private TextView leftPrice;
        private TextView leftOldPrice;
        private TextView leftEvaluate;
        private TextView leftEvaluateRate;
        private TextView leftVipPrice;
        private WordWrapView leftTags;
        private TextView leftShareCredit;

        private RelativeLayout rightContainer;
        private ImageView rightPhoto;
        private TextView rightTitle;
        private TextView rightPrice;
        private TextView rightOldPrice;
        private TextView rightEvaluate;
        private TextView rightEvaluateRate;
        private WordWrapView rightTags;
        private TextView rightVipPrice;
        private TextView rightShareCredit;

        public GridItemHolder(View view) {
            leftContainer = (RelativeLayout) view.findViewById(R.id.rl_item_goods_left);
            leftPhoto = (ImageView) view.findViewById(R.id.iv_goods_photo_left);
            leftTitle = (TextView) view.findViewById(R.id.tv_goods_title_left);
            leftPrice = (TextView) view.findViewById(R.id.tv_goods_price_left);
            leftOldPrice = (TextView) view.findViewById(R.id.tv_goods_old_price_left);
            leftEvaluate = (TextView) view.findViewById(R.id.tv_goods_evaluate_left);
            leftEvaluateRate = (TextView) view.findViewById(R.id.tv_good_evaluate_rate_left);
            leftVipPrice = (TextView) view.findViewById(R.id.tv_vip_price_left);
            leftTags = (WordWrapView) view.findViewById(R.id.wwView_tags_left);
            leftShareCredit = (TextView) view.findViewById(R.id.tv_share_credit_left);
            rightContainer = (RelativeLayout) view.findViewById(R.id.rl_item_goods_right);
            rightPhoto = (ImageView) view.findViewById(R.id.iv_goods_photo_right);
            rightTitle = (TextView) view.findViewById(R.id.tv_goods_title_right);
            rightPrice = (TextView) view.findViewById(R.id.tv_goods_price_right);
            rightOldPrice = (TextView) view.findViewById(R.id.tv_goods_old_price_right);
            rightEvaluate = (TextView) view.findViewById(R.id.tv_goods_evaluate_right);
            rightEvaluateRate = (TextView) view.findViewById(R.id.tv_good_evaluate_rate_right);
            rightTags = (WordWrapView) view.findViewById(R.id.wwView_tags_right);
            rightVipPrice = (TextView) view.findViewById(R.id.tv_vip_price_right);
            rightShareCredit = (TextView) view.findViewById(R.id.tv_share_credit_right);
        }
    }

    /**
     * Caches the views of one item_goods_list row, including the price row whose margins getView
     * may adjust.
     */
    class ListItemHolder {
        private RelativeLayout container;
        private ImageView photo;
        private TextView title;
        private TextView price;
        private TextView oldPrice;
        private TextView evaluate;
        private TextView evaluateRate;
        private WordWrapView tags;
        private TextView vipPrice;
        private LinearLayout priceLayout;


        public ListItemHolder(View view) {
            container = (RelativeLayout) view.findViewById(R.id.rl_item_goods_list);
            photo = (ImageView) view.findViewById(R.id.iv_goods_list_photo);
            title = (TextView) view.findViewById(R.id.tv_goods_list_title);
            price = (TextView) view.findViewById(R.id.tv_goods_list_price);
            oldPrice = (TextView) view.findViewById(R.id.tv_goods_list_old_price);
            evaluate = (TextView) view.findViewById(R.id.tv_goods_list_evaluate);
            evaluateRate = (TextView) view.findViewById(R.id.tv_goods_list_evaluate_rate);
            tags = (WordWrapView) view.findViewById(R.id.wwView_tags_list);
            vipPrice = (TextView) view.findViewById(R.id.tv_vip_price);
            priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);

        }
    }

    /** 获取数据集合 */
    public List<ProductsBean> getProducts() {
        // The list is created lazily if absent, and the live list is returned, so callers can fill
        // it and then call notifyDataSetChanged.
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    /** 切换显示形式(列表or网格) */
    public void toggleLayout(PullToRefreshListView listView, boolean fromRight) {
        // The refresh happens before setSelection so the ListView already sees the new row count.
        // Going from grid to list with first visible position 3, fromRight selects 3*2-1 = 5, and
        // otherwise (3+1)*2-1 = 7.
        if (twoColumn) { // 从网格布局切换为列表布局
            twoColumn = false;
            notifyDataSetChanged();
            // 先刷新再选择当前位置
            if (fromRight) {
                listView.getRefreshableView().setSelection(
                        listView.getRefreshableView().getFirstVisiblePosition() * 2 - 1);
            } else {
                listView.getRefreshableView().setSelection(
                        (listView.getRefreshableView().getFirstVisiblePosition() + 1) * 2 - 1);
            }

        } else { // 从列表布局切换为网格布局
            twoColumn = true;
            notifyDataSetChanged();
            // 切换为网格布局后，每行显示两条数据，行数减少
            if (!fromRight && !(0 == listView.getRefreshableView().getFirstVisiblePosition())) {
                listView.getRefreshableView().setSelection(
                        (listView.getRefreshableView().getFirstVisiblePosition() + 2) / 2);
            } else {
                listView.getRefreshableView().setSelection(
                        (listView.getRefreshableView().getFirstVisiblePosition() + 1) / 2);
            }
        }
    }
}
