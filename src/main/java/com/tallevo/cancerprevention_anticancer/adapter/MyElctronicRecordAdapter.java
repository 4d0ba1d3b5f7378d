/*
 * Shows medical records grouped by date. Each outer row shows a date and holds a nested ListView,
 * whose child adapter lists that date's records. A separator image is hidden on the final row
 * only. Rows report themselves disabled, so the outer list takes no row clicks and all interaction
 * happens inside the child rows.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.MedicalrecordListEntity;
import com.tallevo.cancerprevention_anticancer.entity.MyElctronicRecordEntity;

import java.util.List;

public class MyElctronicRecordAdapter extends BaseAdapter {

	private Context context;
	private String tag = "MyElctronicRecordAdapter";

	/**
	 * May be null; getCount then reports 0.
	 */
	private List<MyElctronicRecordEntity> list_adapter;

	public MyElctronicRecordAdapter(List<MyElctronicRecordEntity> list_adapter,
			Context context) {

		this.list_adapter = list_adapter;
		this.context = context;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;

		if (convertView == null) {
			mHolder = new ViewHolder();
			// Inflated with a null parent, so the root layout params declared in the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_elctronic_record, null);

			mHolder.list_item_myElctronicRecord = (ListView) convertView
					.findViewById(R.id.list_item_myElctronicRecord);
			mHolder.txt_item_myElctronicRecord_date = (TextView) convertView
					.findViewById(R.id.txt_item_myElctronicRecord_date);
			mHolder.ic_item_myElctronicRecord_line = (ImageView) convertView
					.findViewById(R.id.ic_item_myElctronicRecord_line);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches are needed because a recycled row keeps its earlier visibility; with 3
		// dates, only the row at position 2 hides the line.
		if (position == (list_adapter.size()-1)) {
			mHolder.ic_item_myElctronicRecord_line.setVisibility(View.GONE);
		}else{
			mHolder.ic_item_myElctronicRecord_line.setVisibility(View.VISIBLE);
		}
		
		MyElctronicRecordEntity entity = new MyElctronicRecordEntity();
		entity = list_adapter.get(position);

		// The date string is shown as given; no formatting is applied here.
		String date = entity.getDatetime();
		List<MedicalrecordListEntity> list = entity.getList();

		mHolder.txt_item_myElctronicRecord_date.setText(date);
		// A fresh child adapter is built on every bind, so the nested list always matches this
		// entry; a null record list gives zero child rows because the child's getCount checks for
		// null.
		mHolder.list_item_myElctronicRecord
				.setAdapter(new MyElctronicRecordChildAdapter(
						context, list));

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabling every row stops the outer list from handling clicks or selection.
		return false;
	}

	/**
	 * 获取当前list列表子项
	 * 
	 * @return
	 */
	public List<MyElctronicRecordEntity> getListAdapter() {
		// Returns the live list, so changes made through it need notifyDataSetChanged.
		return list_adapter;
	}

	class ViewHolder {
		private ListView list_item_myElctronicRecord;
		private TextView txt_item_myElctronicRecord_date;
		private ImageView ic_item_myElctronicRecord_line;
	}

}
