/*
 * Small dropdown menu with two text entries and no click handling of its own. Callers fetch the
 * entries through the getters to attach listeners. The window wraps its content, takes focus and
 * closes on outside touches.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class LookMenuPopup extends PopupWindow {

	TextView sequenceView, landlordView;

	public TextView getSequenceView() {
		return sequenceView;
	}

	public TextView getLandlordView() {
		return landlordView;
	}

	private Context context;

	public LookMenuPopup(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		View rootView = View.inflate(context, R.layout.popup_look_menu, null);
		sequenceView = (TextView) rootView.findViewById(R.id.tv_shunxu);
		landlordView = (TextView) rootView.findViewById(R.id.tv_louzhu);
		setContentView(rootView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Alpha 00 makes this background invisible while still giving PopupWindow a background
		// drawable, which it uses to handle outside touches and the back key.
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
	}

}
