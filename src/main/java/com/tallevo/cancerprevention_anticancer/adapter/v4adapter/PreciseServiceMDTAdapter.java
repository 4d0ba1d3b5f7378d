/*
 * Shows one card per MDTMemberListBean: the leader, members, hospital, schedule, form, price, a
 * label and a wrapped row of cancer tags. createHolder inflates the item layout and wraps it in a
 * ViewHolder, whose constructor fills its view fields through ButterKnife. bind copies one bean
 * into those views, hides the optional ones when their value is empty, and replaces both click
 * listeners so they capture the current bean. The appoint button opens CallDoctorAssistant. A
 * click anywhere else on the card goes either through JumpRouter or to KawsExpertDetailActivity.
 * The context given to the constructor is the one every click uses to start an activity.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.JumpRouter;
import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsExpertDetailActivity;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.town.telephone_consultation.CallDoctorAssistant;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.MDTMemberListBean;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.List;

public class PreciseServiceMDTAdapter extends BaseListAdapter<MDTMemberListBean> {

    /**
     * Used by both click handlers in ViewHolder to build intents and start activities, so it must
     * be a context that can start them.
     */
    private Context context;

    public PreciseServiceMDTAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        // Forwards to createViewHolder so the holder keeps its ViewItemHolder<MDTMemberListBean>
        // type; viewType is not used to choose a layout.
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<MDTMemberListBean> createViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.kaws_precise_expert_item, null);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * A non-static inner class, so its click handlers can reach the adapter's context and
     * setCancerTags. Its fields are package-private so the binding class in this package can
     * assign them.
     */
    public class ViewHolder extends ViewItemHolder<MDTMemberListBean> {
        @BindView(R.id.wwv_expert_cancers)
        WordWrapView wwvExpertCancers;
        @BindView(R.id.tv_expert_form)
        TextView tvExpertForm;
        @BindView(R.id.tv_expert_weekday)
        TextView tv_expert_weekday;
        @BindView(R.id.tv_expert_money)
        TextView tv_expert_money;
        @BindView(R.id.tv_expert_hosptial)
        TextView tv_expert_hosptial;
        @BindView(R.id.tv_expert_composite)
        TextView tv_expert_composite;
        @BindView(R.id.tv_expert_leader)
        TextView tv_expert_leader;
        @BindView(R.id.roundiamge_head)
        RoundImageView roundiamge_head;
        @BindView(R.id.but_appoint)
        Button but_appoint;
        @BindView(R.id.tv_label)
        TextView tv_label;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before bind is called, because bind uses every annotated field without null
            // checks.
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void bind(final MDTMemberListBean bean, int position) {
            // expert_in is a comma-separated list. For example, "lung,liver" splits into
            // ["lung","liver"], and setCancerTags turns that into two tag views. A null or empty
            // value hides the tag row.
            String expertIn = bean.getExpert_in();
            if (!TextUtils.isEmpty(expertIn)) {
                wwvExpertCancers.setVisibility(View.VISIBLE);
                String[] strings = expertIn.split(",");
                if (strings != null && strings.length > 0) {
                    List<String> iconUrls = Arrays.asList(strings);
                    setCancerTags(wwvExpertCancers, iconUrls);
                }
            } else {
                wwvExpertCancers.setVisibility(View.GONE);
            }
            HttpUtils.getInstance().displayAvatar(roundiamge_head, bean.getImage_url());
            // The leader name gets a fixed suffix appended.
            tv_expert_leader.setText(bean.getLeader_name() + "的专家团");
            List<String> members_name = bean.getMembers_name();
            // Each member name is appended with a trailing space after the fixed prefix. For
            // example, ["A","B"] gives the prefix followed by "A B ". A null or empty list shows a
            // fixed fallback text instead.
            if (members_name != null && members_name.size() > 0) {

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("专家组员： ");
                for (String name :
                        members_name) {
                    stringBuilder.append(name + " ");
                }
                tv_expert_composite.setText(stringBuilder.toString());
            } else {
                tv_expert_composite.setText("不同临床科室的专家(至少三位)");
            }
            String label = bean.getLabel();
            // Holders are reused across rows, so the VISIBLE branches are needed to undo a GONE
            // left by an earlier bean. This applies to the label, price and form views alike.
            if (TextUtils.isEmpty(label)) {
                tv_label.setVisibility(View.GONE);
            } else {
                tv_label.setVisibility(View.VISIBLE);
                tv_label.setText(label);
            }
            String priceStr = bean.getPrice_str();
            if (TextUtils.isEmpty(priceStr)) {
                tv_expert_money.setVisibility(View.GONE);
            } else {
                tv_expert_money.setVisibility(View.VISIBLE);
                tv_expert_money.setText(priceStr);

            }
            tv_expert_hosptial.setText("所属医院：" + bean.getHospital_name());
            // Unlike label, price and form, the period view is never hidden; an empty period shows
            // a fixed "unknown" text after the prefix.
            if (TextUtils.isEmpty(bean.getPeriod())) {
                tv_expert_weekday.setText("会诊周期：未知");
            } else {
                tv_expert_weekday.setText("会诊周期：" + bean.getPeriod());
            }

            if (TextUtils.isEmpty(bean.getForm())) {
                tvExpertForm.setVisibility(View.GONE);
            } else {
                tvExpertForm.setVisibility(View.VISIBLE);
                tvExpertForm.setText("会诊形式：" + bean.getForm());
            }


            // The listener is set again on every bind so the click acts on this row's bean, not
            // the bean of an earlier row in the same holder.
            but_appoint.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, CallDoctorAssistant.class);
                    // Opens CallDoctorAssistant with the extra "multi" set to "online_message";
                    // the bean is not passed.
                    intent.putExtra("multi", "online_message");
                    context.startActivity(intent);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A non-zero to_item_type routes through JumpRouter with that type and
                    // to_item_id, tagged "PreciseServiceCommonFragment". Zero opens
                    // KawsExpertDetailActivity with the bean's id under "mdtid".
                    if (bean.getTo_item_type() != 0) {
                        //跳转
                        JumpItemBean jumpItemBean = new JumpItemBean();
                        jumpItemBean.setType_id(bean.getTo_item_type());
                        jumpItemBean.setItem_pk(bean.getTo_item_id());
                        JumpRouter.jumpToItem(context, jumpItemBean, "PreciseServiceCommonFragment", bean.getTo_item_type());

                    } else {
                        Intent intent = new Intent(context, KawsExpertDetailActivity.class);
                        intent.putExtra("mdtid", bean.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Rebuilds the tag row from scratch: a null or empty list hides it, and otherwise one styled
     * TextView is added per string. removeAllViews is needed because a reused holder would
     * otherwise keep the previous row's tags.
     */
    private void setCancerTags(WordWrapView wwvExpertCancers, List<String> strings) {
        if (strings == null || strings.size() == 0) {
            wwvExpertCancers.setVisibility(View.GONE);
            return;
        } else {
            wwvExpertCancers.setVisibility(View.VISIBLE);
        }

        wwvExpertCancers.removeAllViews();
        for (int i = 0; i < strings.size(); i++) {
            TextView tv = new TextView(wwvExpertCancers.getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5 dp right margin, converted to pixels for this context, spaces the tags apart.
            lp.setMargins(0, 0, DensityUtils.dip2px(wwvExpertCancers.getContext(), 5), 0);
            tv.setLayoutParams(lp);
            tv.setText(strings.get(i));
            // setTextSize(float) takes sp, so tags are 11 sp; a long tag stays on one line and is
            // cut with an ellipsis at the end.
            tv.setTextSize(11);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(wwvExpertCancers.getContext().getResources().getColor(R.color.edt_modifing));
            tv.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
            tv.setGravity(Gravity.CENTER);
            wwvExpertCancers.addView(tv);
        }
    }

}
