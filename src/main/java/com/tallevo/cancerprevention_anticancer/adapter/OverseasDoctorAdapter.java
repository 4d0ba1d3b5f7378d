/*
 * Shows overseas doctor entries as rows with a rounded image and a name, bound from
 * OverseasItemBean. Callers fill the lazily created list returned by getItems. getView reuses rows
 * through a holder stored in each view's tag, so each row's views are looked up only once.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OverseasItemBean;

import java.util.ArrayList;
import java.util.List;

public class OverseasDoctorAdapter extends BaseAdapter {

	private Context context;
	
	public OverseasDoctorAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final OverseasDoctorViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_overseas_ask_doctor, null);
			holder = new OverseasDoctorViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (OverseasDoctorViewHolder) convertView.getTag();
		}
		// The name goes to titleView and image_url is loaded through HttpUtils.displayRounded, so
		// both fields are rebound on every call and a recycled row shows the new item.
		OverseasItemBean item = items.get(position);
		holder.titleView.setText(item.getName());
		String imageUrl = item.getImage_url();
		HttpUtils.getInstance().displayRounded(holder.imageView, imageUrl, 5, 1);
		return convertView;
	}
	
	/**
	 * Null until getItems is called; getCount reports 0 then, while getItem and getView expect the
	 * list to exist.
	 */
	private List<OverseasItemBean> items;
	
	public List<OverseasItemBean> getItems(){
		if(items == null){
			items = new ArrayList<OverseasItemBean>();
		}
		return items;
	}
	
	class OverseasDoctorViewHolder {
		private ImageView imageView;
		private TextView titleView;

		public OverseasDoctorViewHolder(View rootView) {
			imageView = (ImageView) rootView.findViewById(R.id.img_item_overseas_head);
			titleView = (TextView)rootView.findViewById(R.id.txt_item_overseas_title);
		}
	}
}
