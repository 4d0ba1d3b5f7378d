/*
 * Binds a list of DoctorBean records to rows that show an avatar, name, degree, hospital and
 * department, and tapping a row opens DoctorDetailActivity with that doctor's id under the key
 * "doctorID". Callers fill the data through getList_adapter(), which creates the list on first
 * use. Until then getCount() reports zero, so getView is only asked for positions of a list that
 * exists. Each inflated row keeps its child views in a ViewHolder stored as the row's tag, so a
 * reused row skips the findViewById lookups.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendDoctorAdapter_Town extends BaseAdapter {

    private Context mContext;
    /**
     * Backing list, null until getList_adapter() first runs; changes made through that reference
     * show up only after the adapter is told its data changed.
     */
    private List<DoctorBean> list_adapter;
    private List<Boolean> chooseList;

    public RecommendDoctorAdapter_Town(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list_adapter==null?0:list_adapter.size();
    }

    @Override
    public Object getItem(int i) {
        // Precondition: i lies in [0, getCount()), which also means the list has already been
        // created.
        return list_adapter.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A row is inflated only when the list offers no reused view; the holder goes into the tag
        // so the next bind of this view reads it back instead of looking up children again.
        if (view == null){
            view = LayoutInflater.from(mContext).inflate( R.layout.item_recommend_doctor_town,null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }

        // Every field below is rewritten on each bind, because a reused row still shows the
        // previous doctor's values until they are overwritten.
        final DoctorBean doctor = list_adapter.get(i);

        HttpUtils.getInstance().loadHeadPic(mHolder.head_item_recommendDoctor_town, doctor.getAvatar_url());
        mHolder.name_item_recommendDoctor_town.setText(doctor.getName());

        // Degree, hospital and department are each written when present and cleared otherwise.
        com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean degree = doctor.getDoctorDegree();
        if(degree != null)
            mHolder.degree_item_recommendDoctor_town.setText(degree.getName());
        else
            mHolder.degree_item_recommendDoctor_town.setText("");

        String hospital = doctor.getHospital_name();
        String department = doctor.getDepartment();
        // The hospital gets a trailing hyphen so it reads as a prefix to the department. For
        // example, hospital "City" and department "Oncology" are shown as "City-" and "Oncology",
        // while a null or empty hospital leaves its view blank.
        if(hospital != null && !hospital.equals(""))
            mHolder.hospital_item_recommendDoctor_town.setText(hospital+"-");
        else
            mHolder.hospital_item_recommendDoctor_town.setText("");
        if(department != null)
            mHolder.department_item_recommendDoctor_town.setText(department);
        else
            mHolder.department_item_recommendDoctor_town.setText("");

        // The listener is replaced on every bind and captures this call's final doctor, so a
        // reused row opens the doctor it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,DoctorDetailActivity.class);
                intent.putExtra("doctorID",doctor.getId());
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    private class ViewHolder {
        private RoundImageView head_item_recommendDoctor_town;
        private TextView name_item_recommendDoctor_town;
        private TextView degree_item_recommendDoctor_town;
        private TextView hospital_item_recommendDoctor_town;
        private TextView department_item_recommendDoctor_town;

        public ViewHolder(View mView) {
            head_item_recommendDoctor_town = (RoundImageView) mView.findViewById(R.id.head_item_recommendDoctor_town);
            name_item_recommendDoctor_town= (TextView) mView.findViewById(R.id.name_item_recommendDoctor_town);
            degree_item_recommendDoctor_town= (TextView) mView.findViewById(R.id.degree_item_recommendDoctor_town);
            hospital_item_recommendDoctor_town= (TextView) mView.findViewById(R.id.hospital_item_recommendDoctor_town);
            department_item_recommendDoctor_town= (TextView) mView.findViewById(R.id.department_item_recommendDoctor_town);
        }
    }

    /**
     * Creates the backing list lazily and returns the live reference that getCount and getView
     * read.
     */
    public List<DoctorBean> getList_adapter() {
        if(list_adapter == null)
            list_adapter = new ArrayList<>();
        return list_adapter;
    }

}
