/*
 * Dropdown menu whose visible entries depend on menuType. The showAsDropDown(View) override shows
 * the featured and hot entries with their dividers when menuType is 0. For any other value it
 * hides them, leaving only the edit entry. Callers set the type, fetch the entries through the
 * getters to attach handlers, and then show the menu.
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SquareMenuPopup extends PopupWindow implements View.OnClickListener {

	TextView jingpingView, hotView, editView;
	View firstDivider, secondDivider;
	/**
	 * Defaults to 0, so the full menu shows until setMenuType changes it.
	 */
	int menuType;

	public TextView getJingpingView() {
		return jingpingView;
	}

	public TextView getHotView() {
		return hotView;
	}

	public int getMenuType() {
		return menuType;
	}

	public void setMenuType(int menuType) {
		this.menuType = menuType;
	}

	public TextView getEditView() {
		return editView;
	}

	private Context context;

	public SquareMenuPopup(Context context) {
		this.context = context;
		initView();
	}

	/**
	 * Only this one-argument overload applies menuType. Showing through showAsDropDown(View, int,
	 * int) or showAtLocation keeps whatever visibility was last set.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		if (menuType == 0) {
			firstDivider.setVisibility(View.VISIBLE);
			secondDivider.setVisibility(View.VISIBLE);
			jingpingView.setVisibility(View.VISIBLE);
			hotView.setVisibility(View.VISIBLE);
		} else {
			// GONE, unlike INVISIBLE, removes the rows from layout, so the wrap-content window
			// shrinks to the edit entry.
			firstDivider.setVisibility(View.GONE);
			secondDivider.setVisibility(View.GONE);
			jingpingView.setVisibility(View.GONE);
			hotView.setVisibility(View.GONE);
		}
		super.showAsDropDown(anchor);
	}

	private void initView() {
		View rootView = View.inflate(context, R.layout.popup_square_menu, null);
		jingpingView = (TextView) rootView.findViewById(R.id.tv_jingping);
		hotView = (TextView) rootView.findViewById(R.id.tv_hot);
		editView = (TextView) rootView.findViewById(R.id.tv_edit);
		firstDivider = rootView.findViewById(cn.udesk.R.id.line1);
		secondDivider = rootView.findViewById(R.id.line2);
		setContentView(rootView);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
	}

	@Override
	@Instrumented
	public void onClick(View v) {
	    VdsAgent.onClick(this, v);
	}

}
