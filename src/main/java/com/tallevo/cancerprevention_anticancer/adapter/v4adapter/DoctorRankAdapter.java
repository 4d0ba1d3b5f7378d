/*
 * Fills rows of a doctor ranking list. createHolder makes one data-bound row holder, and bindData
 * passes each DoctorRankBean to bindDoctor. bindDoctor sets the binding's variable, loads the
 * avatar and title images through HttpUtils, rebuilds the honor tag chips, and wires a tap that
 * opens FamousDoctorDetailActivity with the doctor's id. Two static helpers join name with degree,
 * or hospital name with hospital degree, using a dash, and drop the dash when the second part is
 * empty; they keep no state.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.binding.DoctorRankItemBinding;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.FamousDoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.BindingItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.DoctorRankBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DensityUtils;
import com.tallevo.cancerprevention_anticancer.view.WordWrapView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class DoctorRankAdapter extends BaseListAdapter<DoctorRankBean> {

    @Override
    protected ItemHolder<DoctorRankBean> createHolder(ViewGroup parent, int viewType) {
        // The holder gets the parent's context and the layout id; viewType plays no part, so every
        // row shares one layout.
        DoctorRankHolder doctorRankHolder
                = new DoctorRankHolder(parent.getContext(), R.layout.v4_item_doctor_rank);
        return doctorRankHolder;
    }

    /**
     * Builds name-degree from whichever parts are non-empty: name A with degree B gives A-B, name
     * A with no degree gives A once the trailing dash is removed, and no name gives just the
     * degree or an empty result.
     */
    public static String getDoctorName(DoctorRankBean item) {
        String doctorName = "";
        if (!TextUtils.isEmpty(item.getName())) {
            doctorName += item.getName() + "-";
        }
        if (!TextUtils.isEmpty(item.getDegreeName())) {
            doctorName += item.getDegreeName();
        } else if (doctorName.length() > 0) {
            // Removes the dash added above when no degree follows; the length check keeps this
            // from running when no name was added.
            doctorName = (String) doctorName.subSequence(0, doctorName.length() - 1);
        }
        return doctorName;
    }

    /**
     * Uses the same joining rule as getDoctorName on hospital name and hospital degree: H with G
     * gives H-G, and H alone gives H.
     */
    public static String getHospitalInfo(DoctorRankBean item) {
        String hospital = "";
        if (!TextUtils.isEmpty(item.getHospitalName())) {
            hospital += item.getHospitalName() + "-";
        }
        if (!TextUtils.isEmpty(item.getHospitalDegreeName())) {
            hospital += item.getHospitalDegreeName();
        } else if (hospital.length() > 0) {
            hospital = (String) hospital.subSequence(0, hospital.length() - 1);
        }
        return hospital;
    }


    class DoctorRankHolder extends BindingItemHolder {

        /**
         * Kept from construction so the click handler can build and start the detail Intent.
         */
        private Context context;

        public DoctorRankHolder(Context context, int resId) {
            super(context, resId);
            this.context = context;
        }

        /**
         * Each step replaces what a recycled row showed before, including the click listener, so a
         * tap always carries the id of the item bound last.
         */
        public void bindDoctor(final DoctorRankBean item, int position) {
            ((DoctorRankItemBinding) binding).setDoctorRank(item);
            HttpUtils.getInstance().displayAvatar(((DoctorRankItemBinding) binding).avatarImage, item.getAvatarUrl());
            HttpUtils.getInstance().displayWithPlaceholder(((DoctorRankItemBinding) binding).avatarTitleImage,item.getTitleImageUrl(),3);
            addHonorTags(((DoctorRankItemBinding) binding).honorTagsView, item.getHonorTags());
            ((DoctorRankItemBinding) binding).getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before navigating.
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(context, FamousDoctorDetailActivity.class);
                    // The detail screen receives the doctor id under the key doctor_string_id.
                    intent.putExtra("doctor_string_id", item.getId());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void bindData(Object item, int pos) {
            // The base holder calls this entry point; the cast relies on the adapter holding only
            // DoctorRankBean items.
            bindDoctor((DoctorRankBean) item, pos);
        }

        // Shows at most four honor tags
        private void addHonorTags(WordWrapView wordWrapView, List<String> honorTags) {

            // A null or empty list clears the view, so a recycled view shows no tags from its
            // previous item.
            if (honorTags == null || honorTags.size() == 0) {
                wordWrapView.removeAllViews();
                return;
            }

            int size = honorTags.size();
            if (size > 4) {
                // Longer lists are cut to their first four entries, so six tags show tags 0 to 3.
                size = 4;
            }
            // Old chips are removed before new ones are added, so rebinding never stacks tags from
            // an earlier item.
            wordWrapView.removeAllViews();
            for (int i = 0; i < size; i++) {
                TextView textView = new TextView(wordWrapView.getContext());
                LinearLayout.LayoutParams layoutParams
                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 5 dp right margin separates neighbouring chips; converting it to pixels keeps
                // the gap the same on every screen density.
                layoutParams.setMargins(0, 0, DensityUtils.dpToPx(wordWrapView.getContext(), 5), 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(honorTags.get(i));
                textView.setTextSize(11f);
                textView.setTextColor(wordWrapView.getContext().getResources().getColor(R.color.edt_modifing));
                textView.setBackgroundResource(R.drawable.bg_item_telephone_consulation_cancers);
                textView.setGravity(Gravity.CENTER);
                wordWrapView.addView(textView);
            }
        }
    }
}
