/*
 * Fills the rows of a mall order list from MallBean entries. Each row shows the product title,
 * cover image, quantity and a unit-price line with any sharing deduction and credits. In "detail"
 * mode it also shows the item's encrypted cards in a nested list. setOrderData supplies the
 * entries together with a source, order id and user key, which every row's click handler reads. A
 * tap opens the order detail screen when source is "manager", and the product detail screen
 * otherwise.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MyMarketOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.ProductDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MallBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.EncryptedCards;
import com.tallevo.cancerprevention_anticancer.entity.primiary.ProductsBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.view.MyListView;

import java.util.List;

public class MallOrderAdapter extends BaseAdapter {
    private Context context;
    private List<MallBean> beans;
    /**
     * Only "manager" changes the click target; any other value, including null, opens product
     * detail.
     */
    private String source;
    /**
     * Shared by all rows, so it is sent as "order_id" whichever row is tapped.
     */
    private String orderId;
    private String userKey;
    /**
     * Compared with "detail" (red price text and the card list) and "pending" (adds the "gone"
     * extra); other values get the plain row.
     */
    private String viewType;

    public MallOrderAdapter(Context context, String viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        // Until setOrderData runs, beans is null and the list shows no rows.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Child views are looked up only for a newly inflated row; a recycled row reuses the
        // holder kept in its tag.
        OrderItemHolder holder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.item_market_order_manager_item, null);
            holder = new OrderItemHolder(view);
            view.setTag(holder);
        } else {
            holder = (OrderItemHolder) view.getTag();
        }
        // 绑定对象
        final MallBean bean = beans.get(i);
        if (bean != null) {
            ProductsBean product = bean.getProduct();
            if (product != null) {
                holder.titleView.setText(product.getName());

                holder.validTimeView.setVisibility(View.GONE);

                ApiManager.getInstance().displayImageOrPlaceholder(holder.imageView, product.getCover_image_url());

                // 公共的一些属性设置
                holder.quantityView.setText("x" + bean.getQuantity());

                double sharing = bean.getUnit_sharing_deduct_amount();

                String priceAndScore = "单价:  ";

                // A nonzero deduction is shown as the gross price minus the deduction: a unit
                // price of 10 with a deduction of 5 gives formatCurrency(15) followed by " - 5".
                if (sharing != 0.0) {
                    double priceSum = bean.getUnit_price() + sharing;
                    // String.valueOf(5.0) is "5.0". Stripping trailing zeros gives "5.", then the
                    // trailing dot goes, leaving "5"; 2.5 stays "2.5".
                    if (String.valueOf(sharing).indexOf(".") > 0) {
                        // 去掉末尾多余的 0 和小数点
                        String reserveNum = String.valueOf(sharing).replaceAll("0+$", "").replaceAll("[.]$", "");
                        priceAndScore += CommonUtil.formatCurrency(priceSum) + " - " + reserveNum;
                    } else {
                        priceAndScore += CommonUtil.formatCurrency(priceSum) + " - " + sharing;
                    }
                } else {
                    priceAndScore += CommonUtil.formatCurrency(bean.getUnit_price());
                }

                // Credits are appended only when nonzero, for example "+20贡献值".
                if (product.getActual_credits() != 0) {
                    priceAndScore += "+" + product.getActual_credits() + "贡献值";
                }

                holder.scoreView.setText(priceAndScore);

                if ("detail".equals(viewType)) {
                    holder.scoreView.setTextColor(Color.parseColor("#f23030"));
                } else {
                    holder.scoreView.setTextColor(Color.parseColor("#333333"));
                }
            }

            // 设置兑换类型
            List<EncryptedCards> cards = bean.getEncryptedCardses();
            // Cards are shown only in "detail" mode. With no cards the adapter is cleared, so a
            // recycled row drops the cards of the row it showed before.
            if (cards != null && cards.size() > 0) {
                if ("detail".equals(viewType)) {
                    EncryptedCardAdapter adapter = new EncryptedCardAdapter(context);
                    adapter.setItems(cards);
                    holder.favorList.setAdapter(adapter);
                }
            } else {
                holder.favorList.setAdapter(null);
            }
        }

        // The listener is set again on every bind so that a recycled row opens the item it now
        // shows; bean is final so the listener can capture it.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if ("manager".equals(source)) {
                    Intent intent = new Intent(context, MyMarketOrderDetailActivity.class);
                    intent.putExtra("userkey", userKey);
                    intent.putExtra("order_id", orderId);
                    // Pending orders pass "gone" as true to the detail screen.
                    if ("pending".equals(viewType)) {
                        intent.putExtra("gone", true);
                    }
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ProductDetailActivity.class);
                    // Without a product no goods_id is added, but the product screen still starts.
                    if (bean != null && bean.getProduct() != null) {
                        intent.putExtra("goods_id", bean.getProduct().getId());
                    }
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Replaces the data and the shared click parameters without notifying the list, so the caller
     * calls notifyDataSetChanged afterwards.
     */
    public void setOrderData(List<MallBean> datas, String source, String orderId, String userKey) {
        this.beans = datas;
        this.source = source;
        this.orderId = orderId;
        this.userKey = userKey;
    }

    public class OrderItemHolder {
        TextView titleView;
        ImageView imageView;
        TextView validTimeView;
        TextView scoreView;
        TextView quantityView;
        MyListView favorList;

        public OrderItemHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_goods_title);
            imageView = (ImageView) view.findViewById(R.id.image_goods);
            validTimeView = (TextView) view.findViewById(R.id.tv_valid_time);
            scoreView = (TextView) view.findViewById(R.id.tv_score);
            quantityView = (TextView) view.findViewById(R.id.tv_all_quantity);
            favorList = (MyListView) view.findViewById(R.id.list_favor);
        }
    }
}
