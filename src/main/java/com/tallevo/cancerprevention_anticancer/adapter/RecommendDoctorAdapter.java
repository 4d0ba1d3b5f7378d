/*
 * Lists recommended doctors, one row each, with an avatar, name, degree name, hospital, brief text
 * and a badge shown only for confirmed doctors. Tapping a row's item container starts
 * DoctorDetailActivity with that doctor's id. The list starts null and is created by getDoctors,
 * and getCount treats null as empty. Row views are recycled through a holder kept in the view's
 * tag, and every field is rebound on each getView call.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendDoctorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until getDoctors creates it; callers fill the returned list.
     */
    private List<DoctorItemBean> doctors;


    public RecommendDoctorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        RecommendDoctorViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise the holder is taken from the
        // tag instead of repeating the lookups.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_recommend_doctor_list, null);
            holder = new RecommendDoctorViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (RecommendDoctorViewHolder) v.getTag();
        }
        DoctorItemBean doctor = doctors.get(position);
        // Stored in a final local because the anonymous listener reads it after getView returns.
        // Each bind replaces the listener, so a recycled view opens the doctor it currently shows.
        final int doctorId = doctor.getId();
        String usernameText = doctor.getName();
        String userAvatur = doctor.getAvatar_url();
        // The degree is dereferenced without a check, so each doctor in the list must carry a
        // degree.
        String jobText = doctor.getDegree().getName();
        String hospitalText = doctor.getHospital_name();
        String detailText = doctor.getBrief();
        boolean is_confirmed = doctor.getIs_confirmed();

        // Visibility is set in both branches so a recycled row does not keep the badge from an
        // earlier confirmed doctor.
        if (is_confirmed) {
            holder.authenticationIcon.setVisibility(View.VISIBLE);
        } else {
            holder.authenticationIcon.setVisibility(View.GONE);
        }

        HttpUtils.getInstance().displayAvatar(holder.head, userAvatur);
        holder.nameText.setText(usernameText);
        holder.jobText.setText(jobText);
        holder.detailText.setText(detailText);
        holder.hospitalText.setText(hospitalText);

        // The click is set on the item container and not on the row view itself. It sends the id
        // as an int extra named doctorID.
        holder.itemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, DoctorDetailActivity.class);
                intent.putExtra("doctorID", doctorId);
                context.startActivity(intent);
            }
        });

        return v;
    }


    /**
     * Creates the backing list on the first call and returns the same instance each time after
     * that.
     */
    public List<DoctorItemBean> getDoctors() {
        if (doctors == null) {
            doctors = new ArrayList<>();
        }
        return doctors;
    }

    /**
     * Every row reports itself disabled, so list-level item clicks are off and only the container
     * listener reacts to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class RecommendDoctorViewHolder {

        private RoundImageView head;
        private TextView nameText;
        private TextView jobText;
        private TextView hospitalText;
        private ImageView authenticationIcon;
        private TextView detailText;
        private RelativeLayout itemButton;


        public RecommendDoctorViewHolder(View view) {
            head = (RoundImageView) view.findViewById(R.id.img_item_recommendDoctor_head);
            nameText = (TextView) view.findViewById(R.id.txt_item_recommendDoctor_name);
            jobText = (TextView) view.findViewById(R.id.txt_item_recommendDoctor_job);
            hospitalText = (TextView) view.findViewById(R.id.txt_item_recommendDoctor_hospital);
            authenticationIcon = (ImageView) view.findViewById(R.id.ic_item_recommendDoctor_authentication);
            detailText = (TextView) view.findViewById(R.id.txt_item_recommendDoctor_detail);
            itemButton = (RelativeLayout) view.findViewById(R.id.btn_item);
        }
    }
}
