/*
 * Renders a list of doctors, one row per DoctorItemBean, showing the avatar, name, hospital,
 * department, title and comment count. Tapping a row opens DoctorDetailActivity for that doctor.
 * Callers get the backing list from getDoctors, which creates it on first use, and fill it;
 * getCount and getView read the same list. Rows are reused through a holder kept on the view tag,
 * so most fields are rewritten on each bind, with empty strings where data is missing.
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
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class DoctorListAdapter extends BaseAdapter {
    private Context context;
    private List<DoctorItemBean> doctors;
    private String keyword;

    public DoctorListAdapter(Context context, String keyword) {
        this.context = context;
        this.keyword = keyword;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.doctor_list_item, parent, false);
            holder = new DoctorHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DoctorHolder) convertView.getTag();
        }

        DoctorItemBean doctorItemBean = doctors.get(position);
        final int doctorId = doctorItemBean.getId();
        String username = doctorItemBean.getName();
        String head_image_url = doctorItemBean.getAvatar_url();
        DoctorDegreeBean degree = doctorItemBean.getDegree();
        String hospital = doctorItemBean.getHospital_name();
        String didactic = doctorItemBean.getDepartment();
        String commentNum =  doctorItemBean.getComment_count();

        // The avatar is reset to the placeholder before the URL goes to displayAvatar. A reused
        // row therefore starts from the placeholder and not from the previous doctor's picture.
        holder.avatarImage.setImageResource(R.drawable.head_station_bitmap);
          HttpUtils.getInstance().displayAvatar(holder.avatarImage,head_image_url);

        if (username != null) {
            // Names of up to six characters are shown whole. A longer name has its tail, from
            // index 6 on, replaced by "...", so a seven-character name becomes its first six
            // characters plus the ellipsis. A null name leaves the text view untouched.
            if (username.length() <= 6) {
                holder.nameText.setText(username);
            } else {
                holder.nameText.setText(username.replace(username.substring(6, username.length()), "..."));
            }
        }
        holder.hospitalText.setText(hospital);
        if (didactic != null) {
            // A null department writes an empty string, so a reused row keeps no department from
            // an earlier doctor.
            holder.departmentText.setText("-" + didactic);
        } else {
            holder.departmentText.setText("");
        }
        // The title is shown after a spaced dash only when both the degree and its name exist.
        if (degree != null&&degree.getName()!=null) {
            holder.jobTitleText.setText(" - " + degree.getName());

        } else {
            holder.jobTitleText.setText("");
        }
        holder.commentText.setText(commentNum);

        // A new listener is set on every bind, so a reused row opens the doctor it now shows.
        // doctorId is captured as a final local so the listener can use it.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to VdsAgent first, and then the detail screen starts with
                // the id under the extra key doctorID.
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(context, DoctorDetailActivity.class);
                intent.putExtra("doctorID", doctorId);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public List<DoctorItemBean> getDoctors() {
        if (doctors == null) {
            doctors = new ArrayList<>();
        }
        return doctors;
    }

    static class DoctorHolder {
        ImageView avatarImage;
        TextView nameText, departmentText, jobTitleText, hospitalText, commentText;
        private RelativeLayout itemLayout;

        public DoctorHolder(View view) {
            avatarImage = (ImageView) view.findViewById(R.id.head_pic_doctor_list_item);
            nameText = (TextView) view.findViewById(R.id.username_doctor_list_item);
            departmentText = (TextView) view.findViewById(R.id.departments_doctor_list_item);
            jobTitleText = (TextView) view.findViewById(R.id.job_title_doctor_list_item);
            hospitalText = (TextView) view.findViewById(R.id.hospital_doctor_list_item);
            commentText = (TextView) view.findViewById(R.id.comment_doctor_list_item);
            itemLayout = (RelativeLayout) view.findViewById(R.id.btn_item_doctorList);
        }
    }
}
