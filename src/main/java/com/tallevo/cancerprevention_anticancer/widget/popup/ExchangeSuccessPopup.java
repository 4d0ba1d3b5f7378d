/*
 * Shows a full-width popup of caller-given height that reports an exchange result under a common
 * title bar, with the title bar's right button hidden. The constructor stores the context and
 * height before initView runs. initView inflates the layout, finds the views, sets the fixed title
 * and click handlers, and then configures the window through setupPopup. Both the title-bar back
 * area and the again button only dismiss the popup, and the two getters hand the text buttons to
 * callers.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 兑换中心兑换成功Popup
 */
public class ExchangeSuccessPopup extends PopupWindow {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回按钮
	 */
	private TextView backButton;
	/**
	 * 兑换按钮
	 */
	private TextView againButton;
	
	private LinearLayout backLayout;
	private LinearLayout rightLayout;
	/**
	 * 弹窗高度
	 */
	private int height;
	/**
	 * 内容视图
	 */
	private View contentView;
	
	/**
	 * height goes straight to setHeight, so it is a pixel size or a LayoutParams constant; it is
	 * stored before initView because setupPopup reads it.
	 */
	public ExchangeSuccessPopup(Context context,int height) {
		this.context = context;
		this.height = height;
		initView();
	}
	
	/**
	 * initialize the view
	 * 初始化控件信息
	 */
	@SuppressLint("InflateParams")
	public void initView(){
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_exchange_success, null);
		titleView = (TextView)contentView.findViewById(R.id.text_title_common_titlebar);
		backButton = (TextView)contentView.findViewById(R.id.txt_exchange_backBtn);
		againButton = (TextView)contentView.findViewById(R.id.txt_exchange_again);
		
		rightLayout = (LinearLayout)contentView.findViewById(R.id.btn_right_common_titlebar);
		// The right-hand button of the shared title bar is hidden in this popup.
		rightLayout.setVisibility(View.GONE);
		
		backLayout = (LinearLayout)contentView.findViewById(R.id.btn_back_common_titlebar);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				// dismiss here is the enclosing PopupWindow's method, not one of the listener's.
				dismiss();
			}
		});
		
		titleView.setText("兑换结果");
		bindAgainClick();
		setupPopup();
	}

	/**
	 * 绑定重新兑换按钮点击事件
	 */
	public void bindAgainClick(){
		againButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View arg0) {
				VdsAgent.onClick(this, arg0);
				dismiss();
			}
		});
	}
	/**
	 * 配置PopWin
	 */
	public void setupPopup() {
		setOutsideTouchable(true);
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(height);
		setFocusable(true);
		setAnimationStyle(R.style.popupwindow_style);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
	}
	
	/**
	 * 获取返回按钮
	 * @return
	 */
	public TextView getBackButton(){
		return backButton;
	}
	/**
	 * 获取重新兑换按钮
	 * @return
	 */
	public TextView getAgainButton(){
		return againButton;
	}
}
