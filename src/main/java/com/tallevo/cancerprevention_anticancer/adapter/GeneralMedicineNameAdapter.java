/*
 * Shows medicine search results, each row giving a general name and the name of its category. The
 * list starts null, so getCount is 0 until setList_adapter supplies a list or getList_adapter
 * creates an empty one for the caller to fill. Tapping a row's btn_item opens
 * MedicineClickActivity with the entry's id in the "generalNameId" extra.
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
import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.Discover.MedicineClickActivity;
import com.tallevo.cancerprevention_anticancer.entity.MedicineGeneralNameBean;

import java.util.ArrayList;
import java.util.List;

//搜索结果列表adapter
public class GeneralMedicineNameAdapter extends BaseAdapter {
	private Context context;
	private List<MedicineGeneralNameBean> list_adapter;


	public  GeneralMedicineNameAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	/**
	 * Rows as a whole take no clicks; navigation goes only through btn_item.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public Object getItem(int i) {
		return list_adapter.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder mHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_general_medicine_name, null);
			mHolder = new ViewHolder(view);
			view.setTag(mHolder);
		} else
			mHolder = (ViewHolder) view.getTag();
		final MedicineGeneralNameBean medicineGeneralNameBean=list_adapter.get(position);
		mHolder.txt_item_generalMedicineName_name.setText(medicineGeneralNameBean.getName());
		// A null category throws NullPointerException here.
		mHolder.txt_item_generalMedicineName_type.setText(medicineGeneralNameBean.getCategory().getName());
		mHolder.btn_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,MedicineClickActivity.class);
				intent.putExtra("generalNameId", medicineGeneralNameBean.getId());
				context.startActivity(intent);
			}
		});
		return view;
	}
	/**
	 * Replaces the list without notifying; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setList_adapter(List<MedicineGeneralNameBean> list_adapter) {
		this.list_adapter = list_adapter;
	}

	/**
	 * On the first call with no list set, creates and keeps an empty one. The returned list is
	 * then the one the adapter displays and can be filled in place.
	 */
	public List<MedicineGeneralNameBean> getList_adapter() {
		if (list_adapter == null)
			list_adapter = new ArrayList<MedicineGeneralNameBean>();
		return list_adapter;
	}

	class ViewHolder {

		private TextView txt_item_generalMedicineName_name;
		private TextView txt_item_generalMedicineName_type;
		private RelativeLayout btn_item;

		public ViewHolder(View mView) {
			this.txt_item_generalMedicineName_name = (TextView) mView.findViewById(R.id.txt_item_generalMedicineName_name);
			this.txt_item_generalMedicineName_type = (TextView) mView.findViewById (R.id.txt_item_generalMedicineName_type);
			this.btn_item = (RelativeLayout) mView.findViewById(R.id.btn_item);
		}

	}


}
