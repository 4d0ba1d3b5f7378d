/*
 * Renders an order's status history as a list with one row per OrderStates entry, showing each
 * state's name and trimmed time. selectedIndex marks the current step: rows before it are drawn as
 * finished, the row at it as current and later rows as pending. setStates and setSelectedIndex
 * supply the data, and getView reads both on every bind.
 */
package com.tallevo.cancerprevention_anticancer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.entity.primiary.OrderStates;

import java.util.List;

public class OrderProgressAdapter extends BaseAdapter {
	private Context context;

	public void setStates(List<OrderStates> states) {
		this.states = states;
	}

	/**
	 * Index of the current step, compared with each row position in getView. It defaults to 0, so
	 * until it is set the first row is current and all others are pending.
	 */
	private int selectedIndex;

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public OrderProgressAdapter(Context context) {
		super();
		this.context = context;

	}

	private List<OrderStates> states;

	@Override
	public int getCount() {
		return states == null ? 0 : states.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Inflates a new row on every call instead of reusing convertView, so nothing set here carries
	 * over from an earlier row, including a time left blank.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.item_order_progress, null);
		ImageView image_select1 = (ImageView) convertView
				.findViewById(R.id.image_select1);
		TextView tv_state = (TextView) convertView
				.findViewById(R.id.tv_status1);
		TextView tv_time = (TextView) convertView
				.findViewById(R.id.tv_time1);
		TextView tv_image_up = (TextView) convertView
				.findViewById(R.id.tv_image_up);
		OrderStates orderStates = states.get(position);
		if (orderStates != null) {
			tv_state.setText(orderStates.getState_name());
			// Only timestamps longer than 16 characters are shown. They are cut to
			// 'yyyy-MM-ddTHH:mm' with 'T' made a space, so an empty value or one of 16 characters
			// or fewer leaves the time blank.
			if (!TextUtils.isEmpty(orderStates.getCreated_at())
					&& orderStates.getCreated_at().length() > 16) {
				tv_time.setText(orderStates.getCreated_at().substring(0, 16)
						.replace("T", " "));
			}
		}
		// tv_image_up is a bar coloured green for finished steps and grey otherwise, and hidden on
		// the last row when that row is current or pending. E.g. with 4 states and selectedIndex
		// 2, rows 0–1 are finished, row 2 is current, and row 3 is pending with no bar.
		if (position < selectedIndex) {
			image_select1.setImageResource(R.drawable.v3_xuanze_sel);
			tv_image_up.setVisibility(View.VISIBLE);
			tv_image_up.setBackgroundColor(Color.parseColor("#3bdc83"));
		} else if (position == selectedIndex) {
			image_select1.setImageResource(R.drawable.v3_xuanze_sel2);
			tv_image_up.setVisibility(View.VISIBLE);
			tv_image_up.setBackgroundColor(Color.parseColor("#e0e0e0"));
			if (position == states.size() - 1) {
				tv_image_up.setVisibility(View.GONE);
			}
		} else {
			image_select1.setImageResource(R.drawable.v3_xuanze);
			tv_image_up.setVisibility(View.VISIBLE);
			tv_image_up.setBackgroundColor(Color.parseColor("#e0e0e0"));
			if (position == states.size() - 1) {
				tv_image_up.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

}
