/*
 * Shows recommended doctors as rows with an avatar, name, degree name, hospital and department.
 * Rows are recycled through a ViewHolder kept in the view tag. Each bind attaches a click listener
 * to the whole row that opens DoctorDetailActivity for that doctor. Callers fill the list returned
 * by getDoctors, and getCount reports zero until that list exists.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom.DoctorDetailActivity;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.DoctorBean;
import com.tallevo.cancerprevention_anticancer.entity.primiary.DoctorDegreeBean;
import com.tallevo.cancerprevention_anticancer.widget.round.RoundImageView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐医生的模块界面的适配器
 * 
 */
public class DoctorAdapter extends BaseAdapter
{
	private Context context;
	private List<DoctorBean> doctors;
	private List<Boolean> checked;
	
	public DoctorAdapter(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	public int getCount()
	{
		return doctors == null ? 0 : doctors.size();
	}

	@Override
	public Object getItem(int position)
	{
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_doctor_town, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean is final so the click listener below can read its id after getView returns.
		final DoctorBean doctor = doctors.get(i);

		// 设置医生头像
		HttpUtils.getInstance().displayAvatar(holder.head, doctor.getAvatar_url());
		// 设置医生名字
		holder.name.setText(doctor.getName());
		// 设置医生级别
		DoctorDegreeBean doctorDegree = doctor.getDoctorDegree();
		// Degree text is set only when the bean carries a degree object.
		if (doctorDegree != null) {
			holder.degree.setText(doctorDegree.getName());
		}
		// 设置医生医院
		String hospitalName = doctor.getHospital_name();
		// 设置科室
		String department = doctor.getDepartment();
		// A trailing dash separates the hospital from the department text, so "X医院" and "心内科" read
		// as "X医院-心内科". A null or empty hospital name is skipped, which avoids showing a lone
		// dash.
		if (hospitalName != null && !hospitalName.equals("")) {
			holder.hospital.setText(hospitalName+"-");
		}
		if (department != null) {
			holder.department.setText(department);
		}
		
		// 设置点击事件
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				Intent intent = new Intent(context, DoctorDetailActivity.class);
				// The detail screen receives the doctor's id under the key "doctorID".
				intent.putExtra("doctorID", doctor.getId());//医生id
				context.startActivity(intent);
				
			}
		});
		return convertView;
	}

	
	/**
	 * Creates the list on first use and returns the same instance afterwards, so the caller's
	 * additions are what the adapter displays.
	 */
	public List<DoctorBean> getDoctors()
	{
		if (doctors == null) {
			doctors = new ArrayList<DoctorBean>();
		}
		return doctors;
	}
	
	private class ViewHolder
	{
		/**
		 * Views found once per inflated row and reused on every rebind of that row.
		 */
		private RoundImageView head;					//医生头像
		private TextView name; 							//医生名字
		private TextView degree; 						//医生级别
		private TextView hospital; 						//医院
		private TextView department; 				//科室
		
		
		public ViewHolder(View v)
		{
			head = (RoundImageView)v.findViewById(R.id.head_item_recommendDoctor_town);
			name = (TextView)v.findViewById(R.id.name_item_recommendDoctor_town);
			degree = (TextView)v.findViewById(R.id.degree_item_recommendDoctor_town);
			hospital = (TextView)v.findViewById(R.id.hospital_item_recommendDoctor_town);
			department = (TextView)v.findViewById(R.id.department_item_recommendDoctor_town);
		}
	}

}
