/*
 * Renders recommended doctors from DoctorItemBean records: avatar, name, degree name, hospital,
 * brief text, and a verification mark shown only when getIs_confirmed() is true. Navigation to
 * DoctorDetailActivity, with the doctor's integer id under "doctorID", is triggered by the
 * btn_item layout inside each row. The list itself does not handle item clicks, because isEnabled
 * returns false for every position. The backing list is created on demand by getList_adapter() and
 * stays null until then, which gives a count of zero.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.entity.DoctorItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendDoctorListAdapter extends BaseAdapter {

    private Context context;

    private List<DoctorItemBean> list_adapter;

    public RecommendDoctorListAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_adapter==null?0:list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        // Precondition: position is below getCount(), so the list has already been created.
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // Inflation happens only without a reused view; otherwise the holder stored in the tag
        // supplies the child views.
        if (view == null){
            view = LayoutInflater.from(context).inflate( R.layout.item_recommend_doctor_list,null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) view.getTag();
        }

        // All values are read into locals before any view is written. getDegree() is dereferenced
        // directly, so each item is expected to carry a degree.
        final DoctorItemBean recommendDoctorItemBean = list_adapter.get(position);

        // id is final so the click listener can capture it; it belongs to the item bound in this
        // call, so a reused row opens the doctor it currently shows.
        final int id = recommendDoctorItemBean.getId();
        String name = recommendDoctorItemBean.getName();
        String imgUrl = recommendDoctorItemBean.getAvatar_url();
        String degree = recommendDoctorItemBean.getDegree().getName();
        String hospitalName = recommendDoctorItemBean.getHospital_name();
        String detail = recommendDoctorItemBean.getBrief();
        // Visibility is set in both branches because a reused row may still carry the previous
        // item's mark.
        if(recommendDoctorItemBean.getIs_confirmed())
            mHolder.ic_item_recommendDoctor_authentication.setVisibility(View.VISIBLE);
        else
            mHolder.ic_item_recommendDoctor_authentication.setVisibility(View.GONE);
        HttpUtils.getInstance().loadHeadPic(mHolder.img_item_recommendDoctor_head, imgUrl);
        mHolder.txt_item_recommendDoctor_name.setText(name);
        mHolder.txt_item_recommendDoctor_job.setText(degree);
        mHolder.txt_item_recommendDoctor_detail.setText(detail);
        mHolder.txt_item_recommendDoctor_hospital.setText(hospitalName);

        // The listener sits on btn_item, not on the row or the list, and is replaced on every
        // bind.
        mHolder.btn_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context,DoctorDetailActivity.class);
                intent.putExtra("doctorID",id);
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ViewHolder {
        private RoundImageView img_item_recommendDoctor_head;
        private TextView txt_item_recommendDoctor_name;
        private TextView txt_item_recommendDoctor_job;
        private TextView txt_item_recommendDoctor_hospital;
        private View ic_item_recommendDoctor_authentication;
        private TextView txt_item_recommendDoctor_detail;
        private RelativeLayout btn_item;

        public ViewHolder(View mView){
            img_item_recommendDoctor_head = (RoundImageView) mView.findViewById(R.id.img_item_recommendDoctor_head);
            txt_item_recommendDoctor_name = (TextView) mView.findViewById(R.id.txt_item_recommendDoctor_name);
            txt_item_recommendDoctor_job = (TextView) mView.findViewById(R.id.txt_item_recommendDoctor_job);
            txt_item_recommendDoctor_hospital = (TextView) mView.findViewById(R.id.txt_item_recommendDoctor_hospital);
            ic_item_recommendDoctor_authentication = mView.findViewById(R.id.ic_item_recommendDoctor_authentication);
            txt_item_recommendDoctor_detail = (TextView) mView.findViewById(R.id.txt_item_recommendDoctor_detail);
            btn_item = (RelativeLayout) mView.findViewById(R.id.btn_item);
        }
    }

    /**
     * Creates the list lazily and returns the live reference that getCount and getView read.
     */
    public List<DoctorItemBean> getList_adapter() {
        if (list_adapter==null){
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }
}
