/*
 * Shows a list of return and exchange entries: the base list adapter asks createHolder for each
 * row, and ReturnItemHolder.bind fills that row from one entry. A row shows the refund number, a
 * status label derived from the entry's state and, when the entry has a variant, its image, name,
 * quantity and unit price. Tapping a row opens the exchange screen with the user key given at
 * construction plus the entry's id and state.
 */
package com.tallevo.cancerprevention_anticancer.adapter.mall;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.mall.MarketOrderExchangeActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.entity.MallOrderReturnItemInnerBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallOrderReturnItemInnerPrimaryBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MallOrderReturnAdapter extends BaseListAdapter<MallOrderReturnItemInnerBean> {

    private Context context;
    /**
     * Passed unchanged as "userkey" by every row click.
     */
    private String userKey;

    /**
     * Delegates to createReturnItemHolder, so a subclass can change the holder by overriding that
     * method.
     */
    @Override
    protected ItemHolder createHolder(ViewGroup parent, int position) {
        return createReturnItemHolder(parent, position);
    }

    public MallOrderReturnAdapter(Context context, String userKey) {
        this.context = context;
        this.userKey = userKey;
    }

    protected ViewItemHolder<MallOrderReturnItemInnerBean> createReturnItemHolder(ViewGroup parent, int position) {
        // The row is inflated with the parent's context and no root, so its root layout parameters
        // are not applied against the list here.
        View view = View.inflate(parent.getContext(), R.layout.item_mall_order_return, null);
        return new ReturnItemHolder(view);
    }

    class ReturnItemHolder extends ViewItemHolder<MallOrderReturnItemInnerBean> {

        TextView nameView;
        ImageView imageView;
        TextView validTimeView;
        TextView priceView;
        TextView quantityView;
        TextView refundNumberView;
        TextView statusView;

        public ReturnItemHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_goods_title);
            imageView = (ImageView) view.findViewById(R.id.image_goods);
            validTimeView = (TextView) view.findViewById(R.id.tv_valid_time);
            priceView = (TextView) view.findViewById(R.id.tv_score);
            quantityView = (TextView) view.findViewById(R.id.tv_all_quantity);
            refundNumberView = (TextView) view.findViewById(R.id.tv_supplier_name);
            statusView = (TextView) view.findViewById(R.id.tv_market_order_status);
        }

        @Override
        public void bind(final MallOrderReturnItemInnerBean bean, final int position) {
            if (bean != null) {
                refundNumberView.setText("退换单号:" + bean.getRefund_number());
                // "confirmed" and "rejected" both read as finished; a state outside the four named
                // ones leaves the label text unchanged.
                if ("confirmed".equals(bean.getState())) {
                    statusView.setText("处理完毕");
                } else if ("rejected".equals(bean.getState())) {
                    statusView.setText("处理完毕");
                } else if ("reviewing".equals(bean.getState())) {
                    statusView.setText("办理中");
                } else if ("returning".equals(bean.getState())) {
                    statusView.setText("待退回");
                }

                // With no variant, the image, name, quantity and price are not set, and the
                // valid-time view keeps its visibility.
                MallOrderReturnItemInnerPrimaryBean variant = bean.getVarient();
                if (variant != null) {
                    ApiManager.getInstance().displayImageOrPlaceholder(imageView, variant.getImage_url());

                    this.nameView.setText(variant.getName());
                    quantityView.setText("x" + bean.getQuantity());
                    // The unit price is appended as-is after the yuan sign, with no currency
                    // formatting.
                    priceView.setText("¥" + bean.getUnit_price());
                    validTimeView.setVisibility(View.GONE);
                }

                // Set inside the null check, so a null entry gets no new click handler.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the VdsAgent analytics agent before starting the
                        // screen.
                        VdsAgent.onClick(this, v);
                        Intent intent = new Intent(context, MarketOrderExchangeActivity.class);
                        intent.putExtra("userkey", userKey);
                        // The entry's own id goes under "order_id" and its raw state string under
                        // "status".
                        intent.putExtra("order_id", bean.getId());
                        intent.putExtra("status", bean.getState());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }
}
