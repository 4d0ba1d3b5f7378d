/*
 * Builds online-doctor list rows that show the avatar, name, degree and department, hospital, up
 * to four service tags, a joined specialty line and, when a member price exists, a two-price line
 * with both prices highlighted. The adapter keeps the Context passed to its constructor. That
 * context is used to convert tag sizes and to start DoctorDetailActivity when a row's info area is
 * clicked. Rows are created through createHolder and filled by ViewHolder.bind each time they are
 * recycled. Every optional part is shown or hidden on each bind, so recycled rows do not keep
 * stale parts.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorOnlineItemBean;
import com.tallevo.cancerprevention_anticancer.listener.DebouncedClickListener;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates one row layout type; all per-item variation happens in the holder's bind.
 */
public class KawsDoctorOnlineAdapter extends BaseListAdapter<DoctorOnlineItemBean> {
    @Override
    protected ItemHolder createHolder(ViewGroup parentView, int viewType) {
        return inflateViewHolder(parentView, viewType);
    }

    /**
     * Stored from the constructor and used for tag dp conversion and for starting the detail
     * activity, so it must be able to start activities.
     */
    private Context context;

    /**
     * The context must be non-null; clicks and tag sizing both dereference it.
     */
    public KawsDoctorOnlineAdapter(Context context) {
        this.context = context;
    }

    /**
     * The row is inflated without a parent, and the viewType argument is ignored.
     */
    protected ViewItemHolder<DoctorOnlineItemBean> inflateViewHolder(ViewGroup parent, int viewType) {
        View parentView = View.inflate(parent.getContext(), R.layout.v4_item_doctor_online, null);
        return new ViewHolder(parentView);
    }

    /**
     * Inner, non-static class, so it can read the adapter's context when sizing tags and on click.
     */
    class ViewHolder extends ViewItemHolder<DoctorOnlineItemBean> {

