/*
 * Lists the user's paid-service orders, one row per order, showing number, image, package type,
 * period, price, creation time and a coloured status label. Orders that still await payment also
 * show a countdown to their payment deadline. When tapped, such an order reopens the payment flow,
 * on a screen that depends on whether the order is a renewal. createHolder inflates the row and
 * OrderViewHolder caches its views; bind maps the order's state string to the label, colours and
 * countdown visibility.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsConfirmInformationActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.KawsVipServicePayActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MyVipOrderBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;
import com.tallevo.cancerprevention_anticancer.view.CountTimeView;

public class MyVipOrderAdapter extends BaseListAdapter<MyVipOrderBean> {

    /**
     * Used to start the payment screens when a row is clicked.
     */
    private Context context ;
    public MyVipOrderAdapter(Context context) {
        this.context = context ;
    }

    @Override
    protected ItemHolder<MyVipOrderBean> createHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(parent.getContext(), R.layout.item_manager_buy_record, null);
        return new OrderViewHolder(root);
    }

    class OrderViewHolder extends ViewItemHolder<MyVipOrderBean>{

        /**
         * Found once per holder and rewritten on every bind.
         */
        private TextView numberText , typeText , nameText , statusText , timeText , moneyText , createdText  ;
        private CountTimeView countdownView ;
        private ImageView serviceImage ;

        public OrderViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.tv_number);
            serviceImage = (ImageView) itemView.findViewById(R.id.image_service);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            countdownView = (CountTimeView) itemView.findViewById(R.id.tv_daojishi);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            createdText = (TextView) itemView.findViewById(R.id.tv_create);
        }

        @Override
        public void bind(final MyVipOrderBean bean, int position) {
            if(bean != null){
                numberText.setText("订单号:"+bean.getId());
                // A null or empty image URL is passed as an empty string. The last argument, 4, is
                // passed without dp conversion.
                HttpUtils.getInstance().displayCircleImage(serviceImage , TextUtils.isEmpty(bean.getImage_url()) ?"":bean.getImage_url() , 4);
                nameText.setText("抗癌管家");
                // TextUtils.isEmpty treats null and empty alike, so both cases show 未知.
                if(!TextUtils.isEmpty(bean.getType())){
                    typeText.setText("套餐类型: "+bean.getType());
                }else{
                    typeText.setText("套餐类型:未知");
                }
                // The period is shown as a number of days.
                timeText.setText("服务周期: "+bean.getPeriod()+"天");
                // The price goes through CommonUtil.formatCurrency, and the creation time through
                // DateUtils2.formatDateTime.
                moneyText.setText("付款金额: "+ CommonUtil.formatCurrency(bean.getPrice()));
                createdText.setText("订单时间:"+ DateUtils2.formatDateTime(bean.getCreated_at()));
                // Each state branch sets the background, text colour, label and countdown
                // visibility. This is needed because a recycled row must not keep the previous
                // order's styling.
                if("pending".equals(bean.getState())){
                    statusText.setBackgroundResource(R.drawable.bg_red);
                    statusText.setTextColor(Color.parseColor("#f23030"));
                    statusText.setText("待付款");
                    countdownView.setVisibility(View.VISIBLE);
                    // getPay_remaining_time is compared with the current Unix time in seconds, so
                    // it acts as an absolute deadline. For example, with a deadline of 1000, at
                    // time 997 the gap of 3 starts the countdown, while at 998 the gap of 2 hides
                    // it. The raw deadline value is what startCountdown receives.
                    if(bean.getPay_remaining_time() - System.currentTimeMillis() / 1000 > 2){
                        countdownView.startCountdown(bean.getPay_remaining_time()) ;
                    }else{
                        countdownView.setVisibility(View.GONE);
                    }
                }else if("waiting_paid_callback".equals(bean.getState())){
                    // waiting_paid_callback is styled exactly like pending, including the same
                    // countdown rule.
                    statusText.setBackgroundResource(R.drawable.bg_red);
                    statusText.setTextColor(Color.parseColor("#f23030"));
                    statusText.setText("待付款");
                    countdownView.setVisibility(View.VISIBLE);
                    if(bean.getPay_remaining_time() - System.currentTimeMillis() / 1000 > 2){
                        countdownView.startCountdown(bean.getPay_remaining_time()) ;
                    }else{
                        countdownView.setVisibility(View.GONE);
                    }
                }else if("paid".equals(bean.getState())){
                    // #00000000 is fully transparent. It replaces the red badge that a pending
                    // order may have left on this recycled view.
                    statusText.setBackgroundColor(Color.parseColor("#00000000"));
                    statusText.setTextColor(Color.parseColor("#22c283"));
                    statusText.setText("已购买");
                    countdownView.setVisibility(View.GONE);
                }else if("abandoned".equals(bean.getState())){
                    statusText.setBackgroundColor(Color.parseColor("#00000000"));
                    statusText.setTextColor(Color.parseColor("#22c283"));
                    statusText.setText("已取消");
                    countdownView.setVisibility(View.GONE);
                }else if("cancelled".equals(bean.getState())){
                    // The cancelled state is labelled 已退款, while abandoned is labelled 已取消.
                    statusText.setBackgroundColor(Color.parseColor("#00000000"));
                    statusText.setTextColor(Color.parseColor("#22c283"));
                    statusText.setText("已退款");
                    countdownView.setVisibility(View.GONE);
                }else{
                    // Any other state, including null, gets the neutral 未知 label and no countdown.
                    statusText.setBackgroundColor(Color.parseColor("#00000000"));
                    statusText.setTextColor(Color.parseColor("#22c283"));
                    statusText.setText("未知");
                    countdownView.setVisibility(View.GONE);
                }

            }
            // Set on every bind, so the listener always captures this row's bean.
            itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Only the two unpaid states react to taps; paid, abandoned, cancelled and
                    // unknown orders do nothing. Renewals go to the service payment screen and
                    // other orders go to the confirm-information screen. Both receive the whole
                    // order under the key myVipOrderBean, which putExtra accepts only because the
                    // bean is Serializable or Parcelable.
                    if("pending".equals(bean.getState()) || "waiting_paid_callback".equals(bean.getState())){
                        if(bean.is_renew()){
                            Intent intent = new Intent(context , KawsVipServicePayActivity.class) ;
                            intent.putExtra("myVipOrderBean" , bean) ;
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context , KawsConfirmInformationActivity.class) ;
                            intent.putExtra("myVipOrderBean" , bean);
                            context.startActivity(intent);
                        }
                    }
                }
            });

        }
    }
}
