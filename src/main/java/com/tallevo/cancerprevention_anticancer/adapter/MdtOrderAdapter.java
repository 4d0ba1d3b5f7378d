/*
 * A list adapter for expert-team orders, one row per order, with the list supplied through
 * setOrders. Each row shows the team's avatar, leader, members, hospital and disease tags, the
 * booking time, and the service fee. A five-icon progress strip is chosen by setProgressIcons from
 * the order's disp_state string. The same state decides whether a pay button and an unread mark
 * appear. Tapping the row opens the order detail screen, and tapping pay opens the purchase
 * screen. Both intents carry the userKey given at construction.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsPreciseServiceBuyActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.KawsExpertOrderDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.MDTOrderListBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTMemberListBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.CommonUtil;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class MdtOrderAdapter extends BaseAdapter {
    /**
     * Replaced only through setOrders; getCount treats null as empty.
     */
    private List<MDTOrderListBean> orders;
    private Context context;
    /**
     * Fixed at construction and sent as the "userkey" extra by both the row and pay click
     * handlers.
     */
    private String userKey;

    /**
     * Returns the live list, not a copy; changes to it need notifyDataSetChanged before they show.
     */
    public List<MDTOrderListBean> getOrders() {
        return orders;
    }

    /**
     * Swaps in the new list and refreshes the list view at once, so callers need no separate
     * notify.
     */
    public void setOrders(List<MDTOrderListBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public MdtOrderAdapter(Context context, String userKey) {
        this.context = context;
        this.userKey = userKey;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, so order data should be read through getOrders().
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MdtOrderViewHolder holder;
        // Inflates and caches child views only for a new row; a recycled row takes its holder back
        // from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_mymdt, null);
            holder = new MdtOrderViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MdtOrderViewHolder) view.getTag();
        }
        // Each bind retags all five progress icons with this row's position, so the tags follow a
        // recycled view to its new row.
        holder.progressIcon1.setTag(i);
        holder.progressIcon2.setTag(i);
        holder.progressIcon3.setTag(i);
        holder.progressIcon4.setTag(i);
        holder.progressIcon5.setTag(i);
        final MDTOrderListBean order = orders.get(i);
        // A null entry skips all binding and click setup for this row.
        if (order != null) {
            MDTMemberListBean mdt_team = order.getMd_team();
            if (mdt_team != null) {
                HttpUtils.getInstance().displayAvatar(holder.headImage, mdt_team.getImage_url());
                holder.doctorName.setText(mdt_team.getLeader_name() + "的专家团");
                // Member names are joined with a trailing space each, so ["A", "B"] gives the
                // prefix followed by "A B ". If the list is null or empty, the department text is
                // not set.
                List<String> strings = mdt_team.getMembers_name();
                StringBuilder tmp = new StringBuilder();
                tmp.append("专家组员: ");
                if (strings != null && strings.size() > 0) {
                    for (int j = 0; j < strings.size(); j++) {
                        tmp.append(strings.get(j) + " ");
                    }
                    holder.department.setText(tmp.toString());
                }
                holder.hospital.setText("所属医院：" + mdt_team.getHospital_name());


            }
            // showDiseases then makes the final visibility choice; it hides the tag view when
            // there are no diseases.
            if (mdt_team != null && mdt_team.getDieases() != null && mdt_team.getDieases().size() > 0) {
                holder.expertCancers.setVisibility(View.VISIBLE);
            }
            // Passing null when the order has no team makes showDiseases hide the tag view.
            showDiseases(holder.expertCancers, mdt_team != null ? mdt_team.getDieases() : null);
            String created_at = order.getCreated_at();
            if (!TextUtils.isEmpty(created_at)) {
                // The "T" becomes a space and the first 16 characters are kept, so
                // "yyyy-MM-ddTHH:mm:ss" shows as "yyyy-MM-dd HH:mm".
                created_at = created_at.replace("T", " ");
                String substring = created_at.substring(0, 16);
                holder.appointTime.setText("预约时间：" + substring);
            }
            // Final so the pay listener below can read the state that was bound with this row.
            final String disp_state = order.getDisp_state();

            // Every known state shows the deposit as the fee, shows the progress strip, and sets
            // its icons. A null or unlisted state matches no branch, because equals is called on
            // the literal.
            if ("reserved".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                // The "reserved" and "final" branches are the only ones that show the pay button
                // and the unread mark.
                holder.payButton.setText("付款");
                holder.unreadIcon.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                setProgressIcons(holder, disp_state);

            } else if ("approved".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                setProgressIcons(holder, disp_state);
            } else if ("final".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.VISIBLE);
                holder.unreadIcon.setVisibility(View.VISIBLE);
                holder.payButton.setText("付款");
                holder.progressLayout.setVisibility(View.VISIBLE);
                setProgressIcons(holder, disp_state);
            } else if ("going".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                setProgressIcons(holder, disp_state);
            } else if ("over".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.unreadIcon.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                setProgressIcons(holder, disp_state);
            } else if ("cancelled".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.unreadIcon.setVisibility(View.GONE);
                setProgressIcons(holder, disp_state);
            } else if ("invalid".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.unreadIcon.setVisibility(View.GONE);
                setProgressIcons(holder, disp_state);

            } else if ("closed".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);

                holder.progressLayout.setVisibility(View.VISIBLE);

                holder.unreadIcon.setVisibility(View.GONE);
                setProgressIcons(holder, disp_state);
            } else if ("unknown".equals(disp_state)) {
                holder.status.setText("服务费:" + CommonUtil.formatPriceTrimmed(order.getDeposit()));
                holder.status.setVisibility(View.VISIBLE);
                holder.payButton.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.unreadIcon.setVisibility(View.GONE);
                setProgressIcons(holder, disp_state);
            }



            // Rebuilt on each bind so a recycled view opens the detail screen for the order now
            // bound to it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(context, KawsExpertOrderDetailActivity.class);
                    intent.putExtra("order_id", order.getId());
                    intent.putExtra("userkey", userKey);
                    context.startActivity(intent);

                }
            });

            // Only "reserved" and "final" start a payment; other states ignore the tap. Both
            // branches pass the team's leader name, or null when the order has no team.
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    Intent intent = new Intent(context, KawsPreciseServiceBuyActivity.class);
                    if ("reserved".equals(disp_state)) {
                        intent.putExtra("md_order_id", order.getId());
                        intent.putExtra("price", order.getPrice());
                        intent.putExtra("deposit", order.getDeposit());
                        intent.putExtra("userkey", userKey);
                        intent.putExtra("leader_name", order.getMd_team() == null ? null : order.getMd_team().getLeader_name());
                        intent.putExtra("pay_deposit", true);
                        context.startActivity(intent);
                    }else if ("final".equals(disp_state)) {
                        intent.putExtra("md_order_id", order.getId());
                        intent.putExtra("price", order.getPrice());
                        // The "final" branch reuses the "deposit" key for the final money amount,
                        // and pay_deposit false marks this case.
                        intent.putExtra("deposit", order.getFinalMoney());
                        intent.putExtra("userkey", userKey);
                        intent.putExtra("leader_name", order.getMd_team() == null ? null : order.getMd_team().getLeader_name());
                        intent.putExtra("pay_deposit", false);
                        context.startActivity(intent);
                    }
                }
            });

        }
        return view;
    }

    /**
     * Fills the wrapping view with one tag per disease string, or hides it when the list is null
     * or empty.
     */
    private void showDiseases(WordWrapView cancers, List<String> stringList) {
        if (stringList == null || stringList.size() == 0) {
            cancers.setVisibility(View.GONE);
        } else {
            cancers.setVisibility(View.VISIBLE);
            // Clears the tags from this view's earlier bind; without it, a recycled row would add
            // new tags after the old ones.
            cancers.removeAllViews();
            for (int i = 0; i < stringList.size(); i++) {
                final TextView textView = new TextView(cancers.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 5dp right margin, converted to pixels for the screen density, spaces
                // neighbouring tags.
                layoutParams.setMargins(0, 0, DensityUtils.dpToPx(cancers.getContext(), 5f), 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(stringList.get(i));
                textView.setTextSize(11f);
                textView.setTextColor(cancers.getContext().getResources().getColor(R.color.edt_modifing));
                textView.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
                textView.setGravity(Gravity.CENTER);
                cancers.addView(textView);
            }
        }
    }


    /**
     * Marks how far an order has gone by switching on the leading icons. "reserved" selects 1 of
     * 5, "approved" 2, "final" 3, "going" 4 and "over" all 5. "cancelled", "invalid", "closed" and
     * any other value, including "unknown", select none. getView calls it only with a state it has
     * just matched, so it is never null here, and a switch on a null String would throw.
     */
    public void setProgressIcons(MdtOrderViewHolder holder, String disp_state) {
        switch (disp_state) {
            case "reserved":
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding_sel);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng);
                break;
            case "approved":
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding_sel);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe_sel);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng);
                break;
            case "final":
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding_sel);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe_sel);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan_sel);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng);
                break;
            case "going":
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding_sel);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe_sel);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan_sel);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen_sel);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng);
                break;
            case "over":
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding_sel);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe_sel);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan_sel);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen_sel);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng_sel);
                break;
            case "cancelled":
            case "invalid":
            case "closed":
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng);
                break;
            default:
                holder.progressIcon1.setImageResource(R.drawable.v4_zhuanjiahuizhen_yuding);
                holder.progressIcon2.setImageResource(R.drawable.v4_zhuanjiahuizhen_shenhe);
                holder.progressIcon3.setImageResource(R.drawable.v4_zhuanjiahuizhen_fukuan);
                holder.progressIcon4.setImageResource(R.drawable.v4_zhuanjiahuizhen_huizhen);
                holder.progressIcon5.setImageResource(R.drawable.v4_zhuanjiahuizhen_wancheng);
                break;
        }
    }

    public OnItemSelectListener listener;

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    class MdtOrderViewHolder {
        public View root;

        private TextView appointTime;
        private TextView status;
        private ImageView headImage;
        private TextView doctorName;
        private TextView department;
        private TextView payButton;
        private ImageView authIcon;
        private ImageView unreadIcon;
        public WordWrapView expertCancers;
        public LinearLayout progressLayout;
        public ImageView progressIcon1;
        public ImageView progressIcon2;
        public ImageView progressIcon3;
        public ImageView progressIcon4;
        public ImageView progressIcon5;
        private TextView hospital;

        /**
         * Each id must exist in the row layout or its field stays null, and the binding code then
         * fails.
         */
        public MdtOrderViewHolder(View convertView) {
            appointTime = (TextView) convertView.findViewById(R.id.text_appoint_time);
            status = (TextView) convertView.findViewById(R.id.text_status);
            headImage = (ImageView) convertView.findViewById(R.id.image_head);
            doctorName = (TextView) convertView.findViewById(R.id.doctor_name_level);
            department = (TextView) convertView.findViewById(R.id.text_hospital_department);
            payButton = (TextView) convertView.findViewById(R.id.text_pay);
            authIcon = (ImageView) convertView.findViewById(R.id.ic_auth);
            unreadIcon = (ImageView) convertView.findViewById(R.id.image_unread);
            progressLayout = (LinearLayout) convertView.findViewById(R.id.ll_progress);
            progressIcon1 = (ImageView) convertView.findViewById(R.id.img_progress1);
            progressIcon2 = (ImageView) convertView.findViewById(R.id.img_progress2);
            progressIcon3 = (ImageView) convertView.findViewById(R.id.img_progress3);
            progressIcon4 = (ImageView) convertView.findViewById(R.id.img_progress4);
            progressIcon5 = (ImageView) convertView.findViewById(R.id.img_progress5);
            hospital = (TextView) convertView.findViewById(R.id.text_hospital);
            expertCancers = (WordWrapView) convertView.findViewById(R.id.wwv_expert_cancers);
        }
    }


    /**
     * Replaces whatever listener is held in the public field.
     */
    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onSelected(String cancerStr);
    }
}
