/*
 * Shows the exchange-result screen as a white popup of a height the caller chooses, with a fixed
 * title. The constructor stores the context and height, then initView inflates the layout, finds
 * the views, makes the title-bar back button dismiss the popup, sets the title and calls
 * bindListener and then initPopUp. The "again" view also dismisses the popup. The back-text view
 * gets no listener here, so callers attach one through its getter.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class Popup_Exchange_Success extends PopupWindow {

	private Context context;
	private View mView;
	private TextView text_title_common_titlebar;
	private LinearLayout btn_back_common_titlebar;
	private TextView txt_exchange_backBtn;
	private TextView txt_exchange_again;
	// 弹窗高度
	private int height;

	public Popup_Exchange_Success(Context context, int height) {
		this.context = context;
		// height must be set before initView, because initPopUp reads it.
		this.height = height;
		initView();
	}

	/**
	 * 初始化View
	 */
	@SuppressLint("InflateParams")
	public void initView() {

		mView = LayoutInflater.from(context).inflate(R.layout.layout_exchange_success, null);

		text_title_common_titlebar = (TextView) mView.findViewById(R.id.text_title_common_titlebar);
		txt_exchange_backBtn = (TextView) mView.findViewById(R.id.txt_exchange_backBtn);
		txt_exchange_again = (TextView) mView.findViewById(R.id.txt_exchange_again);
		btn_back_common_titlebar = (LinearLayout) mView.findViewById(R.id.btn_back_common_titlebar);
		btn_back_common_titlebar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		text_title_common_titlebar.setText("兑换结果");
		bindListener();
		initPopUp();
	}

	/**
	 * 绑定监听器
	 */
	public void bindListener() {
		// A caller that sets its own listener through getTxt_exchange_again replaces this dismiss
		// handler.
		txt_exchange_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * 初始化Popup属性
	 */
	@SuppressWarnings("deprecation")
	public void initPopUp() {
		setOutsideTouchable(true);
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height is used as given, in pixels, not as a layout constant.
		setHeight(height);
		setFocusable(true);
		setAnimationStyle(R.style.popupwindow_style);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.white));
		setBackgroundDrawable(dw);
	}

	/**
	 * Callers get this view so they can attach its click behavior, since none is set here.
	 */
	public TextView getTxt_exchange_backBtn() {
		return txt_exchange_backBtn;
	}

	public TextView getTxt_exchange_again() {
		return txt_exchange_again;
	}
}
