/*
 * Lists the doctors attached to one followed medical record. Each row shows the avatar, the name
 * with an optional degree, the hospital and the department. The outer follow adapter creates one
 * instance per record and supplies that record. Tapping a doctor row opens the follow-message
 * screen with the doctor id, the doctor name and the record id.
 */
package com.tallevo.cancerprevention_anticancer.adapter.v4adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.housekeeper.KawsMyFollowMessageActivity;
import com.tallevo.cancerprevention_anticancer.adapter.base.BaseListAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.base.ItemHolder;
import com.tallevo.cancerprevention_anticancer.adapter.base.ViewItemHolder;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.FollowDoctorItemBean;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class KawsMyFollowDoctorAdapter extends BaseListAdapter<FollowDoctorItemBean.PeDoctorsBean> {
    private Context context;
    /**
     * This is the parent record of every doctor in this list. Its id goes into each row's click
     * intent.
     */
    private FollowDoctorItemBean followDoctorItem;

    public KawsMyFollowDoctorAdapter(Context context, FollowDoctorItemBean followDoctorItem) {
        this.context = context;
        this.followDoctorItem = followDoctorItem;
    }

    @Override
    protected ItemHolder createHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    protected ViewItemHolder<FollowDoctorItemBean.PeDoctorsBean> createViewHolder(ViewGroup parent, int viewType) {
        View contentView = View.inflate(context, R.layout.v4_item_my_follow_doctor, null);
        return new ViewHolder(contentView);
    }

    class ViewHolder extends ViewItemHolder<FollowDoctorItemBean.PeDoctorsBean> {
        @BindView(R.id.iv_follow_doctor_avatar)
        RoundImageView ivFollowDoctorAvatar;
        @BindView(R.id.tv_follow_doctor_name_degree)
        TextView tvFollowDoctorNameDegree;
        @BindView(R.id.tv_follow_hospital)
        TextView tvFollowHospital;
        @BindView(R.id.tv_follow_doctor_department)
        TextView tvFollowDoctorDepartment;
        @BindView(R.id.ll_item_follow)
        LinearLayout llItemFollow;
        @BindView(R.id.view_line)
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FollowDoctorItemBean.PeDoctorsBean peDoctorsBean, final int position) {
            // A row whose entry or whose doctor is null is left untouched. It gets no text, no
            // divider update and no new click listener.
            if (peDoctorsBean != null) {
                if (peDoctorsBean.getDoctor() != null) {
                    final FollowDoctorItemBean.PeDoctorsBean.MyFollowDoctorBean doctor = peDoctorsBean.getDoctor();
                    HttpUtils.getInstance().displayAvatar(ivFollowDoctorAvatar, doctor.getAvatarUrl());
                    // With a degree present, the text becomes name, "-", degree. Without one, only
                    // the name is shown.
                    if (doctor.getDegreeName() != null) {
                        tvFollowDoctorNameDegree.setText(doctor.getName() + "-" + doctor.getDegreeName());
                    } else {
                        tvFollowDoctorNameDegree.setText(doctor.getName());
                    }
                    tvFollowHospital.setText(doctor.getHospitalName());
                    // Only the final row hides its divider. With three doctors, positions 0 and 1
                    // show the line and position 2 hides it. This relies on the base class's
                    // `items` list matching what the list displays.
                    if (position == items.size() - 1) {
                        viewLine.setVisibility(View.GONE);
                    } else {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    tvFollowDoctorDepartment.setText(doctor.getDepartment());
                    // The listener is set on the whole row, not on `llItemFollow`. It captures the
                    // current `doctor`, so each rebind replaces it with one for the doctor now
                    // shown.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            Intent intent = new Intent(context, KawsMyFollowMessageActivity.class);
                            intent.putExtra("doctorId", doctor.getId());
                            intent.putExtra("doctorName", doctor.getName());
                            // "medicalRecordId" takes the id of the record passed to the
                            // constructor, not a value from the doctor.
                            intent.putExtra("medicalRecordId", followDoctorItem.getId());
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }
}