        @BindView(R.id.img_doctorHeader_online) RoundImageView imgDoctorHeaderOnline;
        @BindView(R.id.ic_doctor_online_authentication) ImageView icDoctorOnlineAuthentication;
        @BindView(R.id.tv_doctor_name_degree) TextView tvDoctorNameDegree;
        @BindView(R.id.tv_degree_department) TextView tvDegreeDepartment;
        @BindView(R.id.tv_hospital_name_degree) TextView tvHospitalNameDegree;
        @BindView(R.id.tv_cancer) TextView tv_cancer;
        @BindView(R.id.ll_doctor_online_cancers) WordWrapView llDoctorOnlineCancers;
        @BindView(R.id.ll_item_doctor_info) LinearLayout llItemDoctorInfo;
        @BindView(R.id.view_line) View viewLine;
        @BindView(R.id.tv_doctor_vip_price) TextView tvDoctorVipPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The item is dereferenced immediately and has no null guard, so callers must not supply
         * null rows.
         */
        @Override public void bind(final DoctorOnlineItemBean item, int position) {
            HttpUtils.getInstance().displayAvatar(imgDoctorHeaderOnline, item.getAvatarUrl());
            // The authentication badge is hidden on every bind, whatever the item holds.
            icDoctorOnlineAuthentication.setVisibility(View.GONE);
            tvDoctorNameDegree.setText(item.getName());
            // Degree and department are joined by two spaces; a null part is printed as the text
            // "null" by string concatenation.
            tvDegreeDepartment.setText(item.getDegree() + "  " + item.getDepartment());
            // The hospital degree is appended after a dash only when it is non-empty; otherwise
            // only the name is shown.
            if (!TextUtils.isEmpty(item.getHospitalDegree())) {
                tvHospitalNameDegree.setText(item.getHospitalName() + "-" + item.getHospitalDegree());
            } else {
                tvHospitalNameDegree.setText(item.getHospitalName());
            }

            List<DoctorOnlineItemBean.AvailableServicesBean> availableServices = item.getAvailableServices();
            List<String> list = new ArrayList<>();
            // The for-each loop throws if the services list itself is null, so items must carry a
            // list, even an empty one.
            for (DoctorOnlineItemBean.AvailableServicesBean availableService : availableServices) {
                // A null entry becomes "", which matches no name and adds no tag.
                String name = availableService == null ? "" : availableService.getName();
                // Each known service name maps to a fixed Chinese label, in list order.
                // "subscription" and any unrecognised name add nothing.
                if ("phone_consulting".equals(name)) {
                    list.add("电话咨询");
                } else if ("question".equals(name)) {
                    list.add("图文咨询");
                } else if ("md_team".equals(name)) {
                    list.add("专家会诊");
                } else if ("treatment_advice".equals(name)) {
                    list.add("诊疗意见");
                } else if ("subscription".equals(name)) {

                }
            }
            showServices(llDoctorOnlineCancers, list);

            // Specialties are joined with "、" after the "擅长：" prefix. For example, ["A", "B", "C"]
            // becomes "擅长：A、B、C", and a null or empty list hides the line.
            List<String> dieases = item.getDieases();
            if (dieases == null || dieases.size() == 0) {
                tv_cancer.setVisibility(View.GONE);
            } else {
                tv_cancer.setVisibility(View.VISIBLE);
                StringBuilder operations = new StringBuilder();
                operations.append("擅长：");
                for (int i = 0; i < dieases.size(); i++) {
                    if (i == dieases.size() - 1) {
                        operations.append(dieases.get(i));
                    } else {
                        operations.append(dieases.get(i) + "、");
                    }
                }
                tv_cancer.setText(operations.toString());
            }

            // Only a non-empty member price shows the price line and divider. Otherwise both are
            // hidden so recycled rows drop an old price.
            if (!TextUtils.isEmpty(item.getVipPriceStr())) {
                viewLine.setVisibility(View.VISIBLE);
                tvDoctorVipPrice.setVisibility(View.VISIBLE);
                // For example, a price of ¥100 and a member price of ¥80 build "非会员¥100起,会员¥80起 ".
                // The trailing space marks the end of the member part.
                String priceStr = String.format("非会员%s起", item.getPriceStr());
                String vipPriceStr = String.format("%s起 ", item.getVipPriceStr());
                String finalPriceStr = priceStr + "," + "会员" + vipPriceStr;
                SpannableString spannableString = new SpannableString(finalPriceStr);
                // In that example, "起," first occurs at 7, "起 " at 14, and "¥80起 " starts at 11.
                // The spans are therefore [3,7), covering "¥100", and [11,14), covering "¥80".
                int firstIndex = finalPriceStr.indexOf("起,");
                int vipFirstIndex = finalPriceStr.indexOf("起 ");
                int vipIndex = finalPriceStr.indexOf(String.format("%s起 ", item.getVipPriceStr()));
                ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(Color.parseColor("#f7822c"));
                ForegroundColorSpan vipPriceColorSpan = new ForegroundColorSpan(Color.parseColor("#f7822c"));
                // highlight both prices; 3 skips the leading "非会员"
                spannableString.setSpan(priceColorSpan, 3, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(vipPriceColorSpan, vipIndex, vipFirstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDoctorVipPrice.setText(spannableString);

            } else {
                tvDoctorVipPrice.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }

            // The click target is the info area, not the whole row, and is re-set on each bind so
            // it uses the current item.
            llItemDoctorInfo.setOnClickListener(new DebouncedClickListener() {
                @Override protected void onDebouncedClick(View v) {
                    Intent intent = new Intent(context, DoctorDetailActivity.class);
                    // The id must be a decimal integer string; Integer.parseInt throws
                    // NumberFormatException otherwise, which happens inside the click.
                    intent.putExtra("doctorID", Integer.parseInt(item.getId()));
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Shows at most the first four labels as fixed-size 80×20 dp green tags, each with a 5 dp
         * right margin. For example, five labels show only the first four.
         */
        private void showServices(WordWrapView llDoctorOnlineCancers, List<String> doctorAttributes) {
            // An empty or null list hides the container and returns before removeAllViews, so old
            // tags stay attached but hidden.
            if (doctorAttributes == null || doctorAttributes.size() == 0) {
                llDoctorOnlineCancers.setVisibility(View.GONE);
                return;
            }
            int showNum = doctorAttributes.size();
            if (showNum > 4) {
                showNum = 4;
            }
            llDoctorOnlineCancers.setVisibility(View.VISIBLE);
            // Earlier tags are removed first because the holder is recycled; without this, tags
            // from earlier items would pile up.
            llDoctorOnlineCancers.removeAllViews();
            for (int i = 0; i < showNum; i++) {
                TextView textView = new TextView(llDoctorOnlineCancers.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(context,80), DensityUtils.dpToPx(context,20));
                params.setMargins(0, 0, DensityUtils.dpToPx(llDoctorOnlineCancers.getContext(), 5), 0);
                textView.setLayoutParams(params);
                textView.setText(doctorAttributes.get(i));
                // The size uses setTextSize's default unit, so 13 is in scaled pixels.
                textView.setTextSize(13);
                textView.setTextColor(Color.parseColor("#22c283"));
                textView.setBackgroundResource(R.drawable.kuang_green_padding);
                textView.setGravity(Gravity.CENTER);
                llDoctorOnlineCancers.addView(textView);
            }
        }
    }
}
