/*
 * Binds PreventCancerItemBean entries into lecture rows with a rounded image, title, read count
 * and formatted creation time. The adapter starts without a list, and getCount reports zero until
 * getList_adapter creates it; callers fill that same list object, so the adapter sees the entries.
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
import com.tallevo.cancerprevention_anticancer.entity.PreventCancerItemBean;
import com.tallevo.cancerprevention_anticancer.http.HttpUtils;
import com.tallevo.cancerprevention_anticancer.utils.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class PreventCancerAdapter extends BaseAdapter {

	private Context mContext;
	private List<PreventCancerItemBean> list_adapter;


	public PreventCancerAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return list_adapter == null ? 0 : list_adapter.size();
	}

	@Override
	public Object getItem(int position) {
		return list_adapter.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder mHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_lecture, null);
			mHolder = new ViewHolder(view);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		// Lookup by index assumes the list exists, which holds whenever getCount reported a
		// positive size.
		PreventCancerItemBean lecture = list_adapter.get(i);
			
		// Image loading is delegated to the shared HttpUtils instance.
		HttpUtils.getInstance().loadRoundImage(mHolder.img_item_doctorLecture, lecture.getImage_url(), 10);
		mHolder.txt_item_doctorLecture_title.setText(lecture.getTitle());
		// The count is converted to text first because TextView.setText with an int treats it as a
		// string resource id.
		mHolder.txt_item_doctorLecture_readNum.setText(String.valueOf(lecture.getRead_num()));
		mHolder.txt_item_doctorLecture_time.setText(DateUtils2.formatTime(lecture.getCreate_time()));
		return view;
	}
	
	class ViewHolder {
		private ImageView img_item_doctorLecture;
		private TextView txt_item_doctorLecture_title;
		private TextView txt_item_doctorLecture_time;
		private TextView txt_item_doctorLecture_readNum;
		
		public ViewHolder(View mView) {
			img_item_doctorLecture = (ImageView) mView.findViewById(R.id.img_item_doctorLecture);
			txt_item_doctorLecture_title = (TextView) mView.findViewById(R.id.txt_item_doctorLecture_title);
			txt_item_doctorLecture_time = (TextView) mView.findViewById(R.id.txt_item_doctorLecture_time);
			txt_item_doctorLecture_readNum = (TextView) mView.findViewById(R.id.txt_item_doctorLecture_readNum);
		}
	}
	
	/**
	 * Creates the list on the first call and returns the same instance afterward, so entries added
	 * through it become rows once the adapter is notified.
	 */
	public List<PreventCancerItemBean> getList_adapter() {
		if(list_adapter == null) {
			list_adapter = new ArrayList<PreventCancerItemBean>();
		}
		return list_adapter;
	}

}
