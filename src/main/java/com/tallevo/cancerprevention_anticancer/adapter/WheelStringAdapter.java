/*
 * Supplies string items to a wheel picker as centred 20sp TextViews coloured with
 * check_text_color. The observer methods do nothing, so the wheel is never told when items
 * changes.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.widget.wheel.adapters.WheelViewAdapter;

import java.util.List;

/**
 * String滚轮适配器
 * 
 * 
 */
public class WheelStringAdapter implements WheelViewAdapter {
	
	private Context context;
	
	/**
	 * Public and kept by reference with no copy, so edits to the caller's list show up in the next
	 * getItem call.
	 */
	public List<String> items;
	public WheelStringAdapter(List<String> items, Context context){
		this.items = items;
		this.context = context;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public View getItem(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		// A new TextView stores itself as its tag, so a recycled convertView yields that same
		// TextView. Gravity, size, text and colour are reapplied on every call.
		if (convertView == null) {
			textView = new TextView(context);
			textView.setTag(textView);
			convertView = textView;
		} else {
			textView = (TextView) convertView.getTag();
		}
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(20); 
		textView.setText(items.get(position));
		textView.setTextColor(textView.getContext().getResources().getColor(R.color.check_text_color));
		return convertView;
	}

	/**
	 * Returns null, so no separate view is supplied for empty positions.
	 */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

}
