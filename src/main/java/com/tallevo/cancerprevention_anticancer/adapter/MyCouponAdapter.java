/*
 * Shows the user's coupons as list rows with name, expiry, scope and discount amount; the amount
 * is formatted one way for cash coupons and another for the rest. createHolder inflates the coupon
 * row, and CouponViewHolder caches its text views. bind fills those views and makes the whole row
 * open the coupon's linked item through JumpRouter.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MallCouponBeanList.MallCouponBean;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 我的优惠券adapter
 */
public class MyCouponAdapter extends BaseListAdapter<MallCouponBean> {

    /**
     * Passed to JumpRouter so it can open the target screen.
     */
    Context context;

    public MyCouponAdapter(Context context) {

        this.context = context;
    }


    /**
     * Every row uses the same layout; viewType is ignored.
     */
    @Override
    protected ItemHolder<MallCouponBean> createHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.v4_my_welfare_ticket, null);
        return new CouponViewHolder(view);
    }


    class CouponViewHolder extends ViewItemHolder<MallCouponBean> {

        private TextView nameText, favourableText, limitText, scopeText, expiredText, favourableTipText;


        public CouponViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_coupon_name);
            favourableText = (TextView) itemView.findViewById(R.id.tv_favourable);
            limitText = (TextView) itemView.findViewById(R.id.tv_limt);
            scopeText = (TextView) itemView.findViewById(R.id.tv_scope);
            expiredText = (TextView) itemView.findViewById(R.id.tv_expired_at);
            favourableTipText = (TextView) itemView.findViewById(R.id.tv_favourable_tip);


        }

        @Override
        public void bind(final MallCouponBean data, int position) {

            if (data != null) {
                nameText.setText(data.getName());
                // The expiry and scope are prefixed with their labels, so an item never shows a
                // bare value.
                expiredText.setText("有效期:" + DateUtils2.formatExpiredDate(data.getExpiredAt()));
                scopeText.setText("使用范围:" + data.getScope());
                String amount = data.getAmount();
                // getDiscount_type must not be null at this point. Non-cash amounts are shown
                // exactly as given, with the tip hidden. Cash amounts are parsed and reformatted,
                // with the tip shown.
                if (!data.getDiscount_type().equals("cash")) {
                    // Visibility is set in both branches, so a recycled row never keeps the tip
                    // state of the previous coupon.
                    favourableTipText.setVisibility(View.GONE);
                    favourableText.setText(amount);
                } else {
                    String amountValue = amount;
                    // Removes every 折 so that Double.valueOf can parse what remains, for example
                    // 8.5折 becomes 8.5. Any other non-numeric text throws NumberFormatException.
                    if (amount.contains("折")) {
                        amountValue = amount.replaceAll("折", "");
                    }
                    // Drops the first character of the formatted price before showing it.
                    favourableText.setText(CommonUtil.formatPriceTrimmed(Double.valueOf(amountValue)).substring(1));
                    favourableTipText.setVisibility(View.VISIBLE);
                }


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Builds a JumpItemBean from the coupon's item key and description. The
                        // coupon's item type and a fixed source tag then choose the destination
                        // inside JumpRouter.
                        JumpItemBean item = new JumpItemBean();
                        item.setItem_pk(data.getItemPk());
                        item.setInfo_1(data.getDescStr());
                        JumpRouter.jumpToItem(context, item, "mall_mallcoupon_activity", data.getItemType());

                    }
                });
            }

        }
    }


}
